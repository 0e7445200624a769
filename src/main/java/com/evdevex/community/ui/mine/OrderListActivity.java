/*
 * Shows the user's orders under two top tabs, each backed by its own fragment, and keeps the radio
 * buttons in step with the tab shown. The starting tab comes from the intent extra and is
 * overridden by the value saved in onSaveInstanceState. Existing fragments are reused by tag, both
 * are hidden, and showCurrentTab then shows the chosen one. Every back path, whether the back
 * view, system back or handleBackAction, returns to MainActivity.
 */
package com.evdevex.community.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.common.GlobalEnums.OrderTabType;
import com.evdevex.community.common.GlobalEnums.TopOrderTabType;
import com.evdevex.community.ui.basic.BasicFragmentActivity;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.mine.fragment.HtgOrderCategoryFragment;
import com.evdevex.community.ui.mine.fragment.ShopOrderCategoryFragment;
import com.evdevex.community.utils.ClickUtils;

/***
 * 订单列表
 */
public class OrderListActivity extends BasicFragmentActivity {
    
    private RadioButton shopRadio;
    private RadioButton htgRadio;

    private ShopOrderCategoryFragment shopFragment;
    private HtgOrderCategoryFragment htgFragment;

    /**
     * Selected top tab: SHOP unless the intent asks for HTG_ALL or saved state says otherwise.
     */
    private GlobalEnums.TopOrderTabType currentTab = TopOrderTabType.SHOP;

    private void initFragments(Bundle savedInstanceState) {
        GlobalEnums.OrderTabType paramType = null;
        // An HTG_ALL extra starts on the HTG tab, and WAIT_PAY keeps the SHOP tab but opens the
        // shop fragment on its wait-pay sub tab. Any other value gives the shop fragment SHOP_ALL.
        if (getIntent() != null && getIntent().hasExtra("extra_key_selected_tab")) {
            paramType = OrderTabType.enumOf(getIntent().getIntExtra("extra_key_selected_tab", OrderTabType.SHOP_ALL.getVal()));
            if (paramType == OrderTabType.HTG_ALL) {
                currentTab = TopOrderTabType.HTG;
            }
        }
        // Saved state is read after the intent, so after recreation the tab the user last had
        // wins.
        if (savedInstanceState != null) {
            currentTab = TopOrderTabType.enumOf(savedInstanceState.getInt("extra_key_selected_tab"));
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // After recreation the fragment manager may already hold these fragments, so they are
        // looked up by the same tags showCurrentTab uses before new ones are made.
        shopFragment = (ShopOrderCategoryFragment) getFragment("fragment-tab-shop");
        htgFragment = (HtgOrderCategoryFragment) getFragment("fragment-tab-htg");

        if (shopFragment == null) {
            shopFragment = new ShopOrderCategoryFragment();
            Bundle args = new Bundle();
            if (paramType != null && paramType == OrderTabType.WAIT_PAY) {
                args.putInt("extra_key_selected_tab", OrderTabType.WAIT_PAY.getVal());
            } else {
                args.putInt("extra_key_selected_tab", OrderTabType.SHOP_ALL.getVal());
            }
            shopFragment.setArguments(args);
        }
        if (htgFragment == null) {
            htgFragment = new HtgOrderCategoryFragment();
            Bundle args = new Bundle();
            args.putInt("extra_key_selected_tab", OrderTabType.HTG_ALL.getVal());
            htgFragment.setArguments(args);
        }

        // Hiding both first means a restored fragment cannot stay visible over the other, and
        // commitAllowingStateLoss does not throw if state was already saved.
        ft.hide(shopFragment);
        ft.hide(htgFragment);
        ft.commitAllowingStateLoss();

        showCurrentTab();
    }

    private void initViews() {
        shopRadio = (RadioButton) getView(R.id.shop_radio);
        htgRadio = (RadioButton) getView(R.id.htg_radio);

        getView(R.id.back_view).setOnClickListener(this);
        getView(R.id.shop_radio).setOnClickListener(this);
        getView(R.id.htg_radio).setOnClickListener(this);
    }

    private void showCurrentTab() {
        // Radio checks are set by hand on every switch so that the buttons match currentTab.
        shopRadio.setChecked(currentTab == TopOrderTabType.SHOP);
        htgRadio.setChecked(currentTab == TopOrderTabType.HTG);
        if (currentTab == TopOrderTabType.SHOP) {
            switchFragment(R.id.fragment_container, shopFragment, "fragment-tab-shop", htgFragment);
        } else {
            switchFragment(R.id.fragment_container, htgFragment, "fragment-tab-htg", shopFragment);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // initFragments reads the tab back from savedInstanceState.
        outState.putInt("extra_key_selected_tab", currentTab.getVal());
    }

    private void exitToMain() {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and closes the
        // activities above it.
        openActivityWithFlags(MainActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
    }

    @Override
    public boolean handleBackAction() {
        exitToMain();
        return true;
    }
    
    @Override
    public void onBackPressed() {
    	exitToMain();
    }

    @Override
    public void onClick(View v) {
        // Repeated fast taps are ignored, so a double tap cannot run two tab switches or two
        // exits.
        if (ClickUtils.isFastClick(v)) {
            return;
        }

        switch (v.getId()) {
        case R.id.back_view:
            exitToMain();
            break;
        case R.id.shop_radio:
            // Tapping the tab already shown does nothing, which avoids a needless fragment switch.
            if (currentTab != TopOrderTabType.SHOP) {
                currentTab = TopOrderTabType.SHOP;
                showCurrentTab();
            }
            break;
        case R.id.htg_radio:
            if (currentTab != TopOrderTabType.HTG) {
                currentTab = TopOrderTabType.HTG;
                showCurrentTab();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_order_list);

        initViews();
        // initViews must come first because showCurrentTab, reached from initFragments, uses the
        // radio buttons.
        initFragments(savedInstanceState);
    }
}
