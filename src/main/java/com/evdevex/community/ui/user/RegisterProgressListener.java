/*
 * Turns countdown callbacks into messages on RegisterActivity's handler, so the start, each tick
 * and the end reach the activity as three distinct message codes.
 */
package com.evdevex.community.ui.user;

import android.os.Message;

import com.evdevex.community.logic.timer.CountdownListener;

class RegisterProgressListener implements CountdownListener {
    final RegisterActivity activity;

    RegisterProgressListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.getHandler().sendEmptyMessage(268435459);
    }

    @Override
    public void onProgress(int second) {
        // The tick's second value travels as the message's obj, boxed as an Integer.
        Message.obtain(this.activity.getHandler(), 268435460, Integer.valueOf(second)).sendToTarget();
    }

    @Override
    public void onEnd() {
        this.activity.getHandler().sendEmptyMessage(268435461);
    }
}
