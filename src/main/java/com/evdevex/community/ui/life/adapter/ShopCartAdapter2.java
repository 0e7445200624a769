/*
 * Binds each shop cart to a row with its merchant's check box, name, freight note and a nested
 * list of that cart's goods. Each nested CartGoodsAdapter takes this adapter's editable flag and
 * ShopCartCallback at bind time. Its item actions and row taps come back through
 * ShopCartItemCallback and GoodsItemClickListener, which call notifyStatusChanged,
 * notifyDataSetChanged and openGoodsDetail here. Both editability setters redraw, which rebuilds
 * every nested adapter with the new flag.
 */
package com.evdevex.community.ui.life.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.api.life.data.model.ShopCartInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.ui.life.OnlineGoodsInfoActivity;
import com.evdevex.community.utils.AppUtils;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import java.util.List;

public class ShopCartAdapter2 extends BaseListAdapter<ShopCartInfo>{

    /**
     * Takes effect only through nested adapters created at bind time, so a change shows only after
     * rows rebind; both setters trigger that rebind.
     */
    private boolean editable =false;
    private ShopCartCallback scCallback;

    public ShopCartAdapter2(Context context, List<ShopCartInfo> list) {
        super(context, list);
    }

    /**
     * 外部是否可以修改数据
     */
    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw. Nested adapters created before this call keep the old callback until their
     * row is bound again.
     */
    public void setSCCallback(ShopCartCallback scCallback) {
        this.scCallback = scCallback;
    }

    /**
     * Does nothing without a callback. The merchant and item listeners call it just before they
     * redraw the list.
     */
    final void notifyStatusChanged(){
        if(scCallback != null){
            scCallback.onSCStatusUpdate();
        }
    }

    final void openGoodsDetail(GoodsInfo goodsInfo) {
        // isNotEmpty is applied to the goods object itself. Only when it passes is the detail
        // screen opened, with the goods id under extra_goods_id.
        if (CollectionUtils.isNotEmpty(goodsInfo)) {
            Bundle extras = new Bundle();
            extras.putString("extra_goods_id", goodsInfo.getId());
            AppUtils.openActivity(context, OnlineGoodsInfoActivity.class, extras);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_shop_cart, null);
        }
        final ShopCartInfo shopCart = getItem(position);
        if(shopCart != null){
            final MerchantInfo merchant = shopCart.getMerchantInfo();
            //商户是否选中
            final CheckedTextView merchantCheckView = ViewHolder.get(convertView, R.id.ctv_merchant_selected);
            // Every cart must carry a merchant, because it is used here with no null check.
            merchantCheckView.setChecked(merchant.isSelected());

            final TextView merchantNameView = ViewHolder.get(convertView, R.id.txtv_merchant_name);
            merchantNameView.setText(merchant.getName());

            //运费说明
            final TextView freightView = ViewHolder.get(convertView, R.id.txtv_provide_freight);
            // A value of zero or below shows provide_freight_0. A positive value is formatted
            // through getDefaultNumber into provide_freight.
            if(merchant.getTotalMoneyForFreight() <= 0){
                freightView.setText(context.getString(R.string.provide_freight_0));
            }else{
                freightView.setText(context.getString(R.string.provide_freight, StringUtils.getDefaultNumber(merchant.getTotalMoneyForFreight())));
            }

            //商户选择事件
            final View merchantCheckLayout = ViewHolder.get(convertView, R.id.lay_merchant_checked);
            // The listener gets the check view itself, so its toggle updates the view and the
            // model together.
            merchantCheckLayout.setOnClickListener(new MerchantCheckListener(this, merchantCheckView, merchant, shopCart));

            //商品列表
            final ListView listView = ViewHolder.get(convertView, R.id.list_goods);
            // A new nested adapter is made on every bind. Editable is set on it before setAdapter,
            // so its first layout already uses the current mode.
            final CartGoodsAdapter adapter = new CartGoodsAdapter(context, shopCart.getGoodsList());
            adapter.setEditable(editable);
            listView.setAdapter(adapter);
            adapter.setSCCallback(this.scCallback);
            adapter.setCallback(new ShopCartItemCallback(this, shopCart));
            listView.setOnItemClickListener(new GoodsItemClickListener(this, shopCart));
        }
        return convertView;
    }

    /**
     * Flips the mode and redraws, so every nested goods adapter is rebuilt with the new flag.
     */
    public void toggleEditalbe() {
        this.editable = !editable;
        notifyDataSetChanged();
    }
}
