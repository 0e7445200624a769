package com.evdevex.community.ui.life.fragment;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * Here only confirm (the call button) acts: it calls the merchant, and cancel does nothing.
 */
class MerchantDialogCallback implements DialogCallback {

	final LifeCircleMerchantFragment fragment;

	MerchantDialogCallback(LifeCircleMerchantFragment fragment) {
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
