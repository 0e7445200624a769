/*
 * Shows a copy menu for the long-pressed row of the pre-order detail list through the screen's
 * showCopyMenu.
 */
package com.evdevex.community.ui.mine;

import android.view.View;
import android.widget.AdapterView;

/**
 * 预购订单项长按事件处理器
 *
 */
class HtgOrderItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final HtgOrderDetailActivity activity;

    HtgOrderItemLongClickListener(HtgOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showCopyMenu(position);
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
