/*
 * Relays a click on an image cell's delete view to ImageAdapter's callback with the cell's
 * position and ImageInfo, using the same action code 16386 as CommentClickListener.
 */
package com.evdevex.community.ui.property.adapter;

import android.view.View;

import com.evdevex.community.logic.model.ImageInfo;

 class ImageClickListener implements View.OnClickListener {

        final ImageAdapter adapter;
        private final int position;
        private final ImageInfo imageInfo;

        ImageClickListener(ImageAdapter adapter, int position, ImageInfo imageInfo) {
            this.adapter = adapter;
            this.position = position;
            this.imageInfo = imageInfo;
        }

        @Override
    public void onClick(View view) {
        // Without a callback, the click does nothing.
        if (adapter.callback != null) {
                adapter.callback.doItemAcion(view, 16386, this.position, this.imageInfo);
            }
        }
    }
