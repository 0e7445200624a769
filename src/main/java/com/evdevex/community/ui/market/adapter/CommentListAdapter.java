/*
 * List adapter that binds comments to the item_message_detail_comment row layout: commenter photo,
 * nickname, time and text. A delete control shows only on rows whose commenter id matches userId,
 * and its click goes through CommentDeleteClickListener to the adapter's callback. userId has to
 * be set through getUserId before rows are bound for the delete control to appear.
 */
package com.evdevex.community.ui.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.common.data.model.CommentInfo;
import com.evdevex.community.logic.image.ImageManager;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

public class CommentListAdapter extends BaseListAdapter<CommentInfo> {

	public String userId;

	public CommentListAdapter(Context context, List<CommentInfo> list) {
		super(context, list);
	}

	/**
	 * Despite its name this stores the id. Views already on screen keep their old visibility until
	 * they are bound again.
	 */
	public void getUserId(String userId2) {
		this.userId = userId2;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// Rows are recycled, so every field below is written on each bind to replace the previous
		// row's content.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_message_detail_comment, null);
		}

		CommentInfo comment = getItem(pos);
		if (comment != null) {

			ImageView img = (ImageView) ViewHolder.get(convertView,
					R.id.iv_user_icon);

			ImageManager.getInstance().displayImage(img,
					comment.getCommentatorPhoto());

			((TextView) ViewHolder.get(convertView, R.id.comment_user_nickname))
					.setText(comment.getCommentatorName());
			((TextView) ViewHolder.get(convertView, R.id.comment_send_time))
					.setText(comment.getDatetime());
			((TextView) ViewHolder.get(convertView, R.id.comment_content))
					.setText(comment.getContent());

			TextView delete_proDuct = (TextView) ViewHolder.get(convertView,
					R.id.delete_product);

			// The match ignores case. A null or empty userId hides the control on every row.
			if (StringUtils.isNotEmpty(userId)
					&& userId.equalsIgnoreCase(comment.getCommentatorId())) {
				delete_proDuct.setVisibility(View.VISIBLE);
				// A new listener is attached on each bind, so a recycled view always reports its
				// current position and comment.
				ViewHolder.get(convertView, R.id.delete_product)
						.setOnClickListener(
								new CommentDeleteClickListener(this, pos,
										comment));
			} else {
				delete_proDuct.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
