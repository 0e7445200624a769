/*
 * Holds one template cell's views, found by id once when the holder is created, so that binding
 * can set them directly.
 */
package com.evdevex.community.ui.media.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.utils.AppUtils;

class TemplateViewHolder extends RecyclerView.ViewHolder {
    final MediaTemplateAdapter adapter;
    FrameLayout frame;
    ImageView image;
    TextView title;

    public TemplateViewHolder(MediaTemplateAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // The frame carries the selection background and is the view that is reported on a click.
        frame = AppUtils.getView(view, R.id.media_template_frame);
        image = AppUtils.getView(view, R.id.media_template_image);
        title = AppUtils.getView(view, R.id.media_template_title);
    }
}
