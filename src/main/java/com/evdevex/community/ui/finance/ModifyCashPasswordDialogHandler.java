/*
 * Maps a dialog's buttons in ModifyCashPasswordActivity: confirming calls customer service, and
 * cancelling returns to MainActivity.
 */
package com.evdevex.community.ui.finance;

import android.content.Intent;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;
import com.evdevex.community.ui.home.MainActivity;

class ModifyCashPasswordDialogHandler implements DialogCallback {
	final ModifyCashPasswordActivity activity;

	ModifyCashPasswordDialogHandler(ModifyCashPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(int type, Object data) {
		activity.callCustomerService();
	}

	@Override
	public void onCancel(int type) {
		// FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing MainActivity in the
		// task, so this screen does not stay on the back stack.
		activity.openActivityWithFlags(MainActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

}
