/*
 * Binds sub-orders into rows that show each one's getSubTn value as the title. In each row, the
 * collageCartO2Cell_Cover_Q_Ib view is wired to a SubOrderClickListener built with this adapter,
 * the position and the item.
 */
package com.evdevex.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.life.data.model.order.SubShopOrderTnInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

public class SubOrderAdapter extends BaseListAdapter<SubShopOrderTnInfo> {

    public SubOrderAdapter(Context context, List<SubShopOrderTnInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // A row is inflated only when no recycled one is offered. A reused row gets a new
            // listener below, so its clicks match its current item.
            convertView = View.inflate(context, R.layout.cell_collage_cart_item_03, null);
        }
        SubShopOrderTnInfo o = getItem(position);
        // A null item leaves the row untouched.
        if (o != null) {


            TextView collageCartO3Cell_title_tv = ViewHolder.get(convertView, R.id.collageCartO3Cell_title_tv);
            collageCartO3Cell_title_tv.setText(o.getSubTn());


            View collageCart_Q_Ib = ViewHolder.get(convertView, R.id.collageCartO2Cell_Cover_Q_Ib);
            collageCart_Q_Ib.setOnClickListener(new SubOrderClickListener(this, position, o));

        }
        return convertView;
    }
}
