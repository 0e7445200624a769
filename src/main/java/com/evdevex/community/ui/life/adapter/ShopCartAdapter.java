/*
 * Binds each shop's share of the cart into a row: merchant name, a read-only goods list, item
 * count, total with any freight, and a voucher line. The voucher line depends on two pieces of
 * adapter state: chitMap, which maps a merchant id to its usable vouchers, and loadingStatus,
 * which tracks their fetch. Call setAvaiableChitMap before setLoadingStatus(SUCCESS), because only
 * the latter refreshes the rows.
 */
package com.evdevex.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.api.life.data.model.ShopCartInfo;
import com.evdevex.community.logic.api.mine.data.model.ChitInfo;
import com.evdevex.community.logic.cart.util.CartManager;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.NumberUtils;
import cn.albeza.platform.logging.StringUtils;

public class ShopCartAdapter extends BaseListAdapter<ShopCartInfo> {
    /**
     * Starts as LOADING, so a row without a chosen voucher shows a spinner until setLoadingStatus
     * changes the status.
     */
    private GlobalEnums.LoadingStatus loadingStatus = GlobalEnums.LoadingStatus.LOADING;
    private Map<String, List<ChitInfo>> chitMap; // 商家ID, 券集合

    public ShopCartAdapter(Context context, List<ShopCartInfo> list) {
        super(context, list);
    }

    /**
     * Returns null when no map is set or the merchant has no entry. setChitText treats null the
     * same as an empty list.
     */
    private List<ChitInfo> getAvailableChits(String merchantId) {
        return chitMap != null ? chitMap.get(merchantId) : null;
    }

    /**
     * With a chosen voucher, shows its coupon name. When isNEmpty is true for that name, it shows
     * the bound and par value formatted with card_tips instead. Without a chosen voucher, it
     * counts the merchant's vouchers whose bound is at most totalPrice.
     */
    private void setChitText(TextView chitTV, ShopCartInfo info, double totalPrice) {
        if (info.getChitInfo() != null) { // 如果选中了一张券

            if (!StringUtils.isNEmpty(info.getChitInfo().getCouponName())) chitTV.setText(info.getChitInfo().getCouponName());
            else chitTV.setText(context.getString(R.string.card_tips, StringUtils.getCashNumber(info.getChitInfo().getBound()), StringUtils.getCashNumber(info.getChitInfo()
                    .getParValue())));

        } else { // 未选中券

            int count = 0;
            List<ChitInfo> chits = getAvailableChits(info.getMerchantInfo().getId());
            if (CollectionUtils.isNotEmpty(chits)) {
                for (ChitInfo chitInfo : chits) {
                    // For example, bounds of 20, 40 and 60 with totalPrice 45 give a count of 2
                    // for card_chose_num_string. A count of zero shows string_no_ticket.
                    if (chitInfo.getBound() <= totalPrice) {
                        count++;
                    }
                }
            }
            if (count >= 1) chitTV.setText(context.getString(R.string.card_chose_num_string, count));
            else  chitTV.setText(R.string.string_no_ticket);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.cell_ship_item, null);
        }
        ShopCartInfo o = getItem(position);
        if (o != null) {
            MerchantInfo m = o.getMerchantInfo();
            TextView shipCart_Shop_Name_TV = ViewHolder.get(convertView, R.id.shipCart_Shop_Name_TV);
            // getMerchantInfo() is dereferenced here and again for the freight below, so every
            // item needs merchant info.
            shipCart_Shop_Name_TV.setText(o.getMerchantInfo().getName());

            ListView shipCartListView_Goods_LV = ViewHolder.get(convertView, R.id.shipCartListView_Goods_LV);
            // The nested list is disabled and not clickable, so its rows take no item clicks.
            shipCartListView_Goods_LV.setEnabled(false);
            shipCartListView_Goods_LV.setClickable(false);

            CartCountGoodsAdapter goodsAdapaer = new CartCountGoodsAdapter(context, o.getGoodsList());
            shipCartListView_Goods_LV.setAdapter(goodsAdapaer);

            TextView shipCart_Shop_Desc_TV = ViewHolder.get(convertView, R.id.shipCart_Shop_Desc_TV);
            // The shop is wrapped in a one-element list so CartManager counts only this shop's
            // goods.
            shipCart_Shop_Desc_TV.setText(context.getString(R.string.order_num,
                    CartManager.getCount(Arrays.asList(o))));

            // 运费显示
            TextView shipCart_Shop_Price_TV = ViewHolder.get(convertView, R.id.shipCart_Shop_Price_TV);
            // This is the total for this shop alone; both the freight text and the voucher count
            // use it.
            double totalPrice = CartManager.calTotalMoney(Arrays.asList(o), false, false);
            // A threshold of zero or less means no freight. Below a positive threshold the freight
            // is added: with threshold 50, total 30 and freight 5, the row shows 35 and freight 5.
            // A total of 50 or more shows the plain total.
            if (m.getTotalMoneyForFreight() <= 0) {
                shipCart_Shop_Price_TV.setText(context.getString(R.string.total_money,
                        StringUtils.getCashNumber(totalPrice)));
            } else if (totalPrice < m.getTotalMoneyForFreight()) {
                shipCart_Shop_Price_TV.setText(context.getString(R.string.sub_freight,
                        StringUtils.getCashNumber(NumberUtils.add(totalPrice, m.getFreight())), m.getFreight()));
            } else {
                shipCart_Shop_Price_TV.setText(context.getString(R.string.total_money,
                        StringUtils.getCashNumber(totalPrice)));
            }

            // 券显示
            TextView shipCart_card_status_TV = ViewHolder.get(convertView, R.id.shipCart_card_status_TV);
            ProgressBar shipCart_card_status_Pross = ViewHolder.get(convertView, R.id.shipCart_card_status_Pross);
            // A chosen voucher is shown whatever the loading status. Otherwise the status picks
            // the spinner, the voucher text or the failure text.
            if (o.getChitInfo() != null) {
                shipCart_card_status_Pross.setVisibility(View.GONE);
                shipCart_card_status_TV.setVisibility(View.VISIBLE);
                setChitText(shipCart_card_status_TV, o, totalPrice);
            } else {
                switch (loadingStatus) {
                    case LOADING:
                        shipCart_card_status_Pross.setVisibility(View.VISIBLE);
                        shipCart_card_status_TV.setVisibility(View.INVISIBLE);
                        break;
                    case SUCCESS:
                        shipCart_card_status_Pross.setVisibility(View.GONE);
                        shipCart_card_status_TV.setVisibility(View.VISIBLE);
                        setChitText(shipCart_card_status_TV, o, totalPrice);
                        break;
                    case FAILED:
                        shipCart_card_status_Pross.setVisibility(View.GONE);
                        shipCart_card_status_TV.setVisibility(View.VISIBLE);
                        shipCart_card_status_TV.setText(R.string.failure_chit); // 获取可用的优惠券失败
                        break;
                    default:
                }
            }

            View shipCart_card_Ly = ViewHolder.get(convertView, R.id.shipCart_card_Ly);
            shipCart_card_Ly.setOnClickListener(new ShopCartClickListener(this, position, o));
        }
        return convertView;
    }

    /**
     * Stores the map without refreshing the rows, so it appears on the next bind.
     */
    public void setAvaiableChitMap(Map<String, List<ChitInfo>> chitMap) {
        this.chitMap = chitMap;
    }

    public void setLoadingStatus(GlobalEnums.LoadingStatus loadingStatus) {
        // notifyDataSetChanged rebinds every row so the voucher views follow the new status.
        this.loadingStatus = loadingStatus;
        notifyDataSetChanged();
    }
}
