package com.evdevex.community.ui.life;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * Dialog callback where confirm dials the merchant and cancel does nothing.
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
	}

	@Override
	public void onConfirm(int i, Object obj)
	{
		activity.dialMerchant();
	}
}
