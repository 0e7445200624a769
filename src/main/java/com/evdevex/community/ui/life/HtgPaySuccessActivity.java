/*
 * Shows the coupons of a paid group-buy order after payment. It reads a PayCacheInfo from the
 * intent extras, lists the TN reply's sub orders through CouponAdapter, and offers a copy menu for
 * a coupon on long press. Leaving goes through backToTarget, which picks the next screen from the
 * pay goods type stored in that cache.
 */
package com.evdevex.community.ui.life;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.life.data.model.order.ShopOrderTnInfo;
import com.evdevex.community.logic.api.life.data.model.order.SubHtgOrderTnInfo;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.logic.pay.PayCacheInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.dialog.MenuDialog;
import com.evdevex.community.ui.life.adapter.CouponAdapter;
import com.evdevex.community.ui.mine.OrderListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 惠团购支付成功后提示
 */
public class HtgPaySuccessActivity extends BasicActivity {
    private TextView titleView;
    private ListView listView;

    private PayCacheInfo payCacheInfo;

    CouponAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-back is off and the back button is hidden, so the confirm button and the system
        // back key, both of which call backToTarget, are the ways out.
        setSwipeBackEnable(false);
        setContentView(R.layout.act_htg_pay_success);
        initView();
        loadOrderList();
    }

    /**
     * 对组件进行操作
     */
    private void initView() {
        titleView = (TextView) getView(R.id.tv_title);
        titleView.setText("支付成功");
        listView = (ListView) getView(R.id.list_view);
        getView(R.id.pay_success_btn).setOnClickListener(this);
        getView(R.id.back_btn).setVisibility(View.GONE);
    }

    private void loadOrderList() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Kept in a field because backToTarget reads its goods type later.
            payCacheInfo = (PayCacheInfo) bundle.getSerializable("extra_key_pay_cache_data");
            ShopOrderTnInfo data = (ShopOrderTnInfo) payCacheInfo.getPayOrderTnInfo();
            if (data != null) {
                List<SubHtgOrderTnInfo> dataList = data.getSubHtgOrderList();
                adapter = new CouponAdapter(this, dataList);
                listView.setAdapter(adapter);
                // Long presses on a row go to HtgPaySuccessItemLongClickListener, built with this
                // activity.
                listView.setOnItemLongClickListener(new HtgPaySuccessItemLongClickListener(
                        this));
            }

        }
    }

    /**
     * 弹出长按后的菜单
     */
    final void showCopyMenu(int couponCode) {
        List<MenuItemInfo> menuList = new ArrayList<>();
        MenuItemInfo menuItemInfo = new MenuItemInfo();
        // The coupon code travels as the menu code string, and HtgPaySuccessMenuListener handles
        // the single copy item.
        menuItemInfo.setMenuCode(String.valueOf(couponCode));
        menuItemInfo.setMenuText("复制");
        menuList.add(menuItemInfo);

        MenuDialog menuDialog = new MenuDialog(this, menuList, new HtgPaySuccessMenuListener(this));
        menuDialog.show();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backToTarget();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_success_btn:
                backToTarget();
                break;
            default:
                break;
        }

    }

    private void backToTarget() {
        // HTG returns to HtgListActivity and ORDER_HTG returns to OrderListActivity, both with
        // FLAG_ACTIVITY_CLEAR_TOP. Any other type only finishes this screen.
        switch (payCacheInfo.getPayGoodsType()) {
            case HTG:
                openActivityWithFlags(HtgListActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case ORDER_HTG:
                openActivityWithFlags(OrderListActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            default:
                break;
        }
        finish();
    }
}
