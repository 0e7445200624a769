/*
 * Shows the page after an online payment succeeds. onCreate binds the views and then reads a
 * PayCacheInfo from the intent extras; when one is present, showPayResult fills in the amount and
 * a list of sub-orders from it. The amount is shown as stored for ORDER_SHOP payments, and for any
 * other type it is first passed through PayHelper.restorePayMoney. Tapping a sub-order opens its
 * detail page. The complete button and the back key both go through goBackToOrigin, which picks a
 * screen from the pay goods type and then finishes this one.
 */
package com.evdevex.community.ui.life;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.life.data.model.order.CommonTnInfo;
import com.evdevex.community.logic.api.life.data.model.order.ShopOrderTnInfo;
import com.evdevex.community.logic.api.life.data.model.order.SubShopOrderTnInfo;
import com.evdevex.community.logic.pay.PayCacheInfo;
import com.evdevex.community.logic.pay.PayHelper;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.life.adapter.SubOrderAdapter;
import com.evdevex.community.ui.mine.OrderListActivity;
import com.evdevex.community.ui.mine.ShopOrderDetailActivity;

import java.util.List;

/**
 * Description: 在线支付成功页面
 */
public class OnlinePaySuccessActivity extends BasicActivity implements ItemActionCallback {
    // UI references.
    private TextView amountText;
    private TextView orderText;
    private TextView multiOrderTip;
    private ListView subOrderListView;

    // 列表适配器
    private SubOrderAdapter subOrderAdapter;
    /**
     * Filled from the shop order in showPayResult and shared with the adapter, so a row position
     * from doItemAcion indexes straight into it.
     */
    private List<SubShopOrderTnInfo> subOrders;

    /**
     * 支付成功信息
     */
    private PayCacheInfo payInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_pay_success);
        // Views must be bound before readPayCache, because showPayResult writes into amountText,
        // multiOrderTip and subOrderListView.
        showTokenExpiredDialog();
        // 读取支付成功缓存信息
        readPayCache();
    }

    /**
     * Description: 初始化界面
     */
    private void showTokenExpiredDialog() {
        ((TextView) getView(R.id.txt_title)).setText("支付成功");
        getView(R.id.btn_cancel).setVisibility(View.GONE);
        amountText = (TextView) getView(R.id.amount_text);
        orderText = (TextView) getView(R.id.order_text);
        multiOrderTip = (TextView) getView(R.id.multi_order_tip);
        subOrderListView = (ListView) getView(R.id.sub_order_listview);
        // 完成
        getView(R.id.btn_complete).setOnClickListener(this);
    }

    /**
     * Description: 读取支付成功缓存信息
     */
    private void readPayCache() {
        // 获取传递的参数
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When there are no extras or the key is absent, payInfo stays null and showPayResult
            // is skipped, so the page keeps its layout defaults.
            payInfo = (PayCacheInfo) bundle.getSerializable("extra_key_pay_cache_data");
        }
        if (payInfo != null) {
            // 展示支付结果
            showPayResult();
        }
    }

    /**
     * Description: 展示支付结果
     */
    private void showPayResult() {
        double payMoney;
        // 已下单
        if (payInfo.getPayGoodsType() == GlobalEnums.PayGoodsType.ORDER_SHOP) {
            payMoney = payInfo.getPayMoney();
        } else {// 还原支付金额
            // Types other than ORDER_SHOP have their stored amount turned back by restorePayMoney,
            // keyed by the pay type code, before display.
            payMoney = PayHelper.restorePayMoney(payInfo.getPayMoney(), payInfo.getPayType().getPayType());
        }
        // 支付金额
        amountText.setText(getString(R.string.yfk_money, StringUtils.getDefaultNumber(payMoney)));
        // 订单列表
        CommonTnInfo payOrderTnInfo = payInfo.getPayOrderTnInfo();
        // 商城订单类型状态
        if (payOrderTnInfo != null && payOrderTnInfo instanceof ShopOrderTnInfo) {
            // Only a ShopOrderTnInfo carries sub-orders; the instanceof test also rejects a null
            // payOrderTnInfo.
            subOrders = ((ShopOrderTnInfo) payOrderTnInfo).getSubOrderList();
            // 商城订单列表
            subOrderAdapter = new SubOrderAdapter(this, subOrders);
            subOrderAdapter.setCallback(this);
            subOrderListView.setAdapter(subOrderAdapter);
            // 表示当前列表多个订单
            if (CollectionUtils.isNotEmpty(subOrders) && subOrders.size() > 1) {
                multiOrderTip.setVisibility(View.VISIBLE);
            } else {
                multiOrderTip.setVisibility(View.GONE);
            }
        } else {
            // Any payment record that is not a shop order ends the page at once with a data error
            // toast.
            showToast("数据异常");
            finish();
        }
    }


    private void goBackToOrigin() {
        // Only SHOP_CART and ORDER_SHOP pick a screen to open, with the CLEAR_TOP flag; any other
        // type just finishes this page.
        switch (payInfo.getPayGoodsType()) {
            case SHOP_CART: {// 表示从购物车发起支付,则返回到商城页面
                openActivityWithFlags(OnlineShopActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            }
            case ORDER_SHOP: {// 表示从订单页面发起支付,则返回到订单页面
                openActivityWithFlags(OrderListActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            }
        }
        finish();
    }

    @Override
    public void doItemAcion(View v, int id, int position, Object data) {
        switch (id) {
            case 16407: {// 商城订单点击
                Bundle bundle = new Bundle();
                // The sub order number of the tapped row is passed as the detail page's order id.
                bundle.putSerializable("extra_order_id", subOrders.get(position).getSubTn());
                openActivityWithBundle(ShopOrderDetailActivity.class, bundle);
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBackToOrigin();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_complete: {
                goBackToOrigin();
                break;
            }
        }
    }





}
