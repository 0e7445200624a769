/*
 * Click listener for a user-comment row's delete flag: it forwards the row position and the
 * comment to the adapter's callback as action 16386, and does nothing while no callback is set.
 */
package com.evdevex.community.ui.market.adapter;

import android.view.View;

import com.evdevex.community.logic.api.common.data.model.CommentInfo;

class UserCommentDeleteClickListener implements View.OnClickListener {
	final UserCommentListAdapter adapter;

	private final int position;
	private final CommentInfo comment;

	UserCommentDeleteClickListener(UserCommentListAdapter adapter, int position,
			CommentInfo comment) {
		this.adapter = adapter;
		this.position = position;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		// The callback is read at click time rather than captured, so it can be set after the rows
		// are bound.
		if (adapter.callback != null) {
			adapter.callback.doItemAcion(v,
					16386, position, comment);
		}
	}
}
