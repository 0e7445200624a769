/*
 * Binds goods records into exchange rows, each with a title and an exchange button. A click on the
 * button is forwarded through ExchangeGoodsClickListener to the adapter's callback with action
 * code 16388.
 */
package com.evdevex.community.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.platform.logging.CollectionUtils;

import java.util.List;

public class ExchangeGoodsAdapter extends BaseListAdapter<GoodsInfo> {

    public ExchangeGoodsAdapter(Context context, List<GoodsInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            convertView = ViewGroup.inflate(context, R.layout.item_exchange_list, null);
        }

        GoodsInfo goods = getItem(position);

        if (null != goods) {
            ImageView iv_goods_logo = ViewHolder.get(convertView, R.id.ic_cell_image);

            TextView tv_goods_title = ViewHolder.get(convertView, R.id.txt_cell_title);

            // When the name check fails, a fixed string resource fills the title so a recycled row
            // never keeps the previous item's name.
            if (CollectionUtils.isNotEmpty(goods.getName())) {
                tv_goods_title.setText(goods.getName());
            }
            else {
                tv_goods_title.setText(R.string.tip_no_goods_name);
            }

            Button btn_exchange = ViewHolder.get(convertView, R.id.btn_exchange_goods);
            // The listener is replaced on each bind so the button reports the current position and
            // goods item.
            btn_exchange.setOnClickListener(new ExchangeGoodsClickListener(this, position, goods));
        }

        return convertView;
    }

    /**
     * Listeners read this field when clicked, so replacing the callback also affects rows already
     * on screen.
     */
    @Override
    public void setCallback(ItemActionCallback callback) {
        this.callback = callback;
    }
}
