/*
 * Binds coupons into a selection list where each row's look depends on a state worked out from
 * three pieces of adapter state: the current choice, the coupons already used and the amount to
 * pay. Callers supply these through setCurChitInfo, setUsedChitList and setPayMoney before the
 * rows are bound. Rows show new values only once they are bound again.
 */
package com.evdevex.community.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.mine.data.model.ChitInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.utils.DateUtils;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import java.util.List;

public class SelectableChitAdapter extends BaseListAdapter<ChitInfo> {

    /**
     * The coupon currently chosen, matched against rows by id rather than by reference.
     */
    private ChitInfo curChitInfo;

    private List<ChitInfo> usedChitList;

    /**
     * The amount to pay, compared with each coupon's bound; it starts at 0.0, so until setPayMoney
     * is called any coupon with a positive bound is state 4.
     */
    private double payMoney;

    public SelectableChitAdapter(Context context, List<ChitInfo> list) {
        super(context, list);
    }

    /**
     * A linear scan by id over usedChitList; a null coupon, or a list the isNotEmpty check
     * rejects, yields false.
     */
    private boolean isUsedChit(ChitInfo curChit) {
        if (null != curChit && CollectionUtils.isNotEmpty(usedChitList)) {
            for (ChitInfo chit : usedChitList) {
                if (curChit.getId().equals(chit.getId())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 获取代金券的状态：1 可用，2 当前选中，3 已使用，4 未达使用金额
     */
    public int getChitState(ChitInfo chit) {
        // Checks run in order, so the current choice wins over used, and used wins over the amount
        // check. Example: payMoney 50 and bound 80 give 4; the same coupon marked used gives 3; if
        // it is also the current choice it gives 2.
        if (null != curChitInfo && null != chit && chit.getId().equals(curChitInfo.getId())) {
            return 2;
        }
        else if (isUsedChit(chit)) {
            return 3;
        }
        else if (chit.getBound() > payMoney) {
            return 4;
        }
        else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_selectable_chit, null);
        }

        ChitInfo chit = getItem(position);

        if (null != chit) {

            TextView tv_chit_name = ViewHolder.get(convertView, R.id.item_txt_coupon_name);
            if (StringUtils.isNEmpty(chit.getCouponName())) {
                tv_chit_name.setText("");
            }
            else {
                tv_chit_name.setText(chit.getCouponName());
            }

            CheckBox cb_selectable = ViewHolder.get(convertView, R.id.cb_chit_choice);
            // This value is overwritten in states 1 and 2 below; in states 3 and 4 the box is
            // hidden and keeps it.
            cb_selectable.setChecked(chit.isCheck());

            LinearLayout ll_chit_avai = ViewHolder.get(convertView, R.id.bg_selectable_chit);

            // States 3 and 4 share one background and both hide the checkbox, so used coupons and
            // those below the amount look alike.
            switch (getChitState(chit)) {
                case 1:
                    ll_chit_avai.setBackgroundResource(R.drawable.bg_selectable_chit);
                    // 状态，是否选中，显示
                    cb_selectable.setChecked(false);
                    cb_selectable.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    ll_chit_avai.setBackgroundResource(R.drawable.bg_selected_chit);
                    // 状态，是否选中，显示
                    cb_selectable.setChecked(true);
                    cb_selectable.setVisibility(View.VISIBLE);
                    break;

                case 3:
                    ll_chit_avai.setBackgroundResource(R.drawable.bg_already_used_chit);
                    cb_selectable.setVisibility(View.GONE);
                    break;

                case 4:
                    ll_chit_avai.setBackgroundResource(R.drawable.bg_already_used_chit);
                    cb_selectable.setVisibility(View.GONE);
                    break;
            }

            TextView tv_chit_date = ViewHolder.get(convertView, R.id.txt_item_chit_date);
            // The time is reformatted from yyyy-MM-dd HH:mm:ss to yyyy-MM-dd.
            tv_chit_date.setText(DateUtils.convertDate2String("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", chit.getTime()));

            TextView tv_chit_desc = ViewHolder.get(convertView, R.id.txt_item_coupon_prompt);
            if (StringUtils.isNEmpty(chit.getSummary())) {
                tv_chit_desc.setText("");
            }
            else {
                tv_chit_desc.setText(chit.getSummary());
            }
        }

        return convertView;
    }

    public void setCurChitInfo(ChitInfo curChitInfo) {
        this.curChitInfo = curChitInfo;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public void setUsedChitList(List<ChitInfo> usedChitList) {
        this.usedChitList = usedChitList;
    }

}
