/*
 * Shows a list of service items; each row gives a type and a money text read from a ServiceInfo.
 * The row layout is inflated only when no recycled view is passed in.
 */
package com.evdevex.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.life.data.model.ServiceInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

/**
 * 服务项列表Adapter
 */
public class ServiceAdapter extends BaseListAdapter<ServiceInfo> {

    /**
     * ServiceAdapter构造
     * @param context 上下文
     * @param list 所有服务项List
     */
    public ServiceAdapter(Context context, List<ServiceInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.lay_life_sfz_list_item, null);
        }
        ServiceInfo serviceInfo = getItem(position);
        // When getItem returns null the row is returned unfilled, so a reused row keeps the last
        // text set on it.
        if (serviceInfo != null) {
            TextView tvType = ViewHolder.get(convertView, R.id.tv_type);
            tvType.setText(serviceInfo.getType());
            TextView tvMoney= ViewHolder.get(convertView, R.id.tv_money);
            tvMoney.setText(serviceInfo.getMoney());
        }
        return convertView;

    }
}
