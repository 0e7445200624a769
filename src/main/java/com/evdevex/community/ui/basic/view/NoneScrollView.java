/*
 * A ScrollView whose scrollTo override moves content only after setEnableAutoScroll(true). The
 * flag starts false, so every call that reaches this override is ignored until then.
 */
package com.evdevex.community.ui.basic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 不接收外界请求的滚动事件,仅自己内部请求才正确滚动的ScrollView.
 */
public class NoneScrollView extends ScrollView {
	private boolean autoScrollEnabled = false;

	public NoneScrollView(Context context) {
		super(context);
	}

	public NoneScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoneScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean isEnableAutoScroll() {
		return autoScrollEnabled;
	}

	@Override
	public void scrollTo(int x, int y) {
		// Calls that arrive while the flag is off are dropped, not deferred.
		if (autoScrollEnabled) {
			super.scrollTo(x, y);
		}
	}

	public void setEnableAutoScroll(boolean isEnable) {
		autoScrollEnabled = isEnable;
	}
}
