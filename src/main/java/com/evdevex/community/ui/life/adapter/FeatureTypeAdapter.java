/*
 * Binds FeatureType values to rows of the feature layout. Each row gets an icon from getIconId(),
 * a title from the string resource getTextId(), and a fixed Chinese description chosen per enum
 * constant. Rows are recycled whenever the list supplies a convertView.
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

public class FeatureTypeAdapter extends BaseListAdapter<FeatureType> {

	public FeatureTypeAdapter(Context context, List<FeatureType> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_feature, null);
		}

		FeatureType item = getItem(position);
		if (item != null) {
			// image
			((ImageView) ViewHolder.get(convertView, R.id.featureIcon)).setImageResource(item.getIconId());
			// title
			((TextView) ViewHolder.get(convertView, R.id.featureTitle)).setText(item.getTextId());
			// desc
			TextView tvFeatureDesc = ViewHolder.get(convertView, R.id.featureDesc);
			
			// Descriptions are hard-coded per constant. Any constant without a case here keeps the
			// description text the recycled row last showed, or the layout's default text on a
			// freshly inflated row.
			switch (item) {
			// Water, electricity and gas texts claim support for most cities nationwide; property
			// and parking texts claim support for partner communities only.
			case PAYMENT_WATER:
				tvFeatureDesc.setText("支持全国大部分城市水费缴纳");
				break;
			case PAYMENT_ELECTRIC:
				tvFeatureDesc.setText("支持全国大部分城市电费缴纳");
				break;
			case PAYMENT_GAS:
				tvFeatureDesc.setText("支持全国大部分城市燃气费缴纳");
				break;
			case PAYMENT_PROPERTY:
				tvFeatureDesc.setText("支持合作小区物业费缴纳");
				break;
			case PAYMENT_PARK:
				tvFeatureDesc.setText("支持合作小区停车费缴纳");
				break;
			case PAYMENT_TRAFFIC:
				tvFeatureDesc.setText("支持全国大部分省市违章代缴");
				break;
			case PAYMENT_PHONE:
				tvFeatureDesc.setText("支持移动、电信、联通手机话费充值");
				break;
			}
		}

		return convertView;
	}

}
