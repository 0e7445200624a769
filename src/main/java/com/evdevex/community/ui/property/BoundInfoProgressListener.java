/*
 * Turns countdown events into messages on CheckBoundInformationActivity's handler: one empty
 * message on start, one per tick, and one empty message on end. The activity reacts to the
 * countdown only through what that handler receives.
 */
package com.evdevex.community.ui.property;

import android.os.Message;

import com.evdevex.community.logic.timer.CountdownListener;

/**
 * 获取业主认证信息界面中，计时器处理事件
 */
class BoundInfoProgressListener implements CountdownListener {

    final CheckBoundInformationActivity activity;

    BoundInfoProgressListener(CheckBoundInformationActivity act) {
        this.activity = act;
    }

    @Override
    public void onStart() {
        activity.getHandler().sendEmptyMessage(268435459);
    }

    @Override
    public void onProgress(int times) {
        // Each tick's times value travels boxed as an Integer in the message's obj field.
        Message.obtain(activity.getHandler(), 268435460, Integer.valueOf(times)).sendToTarget();
    }

    @Override
    public void onEnd() {
        activity.getHandler().sendEmptyMessage(268435461);
    }
}
