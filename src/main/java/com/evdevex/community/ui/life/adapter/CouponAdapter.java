/*
 * Binds each SubHtgOrderTnInfo to a reused item_htg_coupon row, showing the coupon number after
 * passing it through TripleDesUtil.decode and the validity date as stored.
 */
package com.evdevex.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.life.data.model.order.SubHtgOrderTnInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.utils.TripleDesUtil;

import java.util.List;

public class CouponAdapter extends BaseListAdapter<SubHtgOrderTnInfo> {
	
	

	public CouponAdapter(Context context, List<SubHtgOrderTnInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when none is passed in to reuse, and a reused row keeps its old
		// texts until they are set below.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_htg_coupon, null);
		}
		SubHtgOrderTnInfo subHtgOrderTnInfo = getItem(position);
		if (subHtgOrderTnInfo != null) {
			TextView tvCouponNo = (TextView) ViewHolder.get(convertView, R.id.tv_coupon_no);
            // If decoding throws, the stack trace is printed and setText is skipped, but the date
            // below is still filled in.
            try {
                String couponNo = TripleDesUtil.decode(subHtgOrderTnInfo.getCouponNo());
                tvCouponNo.setText(couponNo);
            } catch (Exception e) {
                e.printStackTrace();
            }
			TextView tvValdateDate = (TextView) ViewHolder.get(convertView, R.id.tv_validate_date);
			tvValdateDate.setText(subHtgOrderTnInfo.getValidateDate());
		}
		return convertView;
	}

}
