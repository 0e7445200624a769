/*
 * Lists GoodsInfo entries as rows with title, image, formatted price and a stock badge, and routes
 * taps on the badge to the adapter's callback. Each bind creates a new GoodsAdapterClickListener
 * that captures the row's current position and item. As a result, a recycled row always reports
 * the goods it is showing now, not the goods it showed before.
 */
package com.evdevex.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.platform.logging.StringUtils;
import com.evdevex.community.R;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.utils.ImageUtils;

import java.util.List;

public class GoodsAdapter2 extends BaseListAdapter<GoodsInfo> {

	public GoodsAdapter2(Context context, List<GoodsInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_goods, null);
		}

		GoodsInfo good = getItem(position);
		if (good != null) {
			// 商品标题
			((TextView) ViewHolder.get(convertView, R.id.tvTitle)).setText(good.getName());
			// 商品图片
			ImageUtils.displayImage((ImageView) ViewHolder.get(convertView, R.id.imageView),
					good.getImageInfo(), R.drawable.ic_empty);
			// 商品价格
			((TextView) ViewHolder.get(convertView, R.id.tvPrice)).setText(context.getString(
					R.string.any_money_txt, StringUtils.getDefaultNumber(good.getPrice())));

			// 库存
			ImageView ivStock = ViewHolder.get(convertView, R.id.ivStock);
			// Zero or negative stock shows the not-for-sale badge; any positive count, such as 1,
			// shows the in-stock badge.
			if (good.getStockNum() <= 0) {
				ivStock.setImageResource(R.drawable.bg_no_sell);
			} else {
				ivStock.setImageResource(R.drawable.bg_stock);
			}

			// The listener reads the callback only when clicked, so a callback set after binding
			// still receives the tap with action id 16393.
			View.OnClickListener listener = new GoodsAdapterClickListener(this, position, good);
			ViewHolder.get(convertView, R.id.ivStock).setOnClickListener(listener);
		}

		return convertView;
	}
}
