/*
 * Shows a list of AddressInfo entries, one row per address with the user's name, phone number and
 * address text. getView reuses the recycled row the list passes in, or inflates the
 * merchants-address layout when there is none. It then looks up each child view through
 * ViewHolder.get. A checkbox is shown ticked only for an entry whose isDefault() is true, and is
 * hidden for every other entry.
 */
package com.evdevex.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.mine.data.model.AddressInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

public class AddressAdapter extends BaseListAdapter<AddressInfo> {
	
	public AddressAdapter(Context context,List<AddressInfo> list){
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A null convertView means no recycled row is available, so a fresh one is inflated;
		// otherwise the old row's views are simply rebound below.
		if(convertView==null){
			convertView = View.inflate(context, R.layout.item_merchants_address, null);
		}
		AddressInfo address = getItem(position);
		// A null item leaves the row exactly as it was inflated or last bound.
		if(address!=null){
			((TextView)ViewHolder.get(convertView, R.id.tvUserName)).setText(address.getUserName());
			((TextView)ViewHolder.get(convertView, R.id.tvPhone)).setText(address.getPhoneNumber());
			((TextView)ViewHolder.get(convertView, R.id.tvUserAddress)).setText(address.getUserAddress());
			CheckBox checkbox = ViewHolder.get(convertView, R.id.checkbox);
			if(address.isDefault()){				
				checkbox.setChecked(true);
				checkbox.setVisibility(View.VISIBLE);
			}else{
				checkbox.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	@Override
	public void setCallback(ItemActionCallback callback) {
		super.setCallback(callback);
		this.callback = callback;

	}

}
