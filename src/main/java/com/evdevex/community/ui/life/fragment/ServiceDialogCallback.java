package com.evdevex.community.ui.life.fragment;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * Here only cancel acts: the service list passes the call label as the cancel text, so it calls the
 * merchant, the reverse of MerchantDialogCallback.
 */
class ServiceDialogCallback implements DialogCallback {

	final LifeCircleServiceFragment fragment;

	ServiceDialogCallback(LifeCircleServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm(int dialogType, Object callbackData) {

	}

	@Override
	public void onCancel(int dialogType) {
		fragment.callMerchant();
	}

}
