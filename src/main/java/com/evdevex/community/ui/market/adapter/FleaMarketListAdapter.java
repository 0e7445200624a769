/*
 * List adapter that binds flea-market goods to the item_flea_market row layout. Each row gets the
 * poster's avatar, name, time, product name, formatted price, summary and a transaction-type icon.
 * When the item has product images, an embedded photo grid shows them. A FleaMarketImageCallback
 * on the grid opens the large-image browser for a tapped photo.
 */
package com.evdevex.community.ui.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.FleaMarketType;
import com.evdevex.community.logic.api.market.data.model.FleaMarketGoodsInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.ui.neighbor.adapter.PhotoGridAdapter;
import com.evdevex.community.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class FleaMarketListAdapter extends BaseListAdapter<FleaMarketGoodsInfo> {

	public FleaMarketListAdapter(Context context, List<FleaMarketGoodsInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_flea_market, null);
		}

		// A null item skips all binding, and the view comes back as it was.
		FleaMarketGoodsInfo fleaMarket = getItem(index);

		if (fleaMarket != null) {

			ImageView iv_head = (ImageView) ViewHolder.get(convertView,
					R.id.iv_user_icon);
			ImageUtils.displayImage(iv_head, fleaMarket.getHeaderImage());

			((TextView) ViewHolder.get(convertView, R.id.tv_nick_name))
					.setText(fleaMarket.getName());
			((TextView) ViewHolder.get(convertView, R.id.tv_send_time))
					.setText(fleaMarket.getTime());
			((TextView) ViewHolder.get(convertView, R.id.tv_product_name))
					.setText(fleaMarket.getProductName());
			((TextView) ViewHolder.get(convertView, R.id.price)).setText(context
					.getString(
							R.string.item_flea_market_price,
							StringUtils.getDefaultNumber(fleaMarket.getPrice())));
			((TextView) ViewHolder.get(convertView, R.id.tv_product_disc))
					.setText(fleaMarket.getSummary());

			ImageView iv_transaction_type = (ImageView) ViewHolder.get(
					convertView, R.id.iv_transaction_type);

			FleaMarketType transactionType = fleaMarket.getFleaMarketType();

			// A missing transaction type falls back to the ic_label_price_0 icon, so a recycled
			// row never keeps the previous row's icon.
			if (transactionType != null) {
				iv_transaction_type.setImageResource(transactionType
						.getIconId());
			} else {
				iv_transaction_type.setImageResource(R.drawable.ic_label_price_0); // 其他
			}

			GridView gridView = (GridView) ViewHolder.get(convertView,
					R.id.photogridview);

			// The grid is made unfocusable, disabled and unclickable. Its photo taps are reported
			// through the callback set below.
			gridView.setFocusable(false);
			gridView.setEnabled(false);
			gridView.setClickable(false);

			List<ImageInfo> photos = fleaMarket.getProductimagelist();

			gridView.setFocusable(false);
			// An empty or null image list hides the grid. Otherwise it is shown with a fresh
			// adapter on every bind.
			if (CollectionUtils.isNotEmpty(photos)) {
				gridView.setVisibility(View.VISIBLE);

				// Copies the images into an ArrayList, the type the grid adapter and the image
				// callback take.
				ArrayList<ImageInfo> imageList = new ArrayList<ImageInfo>();
				for (int i = 0; i < photos.size(); i++) {
					imageList.add(photos.get(i));
				}

				PhotoGridAdapter photoAdapter = new PhotoGridAdapter(context,
						imageList);
				gridView.setAdapter(photoAdapter);

				// The callback gets the same list as the grid adapter, so a tapped position maps
				// onto the matching image.
				photoAdapter.setCallback(new FleaMarketImageCallback(this, imageList));
			} else {
				gridView.setVisibility(View.GONE);
			}
		}

		return convertView;
	}
}
