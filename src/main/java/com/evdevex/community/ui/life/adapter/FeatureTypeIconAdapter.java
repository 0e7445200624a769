/*
 * Binds FeatureType values to an icon-and-title grid item, taking both the icon drawable and the
 * title string resource from the enum. Unlike FeatureTypeAdapter, it sets the icon as the view's
 * background rather than its image source, and it shows no description.
 */
package com.evdevex.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.FeatureType;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

public class FeatureTypeIconAdapter extends BaseListAdapter<FeatureType> {

	public FeatureTypeIconAdapter(Context context, List<FeatureType> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_feature_icon, null);
		}
		
		FeatureType item = getItem(position);
		// A null item leaves the row unchanged.
		if (item != null) {
			((ImageView) ViewHolder.get(convertView, R.id.featureIcon)).setBackgroundResource(item.getIconId());
			((TextView) ViewHolder.get(convertView, R.id.featureTitle)).setText(item.getTextId());
		}
		
		return convertView;
	}
	
}
