/*
 * Works like CommentImageCallback but is held by GoodsCommentWithImagesAdapter. Action id 16389
 * from the photo grid opens the large-image viewer over the held image list, starting at the
 * tapped position; other ids are ignored.
 */
package com.evdevex.community.ui.life.adapter;

import android.view.View;

import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.utils.ImageUtils;

import java.util.ArrayList;

class GoodsCommentImageCallback implements ItemActionCallback {
	final GoodsCommentWithImagesAdapter adapter;
	private final ArrayList images;

	GoodsCommentImageCallback(final GoodsCommentWithImagesAdapter adapter, final ArrayList images) {
		this.adapter = adapter;
		this.images = images;
	}

	@Override
	public void doItemAcion(View v, int actionId, int position, Object extr) {
		switch (actionId) {
		case 16389:
			ImageUtils.browserBigImage(adapter.context, images, position);
			break;
		}
	}
}
