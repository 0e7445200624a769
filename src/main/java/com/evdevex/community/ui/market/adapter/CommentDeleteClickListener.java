/*
 * Click listener for a comment row's delete control: it forwards the row position and the comment
 * to the adapter's callback as action 16386, and does nothing while no callback is set.
 */
package com.evdevex.community.ui.market.adapter;

import android.view.View;

import com.evdevex.community.logic.api.common.data.model.CommentInfo;

class CommentDeleteClickListener implements View.OnClickListener {
	final CommentListAdapter adapter;

	private final int position;
	private final CommentInfo comment;

	CommentDeleteClickListener(CommentListAdapter adapter, int position,
			CommentInfo comment) {
		this.adapter = adapter;
		this.position = position;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		// The callback is read at click time, so one set after the row was bound is still used.
		if (adapter.callback != null) {
			adapter.callback.doItemAcion(v,
					16386, position, comment);
		}
	}
}
