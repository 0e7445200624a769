/*
 * Binds traffic-violation rows from TicketOnlineComfirmInfo: time, archive number, joined
 * location, reason, a check icon and a fine text with optional penalty points. canProcess decides
 * whether a row is interactive. "0" shows a mask and wires a do-nothing listener, while any other
 * value wires TicketSelectListener for that position. TicketSelectListener toggles the item's
 * select flag, refills selectedArchives and calls notifyDataSetChanged, which runs getView again
 * to redraw the icons.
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
import com.evdevex.community.logic.api.payment.data.model.TicketOnlineComfirmInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 交通违章查询  
 */
public class TicketOnlineAdapter extends BaseListAdapter<TicketOnlineComfirmInfo>{
		
	/**
	 * Holds the archive numbers of the currently selected rows; TicketSelectListener clears and
	 * rebuilds it on every tap, and getView never reads it.
	 */
	List<String> selectedArchives = new ArrayList<String>();
	
	public TicketOnlineAdapter(Context context, List<TicketOnlineComfirmInfo> list) {
		super(context, list);
	}
	
	
	/**
	 * 合并地点 局名称
	 * @param locationName  局名称
	 * @param location		地点
	 */
	private String joinLocation(String locationName,String location){
		// Adds a dash only when both parts are non-empty: ("A","B") gives "A-B", ("A","") gives
		// "A", and two empty values give "".
		StringBuffer buffer = new StringBuffer();
		if(StringUtils.isNotEmpty(locationName)){
			buffer.append(locationName);
		}
		if(StringUtils.isNotEmpty(locationName)&&
				StringUtils.isNotEmpty(location)){
			buffer.append("-");
		}
		if(StringUtils.isNotEmpty(location)){
			buffer.append(location);
		}
		return buffer.toString();
		
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(context,R.layout.listitem_traffic_ticket_online, null);        
		}
		
		LinearLayout maskbox = ViewHolder.get(view, R.id.mask_box);
		LinearLayout secletionBox = ViewHolder.get(view, R.id.traffic_select_box);
		ImageView icon = ViewHolder.get(view, R.id.icon);
		TextView searchTime = ViewHolder.get(view, R.id.day);
		TextView archiveNumber = ViewHolder.get(view, R.id.archiveNumber);
		TextView place = ViewHolder.get(view, R.id.place);
		TextView reason = ViewHolder.get(view, R.id.reason);
		TextView payment = ViewHolder.get(view, R.id.payment);		
		
		TicketOnlineComfirmInfo data = getItem(position);
		if(data == null){
			return view;
		}	
		
		if(CollectionUtils.isNotEmpty(data)){
		
			//记录时间
			searchTime.setText(data.getTime());
			
			//档案编号
			if(!StringUtils.isNEmpty(data.getArchive())){
				archiveNumber.setText(data.getArchive());
			}else{
				archiveNumber.setText("");
			}
			//交通违章地点
			place.setText(joinLocation(data.getLocationName(),data.getLocation()));
			//违章原因
			if(StringUtils.isNotEmpty(data.getReason())){
				reason.setText(data.getReason());
			}else{
				reason.setText("");
			}
			//选中状态
			if(data.isSelect()
					&&StringUtils.isNotEmpty(data.getCanProcess())
					&&"1".equalsIgnoreCase(data.getCanProcess())){				
				icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_register_check_pressed));				
			}else{		
				icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_register_check));				
			}
			
			//违章金额 和罚分
			if(StringUtils.isNotEmpty(data.getDegree())&&
					!"0".equalsIgnoreCase(data.getDegree())){
				payment.setText("罚款"
								+context.getString(R.string.amount_format,StringUtils.getDefaultNumber(data.getCount()),data.getCount())
							+",扣"+data.getDegree()+"分");
			}else{
				payment.setText("罚款"
						+context.getString(R.string.amount_format,StringUtils.getDefaultNumber(data.getCount())));
			}	
		}
		
		// This runs after the null check but outside the non-empty block. Both branches reset the
		// listener, the enabled state and the mask, so a recycled view does not keep another row's
		// state.
		if(StringUtils.isNotEmpty(data.getCanProcess())
				&&"0".equalsIgnoreCase(data.getCanProcess())){
			//如果遮罩打开 则绑定 空事件
			secletionBox.setOnClickListener(new NoOpClickListener(this));
			secletionBox.setEnabled(false);
			maskbox.setVisibility(View.VISIBLE);
		}else{
			//如果遮罩关闭  绑定 选择事件
			secletionBox.setOnClickListener(new TicketSelectListener(this,position));
			secletionBox.setEnabled(true);					
			maskbox.setVisibility(View.GONE);
		}		
		return view;
	}

	
}
