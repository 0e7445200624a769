/*
 * Handles a dialog in ResetCashPasswordActivity: confirming finishes the activity, and cancelling
 * leaves it open, since onCancel does nothing.
 */
package com.evdevex.community.ui.finance;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class ResetCashPasswordDialogHandler implements DialogCallback {
	final ResetCashPasswordActivity activity;

	ResetCashPasswordDialogHandler(ResetCashPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(int type, Object data) {
		activity.finish();
	}

	@Override
	public void onCancel(int type) {
	}

}
