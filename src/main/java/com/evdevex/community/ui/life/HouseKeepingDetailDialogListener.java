package com.evdevex.community.ui.life;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * Dialog callback where cancel dials the merchant and confirm does nothing.
 */
class HouseKeepingDetailDialogListener implements DialogCallback
{
	final HouseKeepingDetailActivity activity;

	HouseKeepingDetailDialogListener(HouseKeepingDetailActivity housekeepingdetailactivity)
	{
		super();
		activity = housekeepingdetailactivity;
	}

	@Override
	public void onCancel(int i)
	{
		// The cancel button is the one that places the call.
		activity.dialMerchant();
	}

	@Override
	public void onConfirm(int i, Object obj)
	{
	}
}
