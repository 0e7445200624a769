/*
 * Renders neighborhoods as tiles and turns logo taps into callback actions. Each tile's look comes
 * from its record: the placeholder shows only the add image, while the other records show their
 * first image, a check-status badge, and a selection mark for the item set through setDefaultXq.
 * Each logo gets a NeighborhoodClickListener that calls clickItem with its position. clickItem
 * picks one of three action codes using the same placeholder, binding and check rules that drawing
 * uses.
 */
package com.evdevex.community.ui.mine.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.CheckType;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.image.ImageManager;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.utils.ImageUtils;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import java.util.List;

public class NeighborhoodAdapter extends BaseListAdapter<NeighborhoodInfo> {

	/**
	 * Filled once in the constructor from the bind background's padding, then applied to every
	 * tile frame.
	 */
	private Rect padding = new Rect();
	private DisplayImageOptions displayOption;

	/**
	 * Matched with equals, so an equal but distinct record still marks its row as selected; null
	 * marks no row.
	 */
	private NeighborhoodInfo selectedItem;

	public NeighborhoodAdapter(Context context, List<NeighborhoodInfo> list) {
		super(context, list);
		Resources res = context.getResources();
		Drawable drawable = res.getDrawable(R.drawable.bg_neighbor_bind);
		drawable.getPadding(padding);
		displayOption = ImageManager.buildOption(R.drawable.add_photo, R.drawable.add_photo);
	}

	/**
	 * Codes: 16401 for the placeholder, 16402 when the record is bound or its check value matches
	 * SUCCESS or ONGOING, and 16400 otherwise. For example, an unbound record whose check value
	 * matches FAILED gives 16400. No view is passed, only the position and the record.
	 */
	public void clickItem(int position) {
		NeighborhoodInfo info = getItem(position);
		if (callback != null) {
			// the last entry without an id is the "add" placeholder
			if (position == getCount() - 1 && StringUtils.isNEmpty(info.getId())) {
				callback.doItemAcion(null, 16401, position, info);
			} else {
				if (info.isBinded() || info.getIsCheck() == CheckType.SUCCESS.getVal()
						|| info.getIsCheck() == CheckType.ONGOING.getVal()) {
					callback.doItemAcion(null, 16402, position, info);
				} else {
					callback.doItemAcion(null, 16400, position, info);
				}
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_mine_neighborhood, null);
		}

		NeighborhoodInfo item = getItem(position);
		if (item != null) {
			TextView txtName = ViewHolder.get(convertView, R.id.txt_name);
			txtName.setText(item.getCommunityName());
			ImageView imgLogo = ViewHolder.get(convertView, R.id.neighborhood_logo);
			ImageView checkType = ViewHolder.get(convertView, R.id.check_type);
			ImageView imgCheck = ViewHolder.get(convertView, R.id.img_selected);
			View imgFrame = ViewHolder.get(convertView, R.id.img_frame);

			imgFrame.setPadding(padding.left, padding.top, padding.right, padding.bottom);
			// The placeholder hides the name, the badge and the selection mark, and shows the
			// add_photo drawable instead of a record image.
			if (position == getCount() - 1 && StringUtils.isNEmpty(item.getId())) {
				ImageManager.getInstance().displayImage(imgLogo, R.drawable.add_photo, displayOption);
				txtName.setVisibility(View.INVISIBLE);
				checkType.setVisibility(View.INVISIBLE);
				imgCheck.setVisibility(View.INVISIBLE);
			} else {
				if (CollectionUtils.isNotEmpty(item.getImagelist()))
					ImageUtils.displayImage(imgLogo, item.getImagelist().get(0));
				else
					ImageUtils.displayImage(imgLogo, null);
				if (selectedItem != null && selectedItem.equals(item)) {
					imgCheck.setVisibility(View.VISIBLE);
				} else {
					imgCheck.setVisibility(View.INVISIBLE);
				}
				txtName.setVisibility(View.VISIBLE);
				// Binding takes priority: a bound record shows the SUCCESS badge whatever its
				// check value is. An unrecognized check value still sets the FAILED resource but
				// hides the badge.
				if (item.isBinded()) {
					checkType.setBackgroundResource(CheckType.SUCCESS.getIconId());
					checkType.setVisibility(View.VISIBLE);
				} else if (item.getIsCheck() == CheckType.ONGOING.getVal()) {
					checkType.setBackgroundResource(CheckType.ONGOING.getIconId());
					checkType.setVisibility(View.VISIBLE);
				} else if (item.getIsCheck() == CheckType.SUCCESS.getVal()) {
					checkType.setBackgroundResource(CheckType.SUCCESS.getIconId());
					checkType.setVisibility(View.VISIBLE);
				} else if (item.getIsCheck() == CheckType.FAILED.getVal()) {
					checkType.setBackgroundResource(CheckType.FAILED.getIconId());
					checkType.setVisibility(View.VISIBLE);
				} else {
					checkType.setBackgroundResource(CheckType.FAILED.getIconId());
					checkType.setVisibility(View.INVISIBLE);
				}
			}

			// A new listener is set on each bind, replacing the one left from the row's previous
			// position.
			imgLogo.setOnClickListener(new NeighborhoodClickListener(this, position));
		}
		return convertView;
	}

	public void setDefaultXq(NeighborhoodInfo item) {
		this.selectedItem = item;
	}
}
