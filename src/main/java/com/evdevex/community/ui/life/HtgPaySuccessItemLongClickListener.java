/*
 * Lets a long press on a row of the payment-success list open the copy menu for that row's
 * position.
 */
package com.evdevex.community.ui.life;

import android.view.View;
import android.widget.AdapterView;

/**
 * 长按事件监听器
 */
class HtgPaySuccessItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final HtgPaySuccessActivity activity;

    HtgPaySuccessItemLongClickListener(HtgPaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showCopyMenu(position);
        // Returning true consumes the press, so no regular item click follows it.
        return true;
    }
}
