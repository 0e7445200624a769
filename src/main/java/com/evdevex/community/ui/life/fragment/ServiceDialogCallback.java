package com.evdevex.community.ui.life.fragment;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * Here only confirm acts: it calls the merchant, the reverse of MerchantDialogCallback.
 */
class ServiceDialogCallback implements DialogCallback {

	final LifeCircleServiceFragment fragment;

	ServiceDialogCallback(LifeCircleServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm(int dialogType, Object callbackData) {
		fragment.callMerchant();
	}

	@Override
	public void onCancel(int dialogType) {

	}

}
