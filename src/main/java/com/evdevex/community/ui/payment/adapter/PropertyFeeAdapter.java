/*
 * Binds property-fee bill rows: each PropertyInfo shows its end month, total amount, a check icon
 * for its selected state and up to eight fee lines. getView looks up all views first, then returns
 * early for a null item. A fee's line is shown only when that fee is positive. Amounts are
 * formatted through getMoney and months through getTime.
 */
package com.evdevex.community.ui.payment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.payment.data.model.PropertyInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

public class PropertyFeeAdapter extends BaseListAdapter<PropertyInfo>{
	
	public PropertyFeeAdapter(Context context, List<PropertyInfo> list) {
		super(context, list);
	}
	/**
	 * Formats through the amount_format string resource after StringUtils.getDefaultNumber, so the
	 * total and every fee line use one format.
	 */
	public String getMoney(double amount){
		return context.getString(R.string.amount_format,StringUtils.getDefaultNumber(amount));
	}
	/**
	 * Slices the same way as PayStatAdapter.getTime: characters 0–3 and 5–6 become "yyyy年MM月" and
	 * empty input gives "". A non-empty string shorter than seven characters makes substring
	 * throw.
	 */
	public String getTime(String string){
		String time = "";
		if(StringUtils.isNotEmpty(string)){
			time = new StringBuffer()
			.append(string.substring(0, 4))
			.append("年")
			.append(string.substring(5, 7))
			.append("月").toString();
		}
		return time;		
	}
		
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if(view == null){
			view = View.inflate(context,R.layout.listitem_phonebill_history, null);
		}
		ImageView icon = ViewHolder.get(view, R.id.icon);
		
		TextView searchTime = ViewHolder.get(view, R.id.endDate);
		TextView money = ViewHolder.get(view, R.id.money);
		//垃圾费
		TextView moneyItemOne = ViewHolder.get(view, R.id.moneyItemOne);
		//本体费
		TextView moneyItemTwo = ViewHolder.get(view, R.id.moneyItemTwo);
		//排放费
		TextView moneyItemThree = ViewHolder.get(view, R.id.moneyItemThree);
		//管理费
		TextView moneyItemFour = ViewHolder.get(view, R.id.moneyItemFour);
		//水费
		TextView moneyItemFive = ViewHolder.get(view, R.id.moneyItemFive);
		//电费
		TextView moneyItemSix = ViewHolder.get(view, R.id.moneyItemSix);
		//燃气费
		TextView moneyItemSeven = ViewHolder.get(view, R.id.moneyItemSeven);
		//滞纳金
		TextView moneyItemEight = ViewHolder.get(view, R.id.moneyItemEight);
		
		// These containers, not the amount TextViews, are what the fee checks below show or hide.
		LinearLayout itemLayoutOne = ViewHolder.get(view, R.id.ll_textItemOne);
		LinearLayout itemLayoutTwo = ViewHolder.get(view, R.id.ll_textItemTwo);
		LinearLayout itemLayoutThree = ViewHolder.get(view, R.id.ll_textItemthree);
		LinearLayout itemLayoutFour = ViewHolder.get(view, R.id.ll_textItemfour);
		LinearLayout itemLayoutFive = ViewHolder.get(view, R.id.ll_textItemFive);
		LinearLayout itemLayoutSix = ViewHolder.get(view, R.id.ll_textItemSix);
		LinearLayout itemLayoutSeven = ViewHolder.get(view, R.id.ll_textItemSeven);
		LinearLayout itemLayoutEight = ViewHolder.get(view, R.id.ll_textItemEight);
		
		PropertyInfo data = getItem(position);
		if(data == null){
			return view;
		}
		
		if(CollectionUtils.isNotEmpty(data)){
			
			searchTime.setText(getTime(data.getEndDate()));
			// The total comes from getPaymentItemAcount, not from summing the eight fees below.
			money.setText(getMoney(data.getPaymentItemAcount()));
			// The selected state swaps the background between the pressed and plain check
			// drawables.
			if(data.isSelect()){
				icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_register_check_pressed));
			}else{
				icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_register_check));
			}
			// Each fee follows one rule: a value above zero sets its text and shows its line, and
			// zero or a negative value hides it. Both branches are needed because recycled views
			// keep the previous row's visibility. For example, a garbage fee of 0 on this row
			// hides line one even if the last row bound to this view showed it.
			if(data.getGarbageFees() > 0){
				moneyItemOne.setText(getMoney(data.getGarbageFees()));
				itemLayoutOne.setVisibility(View.VISIBLE);
			}else{
				itemLayoutOne.setVisibility(View.GONE);
			}
			if(data.getOntologyFees() > 0){
				moneyItemTwo.setText(getMoney(data.getOntologyFees()));
				itemLayoutTwo.setVisibility(View.VISIBLE);
			}else{
				itemLayoutTwo.setVisibility(View.GONE);
			}
			if(data.getDischargeFees() > 0){
				moneyItemThree.setText(getMoney(data.getDischargeFees()));
				itemLayoutThree.setVisibility(View.VISIBLE);
			}else{
				itemLayoutThree.setVisibility(View.GONE);
			}
			if(data.getManageFees() > 0){
				moneyItemFour.setText(getMoney(data.getManageFees()));
				itemLayoutFour.setVisibility(View.VISIBLE);
			}else{
				itemLayoutFour.setVisibility(View.GONE);
			}
			if(data.getWater() > 0){
				moneyItemFive.setText(getMoney(data.getWater()));
				itemLayoutFive.setVisibility(View.VISIBLE);
			}else{
				itemLayoutFive.setVisibility(View.GONE);
			}
			if(data.getElectricity() > 0){
				moneyItemSix.setText(getMoney(data.getElectricity()));
				itemLayoutSix.setVisibility(View.VISIBLE);
			}else{
				itemLayoutSix.setVisibility(View.GONE);
			}
			if(data.getGas() > 0){
				moneyItemSeven.setText(getMoney(data.getGas()));
				itemLayoutSeven.setVisibility(View.VISIBLE);
			}else{
				itemLayoutSeven.setVisibility(View.GONE);
			}
			// Hidden lines keep their old text, which does not show because they stay GONE until a
			// positive value overwrites it.
			if(data.getOverdueFine() > 0){
				moneyItemEight.setText(getMoney(data.getOverdueFine()));
				itemLayoutEight.setVisibility(View.VISIBLE);
			}else{
				itemLayoutEight.setVisibility(View.GONE);
			}
			
		}
		
		return view;
	}
	
}
