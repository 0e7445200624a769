/*
 * Binds image records into grid cells, each holding a single ImageView filled by
 * ImageUtils.displayImage, with no text fields or click handlers.
 */
package com.evdevex.community.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdevex.community.R;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.utils.ImageUtils;

import java.util.List;

public class ImageAdapter extends BaseListAdapter<ImageInfo> {

    public ImageAdapter(Context context, List<ImageInfo> list) {
        super(context, list);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A cell is inflated only when no recycled one is supplied; a null item leaves a recycled
        // cell showing its previous image.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_image_grid, null);
        }

        ImageInfo image = getItem(position);

        if (null != image) {
            ImageView iv_image = ViewHolder.get(convertView, R.id.image_element);
            ImageUtils.displayImage(iv_image, image);
        }

        return convertView;
    }
}
