package com.evdevex.community.ui.life;

import android.os.Bundle;
import android.view.View;

import cn.albeza.platform.logging.CollectionUtils;

/**
 * Click listener that opens the user comment screen with the housekeeping comments.
 */
class HouseKeepingCommentClickListener  implements android.view.View.OnClickListener
{
	final HouseKeepingDetailActivity activity;

	HouseKeepingCommentClickListener(HouseKeepingDetailActivity housekeepingdetailactivity)
	{
		super();
		activity = housekeepingdetailactivity;
	}

	@Override
	public void onClick(View view) {
		// The screen opens only when commentQuery is not empty; it loads the comments of the store
		// by its id.
		if (CollectionUtils.isNotEmpty(activity.commentQuery))
		{
			Bundle bundle = new Bundle();
			bundle.putString("extra_store_id", activity.storeId);
			activity.openActivityWithBundle(UserCommentActivity.class, bundle);
		}
	}
}
