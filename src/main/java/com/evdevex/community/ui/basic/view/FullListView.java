/*
 * A ListView that measures itself at the full height of all its items, so it shows every row
 * without scrolling and can be nested in a scrolling parent.
 */
package com.evdevex.community.ui.basic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class FullListView extends ListView {

	public FullListView(Context context) {
		super(context);
	}

	public FullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {

		// measure with the largest height so the list shows all items without scrolling
		int expandSpec = MeasureSpec.makeMeasureSpec(
				MeasureSpec.getSize(Integer.MAX_VALUE >> 2),
				MeasureSpec.AT_MOST);

		// The parent's height spec is discarded. getSize returns 536870911 unchanged because it
		// fits in the size bits, so the list may grow up to that height.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
