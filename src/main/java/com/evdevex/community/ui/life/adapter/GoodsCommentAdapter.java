/*
 * Renders GoodsCommentInfo entries with avatar, name, time, star rating, comment text and a grid
 * of attached photos. For each bound row it copies the comment's image list into a new ArrayList
 * and gives that copy to a new PhotoGridAdapter for the nested GridView. It also attaches a
 * CommentImageCallback holding the same copy, so a thumbnail action opens the large-image viewer
 * at that index.
 */
package com.evdevex.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.albeza.platform.logging.StringUtils;
import com.evdevex.community.R;
import com.evdevex.community.logic.api.life.data.model.GoodsCommentInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.ui.neighbor.adapter.PhotoGridAdapter;
import com.evdevex.community.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentAdapter extends BaseListAdapter<GoodsCommentInfo> {

	public GoodsCommentAdapter(Context context, List<GoodsCommentInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_goods_comment, null);
		}

		GoodsCommentInfo goodComment = getItem(position);
		if (goodComment != null) {
			// 头像
			ImageUtils.displayImage((ImageView) ViewHolder.get(convertView, R.id.ivHead), goodComment.getHeaderimge());
			// 姓名
			((TextView) ViewHolder.get(convertView, R.id.tvName)).setText(goodComment.getName());
			// 时间
			((TextView) ViewHolder.get(convertView, R.id.tvTime)).setText(goodComment.getCommentTime());
			// 星级
			((RatingBar) ViewHolder.get(convertView, R.id.ratingbar)).setRating(goodComment.getStartNumber());
			// 评论内容
			TextView tvComment = (TextView) ViewHolder.get(convertView, R.id.tvComment);
			// Missing or blank comment text hides the text view so the row collapses. Otherwise
			// the view is made visible again, which matters when a recycled row had it hidden.
			if (!StringUtils.isNEmpty(goodComment.getCommentInfo())) {
				tvComment.setText(goodComment.getCommentInfo());
				tvComment.setVisibility(View.VISIBLE);
			} else {
				tvComment.setVisibility(View.GONE);
			}

			GridView gridView = (GridView) ViewHolder.get(convertView, R.id.gvAddImage);

			List<ImageInfo> dataSource = goodComment.getImageInfo();

			gridView.setFocusable(false);
			gridView.setEnabled(false);
			gridView.setClickable(false);

			// Only a null image list hides the grid. An empty but non-null list still shows it,
			// backed by an adapter over zero items.
			if (dataSource != null) {

				gridView.setVisibility(View.VISIBLE);

				// A fresh copy and adapter are built on every bind, so the grid never keeps the
				// images of a previously bound comment.
				ArrayList<ImageInfo> data = new ArrayList<ImageInfo>();
				for (int i = 0; i < dataSource.size(); i++) {
					data.add(dataSource.get(i));
				}
				PhotoGridAdapter adapter = new PhotoGridAdapter(context, data);
				gridView.setAdapter(adapter);
				adapter.setCallback(new CommentImageCallback(this, data));
			} else {
				gridView.setVisibility(View.GONE);
			}

		}

		return convertView;
	}

}
