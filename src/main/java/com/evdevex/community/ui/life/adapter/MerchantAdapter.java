/*
 * Binds MerchantInfo items to item_merchant_view rows with name, address, a distance label and a
 * logo, and hooks the iv_order image to a MerchantClickListener. That listener carries the row's
 * position and item and forwards clicks to the adapter's callback.
 */
package com.evdevex.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.platform.logging.NumberUtils;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.utils.ImageUtils;

import java.util.List;

/**
 * 商家列表适配器
 * 
 *
 */
public class MerchantAdapter extends BaseListAdapter<MerchantInfo> {

	public MerchantAdapter(Context context, List<MerchantInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView ivOrder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_merchant_view, null);
		}
		MerchantInfo merchantInfo = getItem(position);
		if (merchantInfo != null) {
			TextView tvMerchantName = (TextView) ViewHolder.get(convertView, R.id.tv_merchant_name);
			tvMerchantName.setText(merchantInfo.getName());
			TextView tvAddress = (TextView) ViewHolder.get(convertView, R.id.tv_address);
			tvAddress.setText(merchantInfo.getAddress());
			TextView tvDistance = (TextView) ViewHolder.get(convertView, R.id.tv_distance);
			// Below 1000 the distance is cast to int, which drops the fraction, so 856.7 shows as
			// 856 through txt_meter. At 1000 or more it goes to NumberUtils.divide with 1000.0 and
			// 2, so 2345 is shown through txt_kilometre as 2345 divided by 1000.
			if (merchantInfo.getDistance() < 1000.0) {
				tvDistance.setText(context.getString(R.string.txt_meter, (int) merchantInfo.getDistance()));
			} else {
				tvDistance.setText(context.getString(R.string.txt_kilometre,
						NumberUtils.divide(merchantInfo.getDistance(), 1000.0, 2)));
			}
			ImageView ivMerchant = (ImageView) ViewHolder.get(convertView, R.id.iv_order);
			ImageView ivLogo = (ImageView) ViewHolder.get(convertView, R.id.iv_merchant);
			ImageUtils.displayImage(ivLogo, merchantInfo.getImageInfo(), R.drawable.pic_default_merchant);
			ivOrder = (ImageView) ViewHolder.get(convertView, R.id.iv_order);
			// A new listener is set on each bind, so a reused row reports its current position and
			// item and not those of the row it showed before.
			ivOrder.setOnClickListener(new MerchantClickListener(this, position, merchantInfo));
		}
		return convertView;
	}



}
