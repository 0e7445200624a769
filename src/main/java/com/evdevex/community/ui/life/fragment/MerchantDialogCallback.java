package com.evdevex.community.ui.life.fragment;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * Here only cancel acts: it calls the merchant, and confirm does nothing.
 */
class MerchantDialogCallback implements DialogCallback {

	final LifeCircleMerchantFragment fragment;

	MerchantDialogCallback(LifeCircleMerchantFragment fragment) {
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
