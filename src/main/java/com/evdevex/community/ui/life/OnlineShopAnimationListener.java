/*
 * Chains animations on the online shop page: when an item animation ends, the shop-cart view
 * starts its own animation; start and repeat events are ignored.
 */
package com.evdevex.community.ui.life;

import android.view.animation.Animation;

import com.evdevex.community.utils.AnimationCallback;

class OnlineShopAnimationListener implements AnimationCallback {
    OnlineShopActivity activity;
    OnlineShopAnimationListener(OnlineShopActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationStart(Animation animation, Object className) {

    }

    @Override
    public void onAnimationEnd(Animation animation, Object className) {
        // If the cart view is null, nothing runs.
        if (null != activity.shopCartView)
            activity.shopCartView.startAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation, Object className) {

    }
}
