/*
 * Forwards countdown events to FindPasswordActivity's handler as messages, using a distinct what
 * code for each of start, progress and end, so the activity handles them on the handler's thread.
 * Only the progress message carries data: the count, boxed as an Integer in obj.
 */
package com.evdevex.community.ui.user;

import android.os.Message;

import com.evdevex.community.logic.timer.CountdownListener;

class FindPasswordTaskListener implements CountdownListener {
    final FindPasswordActivity activity;
    FindPasswordTaskListener(FindPasswordActivity activity){
        this.activity = activity;
    }
    @Override
    public void onEnd() {
        activity.getHandler().sendEmptyMessage(
                268435461);
    }

    @Override
    public void onProgress(int ct) {
        Message.obtain(activity.getHandler(),
                268435460, Integer.valueOf(ct))
                .sendToTarget();
    }

    @Override
    public void onStart() {
        activity.getHandler().sendEmptyMessage(
                268435459);
    }
}
