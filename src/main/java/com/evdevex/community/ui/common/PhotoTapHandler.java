/*
 * Turns a tap on a photo into an empty message 268435464 sent through the handler field of the
 * ImageBrowseAdapter it was built with.
 */
package com.evdevex.community.ui.common;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片点击处理
 */
class PhotoTapHandler implements PhotoViewAttacher.OnPhotoTapListener {
	
	final ImageBrowseAdapter adapter;

	PhotoTapHandler(ImageBrowseAdapter adapter) {
		this.adapter = adapter;
	}

    @Override
    public void onPhotoTap(View view, float x, float y) {
        adapter.handler.sendEmptyMessage(268435464);
    }
}
