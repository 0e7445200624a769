package com.evdevex.community.ui.basic.adapter.base;

import android.view.View;

/**
 * Lets an item's child view hand its click back to the adapter's owner along with the row position
 * and data.
 */
public interface ItemActionCallback {
	/**
	 * 请编写此方法具体响应逻辑
	 * 
	 * @param v
	 *            被点击的控件
	 * @param viewID
	 *            被点击的控件ID
	 * @param position
	 *            被点击的item位置
	 * @param data
	 *            被点击的Item项关联数据
	 */
	public void doItemAcion(View v, int viewID, int position, Object data);
}
