/*
 * A WebView that keeps its parent from intercepting touches until a move is more vertical than
 * horizontal, then lets the parent take over. The WebView always handles the event first through
 * super.dispatchTouchEvent, and that return value is passed back unchanged. The branching only
 * adjusts the parent's interception.
 */
package com.evdevex.community.ui.basic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ScrollWebView extends WebView {
	private float lastY;
	private float lastX;
	private float deltaY;
	private float deltaX;
	private boolean isScrolling = false;

	public ScrollWebView(Context context) {
		super(context);
	}

	public ScrollWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean isMoved = super.dispatchTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (!isScrolling) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			isScrolling = false;
			break;

		// 按下去
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			lastX = event.getX();
			if (!isScrolling) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;

		case MotionEvent.ACTION_MOVE:
			deltaY = event.getY() - lastY;
			deltaX = event.getX() - lastX;
			// For example, a move of 3 px across and 10 px down sets isScrolling. The flag then
			// stays set until UP or CANCEL, so later horizontal moves do not block the parent
			// again.
			if (Math.abs(deltaY) > Math.abs(deltaX)) {// 垂直方向滑动
				isScrolling = true;
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			lastY = event.getY();
			lastX = event.getX();
			if (!isScrolling) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			if(!isScrolling){
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			isScrolling = false;
			break;

		default:
			break;
		}
		return isMoved;
	}

}
