/*
 * A ViewPager whose swiping can be switched off at runtime. While scrollable is false, touch
 * events are neither intercepted from children nor consumed, so pages change only from code.
 */
package com.evdevex.community.ui.basic.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

	/**
	 * Checked on every touch event, so a change applies from the next event, even in the middle of
	 * a gesture.
	 */
	protected boolean scrollable = true;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (scrollable) {
			return super.onInterceptTouchEvent(event);
		} else {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (scrollable) {
			// An IllegalArgumentException from the superclass is logged, and the event is then
			// reported as not handled instead of propagating.
			try {
				return super.onTouchEvent(event);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	public boolean isScrollable() {
		return scrollable;
	}
}
