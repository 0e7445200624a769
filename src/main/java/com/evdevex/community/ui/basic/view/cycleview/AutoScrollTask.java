/*
 * Runs on the Timer's thread and only posts an empty message, so AutoScrollHandler changes the
 * page on its own thread.
 */
package com.evdevex.community.ui.basic.view.cycleview;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask {

    final CycleViewPager pager;

    AutoScrollTask(CycleViewPager pager) {
        super();
        this.pager = pager;
    }

    @Override
    public void run() {
        pager.handler.sendEmptyMessage(0);
    }
}
