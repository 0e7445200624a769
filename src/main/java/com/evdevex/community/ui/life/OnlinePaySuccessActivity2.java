/*
 * Shows the payment result for an order paid online and lists that order's sub-orders. onCreate
 * reads a PayCacheInfo from the extras and shows the amount paid. When the pay order is a shop
 * order, the sub-orders fill a list. Its adapter reports item actions back through doItemAcion.
 * The left header button is hidden, so leaving goes through the right header button or Back, and
 * both open the main screen.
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
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.life.adapter.SubOrderAdapter;
import com.evdevex.community.ui.mine.OrderDetailActivity;
import com.evdevex.community.utils.ToastUtils;

import java.util.List;

public class OnlinePaySuccessActivity2 extends BasicActivity implements ItemActionCallback {

    private TextView amountView;
    private TextView timeView;
    private TextView multiOrderHint;
    private ListView orderList;
    private SubOrderAdapter orderAdapter;
    private List<SubShopOrderTnInfo> subOrders;
    private PayCacheInfo payInfo;

    /**
     * Opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP and then closes this screen.
     */
    private void goHome() {
        openActivity(MainActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default Back handling runs first, and the main screen is still opened afterwards.
        super.onBackPressed();
        goHome();
    }

    @Override
    public void doItemAcion(View view, int action, int pos, Object extr) {
        switch (action) {
        // Action 16407 opens the detail of the tapped sub-order. It indexes subOrders by pos and
        // passes that sub-order's tn as the order id. subOrders is only set when the pay data
        // holds a shop order.
        case 16407: {
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_order_id", subOrders.get(pos).getSubTn());
            openActivity(OrderDetailActivity.class, bundle);
            break;
        }
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.header_right_action_btn: {
            goHome();
            break;
        }
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_pay_success_multi);

        ((TextView) getView(R.id.header_btn_title)).setText("支付成功");
        // With the back arrow hidden, the right header button is the on-screen way out.
        getView(R.id.header_left_action_btn).setVisibility(View.GONE);

        amountView = (TextView) getView(R.id.pays_tv_pay_amount);
        timeView = (TextView) getView(R.id.pays_tv_pay_time);
        multiOrderHint = (TextView) getView(R.id.pays_tv_multiorder_hint);
        orderList = (ListView) getView(R.id.pays_lv_order_list);
        getView(R.id.header_right_action_btn).setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            payInfo = (PayCacheInfo) bundle.getSerializable("extra_key_pay_cache_data");
        }

        // Without pay data, the views keep their layout defaults and nothing is listed.
        if (payInfo != null) {
            double realPay = 0;
            // Order payments keep the stored money as-is; other goods types reverse a pay-type
            // adjustment through PayHelper before showing it.
            if (payInfo.getPayGoodsType() == GlobalEnums.PayGoodsType.ORDER) {
                realPay = payInfo.getPayMoney();
            } else {
                // The pay type's numeric code is what the restore step receives.
                realPay = PayHelper.restorePayMoney(payInfo.getPayMoney(), payInfo.getPayType().getPayType());
            }
            // The amount is formatted with getDefaultNumber and then put into the yuan format
            // string.
            amountView.setText(getString(R.string.common_format_yuan, StringUtils.getDefaultNumber(realPay)));

            CommonTnInfo tnInfo = payInfo.getPayOrderTnInfo();
            // Only a shop order carries a sub-order list. Any other or missing tn info shows a
            // toast and closes the screen.
            if (tnInfo != null && tnInfo instanceof ShopOrderTnInfo) {
                subOrders = ((ShopOrderTnInfo) tnInfo).getSubOrderList();
                orderAdapter = new SubOrderAdapter(this, subOrders);
                orderAdapter.setCallback(this);
                orderList.setAdapter(orderAdapter);
                // The hint appears only for more than one sub-order. For example, 2 sub-orders
                // show it, while 1 sub-order or a null list hides it.
                if (CollectionUtils.isNotEmpty(subOrders) && subOrders.size() > 1) {
                    multiOrderHint.setVisibility(View.VISIBLE);
                } else {
                    multiOrderHint.setVisibility(View.GONE);
                }

            } else {
                ToastUtils.showDefaultToast(this, "数据异常");
                finish();
            }

        }
    }
}
