/*
 * Sets the search screen's shared paused flag from the list's scroll state. The flag is cleared
 * when scrolling stops and set during drags and flings. A finger drag also hides the soft
 * keyboard.
 */
package com.evdevex.community.ui.life;

import android.widget.AbsListView;

import com.evdevex.community.utils.AppUtils;

class HtgSearchScrollListener implements AbsListView.OnScrollListener {

    final HtgSearchActivity activity;

    HtgSearchScrollListener(HtgSearchActivity activity) {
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
                // Flings skip the keyboard call; only a direct touch scroll hides it.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    AppUtils.hideKeyboard(activity);
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }
}
