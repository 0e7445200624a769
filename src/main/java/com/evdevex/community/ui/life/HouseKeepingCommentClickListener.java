package com.evdevex.community.ui.life;

import android.os.Bundle;
import android.view.View;

import cn.albeza.platform.logging.CollectionUtils;

import java.io.Serializable;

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
		// The screen opens only when commentQuery is not empty, but the data passed is
		// commentList.
		if (CollectionUtils.isNotEmpty(activity.commentQuery))
		{
			Bundle bundle = new Bundle();
			// The list is passed as Serializable, so its actual type must implement Serializable.
			bundle.putSerializable("extra_houskepping_comment_data", (Serializable)activity.commentList);
			activity.openActivityWithBundle(UserCommentActivity.class, bundle);
		}
	}
}
