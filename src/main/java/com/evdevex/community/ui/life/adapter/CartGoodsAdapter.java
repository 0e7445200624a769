/*
 * Binds cart items into rows whose look depends on the edit flag and on each item's cart status. A
 * tap on the check area goes to CartGoodsClickListener, which flips the item's selection and
 * reports to the base adapter's callback. Quantity stepper changes go to CartNumberCallback, which
 * reports the requested count to scCallback. Both listeners read those callback fields at click
 * time, so a callback set after binding still takes effect.
 */
package com.evdevex.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.ui.basic.view.NumberView2;
import com.evdevex.community.utils.ImageUtils;

import java.util.List;

import cn.albeza.platform.logging.StringUtils;

public class CartGoodsAdapter extends BaseListAdapter<GoodsInfo> {
    /**
     * Package-visible so CartNumberCallback can read it. While it is null, count requests from the
     * stepper are dropped.
     */
    ShopCartCallback scCallback;
    /**
     * When false, eligible items show the quantity stepper; when true, they show a fixed count
     * text instead. A change takes effect on the next bind.
     */
    private boolean editable = Boolean.FALSE;

    public CartGoodsAdapter(Context context, List<GoodsInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.cell_shopping_cart_item, null);
        }
        GoodsInfo o = getItem(position);
        if (o != null) {
            ImageView cell_Ship_Goods_Icon = ViewHolder.get(convertView, R.id.cell_Ship_Goods_Icon);
            ImageUtils.displayImage(cell_Ship_Goods_Icon, o.getImageInfo(), R.drawable.default_picture);

            View v_LyCk = ViewHolder.get(convertView, R.id.cell_shopping_cart_item_check_Ly);
            // A new listener is made on each bind so it carries this row's current item and
            // position, not those of an item a recycled row showed before.
            v_LyCk.setOnClickListener(new CartGoodsClickListener(this, o, position));
            CheckedTextView v_Cck = ViewHolder.get(convertView, R.id.cell_shopping_cart_item_ck);
            v_Cck.setChecked(o.isSelected());
            TextView cell_shopping_cart_item_title_tv = ViewHolder.get(convertView, R.id.cell_Ship_Goods_Desc_TV);
            cell_shopping_cart_item_title_tv.setText(o.getName());


            TextView collageOrderDetail_Item_price_TV = ViewHolder.get(convertView, R.id.cell_shopping_cart_item_price_tv);
            collageOrderDetail_Item_price_TV.setText(context.getString(R.string.money_Format2,
                    StringUtils.getDefaultNumber(o.getPrice())));

            NumberView2 numberViewBit = ViewHolder.get(convertView, R.id.cell_shopping_cart_item_number);
            // Called with 1, the item's stock number and its cart count.
            numberViewBit.setNumRange(1, o.getStockNum(), o.getCartCount());


            numberViewBit.setCallback(new CartNumberCallback(this, o));
            // An item is eligible when its status is null or NOT_ENOUGH_STOCK, and in display mode
            // an eligible item gets the stepper. Visibility is set in both branches because a
            // recycled row keeps its last state.
            if (!editable && (o.getCartGoodsStatus() == null || (o.getCartGoodsStatus() != null && o.getCartGoodsStatus() == GlobalEnums.CartGoodsStatus.NOT_ENOUGH_STOCK)))
                numberViewBit.setVisibility(View.VISIBLE);
            else numberViewBit.setVisibility(View.GONE);

            TextView cell_shopping_cart_item_count_tv = ViewHolder.get(convertView, R.id.cell_shopping_cart_item_count_tv);
            // This is the mirror case: in edit mode an eligible item shows the count text, so a
            // cart count of 3 gives "×3". At most one of the stepper and the text is visible.
            if (editable && (o.getCartGoodsStatus() == null || (o.getCartGoodsStatus() != null && o.getCartGoodsStatus() == GlobalEnums.CartGoodsStatus.NOT_ENOUGH_STOCK))) {
                cell_shopping_cart_item_count_tv.setVisibility(View.VISIBLE);
                cell_shopping_cart_item_count_tv.setText("×" + o.getCartCount());
            } else cell_shopping_cart_item_count_tv.setVisibility(View.GONE);


            TextView cell_shopping_cart_item_status_tv = ViewHolder.get(convertView, R.id.cell_shopping_cart_item_status_tv);
            if (o.getCartGoodsStatus() != null) {
                // The status label shows for any non-null status except NOT_ENOUGH_STOCK, which
                // keeps it hidden.
                cell_shopping_cart_item_status_tv.setVisibility(o.getCartGoodsStatus() != GlobalEnums.CartGoodsStatus.NOT_ENOUGH_STOCK ? View.VISIBLE : View.GONE);
                switch (o.getCartGoodsStatus()) {
                    case OFF_SHELVES:
                        cell_shopping_cart_item_status_tv.setText("失效");
                        break;
                    case NO_STOCK:
                        cell_shopping_cart_item_status_tv.setText("无库存");
                        break;
                }
            } else {
                cell_shopping_cart_item_status_tv.setVisibility(View.GONE);
            }


        }
        return convertView;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setSCCallback(ShopCartCallback scCallback) {
        this.scCallback = scCallback;
    }
}
