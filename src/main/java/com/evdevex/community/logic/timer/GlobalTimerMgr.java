/*
 * Shares one one-second Timer among many tick listeners. register, unregister and
 * unregisterAllListener change the list under lock and then call refreshSchedule. refreshSchedule
 * either cancels the repeating task or starts one when none exists, depending on the
 * CollectionUtils check on the listener count. Each run of the task calls notifyTick, which takes
 * the same lock and calls every non-null listener.
 */
package com.evdevex.community.logic.timer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;

/**
 * @Description : 全局定时器
 */
public final class GlobalTimerMgr
{

    private static GlobalTimerMgr    instance;
    private Timer                    timer;
    private List<TimerTickListener>  listeners = new ArrayList<>();
    private TimerTask                task;
    /**
     * Guards listeners and, through refreshSchedule, task; notifyTick holds it during callbacks,
     * so register and unregister from other threads wait for a tick to finish.
     */
    private Object lock = new Object();

    private GlobalTimerMgr()
    {
        this.timer = new Timer();
    }

    private void refreshSchedule()
    {
        if (CollectionUtils.isNEmpty(listeners.size()))
        {
            cancelTask();
        }
        else
        {
            // Skipping when a task already exists keeps a new registration from restarting the
            // schedule, which would fire an extra immediate tick through the zero delay in
            // startTask.
            if (task == null)
            {
                startTask();
            }
        }
    }

    private void startTask()
    {
        cancelTask();

        task = new GlobalTickTask(this);
        try
        {
            timer.scheduleAtFixedRate(task, 0, 1000);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppLogger.error("GlobalTimerMgr", "Failed to start timer task.");
        }
    }

    private void cancelTask()
    {
        if (task != null)
        {
            task.cancel();
            task = null;
        }
    }

    final void notifyTick()
    {
        synchronized (lock) 
        {
            int size = listeners.size();
            if (size != 0)
            {
                // Runs from the end so that a listener which unregisters itself inside onTimerTick
                // (same thread, re-entrant lock) does not shift the entries still to be visited.
                for (int i = listeners.size() - 1; i >= 0; i--)
                {
                    TimerTickListener timerRunnable = listeners.get(i);
                    if (timerRunnable != null)
                    {
                        timerRunnable.onTimerTick();
                    }
                }
            }
        }
    }

    public static synchronized GlobalTimerMgr getInstance()
    {
        if (instance == null)
        {
            instance = new GlobalTimerMgr();
        }
        return instance;
    }

    public void register(TimerTickListener runnable)
    {
        synchronized(lock) {
            // 避免重复注册
            if(!listeners.contains(runnable)){
                listeners.add(runnable);
            }
            refreshSchedule();
        }
    }

    public void unregister(TimerTickListener runnable)
    {
        synchronized(lock) {
            if(listeners.contains(runnable)){
                listeners.remove(runnable);
            }
            refreshSchedule();
        }
    }
    
    /**
     * 清除所有注册过的listener
     */
    public void unregisterAllListener() {
        synchronized(lock) {
            listeners.clear();
            refreshSchedule();
        }
    }
}
