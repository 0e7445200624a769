/*
 * Handles taps on a group-buy goods row's buy button and picks its action from the coupon timer
 * status of the goods it was built with. A missing coupon or timer counts as status -1, which
 * shows a toast with the sale start time. Status 0 checks stock, and if any remains it passes the
 * tap to the owning adapter's callback as action 16394, which OrderConfirmCallback turns into
 * opening the order screen. Any other status does nothing.
 */
package com.evdevex.community.ui.life.adapter;

import android.view.View;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.utils.DateUtils;
import com.evdevex.community.utils.ToastUtils;

class GoodsBuyClickListener implements View.OnClickListener {

    final GroupBuyGoodsAdapter adapter;
    private final int position;
    private final GoodsInfo goods;

    GoodsBuyClickListener(final GroupBuyGoodsAdapter groupBuyGoodsAdapter, GoodsInfo goods, int position) {
        this.adapter = groupBuyGoodsAdapter;
        this.goods=goods;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        // The default -1 makes goods with no coupon or no timer behave like goods not yet on sale.
        int status = -1;
        if (goods.getCouponInfo() != null && goods.getCouponInfo().getTimerInfo() != null) {
            status = goods.getCouponInfo().getTimerInfo().getStatus();
        }

        switch (status) {
            case -1:
                // 商品抢购未开始，提示开售时间
                if (goods.getCouponInfo() != null) {
                    String startDate = DateUtils.convertDate2String("yyyy-MM-dd HH:mm:ss",
                            "yyyy年MM月dd日HH时mm分", goods.getCouponInfo().getStartDate());
                    ToastUtils.showDefaultToast(adapter.context, startDate + "开售");
                }
                break;
            case 0:
                // With no callback set on the adapter, a status-0 tap is ignored entirely, even
                // the sold-out toast.
                if (adapter.callback != null) {

                    // Stock of zero or less shows the sold-out text instead of calling the
                    // callback.
                    if (goods.getStockNum() <= 0) {
                        ToastUtils.showDefaultToast(adapter.context,
                                R.string.text_life_goods_out);
                    } else {
                        adapter.callback.doItemAcion(v, 16394, position, goods);
                    }
                }
                break;

            default:
                break;

        }

    }
}
