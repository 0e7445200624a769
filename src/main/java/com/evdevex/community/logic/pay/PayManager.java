/*
 * Holds the data of one pending payment in a process-wide singleton and, when a result arrives,
 * routes to a success screen chosen by the goods type. Callers store a PayCacheInfo with
 * handlePayPrepare before paying. handlePayResult acts only if that cache is present and its pay
 * type matches the reported one, and then clears it. A result with no matching prepare, or a
 * repeated one, therefore does nothing.
 */
package com.evdevex.community.logic.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.albeza.platform.base.manager.EventManager;

import com.evdevex.community.common.GlobalEnums.PayType;
import com.evdevex.community.ui.finance.CashActivity;
import com.evdevex.community.ui.life.HtgPaySuccessActivity;
import com.evdevex.community.ui.life.OnlinePaySuccessActivity;
import com.evdevex.community.ui.media.MediaPaySuccessActivity;
import com.evdevex.community.ui.payment.PropertyPaySuccessActivity;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ToastUtils;

/**
 * Description: 支付管理器
 */
public class PayManager {

    /**
     * Set by handlePayPrepare, read by handlePayResult, and nulled by clear.
     */
    private PayCacheInfo payCacheInfo;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile PayManager instance;

    private PayManager() {

    }

    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    /**
     * 清理掉所有支付缓存的数据
     */
    public void clear() {
        payCacheInfo = null;
    }

    /**
     * @return the PayCacheInfo
     */
    public PayCacheInfo getPayCacheInfo() {
        return payCacheInfo;
    }

    /**
     * 缓存支付数据
     */
    public void handlePayPrepare(PayCacheInfo cachedInfo) {
        payCacheInfo = cachedInfo;
    }

    /**
     * 处理支付结果通用<br>
     * 支付成功则跳转到相应的支付成功页面，并对订单项进行相应的操作
     */
    public void handlePayResult(Context context, PayType payType) {
        if (payCacheInfo != null && payType == payCacheInfo.getPayType()) {
            Bundle bundle = new Bundle();
            // Success screens receive the whole cache under this key; the WALLET branch opens its
            // screen without the bundle.
            bundle.putSerializable("extra_key_pay_cache_data", payCacheInfo);

            // payGoodsType must be set, because switching on a null enum throws
            // NullPointerException.
            switch (payCacheInfo.getPayGoodsType()) {
                case WALLET:
                    ToastUtils.showDefaultToast(context, "钱包充值成功!");
                    EventManager.getInstance().sendEmptyMesage(536870932);
                    EventManager.getInstance().sendEmptyMesage(24593);
                    // The clear-top flag returns to an existing CashActivity and closes the
                    // screens above it instead of stacking a new one.
                    AppUtils.openActivity(context, CashActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                case PAYMENT:
                    AppUtils.openActivity(context, PropertyPaySuccessActivity.class, bundle);
                    break;
                case SHOP_CART:
                    AppUtils.openActivity(context, OnlinePaySuccessActivity.class, bundle);
                    break;
                case HTG:
                    AppUtils.openActivity(context, HtgPaySuccessActivity.class, bundle);
                    break;
                case ORDER_SHOP:
                    EventManager.getInstance().sendEmptyMesage(1610612810);
                    AppUtils.openActivity(context, OnlinePaySuccessActivity.class, bundle);
                    break;
                case ORDER_HTG:
                    EventManager.getInstance().sendEmptyMesage(1610612811);
                    AppUtils.openActivity(context, HtgPaySuccessActivity.class, bundle);
                    break;
                case MEDIA:
                    AppUtils.openActivity(context, MediaPaySuccessActivity.class, bundle);
                    break;
                default:
                    break;
            }
            // Runs for every goods type, including unmatched ones, so each cached payment serves a
            // single result.
            clear();
        }
    }
}
