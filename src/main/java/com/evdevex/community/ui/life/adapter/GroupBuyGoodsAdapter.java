/*
 * Binds one shop's goods into the rows of the inner list inside GroupBuyAdapter. Each row gets an
 * image with a default placeholder, a highlighted or plain name, the price with an optional spec,
 * a struck-through original price and the sold count. The buy button's label, background and text
 * colour follow the coupon timer status, the same status GoodsBuyClickListener reads on a tap, so
 * the label and the tap behaviour agree. The callback given through setCallback is the one that
 * listener invokes.
 */
package com.evdevex.community.ui.life.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.HtgCouponInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.utils.ImageUtils;

import cn.albeza.platform.logging.StringUtils;

import java.util.List;

public class GroupBuyGoodsAdapter extends BaseListAdapter<GoodsInfo> {

    public GroupBuyGoodsAdapter(Context context, List<GoodsInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.lay_life_group_goods_item, null);
        }
        GoodsInfo goods = getItem(position);
        if (goods != null) {
            ImageView ivImage = ViewHolder.get(convertView, R.id.iv_super_sale_goods_image);
            ImageUtils.displayImage(ivImage, goods.getImageInfo(), R.drawable.img_default);

            TextView tvName = ViewHolder.get(convertView, R.id.tv_super_sale_goods_title);
            // A highlighted name, when present, is shown instead of the plain name.
            if (goods.getHighlightName() != null) {

                tvName.setText(goods.getHighlightName());
            } else {
                tvName.setText(goods.getName());
            }


            TextView tvSpec = ViewHolder.get(convertView, R.id.tv_super_sale_goods_spec);
            // With a spec, the formatted price is followed by "/" and the spec, so a spec of "box"
            // gives price + "/box"; without one only the price is shown.
            if (!StringUtils.isNEmpty(goods.getSpec())) {
                tvSpec.setText(context.getString(R.string.format_str_group_goods_spec, StringUtils.getDefaultNumber(goods.getPrice()))
                        + "/" + goods.getSpec());
            } else {
                tvSpec.setText(context.getString(R.string.format_str_group_goods_spec, StringUtils.getDefaultNumber(goods.getPrice())));
            }

            TextView tvDiscountPrice = ViewHolder.get(convertView, R.id.tv_super_sale_goods_price);
            tvDiscountPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvDiscountPrice.setText(context.getString(R.string.format_str_group_goods_spec,
                    StringUtils.getDefaultNumber(goods.getOriginPrice())));

            TextView tvSaledNum = ViewHolder.get(convertView, R.id.tv_super_sale_goods_sales);
            tvSaledNum.setText(context.getString(R.string.format_str_deal_num_with_unit, goods.getSaledNum()));

            HtgCouponInfo couponInfo = goods.getCouponInfo();
            // No coupon or no timer counts as -1, the not-yet-on-sale state, matching
            // GoodsBuyClickListener.
            int status = -1;
            if (couponInfo != null && couponInfo.getTimerInfo() != null) {
                status = couponInfo.getTimerInfo().getStatus();
            }
            Button btnBuy = ViewHolder.get(convertView, R.id.btn_buy);
            // A status of -1 reads as about to go on sale with the accent background, 0 reads as
            // buy now with the primary background, and 1 reads as ended with the accent
            // background.
            switch (status) {
                case -1:
                    btnBuy.setText("即将开售");
                    btnBuy.setBackgroundResource(R.drawable.btn_selector_acc);
                    btnBuy.setTextColor(context.getResources().getColor(R.color.white));
                    break;
                case 0:
                    btnBuy.setText("立即购买");
                    btnBuy.setBackgroundResource(R.drawable.btn_selector_prim);
                    btnBuy.setTextColor(context.getResources().getColor(R.color.topbar_bk_color));
                    break;
                case 1:
                    btnBuy.setText("已结束");
                    btnBuy.setBackgroundResource(R.drawable.btn_selector_acc);
                    btnBuy.setTextColor(context.getResources().getColor(R.color.white));
                    break;
            }

            // A new listener on each bind ties the tap to this row's goods and position.
            btnBuy.setOnClickListener(new GoodsBuyClickListener(this, goods, position));
        }

        return convertView;
    }

    /**
     * Stores the callback in the inherited field that GoodsBuyClickListener reads through the
     * adapter.
     */
    @Override
    public void setCallback(ItemActionCallback callback) {
        this.callback = callback;
    }
}
