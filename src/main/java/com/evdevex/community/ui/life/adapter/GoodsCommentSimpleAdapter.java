/*
 * Renders GoodsCommentInfo entries in the goods-comment row layout without filling its photo grid,
 * showing avatar, name, star rating, a shortened time and the comment text. Time and comment are
 * written on every bind, with empty text when absent, so a recycled row keeps nothing from the
 * comment it showed before.
 */
package com.evdevex.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;
import com.evdevex.community.R;
import com.evdevex.community.logic.api.life.data.model.GoodsCommentInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.utils.ImageUtils;

import java.util.List;

public class GoodsCommentSimpleAdapter extends BaseListAdapter<GoodsCommentInfo> {

	public GoodsCommentSimpleAdapter(final Context context, final List<GoodsCommentInfo> list) {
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
			// 星级
			((RatingBar) ViewHolder.get(convertView, R.id.ratingbar)).setRating(goodComment.getStartNumber());
			// 时间
			TextView tvTime = ((TextView) ViewHolder.get(convertView, R.id.tvTime));
			// When a time string is present, only its first ten characters are shown, so the
			// string must be at least ten long. For a value laid out as yyyy-MM-dd HH:mm:ss, this
			// keeps just the yyyy-MM-dd part.
			if (CollectionUtils.isNotEmpty(goodComment.getCommentTime())) {				
				tvTime.setText(goodComment.getCommentTime().substring(0, 10));
			}else{				
				tvTime.setText("");
			}
			// 评论内容
			TextView tvComment = (TextView) ViewHolder.get(convertView, R.id.tvComment);
			if (!StringUtils.isNEmpty(goodComment.getCommentInfo())) {
				tvComment.setVisibility(View.VISIBLE);
				tvComment.setText(goodComment.getCommentInfo());
			} else {
				// INVISIBLE, unlike the GONE used in GoodsCommentAdapter, keeps the view's space,
				// so rows without comment text stay the same height.
				tvComment.setVisibility(View.INVISIBLE);
				tvComment.setText("");
			}
		}

		return convertView;
	}
}
