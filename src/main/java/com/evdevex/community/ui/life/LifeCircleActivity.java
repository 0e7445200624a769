/*
 * Hosts two fragments, one for merchants and one for services, in a ViewPager kept in step with a
 * TabIndicator. restoreTabs reuses fragments already present under their tags or creates new ones,
 * restores the selected tab from saved state and switches off lazy mode for the starting tab.
 * Tapping the first tab opens a category drop-down, fetching the categories from the life service
 * when none are cached and showing the menu when the reply reaches handleMessage. The back button
 * and back action return to MainActivity with the activities above it cleared.
 */
package com.evdevex.community.ui.life;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.LifeCircleTabType;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.BasicFragmentActivity;
import com.evdevex.community.ui.basic.BasicLazyFragment;
import com.evdevex.community.ui.basic.adapter.base.TabPagerAdapter;
import com.evdevex.community.ui.basic.adapter.base.TabPagerAdapter.TabInfo;
import com.evdevex.community.ui.basic.view.TabIndicator;
import com.evdevex.community.ui.basic.view.TabIndicatorCallback;
import com.evdevex.community.ui.basic.view.menu.MenuPopupWindow;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.life.fragment.LifeCircleMerchantFragment;
import com.evdevex.community.ui.life.fragment.LifeCircleServiceFragment;

import java.util.ArrayList;
import java.util.List;

public class LifeCircleActivity extends BasicFragmentActivity implements OnPageChangeListener, TabIndicatorCallback {

    private TextView titleView;
    private ImageButton rightButton;
    private ViewPager viewPager;
    TabIndicator tabIndicator;
    private TabPagerAdapter tabAdapter;

    /**
     * Cached categories; once non-empty, later taps on the first tab show the menu without a new
     * request.
     */
    List<MenuItemInfo> menuItems;

    BasicLazyFragment merchantFragment;
    /**
     * Shown under the GOODS tab value in showTabContent and disableLazyLoad.
     */
    private BasicLazyFragment serviceFragment;

    private LifeService lifeLogic;

    /**
     * Saved across recreation and passed to the search screen when the action button is tapped.
     */
    private LifeCircleTabType selectedTab = LifeCircleTabType.MERCHANT;

    /*
     * Service
     */
    private void dispatchGetCategories(RespInfo respInfo) {
        // A null reply is ignored. An empty list closes the dialog without showing a menu, so
        // menuItems stays empty and the next tap requests the categories again.
        if (respInfo != null) {
            dismissLoadingDialog();
            menuItems = (List<MenuItemInfo>) respInfo.getData();
            if (CollectionUtils.isNotEmpty(menuItems)) {
                showDropDown();
            }
        }
    }

    private void dispatchGetCategoriesError(RespInfo respInfo) {
        if (respInfo != null) {
            dismissLoadingDialog();
            showReqErrorMsg(respInfo);
        }
    }

    /*
     * Basic
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as the enum's int value; restoreTabs turns it back into the enum with enumOf.
        outState.putInt("extra_key_selected_tab", selectedTab.getVal());
    }

    private void restoreTabs(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectedTab = LifeCircleTabType.enumOf(savedInstanceState.getInt("extra_key_selected_tab"));
            AppLogger.e("LifeCircleActivity", "TabIndex = " + selectedTab.getVal());
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // Fragments are looked up by their tags first and created only when none is found, so a
        // recreated activity reuses the existing ones.
        merchantFragment = (BasicLazyFragment) getFragment("fragment-tab-merchant");
        serviceFragment = (BasicLazyFragment) getFragment("fragment-tab-service");

        if (merchantFragment == null) {
            merchantFragment = new LifeCircleMerchantFragment();
        }
        if (serviceFragment == null) {
            serviceFragment = new LifeCircleServiceFragment();
        }
        // Both fragments are hidden in one transaction, and commitAllowingStateLoss lets it commit
        // even after the state has been saved.
        ft.hide(merchantFragment);
        ft.hide(serviceFragment);
        ft.commitAllowingStateLoss();

        List<TabInfo> tabs = new ArrayList<TabInfo>();
        // Tab positions 0 and 1 must equal the LifeCircleTabType values, because page positions
        // and tab types are converted with getVal and enumOf.
        tabs.add(new TabInfo(0, getString(R.string.tab_life_circle_merchant), "fragment-tab-merchant", LifeCircleMerchantFragment.class, merchantFragment));
        tabs.add(new TabInfo(1, getString(R.string.tab_life_circle_service), "fragment-tab-service", LifeCircleServiceFragment.class, serviceFragment));

        // Only first tab has left icon
        tabs.get(0).setIcon(R.drawable.allcity_nomal);

        tabIndicator.init(selectedTab.getVal(), tabs, viewPager);

        tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabs);
        viewPager.setAdapter(tabAdapter);
        viewPager.setOnPageChangeListener(this);

        updateIndicator(selectedTab);
        setCurrentPage(selectedTab);

        // Disable the lazy mode of the selected tab's fragment
        disableLazyLoad(selectedTab);
    }

    private void updateIndicator(LifeCircleTabType tabType) {
        tabIndicator.onSwitched(tabType.getVal());
    }

    private void setCurrentPage(LifeCircleTabType tabType) {
        viewPager.setCurrentItem(tabType.getVal());
    }

    /**
     * Only MERCHANT and GOODS have a fragment here; any other tab value does nothing.
     */
    private void showTabContent(LifeCircleTabType tabType) {
        switch (tabType) {
            case MERCHANT:
                merchantFragment.showContent();
                break;
            case GOODS:
                serviceFragment.showContent();
                break;
        }
    }

    private void disableLazyLoad(LifeCircleTabType tabType) {
        switch (tabType) {
            case MERCHANT:
                merchantFragment.setLazyMode(false);
                break;
            case GOODS:
                serviceFragment.setLazyMode(false);
                break;
        }
    }

    private void initViews() {
        titleView = (TextView) getView(R.id.tv_title);
        titleView.setText("\u751f\u6d3b\u5708");

        rightButton = (ImageButton) getView(R.id.ib_action);
        rightButton.setImageResource(R.drawable.search);

        viewPager = (ViewPager) getView(R.id.vp_tab_view);
        tabIndicator = (TabIndicator) getView(R.id.ti_indicator_service_category);
        tabIndicator.setCallback(this);

        getView(R.id.rlyt_back).setOnClickListener(this);
        getView(R.id.ib_action).setOnClickListener(this);

        rightButton.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the cached menu at once, or shows a loading dialog and requests the categories;
     * dispatchGetCategories opens the menu when they arrive.
     */
    private void showCategoryMenu() {

        if (CollectionUtils.isNotEmpty(menuItems)) {
            showDropDown();
        }
        else {
            showLoadingDialogWithText(getString(R.string.do_request_ing));
            lifeLogic.getAllStoreCategoryList();
        }
    }

    /**
     * Display the pull-down menu in the context of LifeCircleActivity.
     */
    private void showDropDown() {
        // The first tab's icon switches to its pressed drawable, then the menu opens below the
        // indicator with a one-pixel vertical offset.
        tabIndicator.setIcon(0, R.drawable.allcity_press);

        MenuPopupWindow menuWindow = new MenuPopupWindow(LifeCircleActivity.this, menuItems, new LifeCircleMenuListener(this));
        menuWindow.showAsDropDown(getView(R.id.ti_indicator_service_category), 0, 1);
    }

    private void backToMain() {
        // FLAG_ACTIVITY_CLEAR_TOP returns to an existing MainActivity and removes the activities
        // above it, then this one is finished.
        openActivityWithFlags(MainActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlyt_back:
                backToMain();
                break;
            case R.id.ib_action:
                Bundle extras = new Bundle();
                // The current tab value goes to the search screen under extra_key_selected_type.
                extras.putInt("extra_key_selected_type", selectedTab.getVal());
                openActivityWithBundle(ShopMerchantSearchActivity.class, extras);
                break;
        }
    }

    @Override
    public void onTabClick(int fragmentIndex) {
        // Only the first tab, the one given an icon, opens the category menu; taps on the other
        // tab do nothing here.
        if (fragmentIndex == 0) {
            showCategoryMenu();
        }
    }

    @Override
    public void onTabChange(int fragmentIndex) {
    }

    @Override
    public boolean handleBackAction() {
        backToMain();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backToMain();
    }

    @Override
    protected void initLogic() {
        lifeLogic = LogicManager.getLogicByClass(LifeService.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);

        RespInfo respInfo = parseRespInfo(msg);

        switch (msg.what) {
            case 1610612759:
                dispatchGetCategories(respInfo);
                break;
            case 1610612760:
                dispatchGetCategoriesError(respInfo);
                break;
        }
    }

    // //////////////////////////////////////////////////////////////////////////////////
    // Standard Android lifecycle
    // //////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_life_circle);

        initViews();
        restoreTabs(savedInstanceState);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Turns the page position and pixel offset into a total scroll distance; with width 1080,
        // no margin, position 1 and offset 200 the indicator gets 1280.
        tabIndicator.onScrolled((viewPager.getWidth() + viewPager.getPageMargin()) * position + positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Whether the page changed by swiping or by a tab tap, the stored tab, indicator and pager
        // are updated and the matching fragment is asked to show its content.
        selectedTab = LifeCircleTabType.enumOf(position);
        updateIndicator(selectedTab);
        setCurrentPage(selectedTab);
        showTabContent(selectedTab);
    }
}
