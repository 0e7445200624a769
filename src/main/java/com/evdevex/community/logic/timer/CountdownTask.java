/*
 * Per-second tick of a CountdownTimerMgr countdown that advances the manager's elapsed time and
 * notifies progress or end.
 */
package com.evdevex.community.logic.timer;

import java.util.TimerTask;

class CountdownTask extends TimerTask
{

    final CountdownTimerMgr manager;

    CountdownTask(CountdownTimerMgr manager)
    {
        this.manager = manager;
    }

    @Override
    public void run()
    {
        // Counts a second on every run, including the first run at delay 0: a duration of 3000 ms
        // reports 2, then 1, then ends.
        this.manager.elapsedMs += 1000;
        if (this.manager.elapsedMs >= this.manager.durationMs)
        {
            // 时间走完
            super.cancel();
            this.manager.notifyEnd();
        }
        else
        {
            this.manager.notifyProgress((int) ((this.manager.durationMs - this.manager.elapsedMs)/ 1000));
        }
    }

}
