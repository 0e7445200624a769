/*
 * A ScrollView with fading edges turned off. It intercepts a touch only when ScrollView itself
 * would and a GestureDetector driven by PagerGestureListener also returns true for the event.
 */
package com.evdevex.community.ui.basic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class PagerScrollView extends ScrollView {
	private GestureDetector gestureDetector;

	public PagerScrollView(Context context) {
		super(context);
		initGestureDetector();
	}

	public PagerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGestureDetector();
	}

	public PagerScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initGestureDetector();
	}

	private void initGestureDetector() {
		gestureDetector = new GestureDetector(getContext(),
				new PagerGestureListener(this));
		// ScrollView去掉渐变效果
		setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The && short-circuits, so the detector sees only events that ScrollView already wants to
		// intercept.
		return super.onInterceptTouchEvent(ev)
				&& gestureDetector.onTouchEvent(ev);
	}
}
