/*
 * TimerTask scheduled by GlobalTimerMgr every 1000 ms; each run calls the manager's notifyTick.
 */
package com.evdevex.community.logic.timer;

import java.util.TimerTask;

/**
 * @Description : 全局定时器任务封装类
 * 
 */
class GlobalTickTask extends TimerTask
{

    final GlobalTimerMgr manager;

    GlobalTickTask(GlobalTimerMgr manager)
    {
        this.manager = manager;
    }

    @Override
    public void run()
    {
        this.manager.notifyTick();
    }

}
