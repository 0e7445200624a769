/*
 * Confirm dialog callback bound to one phone number given at construction. Confirming dials that
 * number through AppUtils with the activity as context, and cancelling does nothing.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;
import com.evdevex.community.utils.AppUtils;

class HtgDetailDialPhoneListener implements DialogCallback
{

	final HtgDetailActivity activity;
	private final String phone;

	HtgDetailDialPhoneListener(HtgDetailActivity htgdetailactivity, String s)
	{
		super();
		activity = htgdetailactivity;
		phone = s;
	}

	@Override
	public void onCancel(int i)
	{
	}

	@Override
	public void onConfirm(int i, Object obj)
	{
		AppUtils.dial(activity, phone);
	}
}
