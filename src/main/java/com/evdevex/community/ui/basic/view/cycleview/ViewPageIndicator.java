/*
 * Draws pageCount dots in a centred row and redraws whenever the count or selected index is set.
 * Each dot uses the drawable for its state, and falls back to a white (selected) or gray circle
 * when that drawable is absent.
 */
package com.evdevex.community.ui.basic.view.cycleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.evdevex.community.R;

/**
 * Row of page dots, centred, with the selected page marked. The dots are the selected_page_bg and
 * unselected_page_bg drawables, or plain circles when those are not set, pagePadding apart.
 */
public class ViewPageIndicator extends View {

	private int pageCount;
	private int selectedIndex;
	private int pagePadding;
	private Drawable selectedDrawable;
	private Drawable unselectedDrawable;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ViewPageIndicator(Context context) {
		this(context, null);
	}

	public ViewPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ViewPageIndicator);
		// Default spacing is 6 dp when the attribute is missing.
		pagePadding = array.getDimensionPixelSize(R.styleable.ViewPageIndicator_pagePadding,
				(int) (6 * getResources().getDisplayMetrics().density));
		selectedDrawable = array.getDrawable(R.styleable.ViewPageIndicator_selected_page_bg);
		unselectedDrawable = array.getDrawable(R.styleable.ViewPageIndicator_unselected_page_bg);
		array.recycle();
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
		invalidate();
	}

	public void setPageSelectedIndex(int index) {
		this.selectedIndex = index;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Dots are 8 dp square, shrunk to the view height when it is shorter.
		int size = Math.min(getHeight(), (int) (8 * getResources().getDisplayMetrics().density));
		// Row width is count * size + (count - 1) * padding; width 300, three 16-pixel dots and
		// padding 12 give 72, so the first dot starts at 114.
		int left = (getWidth() - pageCount * size - (pageCount - 1) * pagePadding) / 2;
		int top = (getHeight() - size) / 2;
		// With pageCount 0 nothing is drawn.
		for (int i = 0; i < pageCount; i++) {
			// An index outside 0..pageCount-1 leaves every dot unselected.
			Drawable dot = i == selectedIndex ? selectedDrawable : unselectedDrawable;
			if (dot != null) {
				dot.setBounds(left, top, left + size, top + size);
				dot.draw(canvas);
			} else {
				paint.setColor(i == selectedIndex ? Color.WHITE : Color.GRAY);
				canvas.drawCircle(left + size / 2f, top + size / 2f, size / 2f, paint);
			}
			left += size + pagePadding;
		}
	}
}
