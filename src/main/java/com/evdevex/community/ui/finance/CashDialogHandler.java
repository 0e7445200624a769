/*
 * Bridges a cash dialog's two buttons to CashActivity: cancelling closes the activity, while
 * confirming, whatever its type or data, calls the activity's service.
 */
package com.evdevex.community.ui.finance;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class CashDialogHandler implements DialogCallback {
	final CashActivity activity;

	CashDialogHandler(CashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(int type) {
		activity.finish();
	}

	@Override
	public void onConfirm(int type, Object data) {
		activity.callService();
	}

}
