/*
 * Confirm callback for the quit dialog of SystemSettingActivity. Confirming calls
 * activity.logout2(), and cancelling does nothing.
 */
package com.evdevex.community.ui.setting;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class DialogConfirmListener implements DialogCallback {
	final SystemSettingActivity activity;

	DialogConfirmListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(int type, Object data) {
		activity.logout2();
	}

	@Override
	public void onCancel(int type) {

	}
}
