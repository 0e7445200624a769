/*
 * Moves the pager one page forward, animated, for every message it gets, on the looper of the
 * thread that built the CycleViewPager.
 */
package com.evdevex.community.ui.basic.view.cycleview;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {

    final CycleViewPager pager;

    AutoScrollHandler(CycleViewPager pager) {
        super();
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        int currentItem = pager.getCurrentItem();
        pager.setCurrentItem(currentItem + 1, true);
    }
}
