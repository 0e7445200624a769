/*
 * Click handler bound to one advert row. It keeps the row's position and its MediaAdvertInfo, and
 * passes the clicked view, action code 28673, position and item to the adapter's callback.
 */
package com.evdevex.community.ui.media.adapter;

import android.view.View;

import com.evdevex.community.logic.api.media.data.model.MediaAdvertInfo;

/**
 * 广告项点击监听
 */

class AdvertClickListener implements View.OnClickListener {
    final MediaAdvertAdapter adapter;

    private final MediaAdvertInfo info;
    private final int position;

    AdvertClickListener(MediaAdvertAdapter adapter, int position, MediaAdvertInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // When the adapter has no callback, the click does nothing.
        if (adapter.callback != null) {
            adapter.callback.doItemAcion(view, 28673, position, info);
        }
    }
}
