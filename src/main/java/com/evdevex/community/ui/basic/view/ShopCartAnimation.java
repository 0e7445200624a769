package com.evdevex.community.ui.basic.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Makes the cart icon of ShopCartView jump up and fall back once.
 */
class ShopCartAnimation extends Animation {

	final ShopCartView cartView;

	ShopCartAnimation(ShopCartView cartView) {
		this.cartView = cartView;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float height = cartView.getHeight() / 4f;
		// sin(pi * t) runs 0, 1, 0, so the icon rises to a quarter of its height at the midpoint
		// and lands back at rest; negative Y is up.
		t.getMatrix().setTranslate(0, -(float) Math.sin(Math.PI * interpolatedTime) * height);
	}
}
