/*
 * Turns a tap on a comment's delete control into an item action on MyCommentAdapter's callback. It
 * passes along the row position and the comment captured when the row was bound.
 */
package com.evdevex.community.ui.neighbor.adapter;

import android.view.View;

import com.evdevex.community.logic.api.common.data.model.CommentInfo;

class CommentDeleteListener implements View.OnClickListener {
    final MyCommentAdapter adapter;

    private final int position;

    private final CommentInfo comment;

    CommentDeleteListener(MyCommentAdapter adapter, int position, CommentInfo comment) {
        this.adapter = adapter;
        this.position = position;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // action code for deleting the comment
        adapter.callback.doItemAcion(v, 16386, position, comment);
    }
}
