/*
 * Shows a flat list of adverts two per row. getCount halves the item count, rounding up, and
 * getView maps row r to items 2r and 2r+1. Each image carries its advert as a tag, so the single
 * onClick reads it back and passes it to the callback held by the base adapter.
 */
package com.evdevex.community.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.albeza.platform.logging.AppLogger;

import com.evdevex.community.R;
import com.evdevex.community.logic.model.AdvertItemInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.utils.ImageUtils;

import java.util.List;

/**
 * 平台广告列表适配器
 */
public class AdvertAdapter extends BaseListAdapter<AdvertItemInfo> implements View.OnClickListener {

	public AdvertAdapter(Context context, List<AdvertItemInfo> list) {
		super(context, list);
	}
	
	/**
	 * Dividing by 2.0 avoids integer division. Example: 5 adverts give ceil(5 / 2.0) = 3 rows,
	 * where 5 / 2 would give 2 and drop the last advert.
	 */
	@Override
	public int getCount() {
		// 每行显示两个广告
		return (int) Math.ceil(super.getCount() / 2.0);
	}
	
	@Override
	public View getView(int topPosition, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_adapter_platform_advert_two_columns, null);
		}
		AppLogger.d("PlatformAdvertAdapter", "TopPosition = " + topPosition);
		// Example: row 2 maps to items 4 and 5. On the last row of an odd-length list the second
		// index is past the end of the data.
		AdvertItemInfo firstItem = getItem(topPosition * 2);
		AdvertItemInfo secondItem = getItem(topPosition * 2 + 1);
		ImageView firstImg = (ImageView) ViewHolder.get(convertView, R.id.img_1_advert_two_advert_con);
		ImageView secondImg = (ImageView) ViewHolder.get(convertView, R.id.img_2_advert_two_advert_con);
		firstImg.setOnClickListener(this);
		// The tag is set even when it is null, so a recycled view never keeps the previous row's
		// advert. onClick ignores a null tag.
		firstImg.setTag(firstItem);
		if (firstItem != null) {
			ImageUtils.displayAdvertImage(firstImg, firstItem.getImgInfo(), 
					R.drawable.image_default_advert_circle, R.drawable.image_default_advert_circle);
			firstImg.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the empty slot's space, so a lone first image stays
			// in its column.
			firstImg.setVisibility(View.INVISIBLE);
		}
		secondImg.setOnClickListener(this);
		secondImg.setTag(secondItem);
		if (secondItem != null) {
			ImageUtils.displayAdvertImage(secondImg, secondItem.getImgInfo(), 
					R.drawable.image_default_advert_circle, R.drawable.image_default_advert_circle);
			secondImg.setVisibility(View.VISIBLE);
		} else {
			secondImg.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		AdvertItemInfo item = (AdvertItemInfo) v.getTag();
		AppLogger.d("PlatformAdvertAdapter", "View advert info = " + item);
		if (item != null && callback != null) {
			// The action code and position 0 are fixed. The receiving doItemAcion uses only the
			// advert passed as the last argument.
			callback.doItemAcion(v, 16408, 0, item);
		}
	}
	
}
