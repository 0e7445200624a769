/*
 * Passes list item taps on to the activity's adapter by position.
 */
package com.evdevex.community.ui.mine;

import android.view.View;
import android.widget.AdapterView;

class NeighborhoodItemClickListener implements AdapterView.OnItemClickListener {

    final NeighborhoodActivity activity;

    NeighborhoodItemClickListener(NeighborhoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps that arrive before the adapter is set are ignored instead of throwing a
        // NullPointerException.
        if (activity.adapter != null) {
            activity.adapter.clickItem(position);
        }
    }

}
