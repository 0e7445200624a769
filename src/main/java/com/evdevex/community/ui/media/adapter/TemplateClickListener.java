/*
 * Per-cell click handler for the template list. On a click it reports the holder's frame, not the
 * clicked view, with the cell's position and template to the adapter's item click listener.
 */
package com.evdevex.community.ui.media.adapter;

import android.view.View;

import com.evdevex.community.logic.api.media.data.model.MediaTemplateInfo;

/**
 * <p/>
 * 处理点击监听
 */
class TemplateClickListener implements View.OnClickListener {
    final MediaTemplateAdapter adapter;

    private final MediaTemplateInfo info;
    private final TemplateViewHolder holder;
    private final int position;

    TemplateClickListener(MediaTemplateAdapter adapter, TemplateViewHolder holder, int position, MediaTemplateInfo info) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // The adapter's listener is called without a null check.
        adapter.itemClickListener.onItemClick(holder.frame, position, info);
    }
}
