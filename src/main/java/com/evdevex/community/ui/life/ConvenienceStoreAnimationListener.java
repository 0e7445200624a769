/*
 * Chains animations on the convenience store category screen. When a watched animation ends, it
 * starts the shop cart view's own animation.
 */
package com.evdevex.community.ui.life;

import android.view.animation.Animation;

import com.evdevex.community.utils.AnimationCallback;

class ConvenienceStoreAnimationListener implements AnimationCallback
{
	final ConvenienceStoreCategoryActivity activity;

	ConvenienceStoreAnimationListener(ConvenienceStoreCategoryActivity convenienceStoreCategoryActivity)
	{
		super();
		activity = convenienceStoreCategoryActivity;
	}

	@Override
	public void onAnimationEnd(Animation animation, Object obj)
	{
		// If the cart view is null, the end event does nothing. Start and repeat events are
		// ignored as well.
		if (activity.shopCartView != null)
		{
			activity.shopCartView.startAnimation();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation, Object obj)
	{
	}

	@Override
	public void onAnimationStart(Animation animation, Object obj)
	{
	}
}
