/*
 * Carries a row's position and CommentInfo from CommentAdapter to the adapter's callback when the
 * reply view is clicked.
 */
package com.evdevex.community.ui.property.adapter;

import android.view.View;

import com.evdevex.community.logic.api.common.data.model.CommentInfo;

class CommentClickListener implements View.OnClickListener {

    final CommentAdapter adapter;
    private final int position;
    private final CommentInfo info;

    CommentClickListener(CommentAdapter adapter, int position, CommentInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // The callback is read at click time, so a callback set after binding still receives the
        // action.
        if (adapter.callback != null) {
            adapter.callback.doItemAcion(view, 16386, this.position, this.info);
        }
    }
}
