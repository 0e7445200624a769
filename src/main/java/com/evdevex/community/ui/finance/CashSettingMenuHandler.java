/*
 * Handles the menu shown by CashSettingActivity: any item, whatever its position, opens
 * ModifyCashPasswordActivity with the name and ID card number read from the screen, and the
 * dialog's confirm and cancel callbacks do nothing.
 */
package com.evdevex.community.ui.finance;

import android.os.Bundle;

import com.evdevex.community.logic.api.finance.data.model.CashInfo;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.dialog.MenuCallback;

class CashSettingMenuHandler implements MenuCallback {
	final CashSettingActivity activity;

	CashSettingMenuHandler(CashSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(int requestType, Object data) {

	}

	@Override
	public void onCancel(int requestType) {

	}

	@Override
	public void onMenuClick(int dialogType, int position, MenuItemInfo itemInfo) {
		Bundle bundle = new Bundle();
		CashInfo cashInfo = new CashInfo();
		cashInfo.setName(activity.nameText.getText().toString());
		cashInfo.setIdCardNum(activity.idCardText.getText().toString());
		// The CashInfo travels under the key "extra_finance_info", so the receiving activity has
		// to use that same key.
		bundle.putSerializable("extra_finance_info", cashInfo);
		activity.openActivityWithBundle(ModifyCashPasswordActivity.class, bundle);
	}

}
