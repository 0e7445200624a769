/*
 * Countdown callbacks: onStart on the starting thread, the others on the Timer thread.
 */
package com.evdevex.community.logic.timer;

/**
 * @Description : 倒计时监听器
 * 
 */
public interface CountdownListener
{

    public void onProgress(int timeRemainingSec);

    public void onStart();

    public void onEnd();

}
