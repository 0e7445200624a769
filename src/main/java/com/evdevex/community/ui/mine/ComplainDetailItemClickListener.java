/*
 * Opens a tapped image from a complaint's detail grid in a large-image viewer, passing the whole
 * list and the tapped position.
 */
package com.evdevex.community.ui.mine;

import android.view.View;
import android.widget.AdapterView;

import com.evdevex.community.utils.ImageUtils;

import java.util.List;

/**
 * GridView对应适配器项目点击事件监听器
 *
 */
class ComplainDetailItemClickListener implements AdapterView.OnItemClickListener {

    final ComplainDetailActivity activity;
    /**
     * Positions from the grid are used as indexes into this list, so it must be in the grid's
     * order.
     */
    private final List list;

    ComplainDetailItemClickListener(ComplainDetailActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageUtils.browserBigImage(activity, list, position);
    }
}
