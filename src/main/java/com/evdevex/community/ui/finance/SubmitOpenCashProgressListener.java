/*
 * Relays SubmitOpenCashActivity's SMS countdown to its handler: start, each tick and end become
 * the three message codes that handleMessage turns into the disabled label, the remaining-seconds
 * text and the re-enabled button.
 */
package com.evdevex.community.ui.finance;

import android.os.Message;

import com.evdevex.community.logic.timer.CountdownListener;

class SubmitOpenCashProgressListener implements CountdownListener {
	final SubmitOpenCashActivity activity;

	SubmitOpenCashProgressListener(SubmitOpenCashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.getHandler().sendEmptyMessage(268435459);
	}

	@Override
	public void onProgress(int progress) {
		Message.obtain(activity.getHandler(), 268435460, progress).sendToTarget();
	}

	@Override
	public void onEnd() {
		activity.getHandler().sendEmptyMessage(268435461);
	}

}
