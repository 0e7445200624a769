/*
 * Builds one equal-width tab per TabInfo and draws an underline one tab wide along the bottom
 * edge. The underline sits under selectedIndex until the screen reports a pager scroll through
 * onScrolled, after which its position is scaled from the scroll offset. selectedIndex changes
 * only through onSwitched, so a tap on another tab moves the pager, when one was given, and tells
 * the callback, and the highlight follows once the screen reports the page change.
 */
package com.evdevex.community.ui.basic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.ui.basic.adapter.base.TabPagerAdapter.TabInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of tab names over a ViewPager with an underline that follows the pager's scroll. The screen
 * passes the pager's page changes and scroll offsets in through onSwitched and onScrolled.
 */
public class TabIndicator extends LinearLayout implements View.OnClickListener {

	private final List<TextView> tabViews = new ArrayList<TextView>();
	private final Paint linePaint = new Paint();
	private ViewPager viewPager;
	private TabIndicatorCallback callback;
	private int selectedIndex;
	/**
	 * Pager scroll in pixels from onScrolled; negative means no scroll yet, so onDraw falls back
	 * to selectedIndex.
	 */
	private int scrolledX;

	public TabIndicator(Context context) {
		this(context, null);
	}

	public TabIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// A LinearLayout skips onDraw by default; without this the underline would never be drawn.
		setWillNotDraw(false);
		linePaint.setColor(getResources().getColor(R.color.app_common_orange));
	}

	public void init(int selected, List<TabInfo> tabs, ViewPager viewPager) {
		this.viewPager = viewPager;
		removeAllViews();
		tabViews.clear();
		for (int i = 0; i < tabs.size(); i++) {
			TextView tabView = new TextView(getContext());
			tabView.setGravity(Gravity.CENTER);
			tabView.setText(tabs.get(i).name);
			tabView.setCompoundDrawablesWithIntrinsicBounds(0, 0, tabs.get(i).icon, 0);
			// The tag carries the tab's position for onClick to read back.
			tabView.setTag(i);
			tabView.setOnClickListener(this);
			addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			tabViews.add(tabView);
		}
		onSwitched(selected);
		// Until the pager scrolls, the underline sits under the selected tab.
		scrolledX = -1;
	}

	public void setCallback(TabIndicatorCallback callback) {
		this.callback = callback;
	}

	/**
	 * Index must be within the tabs created by init.
	 */
	public void setIcon(int index, int resId) {
		tabViews.get(index).setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
	}

	public void setTitle(int index, String title) {
		tabViews.get(index).setText(title);
	}

	public void onSwitched(int index) {
		selectedIndex = index;
		for (int i = 0; i < tabViews.size(); i++) {
			tabViews.get(i).setSelected(i == index);
			tabViews.get(i).setTextColor(getResources().getColor(
					i == index ? R.color.app_common_orange : R.color.app_common_black));
		}
		invalidate();
	}

	/**
	 * @param scrolledX the pager's scroll in pixels: (page width + page margin) * position + offset
	 */
	public void onScrolled(int scrolledX) {
		this.scrolledX = scrolledX;
		invalidate();
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		if (index == selectedIndex) {
			if (callback != null) {
				callback.onTabClick(index);
			}
		} else {
			if (viewPager != null) {
				viewPager.setCurrentItem(index);
			}
			if (callback != null) {
				callback.onTabChange(index);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = tabViews.size();
		if (count == 0) {
			return;
		}
		float tabWidth = (float) getWidth() / count;
		float left = selectedIndex * tabWidth;
		if (scrolledX >= 0 && viewPager != null && viewPager.getWidth() > 0) {
			// Scroll is converted to pages and then to tab widths: pager width 1080, margin 0 and
			// scrolledX 1620 (page 1.5) with 360-pixel tabs give left = 540, halfway between tabs
			// 1 and 2.
			left = scrolledX * tabWidth / (viewPager.getWidth() + viewPager.getPageMargin());
		}
		// The underline is 4 dp high, flush with the bottom edge.
		float lineHeight = 4 * getResources().getDisplayMetrics().density;
		canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth, getHeight(), linePaint);
	}
}
