/*
 * Renders GoodsCommentInfo entries in the comment-with-images layout: name, star rating, the
 * commented goods' name, comment text and a nested photo grid, with no avatar or time. For each
 * bound row, the comment's images are copied into a new list. That list backs both a fresh
 * PhotoGridAdapter and a GoodsCommentImageCallback, so a thumbnail action opens the large-image
 * viewer at that thumbnail's index.
 */
package com.evdevex.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.life.data.model.GoodsCommentInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.ui.neighbor.adapter.PhotoGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentWithImagesAdapter extends BaseListAdapter<GoodsCommentInfo> {

	public GoodsCommentWithImagesAdapter(Context context, List<GoodsCommentInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_comment_images, null);
		}

		GoodsCommentInfo goodComment = getItem(position);
		if (goodComment != null) {
			// 姓名
			((TextView) ViewHolder.get(convertView, R.id.tvName)).setText(goodComment.getName());
			// 星级
			((RatingBar) ViewHolder.get(convertView, R.id.ratingbar)).setRating(goodComment.getStartNumber());
			// 商品名称
			((TextView) ViewHolder.get(convertView, R.id.tvType)).setText(goodComment.getGoodsName());

			// 评论内容
			((TextView) ViewHolder.get(convertView, R.id.tvComment)).setText(goodComment.getCommentInfo());

			GridView gridView = ViewHolder.get(convertView, R.id.gvAddImage);

			gridView.setFocusable(false);
			gridView.setEnabled(false);
			gridView.setClickable(false);

			List<ImageInfo> dataSource = goodComment.getImageInfo();
			// Only a null image list hides the grid. A non-null list, even an empty one, makes the
			// grid visible again on a recycled row.
			if (dataSource != null) {
				gridView.setVisibility(View.VISIBLE);
				ArrayList<ImageInfo> data = new ArrayList<ImageInfo>();
				for (int i = 0; i < dataSource.size(); i++) {
					data.add(dataSource.get(i));
				}
				PhotoGridAdapter adapter = new PhotoGridAdapter(context, data);
				gridView.setAdapter(adapter);

				// The callback is attached after setAdapter, and both share the same copied list,
				// so a callback position indexes into the very images given to the grid's adapter.
				adapter.setCallback(new GoodsCommentImageCallback(this, data));

			} else {
				gridView.setVisibility(View.GONE);
			}

		}

		return convertView;
	}

}
