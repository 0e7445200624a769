/*
 * Binds image records to photo grid cells, each showing its cloud thumbnail in a FilterImageView.
 * Every bind sets a new PhotoClickListener that carries the cell's position and image.
 */
package com.evdevex.community.ui.neighbor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evdevex.community.R;
import com.evdevex.community.logic.image.ImageManager;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.ui.basic.view.filter.FilterImageView;

import java.util.List;

public class PhotoGridAdapter extends BaseListAdapter<ImageInfo> {

    public PhotoGridAdapter(Context context, List<ImageInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.photo_grid_item, null);
        }
        ImageInfo info = getItem(position);
        if (info != null) {
            FilterImageView imageView = ViewHolder.get(convertView, R.id.image);
            // The listener reads the adapter's callback only at click time, so NeighborCardAdapter
            // can set the callback after setAdapter and taps still reach it.
            imageView.setOnClickListener(new PhotoClickListener(this, position, info));
            ImageManager.getInstance().displayImage(imageView, info.getCloudThumbnailUrl());
        }
        return convertView;
    }
}
