/*
 * Binds goods records into rows with an image, name, optional summary, category label, price and
 * buy button. The buy button is enabled and given a GoodsBuyListener, which reports action code
 * 16393 through the adapter's callback, only when stock is non-zero and the status is not
 * DOWN_MARKET.
 */
package com.evdevex.community.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.GoodsValidteStatus;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.utils.ImageUtils;
import cn.albeza.platform.logging.StringUtils;

import java.util.List;

public class GoodsAdapter extends BaseListAdapter<GoodsInfo> {

    public GoodsAdapter(Context context, List<GoodsInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_collects_goods_list, null);
        }

        GoodsInfo store = getItem(position);

        if (null != store) {

            ImageView iv_goods_logo = ViewHolder.get(convertView, R.id.item_iv_goods_logo);
            ImageUtils.displayImage(iv_goods_logo, store.getImageInfo(), R.drawable.ic_goods_default_extra);

            TextView tv_goods_name = ViewHolder.get(convertView, R.id.item_txt_goods_name);
            if (StringUtils.isNEmpty(store.getName())) {
                tv_goods_name.setText("");
            }
            else {
                tv_goods_name.setText(store.getName());
            }

            TextView tv_goods_prompt = ViewHolder.get(convertView, R.id.item_txt_goods_prompt);
            // An empty summary hides the line entirely, so the row collapses instead of showing a
            // blank gap; the other branch restores visibility on recycled rows.
            if (StringUtils.isNEmpty(store.getSummary())) {
                tv_goods_prompt.setText("");
                tv_goods_prompt.setVisibility(View.GONE);
            }
            else {
                tv_goods_prompt.setVisibility(View.VISIBLE);
                tv_goods_prompt.setText(store.getSummary());
            }

            TextView tv_goods_type = ViewHolder.get(convertView, R.id.txt_goods_type);
            // Only the three listed categories set a label; any other value leaves whatever label
            // a recycled row already showed.
            switch (store.getGoodsCategory()) {
                case NORMAL:
                    tv_goods_type.setText("\u3010\u5546\u57ce\u3011");
                    break;
                case HTG:
                    tv_goods_type.setText("\u3010\u56e2\u8d2d\u3011");
                    break;
                case FAST:
                    tv_goods_type.setText("\u3010\u5feb\u9001\u3011");
                    break;
            }

            TextView tv_price = ViewHolder.get(convertView, R.id.txt_price);

            // The price is formatted by StringUtils.getDefaultNumber and inserted into the
            // tip_price string resource.
            String price = context.getString(R.string.tip_price, StringUtils.getDefaultNumber(store.getPrice()));
            tv_price.setText(price);

            // Example: stock 0 disables the button whatever the status, and stock 5 with
            // DOWN_MARKET also disables it; stock 5 with any other status enables it and attaches
            // a listener for this position.
            if (store.getStockNum() != 0 && store.getValidateStatus() != GoodsValidteStatus.DOWN_MARKET) {
                ViewHolder.get(convertView, R.id.btn_buy).setEnabled(true);
                ViewHolder.get(convertView, R.id.btn_buy).setOnClickListener(new GoodsBuyListener(this, position, store));
            }
            else {
                // No listener is set here, so the button keeps whatever listener it had, and only
                // the disabled state blocks taps.
                ViewHolder.get(convertView, R.id.btn_buy).setEnabled(false);
            }
        }

        return convertView;
    }

    @Override
    public void setCallback(ItemActionCallback callback) {
        this.callback = callback;
    }

}
