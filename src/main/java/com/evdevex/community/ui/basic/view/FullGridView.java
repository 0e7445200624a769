/*
 * A GridView that measures itself tall enough for all its rows, so it does not scroll itself and
 * can sit inside a scrolling parent.
 */
package com.evdevex.community.ui.basic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class FullGridView extends GridView {

	public FullGridView(Context context) {
		super(context);
	}

	public FullGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {

		//This expand parameter make GridView don't have scroll.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);

		// The incoming height spec is ignored. Integer.MAX_VALUE >> 2, which is 536870911, fits in
		// a MeasureSpec's size bits, and AT_MOST lets the grid take as much of it as its rows
		// need.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
