/*
 * Forwards a tap on one grid photo to the owning PhotoGridAdapter's callback, with the photo-click
 * action code, the cell position and its image. When the utility check on the callback fails, the
 * tap does nothing.
 */
package com.evdevex.community.ui.neighbor.adapter;

import android.view.View;

import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.logic.model.ImageInfo;

class PhotoClickListener implements View.OnClickListener {
    final PhotoGridAdapter adapter;

    private final int position;

    private final ImageInfo image;

    PhotoClickListener(PhotoGridAdapter adapter, int position, ImageInfo image) {
        this.adapter = adapter;
        this.position = position;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        if (CollectionUtils.isNotEmpty(adapter.callback)) {
            // action code for a clicked photo
            adapter.callback.doItemAcion(v, 16389, position, image);
        }
    }
}
