/*
 * Opens the tapped image full size: the clicked position indexes straight into the image list
 * handed in at construction.
 */
package com.evdevex.community.ui.mine;

import android.view.View;
import android.widget.AdapterView;

import com.evdevex.community.utils.ImageUtils;

import java.util.List;

class MaintenanceItemClickListener implements AdapterView.OnItemClickListener {

    final MaintenanceDetailActivity activity;

    /**
     * Positions index this list directly, so its order must match the grid's items.
     */
    private final List images;

    MaintenanceItemClickListener(MaintenanceDetailActivity activity, List images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageUtils.browserBigImage(activity, images, position);
    }

}
