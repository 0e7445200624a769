/*
 * List adapter that binds comments to the item_user_comment row layout: commenter name, time, text
 * and photo. A delete flag shows only on rows whose commenter id equals the currentUserId given to
 * the constructor. Its click goes through UserCommentDeleteClickListener to the adapter's
 * callback.
 */
package com.evdevex.community.ui.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.common.data.model.CommentInfo;
import com.evdevex.community.logic.image.ImageManager;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

public class UserCommentListAdapter extends BaseListAdapter<CommentInfo> {
	/**
	 * Fixed at construction. It is read on every bind and must not be null.
	 */
	private String currentUserId;

	public UserCommentListAdapter(Context context, String currentUserId, List<CommentInfo> list) {
		super(context, list);
		this.currentUserId = currentUserId;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// Recycled rows are reused, so each field below is written again on every bind.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_user_comment, null);
		}

		CommentInfo comment = getItem(pos);
		if (comment != null) {

			((TextView) ViewHolder.get(convertView, R.id.comment_name))
					.setText(comment.getCommentatorName());
			((TextView) ViewHolder.get(convertView, R.id.comment_time))
					.setText(comment.getDatetime());
			((TextView) ViewHolder.get(convertView, R.id.user_comment_content))
					.setText(comment.getContent());

			ImageView commtentator_photo=(ImageView) ViewHolder.get(convertView, R.id.comment_img);

			ImageManager.getInstance().displayImage(commtentator_photo, comment.getCommentatorPhoto());


			TextView delete_proDuct = (TextView) ViewHolder.get(convertView,
					R.id.comment_delete_flag);

			// The comparison is case-sensitive, and a null commenter id never matches.
			if (currentUserId.equals(comment.getCommentatorId())) {
				delete_proDuct.setVisibility(View.VISIBLE);
				// A fresh listener on each bind keeps the position and comment in step with the
				// row that the recycled view now shows.
				delete_proDuct
						.setOnClickListener(new UserCommentDeleteClickListener(
								this, pos, comment));
			} else {
				delete_proDuct.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
