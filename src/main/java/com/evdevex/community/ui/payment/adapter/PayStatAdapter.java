/*
 * Binds payment-record rows: each PayStatInfo becomes a list item with a month header, a type icon
 * and name, a status, the day and an amount. getView reads the item at the position and also the
 * item before it. Rows that share a month string therefore show a single header, which groups them
 * only if the list is ordered by date. Taps on a row's clickMask go through PayStatClickListener
 * to the callback set with setCallback.
 */
package com.evdevex.community.ui.payment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.PayStatInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

/**
 * 功能:支付列表统计
 * @Filename:PayStatAdapter.java
 */
public class PayStatAdapter extends BaseListAdapter<PayStatInfo>{

	public PayStatAdapter(Context context, List<PayStatInfo> list){
		super(context,list);
		
	}

	/**
	 * 设置callback
	 */
	@Override
	public void setCallback(ItemActionCallback callback){
		this.callback = callback;
	}
	/**
	 * 将日期格式化为 "yyyy年MM月"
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
			view = View.inflate(context,R.layout.listitem_payment_record, null);
		}
		PayStatInfo data = getItem(position);
		if(data == null){
			return view;
		}		
		if(CollectionUtils.isNotEmpty(data)){
			
			/***** 日期 **************************************/
			TextView searchTime = ViewHolder.get(view, R.id.searchTime);
			
			if(StringUtils.isNotEmpty(data.getDateUpdate())){
				searchTime.setText(getTime(data.getDateUpdate()));
			}
			
			// The header shows on the first row and wherever this row's month text differs from
			// the previous row's, and equal text hides it. Both branches set visibility because
			// the view may be recycled.
			if(position > 0){
				PayStatInfo  prev = getItem(position - 1);
				if(getTime(getItem(position).getDateUpdate()).equals(getTime(prev.getDateUpdate()))){
					searchTime.setVisibility(View.GONE);
				}else{
					searchTime.setVisibility(View.VISIBLE);
				}
			}else{
				searchTime.setVisibility(View.VISIBLE);
			}
			
			/***** 事项图标以及名称 **************************************/			
			ImageView typeIcon = ViewHolder.get(view, R.id.typeIcon);
			TextView typeName = ViewHolder.get(view, R.id.typeName);
			
			if(CollectionUtils.isNotEmpty(data.getType())){
				typeIcon.setImageResource(data.getType().getIconId());
				typeName.setText(context.getResources().getString(data.getType().getTextId()));				
			}
			
			/***** 事项状态 **************************************/	
			TextView statName = ViewHolder.get(view, R.id.statName);
			
			if(StringUtils.isNotEmpty(data.getStatus())){
				statName.setText(data.getStatus());
			}
			
			/***** 事项日期 **************************************/	
			TextView day = ViewHolder.get(view, R.id.day);
			
			if(StringUtils.isNotEmpty(data.getDateUpdate())){
				// Takes characters 5–9, the "MM-dd" part of the same date string, so the string
				// needs at least ten characters.
				day.setText(data.getDateUpdate().substring(5, 10));
			}
			
			/***** 事项金额**************************************/	
			TextView statMoney = ViewHolder.get(view, R.id.statMoney);
			
			if(data.getType() != null){
				// Traffic rows show trafficMoney and every other type shows money; a null type
				// leaves the amount untouched.
				if(data.getType() == GlobalEnums.PayStatType.TRAFFIC){
					statMoney.setText(context.getString(R.string.amount_format,StringUtils.getDefaultNumber(data.getTrafficMoney())));
				}else{
					statMoney.setText(context.getString(R.string.amount_format,StringUtils.getDefaultNumber(data.getMoney())));
				}
				
			}
			
		}
		
		ViewHolder.get(view, R.id.clickMask).setOnClickListener(new PayStatClickListener(this,position,data));
		return view;
	}

}
