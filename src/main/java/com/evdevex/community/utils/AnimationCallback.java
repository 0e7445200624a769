/*
 * Receives an animation's start, end and repeat events, each paired with an extra caller-supplied
 * object.
 */
package com.evdevex.community.utils;

import android.view.animation.Animation;

public interface AnimationCallback {

    public void onAnimationStart(Animation animation, Object object);

    public void onAnimationEnd(Animation animation, Object object);

    public void onAnimationRepeat(Animation animation, Object object);
}
