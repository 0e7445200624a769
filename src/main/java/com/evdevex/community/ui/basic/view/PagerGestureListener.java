package com.evdevex.community.ui.basic.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Lets PagerScrollView take a scroll only when it is more vertical than horizontal, so horizontal
 * swipes stay with a pager inside it.
 */
class PagerGestureListener extends GestureDetector.SimpleOnGestureListener {

	final PagerScrollView scrollView;

	PagerGestureListener(PagerScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// The distances are the change since the last event; a diagonal move counts as vertical
		// only when its Y part is larger.
		return Math.abs(distanceY) > Math.abs(distanceX);
	}
}
