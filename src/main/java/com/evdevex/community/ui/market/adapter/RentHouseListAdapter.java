/*
 * List adapter that binds rent-house listings to the item_house row layout. Each row gets the
 * poster's avatar and name, a price line that depends on the transaction type, a title with an
 * optional highlighted city prefix, the time and a summary. An embedded photo grid shows the
 * listing's images. A RentHouseImageCallback on the grid opens the large-image browser for a
 * tapped photo. setCallback stores the item-action callback on the base class field.
 */
package com.evdevex.community.ui.market.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.CityType;
import com.evdevex.community.common.GlobalEnums.HouseTabType;
import com.evdevex.community.logic.api.property.data.model.RentHouseInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.ui.basic.view.CircleImageView;
import com.evdevex.community.ui.neighbor.adapter.PhotoGridAdapter;
import com.evdevex.community.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class RentHouseListAdapter extends BaseListAdapter<RentHouseInfo> {

	/**
	 * Holds the same Context passed to super. It is used only to read the city format string.
	 */
	private Context context2;
	/**
	 * Kept as a field but cleared at the start of each city lookup, so no value carries over
	 * between rows.
	 */
	private Object cityLabel;

	public RentHouseListAdapter(Context context, List<RentHouseInfo> list) {
		super(context, list);
		this.context2 = context;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_house, null);
		}

		RentHouseInfo rentHouse = getItem(index);

		if (rentHouse != null) {

			ImageUtils.displayImage(
					(CircleImageView) ViewHolder.get(convertView,
							R.id.iv_house_user_icon), rentHouse.getHeaderImage());

			((TextView) ViewHolder.get(convertView, R.id.tv_house_nick_name))
					.setText(rentHouse.getName());
			TextView tvRentHouse = (TextView) ViewHolder.get(convertView,
					R.id.rent_house_fee);

			// All three transaction types follow the same rule. A price of exactly 0 shows
			// item_house_price_null. Any other price shows getDefaultNumber(price) followed by the
			// string from that type's getEntity. For example, a BUY_HOUSE listing at price 0 shows
			// the null-price text, not a number.
			HouseTabType houseTab = rentHouse.getTransactionType();
			if (houseTab != null) {
				switch (houseTab) {
					case RENT_HOUSE:
						if (rentHouse.getPrice() == 0) {
							tvRentHouse.setText(R.string.item_house_price_null);
						} else {
							tvRentHouse.setText(StringUtils
									.getDefaultNumber(rentHouse.getPrice())
									+ context
									.getString(HouseTabType.RENT_HOUSE
											.getEntity()));
						}
						break;
					case BUY_HOUSE:
						if (rentHouse.getPrice() == 0) {
							tvRentHouse.setText(R.string.item_house_price_null);
						} else {
							tvRentHouse.setText(StringUtils
									.getDefaultNumber(rentHouse.getPrice())
									+ context
									.getString(HouseTabType.BUY_HOUSE
											.getEntity()));
						}
						break;
					case QZ_HOUSE:
						if (rentHouse.getPrice() == 0) {
							tvRentHouse.setText(R.string.item_house_price_null);
						} else {
							tvRentHouse.setText(StringUtils
									.getDefaultNumber(rentHouse.getPrice())
									+ context
									.getString(HouseTabType.QZ_HOUSE
											.getEntity()));
						}
						break;
				}
			}else{
				// Without a transaction type the price line is cleared, so a recycled row does not
				// show the previous listing's price.
				tvRentHouse.setText("");
			}

			TextView tvHousename = (TextView) ViewHolder.get(convertView,
					R.id.tv_housename);
			cityLabel = null;
			// The constant's id is the receiver of equals, so a null city id on the listing
			// matches nothing and leaves cityLabel null.
			if (CityType.CITYSZ.getCityId().equals(rentHouse.getCityid())) {
				cityLabel = context.getString(CityType.CITYSZ.getTextId());
			} else if (CityType.CITYZS.getCityId().equals(
					rentHouse.getCityid())) {
				cityLabel = context.getString(CityType.CITYZS.getTextId());
			} else if (CityType.CITYFS.getCityId().equals(
					rentHouse.getCityid())) {
				cityLabel = context.getString(CityType.CITYFS.getTextId());
			}
			if (cityLabel != null) {
				// The city name is formatted through str_city and placed before the trimmed house
				// name. That prefix is then coloured rgb(0xf9, 0x3f, 0x25) by getHighlightText.
				String cityName = String.format(
						context2.getString(R.string.str_city), cityLabel);
				// The house name is trimmed in both branches, so it must not be null.
				String text = cityName + rentHouse.getRenthousename().trim();
				CharSequence ch = StringUtils
						.getHighlightText(text, cityName,
								Color.rgb(0xf9, 0x3f, 0x25));
				tvHousename.setText(ch);
			} else {
				String text = rentHouse.getRenthousename().trim();
				tvHousename.setText(text);
			}
			((TextView) ViewHolder.get(convertView, R.id.tv_house_send_time))
					.setText(rentHouse.getTime());

			((TextView) ViewHolder.get(convertView, R.id.tv_house_desc))
					.setText(rentHouse.getSummary());

			GridView gridView = (GridView) ViewHolder.get(convertView,
					R.id.photogridview);

			List<ImageInfo> images = rentHouse.getImagelist();

			// The grid is made unfocusable, disabled and unclickable. Its photo taps are reported
			// through the callback set below.
			gridView.setFocusable(false);
			gridView.setEnabled(false);
			gridView.setClickable(false);

			// A null or empty image list hides the grid. Otherwise a new PhotoGridAdapter is built
			// from a fresh ArrayList copy on every bind.
			if (CollectionUtils.isNotEmpty(images)) {
				gridView.setVisibility(View.VISIBLE);

				ArrayList<ImageInfo> imageList = new ArrayList<ImageInfo>();
				for (int i = 0; i < images.size(); i++) {
					imageList.add(images.get(i));
				}

				PhotoGridAdapter photoAdapter = new PhotoGridAdapter(context,
						imageList);
				gridView.setAdapter(photoAdapter);

				// The callback gets the same list the grid adapter shows, so a tapped position
				// indexes the right image.
				photoAdapter.setCallback(new RentHouseImageCallback(this,
						imageList));

			} else {
				gridView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	@Override
	public void setCallback(ItemActionCallback callback) {
		// Writes the base class's callback field, the same field the delete listeners in this
		// package read at click time.
		this.callback = callback;
	}
}
