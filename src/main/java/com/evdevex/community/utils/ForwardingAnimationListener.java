package com.evdevex.community.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;

/**
 * Shows the animated image while the animation runs, hides it at the end,
 * and forwards each event together with the position to an AnimationCallback.
 */
class ForwardingAnimationListener implements AnimationListener {

    private final ImageView imageView;
    private final AnimationCallback callback;
    private final int position;

    /**
     * Constructor, setting up the parameters needed to call
     * the external AnimationCallback methods.
     */
    ForwardingAnimationListener(ImageView v, AnimationCallback aListener, int pPosition) {
        this.imageView = v;
        this.callback = aListener;
        this.position = pPosition;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hides the image at the end, since the set does not fill after and the image would
        // otherwise jump back to its start.
        this.imageView.setVisibility(View.GONE);
        if (this.callback != null) {
            // The position is boxed into Object for the callback.
            this.callback.onAnimationEnd(animation, this.position);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (this.callback != null) {
            this.callback.onAnimationRepeat(animation, this.position);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.imageView.setVisibility(View.VISIBLE);
        if (this.callback != null) {
            this.callback.onAnimationStart(animation, this.position);
        }
    }

}
