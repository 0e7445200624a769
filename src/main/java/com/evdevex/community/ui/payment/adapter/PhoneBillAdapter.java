/*
 * Shows phone top-up face values as a list and highlights one of them. getView paints the row
 * whose position equals selectedPosition with the selected red background and every other row with
 * the plain one.
 */
package com.evdevex.community.ui.payment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.payment.data.model.PhoneBillInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

/**
 * 功能:手机 充值选择面值
 */
public class PhoneBillAdapter extends BaseListAdapter<PhoneBillInfo>{
	
	/**
	 * -1 matches no position, so nothing is highlighted until setSeclection is called.
	 */
	private int selectedPosition = -1;
	
	public PhoneBillAdapter(Context context, List<PhoneBillInfo> list) {
		super(context, list);
	}

	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(context, R.layout.item_phonebill_value, null);        
		}
		
		TextView value = ViewHolder.get(view, R.id.tv_item_value);
		value.setText(list.get(position).getValue());
		
		if(selectedPosition == position){
			value.setBackgroundResource(R.drawable.btn_red_selected);
		}else{
			value.setBackgroundResource(R.drawable.btn_red);
		}
		return view;
	}

	/**
	 * Only stores the index; highlights change when getView next draws the rows.
	 */
	public void setSeclection(int position){
		this.selectedPosition = position;
	}
}
