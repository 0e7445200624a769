/*
 * Handles a tap on a selectable traffic-violation row: it flips that item's select flag, totals
 * the fines and fees of every selected item, and collects their archive numbers into the adapter's
 * selectedArchives. The totals and the whole list go to the adapter's callback in a Bundle, and
 * the list is then redrawn.
 */
package com.evdevex.community.ui.payment.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.logic.api.payment.data.model.TicketOnlineComfirmInfo;

import java.io.Serializable;

class TicketSelectListener implements OnClickListener {
	
    final TicketOnlineAdapter adapter;
    
    private final int  position;

    TicketSelectListener(TicketOnlineAdapter ticketOnlineAdapter, int position) {
        this.adapter = ticketOnlineAdapter;
        this.position = position;
    }
    

    @Override
    public void onClick(View v) {
    	
    	double trafficCount = 0;
    	
    	double trafficFree = 0; 
    	
    	// Rebuilt from scratch on each tap rather than updated, so archives of deselected items
    	// drop out.
    	adapter.selectedArchives.clear();
    	
		if(CollectionUtils.isNotEmpty(adapter.getList())){
						
			if(CollectionUtils.isNotEmpty(adapter.getList().get(position))){	
							
				if(adapter.getList().get(position).isSelect()){
					
					adapter.getList().get(position).setSelect(false);
				}else{
					
					adapter.getList().get(position).setSelect(true);
				}
										
			}  
			//计算支付总金额
			for(int i = 0;i < adapter.getList().size();i++){
				
				if(CollectionUtils.isNotEmpty(adapter.getList().get(position))){
							
					if(adapter.getList().get(i).isSelect()){
						
						trafficCount +=adapter.getList().get(i).getCount();
						trafficFree +=adapter.getList().get(i).getDegreePoundage();					
						
						adapter.selectedArchives.add(adapter.getList().get(i).getArchive());
					}
				}      													
			}					
    	}			
		if (adapter.callback != null) {
			Bundle data = new Bundle();
			// trafficPayment is fines plus fees: two selected items with counts 200 and 50 and
			// poundages 10 and 5 give 265, with trafficFee 15.
			data.putDouble("trafficPayment", trafficCount+trafficFree);
			data.putDouble("trafficFee", trafficFree);
			data.putSerializable("trafficList",(Serializable) adapter.getList());
			adapter.callback.doItemAcion(v, 0,0,data);	
			//刷新页面选中状态
			adapter.notifyDataSetChanged();
	    }
    }
}
