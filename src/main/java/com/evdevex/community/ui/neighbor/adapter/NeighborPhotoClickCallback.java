/*
 * Receives item actions from a card's photo grid. For the photo-click code, it opens the big-image
 * browser on the card's photo list at the tapped position. All other codes are ignored.
 */
package com.evdevex.community.ui.neighbor.adapter;

import android.view.View;

import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.utils.ImageUtils;

import java.util.ArrayList;

class NeighborPhotoClickCallback implements ItemActionCallback {
    private final ArrayList photos;

    final NeighborCardAdapter adapter;

    NeighborPhotoClickCallback(NeighborCardAdapter adapter, ArrayList photos) {
        this.adapter = adapter;
        this.photos = photos;
    }

    @Override
    public void doItemAcion(View view, int actionResId, int position, Object data) {
        switch (actionResId) {
            // action code sent when a photo in the grid is clicked
            case 16389:
                // The owning card adapter's context is used to launch the browser.
                ImageUtils.browserBigImage(adapter.context, photos, position);
                break;
        }
    }
}
