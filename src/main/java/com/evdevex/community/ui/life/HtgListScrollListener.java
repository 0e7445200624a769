/*
 * Tracks scrolling on the list screen through the activity's shared paused flag: the flag is true
 * while the user drags or the list flings, and false once the list comes to rest.
 */
package com.evdevex.community.ui.life;

import android.widget.AbsListView;

class HtgListScrollListener implements AbsListView.OnScrollListener {

    final HtgListActivity activity;

    HtgListScrollListener(HtgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                activity.paused = false;
                break;
            }
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                activity.paused = true;
                break;
        }
    }

    /**
     * Per-frame scroll positions are not needed here; only changes of scroll state affect the
     * flag.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
