/*
 * Runs one countdown at a time on a single shared Timer and forwards its ticks to one listener.
 * startTimer resets the counters, replaces any previous task, calls onStart on the caller's
 * thread, then schedules a CountdownTask every 1000 ms. That task updates elapsedMs and calls
 * notifyProgress or notifyEnd from the timer thread.
 */
package com.evdevex.community.logic.timer;

import java.util.Timer;
import java.util.TimerTask;

import cn.albeza.platform.logging.AppLogger;

/**
 * @Description : 倒计时定时器
 * 
 */
public final class CountdownTimerMgr
{

    private static CountdownTimerMgr    instance;
    private Timer                       timer;
    private TimerTask                   task;
    private CountdownListener           listener;
    /**
     * Package-private so CountdownTask can read durationMs and advance elapsedMs.
     */
    long                                durationMs   = 0L;
    long                                elapsedMs    = 0L;

    private CountdownTimerMgr()
    {
        timer = new Timer();
    }

    private void createTask()
    {
        stopTimer();
        task = new CountdownTask(this);
    }

    final void notifyProgress(int timeRemainingSec)
    {
        if (listener != null)
        {
            listener.onProgress(timeRemainingSec);
        }
    }

    private void notifyStart()
    {
        if (listener != null)
        {
            listener.onStart();
        }
    }

    final void notifyEnd()
    {
        if (listener != null)
        {
            listener.onEnd();
        }
    }

    /**
     * 获取计时器实例
     */
    public synchronized static CountdownTimerMgr getInstance()
    {
        if (instance == null)
        {
            instance = new CountdownTimerMgr();
        }
        return instance;
    }

    /**
     * 启动计时器
     * @param  durationMs       总时长（毫秒）
     * @param  listener         监听器
     */
    synchronized public void startTimer(long durationMs, CountdownListener listener)
    {
        this.durationMs = durationMs;
        // Remaining seconds are truncated: a duration of 2500 ms reports 1, then 0, then ends.
        this.elapsedMs = 0;
        this.listener = listener;
        // Cancels the previous task first, so a restart does not leave two tasks ticking the same
        // counters.
        createTask();
        this.notifyStart();
        try
        {
            timer.scheduleAtFixedRate(task, 0, 1000);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppLogger.error("CountdownTimerMgr", "Failed to start timer task.");
        }
    }

    /**
     * 关闭计时器
     */
    synchronized public void stopTimer()
    {
        if (task != null)
        {
            // Cancelling here does not call onEnd; only a countdown that runs out does.
            task.cancel();
            task = null;
        }
    }
}
