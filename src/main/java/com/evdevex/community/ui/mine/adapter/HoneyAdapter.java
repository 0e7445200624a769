/*
 * Binds records with a time, summary, point value and codes into rows, grouping them under month
 * headers. A header shows only when a row's year-month differs from the row above, so headers
 * group correctly only when the list is ordered by time. The amount's text and color depend on
 * whether the point value is zero and on the codes field.
 */
package com.evdevex.community.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.mine.data.model.HoneyInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.DateUtils;
import cn.albeza.platform.logging.StringUtils;

import java.util.List;

public class HoneyAdapter extends BaseListAdapter<HoneyInfo> {

    public HoneyAdapter(Context context, List<HoneyInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_honey_list, null);
        }

        HoneyInfo honey = getItem(position);

        if (null != honey) {
            String honeyDate = DateUtils.convertDate2String("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", honey.getTime());
            // The month key is the time reformatted to yyyy-MM, read from the backing list at the
            // same position so it can be compared with the previous entry.
            String str = DateUtils.convertDate2String("yyyy-MM-dd HH:mm:ss", "yyyy-MM", list.get(position).getTime());

            String strgu;

            // The first row compares against a single space, which never equals a yyyy-MM string,
            // so position 0 always shows a header.
            if (position - 1 < 0) {
                strgu = " ";
            }
            else {
                strgu = DateUtils.convertDate2String("yyyy-MM-dd HH:mm:ss", "yyyy-MM", list.get(position - 1).getTime());
            }
            // 月份与上一条不同时显示月份标题
            TextView tv_monthly = ViewHolder.get(convertView, R.id.txt_month);
            // Example: if rows 0 and 1 fall in one month and row 2 in the next, only rows 0 and 2
            // show headers; the two divider views follow the header's visibility.
            if (!str.equals(strgu)) {
                tv_monthly.setVisibility(View.VISIBLE);
                ViewHolder.get(convertView, R.id.view_area_middle).setVisibility(View.VISIBLE);
                ViewHolder.get(convertView, R.id.view_area_bottom).setVisibility(View.VISIBLE);
                tv_monthly.setText(str);
            }
            else {
                tv_monthly.setVisibility(View.GONE);
                AppUtils.getView(convertView, R.id.view_area_middle).setVisibility(View.GONE);
                AppUtils.getView(convertView, R.id.view_area_bottom).setVisibility(View.GONE);
            }

            ((TextView) ViewHolder.get(convertView, R.id.txt_honey_memo)).setText(honey.getSummary());
            ((TextView) ViewHolder.get(convertView, R.id.txt_honey_date)).setText(honeyDate);
            TextView tv_honey_amount = ViewHolder.get(convertView, R.id.txt_honey_amount);

            // The point value is cast to int, truncating toward zero, so 0.7 counts as zero here
            // and is also printed as 0.
            if ((int) honey.getPoint() == 0) {
                tv_honey_amount.setText(context.getString(R.string.tip_happy_bu_bian, (int) honey.getPoint()));
                tv_honey_amount.setTextColor(context.getResources().getColor(R.color.light_black));
            }
            else {
                // For non-zero points, codes equal to del choose tip_happy_ku_cun in red; any
                // other or empty codes choose tip_happy_can_zeng in light black.
                if (!StringUtils.isNEmpty(honey.getCodes())) {
                    if ("del".equals(honey.getCodes())) {
                        tv_honey_amount.setText(context.getString(R.string.tip_happy_ku_cun, (int) honey.getPoint()));
                        tv_honey_amount.setTextColor(context.getResources().getColor(R.color.red));
                    }
                    else {
                        tv_honey_amount.setText(context.getString(R.string.tip_happy_can_zeng, (int) honey.getPoint()));
                        tv_honey_amount.setTextColor(context.getResources().getColor(R.color.light_black));
                    }
                }
                else {
                    tv_honey_amount.setText(context.getString(R.string.tip_happy_can_zeng, (int) honey.getPoint()));
                    tv_honey_amount.setTextColor(context.getResources().getColor(R.color.light_black));
                }
            }
        }

        return convertView;
    }
}
