/*
 * Binds the coupon data of each GoodsInfo to an item_coupon row: the decoded coupon number, a
 * status label coloured by its status, and the service remark. Items that are null or have no
 * coupon info leave the views of a reused row as they were.
 */
package com.evdevex.community.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.utils.TripleDesUtil;

import java.util.List;

public class CouponAdapter extends BaseListAdapter<GoodsInfo> {

    public CouponAdapter(Context context, List<GoodsInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R.layout.item_coupon, null);
        }
        GoodsInfo bean = getItem(position);
        if (bean != null && bean.getCouponInfo() != null) {
            TextView couponInfo = ViewHolder.get(view, R.id.coupon_info);
            try {
                // Decoding runs on every bind. If TripleDesUtil.decode throws, the stack trace is
                // printed and the coupon text is not updated, while the rest of the row is still
                // bound.
                couponInfo.setText(TripleDesUtil.decode(bean.getCouponInfo().getCouponNo()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView couponStatus = ViewHolder.get(view, R.id.coupon_status);
            // The status text and colour both come from the status enum: getTextRes gives the
            // label, and getColor gives a colour resource that the context's resources resolve.
            couponStatus.setText(bean.getCouponInfo().getCouponStatus().getTextRes());
            couponStatus.setTextColor(context.getResources().getColor(bean.getCouponInfo().getCouponStatus().getColor()));
            TextView coupinConent = ViewHolder.get(view, R.id.content);
            // The visibility of the serviceremark view follows the StringUtils.isNEmpty result,
            // and the content text is set to the remark in both branches.
            if (StringUtils.isNEmpty(bean.getCouponInfo().getServiceRemark())) {
                ViewHolder.get(view, R.id.serviceremark).setVisibility(View.GONE);
                coupinConent.setText(bean.getCouponInfo().getServiceRemark());
            } else {
                ViewHolder.get(view, R.id.serviceremark).setVisibility(View.VISIBLE);
                coupinConent.setText(bean.getCouponInfo().getServiceRemark());
            }
        }
        return view;
    }
}
