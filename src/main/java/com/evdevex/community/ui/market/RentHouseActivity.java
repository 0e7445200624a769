/*
 * Shows rent, buy and wanted house lists as three tabs in a ViewPager, with a TabIndicator that
 * follows page scrolling. onCreate binds the top buttons and views, then initTabs reuses or builds
 * the three HouseListFragment instances, registers them with the pager adapter and moves to the
 * selected tab, which survives recreation through the saved state bundle. Page selection keeps
 * selectedTab, the indicator and the pager in step and asks the chosen fragment to show its
 * content; the search and release screens receive the selected tab through extra_renthouse_type.
 */
package com.evdevex.community.ui.market;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.albeza.platform.logging.AppLogger;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.HouseTabType;
import com.evdevex.community.common.GlobalEnums.RentHouseTabType;
import com.evdevex.community.ui.basic.BasicFragmentActivity;
import com.evdevex.community.ui.basic.BasicLazyFragment;
import com.evdevex.community.ui.basic.adapter.base.TabPagerAdapter;
import com.evdevex.community.ui.basic.adapter.base.TabPagerAdapter.TabInfo;
import com.evdevex.community.ui.basic.view.TabIndicator;
import com.evdevex.community.ui.market.fragment.HouseListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: RentHouseActivity
 * @Description: 房屋租售
 */
public class RentHouseActivity extends BasicFragmentActivity implements OnPageChangeListener {
    private BasicLazyFragment tenementFragment;
    private BasicLazyFragment buyFragment;
    private BasicLazyFragment forrealFragment;

    private TabIndicator tabIndicator;
    private ViewPager viewPager;
    private ImageButton searchButton;
    private ImageButton releaseButton;

    private TabPagerAdapter pagerAdapter;
    /**
     * Updated on every page selection and saved on recreation; its value is also passed to the
     * search and release screens.
     */
    private RentHouseTabType selectedTab = RentHouseTabType.TENEMENT; // 默认选中的选项卡

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.easyrent_activity);
        bindTabViews();
        initTabs(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as the int value; initTabs reads it back with getInt, which gives 0 if the key is
        // absent.
        outState.putInt("extra_key_selected_tab", selectedTab.getVal());
    }

    @Override
    public void onClick(View v) {
        Bundle data = new Bundle();
        switch (v.getId()) {
        case R.id.top_left_btn: // 返回按钮
            finish();
            break;

        case R.id.btn_second_left: // 搜索
            // ReleaseInformationaActivity reads this key to pre-check the matching type radio.
            data.putInt("extra_renthouse_type", selectedTab.getVal());
            openActivity(RentHouseSearchActivity.class, data);
            break;

        case R.id.btn_third_right: // 发布
            data.putInt("extra_renthouse_type", selectedTab.getVal());
            openActivity(ReleaseInformationaActivity.class, data);
            break;

        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int offset = positionOffsetPixels;

        // The indicator offset is the page stride times the page index plus the pixel offset; e.g.
        // width 1080, margin 0, position 1, offset 540 gives 1620.
        tabIndicator.onScrolled((viewPager.getWidth() + viewPager.getPageMargin()) * position + offset);
    }

    @Override
    public void onPageSelected(int position) {
        // The page position is turned into a tab type, and getVal serves as the page index in
        // setCurrentTab, so the TabInfo order 0, 1, 2 in initTabs must match those values.
        selectedTab = RentHouseTabType.enumOf(position);

        notifyTabSwitched(selectedTab);
        setCurrentTab(selectedTab);
        showTabContent(selectedTab);
    }

    private void initTabs(Bundle savedInstanceState) {
        RentHouseTabType tabType = RentHouseTabType.TENEMENT;

        if (savedInstanceState != null) {
            int tabIndex = savedInstanceState.getInt("extra_key_selected_tab");

            tabType = RentHouseTabType.enumOf(tabIndex);
            selectedTab = tabType;
            AppLogger.e("MyRentHouseActivity", "TabIndex = " + tabType.getVal());
        }

        // 先隐藏各个fragment
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();

        // Fragments found under these tags are reused; getFragment returning null leads to a new
        // one being built.
        tenementFragment = (BasicLazyFragment) getFragment("fragment-tab-tenementhouse");
        buyFragment = (BasicLazyFragment) getFragment("fragment-tab-buyhouse");
        forrealFragment = (BasicLazyFragment) getFragment("fragment-tab-forrealhouse");

        if (null == tenementFragment) {
            tenementFragment = createListFragment(HouseTabType.RENT_HOUSE);
        }

        if (null == buyFragment) {
            buyFragment = createListFragment(HouseTabType.BUY_HOUSE);
        }

        if (null == forrealFragment) {
            forrealFragment = createListFragment(HouseTabType.QZ_HOUSE);
        }

        // All three are hidden before the pager takes them; commitAllowingStateLoss lets this
        // commit go through even after state has been saved.
        trans.hide(tenementFragment);
        trans.hide(buyFragment);
        trans.hide(forrealFragment);
        trans.commitAllowingStateLoss();

        List<TabInfo> tabFragments = new ArrayList<TabInfo>();

        // The tags here match the ones looked up above, so a recreated activity finds the same
        // fragments.
        tabFragments.add(new TabInfo(0, getString(R.string.market_tab_tenement),
                "fragment-tab-tenementhouse", HouseListFragment.class, tenementFragment));
        tabFragments.add(new TabInfo(1, getString(R.string.market_tab_buy),
                "fragment-tab-buyhouse", HouseListFragment.class, buyFragment));
        tabFragments.add(new TabInfo(2, getString(R.string.market_tab_forrealhouse),
                "fragment-tab-forrealhouse", HouseListFragment.class, forrealFragment));

        tabIndicator.init(tabType.getVal(), tabFragments, viewPager);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabFragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        // Only the starting tab has lazy mode turned off; other tabs are shown through showContent
        // when their page is selected.
        notifyTabSwitched(tabType);
        setCurrentTab(tabType);
        disableLazyMode(selectedTab);
    }

    private void notifyTabSwitched(RentHouseTabType type) {
        tabIndicator.onSwitched(type.getVal());
    }

    private void setCurrentTab(RentHouseTabType type) {
        viewPager.setCurrentItem(type.getVal());
    }

    private void showTabContent(RentHouseTabType type) {
        switch (type) {
        case TENEMENT:
            tenementFragment.showContent();
            break;

        case BUY:
            buyFragment.showContent();
            break;

        case FORREAL:
            forrealFragment.showContent();
            break;
        }
    }

    private void disableLazyMode(RentHouseTabType type) {
        switch (type) {
        case TENEMENT:
            tenementFragment.setLazyMode(false);
            break;

        case BUY:
            buyFragment.setLazyMode(false);
            break;

        case FORREAL:
            forrealFragment.setLazyMode(false);
            break;
        }
    }

    private HouseListFragment createListFragment(HouseTabType houseType) {
        HouseListFragment fragment = new HouseListFragment();
        Bundle args = new Bundle();

        // Each list fragment learns its house type from this argument.
        args.putString("extra_house_type", houseType.getVal());
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * @Title: bindTabViews
     * @Description: 绑定tab视图
     */
    private void bindTabViews() {
        // 绑定事件,顶部按钮
        getView(R.id.top_left_btn).setOnClickListener(this);

        ((TextView) getView(R.id.info_title)).setText("房屋租售");

        // Search and release are hidden by default in the shared layout, so they are made visible
        // and given their icons here.
        searchButton = (ImageButton) getView(R.id.btn_second_left);
        searchButton.setImageResource(R.drawable.ic_search_btn);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(this);

        releaseButton = (ImageButton) getView(R.id.btn_third_right);
        releaseButton.setImageResource(R.drawable.ic_release);
        releaseButton.setVisibility(View.VISIBLE);
        releaseButton.setOnClickListener(this);

        viewPager = (ViewPager) getView(R.id.view_pager);
        tabIndicator = (TabIndicator) getView(R.id.tab_indicator);
    }

}
