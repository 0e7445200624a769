/*
 * Click listener that asks the housekeeping detail activity to show services. It passes the
 * activity's own serviceList field to showServices.
 */
package com.evdevex.community.ui.life;

import android.view.View;

class HouseKeepingDetailClickListener  implements android.view.View.OnClickListener
{
	final HouseKeepingDetailActivity activity;

	HouseKeepingDetailClickListener(HouseKeepingDetailActivity housekeepingdetailactivity)
	{
		super();
		activity = housekeepingdetailactivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.showServices(activity.serviceList);
	}
}
