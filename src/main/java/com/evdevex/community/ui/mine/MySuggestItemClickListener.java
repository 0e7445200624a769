/*
 * Shows the tapped image large, reading the activity's images field at click time, so later
 * changes to that field are seen.
 */
package com.evdevex.community.ui.mine;

import android.view.View;
import android.widget.AdapterView;

import com.evdevex.community.utils.ImageUtils;

class MySuggestItemClickListener implements AdapterView.OnItemClickListener {

    final MySuggestDetailActivity activity;

    MySuggestItemClickListener(MySuggestDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageUtils.browserBigImage(activity, activity.images, position);
    }

}
