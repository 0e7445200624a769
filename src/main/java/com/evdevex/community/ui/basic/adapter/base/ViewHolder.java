/*
 * Caches a row's child views in a SparseArray kept as the row's tag, so findViewById runs once per
 * ID per row.
 */
package com.evdevex.community.ui.basic.adapter.base;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
	/**
	 * 取得控件
	 */
	public static <T extends View> T get(View view, int id) {
		// The row's tag must be unused or already this cache, or this cast fails.
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
