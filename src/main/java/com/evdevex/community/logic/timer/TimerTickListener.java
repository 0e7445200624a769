/*
 * Callback that GlobalTimerMgr calls on each run of its one-second task, on the Timer thread.
 */
package com.evdevex.community.logic.timer;

/**
 * @Description : 全局定时器事件监听器
 * 
 */
public interface TimerTickListener
{

    void onTimerTick();
}
