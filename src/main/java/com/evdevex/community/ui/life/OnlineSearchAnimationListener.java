/*
 * Chains animations on the search page: when an item animation ends, the cart view starts its own
 * animation; start and repeat events do nothing.
 */
package com.evdevex.community.ui.life;

import android.view.animation.Animation;

import com.evdevex.community.utils.AnimationCallback;

class OnlineSearchAnimationListener implements AnimationCallback {
    OnlineSearchActivity activity;
    OnlineSearchAnimationListener(OnlineSearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationStart(Animation animation, Object className) {

    }

    @Override
    public void onAnimationEnd(Animation animation, Object className) {
        // If the cart view is null, nothing runs.
        if(null != activity.cartView)
            activity.cartView.startAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation, Object className) {

    }
}
