/*
 * Hosts four shop order lists (all, waiting for payment, waiting for receipt, waiting for
 * evaluation) as pages of a ViewPager under a TabIndicator. onCreateView inflates the layout and
 * then runs initView and initData in that order, because initData needs the pager and indicator
 * that initView finds. The starting tab comes from the arguments; afterwards pager callbacks keep
 * selectedTab, the indicator and the pager in step. Each tab's value doubles as its page index, so
 * enum values and the positions 0 to 3 built in initData must stay aligned.
 */
package com.evdevex.community.ui.mine.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.ui.basic.BasicFragment;
import com.evdevex.community.ui.basic.BasicLazyFragment;
import com.evdevex.community.ui.basic.adapter.base.TabPagerAdapter;
import com.evdevex.community.ui.basic.view.TabIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城个人中心订单Fragment
 *
 */
public class ShopOrderCategoryFragment extends BasicFragment implements ViewPager.OnPageChangeListener {

    private TabIndicator tabIndicator;

    private ViewPager viewPager;

    private TabPagerAdapter pagerAdapter;

    /**
     * Defaults to the all-orders tab, but readArguments overwrites it before the views are built.
     */
    private GlobalEnums.OrderTabType selectedTab = GlobalEnums.OrderTabType.SHOP_ALL;

    private BasicLazyFragment allFragment;

    private BasicLazyFragment waitPayFragment;

    private BasicLazyFragment waitReceiveFragment;

    private BasicLazyFragment waitEvaFragment;

    /**
     * The "extra_order_type" key is the one ShopOrderListFragment.readArguments reads, so each
     * list knows which tab's orders to load.
     */
    private ShopOrderListFragment createListFragment(GlobalEnums.OrderTabType tabType) {
        ShopOrderListFragment listFragment = new ShopOrderListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("extra_order_type", tabType.getVal());
        listFragment.setArguments(bundle);

        return listFragment;
    }

    private void switchIndicator(GlobalEnums.OrderTabType tabType) {
        // Passes the tab value as the indicator position, which matches only because tab values
        // equal page positions.
        tabIndicator.onSwitched(tabType.getVal());
    }

    private void setViewPagerItem(GlobalEnums.OrderTabType tabType) {
        // Moves the pager to the page whose index equals the tab value; for example, WAIT_PAY
        // selects the page built at position 1.
        viewPager.setCurrentItem(tabType.getVal());
    }

    /**
     * Lets the newly selected list show its content; a tab value outside these four cases does
     * nothing.
     */
    private void showFragmentContent(GlobalEnums.OrderTabType tabType) {
        switch (tabType) {
            case SHOP_ALL:
                allFragment.showContent();
                break;
            case WAIT_PAY:
                waitPayFragment.showContent();
                break;
            case WAIT_RECEIVE:
                waitReceiveFragment.showContent();
                break;
            case WAIT_EVA:
                waitEvaFragment.showContent();
                break;
        }
    }

    /**
     * Called only for the starting tab in initData, so that page loads at once while the other
     * pages stay lazy until showFragmentContent reaches them.
     */
    private void disableLazyMode(GlobalEnums.OrderTabType tabType) {
        switch (tabType) {
            case SHOP_ALL:
                allFragment.setLazyMode(false);
                break;
            case WAIT_PAY:
                waitPayFragment.setLazyMode(false);
                break;
            case WAIT_RECEIVE:
                waitReceiveFragment.setLazyMode(false);
                break;
            case WAIT_EVA:
                waitEvaFragment.setLazyMode(false);
                break;
        }
    }

    @Override
    protected void readArguments() {
        // Arguments must be present; a missing "extra_key_selected_tab" reads as 0 through
        // Bundle.getInt.
        selectedTab = GlobalEnums.OrderTabType.enumOf(
                getArguments().getInt("extra_key_selected_tab"));
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) getView(R.id.view_pager);
        tabIndicator = (TabIndicator) getView(R.id.tab_indicator);
    }

    @Override
    protected void initData() {

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // Fragments are first looked up by the same tags used in the TabInfo list, so instances
        // that the child fragment manager already holds are reused instead of being created twice.
        allFragment = (BasicLazyFragment) getFragment("fragment-tab-all");
        waitPayFragment = (BasicLazyFragment) getFragment("fragment-tab-wait_pay");
        waitReceiveFragment = (BasicLazyFragment) getFragment("fragment-tab-wait_receive");
        waitEvaFragment = (BasicLazyFragment) getFragment("fragment-tab-wait_eva");

        if (allFragment == null) {
            allFragment = createListFragment(GlobalEnums.OrderTabType.SHOP_ALL);
        }
        if (waitPayFragment == null) {
            waitPayFragment = createListFragment(GlobalEnums.OrderTabType.WAIT_PAY);
        }
        if (waitReceiveFragment == null) {
            waitReceiveFragment = createListFragment(GlobalEnums.OrderTabType.WAIT_RECEIVE);
        }
        if (waitEvaFragment == null) {
            waitEvaFragment = createListFragment(GlobalEnums.OrderTabType.WAIT_EVA);
        }

        // All four start hidden in one transaction; commitAllowingStateLoss lets it go through
        // even after the state has been saved.
        transaction.hide(allFragment);
        transaction.hide(waitPayFragment);
        transaction.hide(waitReceiveFragment);
        transaction.hide(waitEvaFragment);

        transaction.commitAllowingStateLoss();

        List<TabPagerAdapter.TabInfo> tabInfoList = new ArrayList<>();
        // The indices 0 to 3 here are the page positions that onPageSelected turns back into tabs
        // with enumOf.
        tabInfoList.add(new TabPagerAdapter.TabInfo(0, getString(R.string.title_order_tab_all), "fragment-tab-all", ShopOrderListFragment.class, allFragment));
        tabInfoList.add(new TabPagerAdapter.TabInfo(1, getString(R.string.title_order_tab_wait_pay), "fragment-tab-wait_pay", ShopOrderListFragment.class, waitPayFragment));
        tabInfoList.add(new TabPagerAdapter.TabInfo(2, getString(R.string.title_order_tab_wait_receive), "fragment-tab-wait_receive", ShopOrderListFragment.class, waitReceiveFragment));
        tabInfoList.add(new TabPagerAdapter.TabInfo(3, getString(R.string.title_order_tab_wait_eva), "fragment-tab-wait_eva", ShopOrderListFragment.class, waitEvaFragment));

        // The indicator is initialised with the starting tab before the adapter is attached; the
        // three calls at the end then select that tab on indicator, pager and list.
        tabIndicator.init(selectedTab.getVal(), tabInfoList, viewPager);

        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabInfoList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        switchIndicator(selectedTab);
        setViewPagerItem(selectedTab);
        disableLazyMode(selectedTab);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_shop_order_category, container, false);
        // Set before initView and initData, which look their views up through getView.
        setRootView(rootView);

        initView();
        initData();

        return rootView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Converts the page position plus the pixel offset into an absolute horizontal offset;
        // with a width of 1080, a margin of 0, position 1 and an offset of 540, the indicator gets
        // 1620.
        int scrolledX = (viewPager.getWidth() + viewPager.getPageMargin()) * position + positionOffsetPixels;

        tabIndicator.onScrolled(scrolledX);
    }

    @Override
    public void onPageSelected(int position) {
        // Position and tab value are the same number, so the selected page maps straight back to
        // its tab.
        selectedTab = GlobalEnums.OrderTabType.enumOf(position);
        switchIndicator(selectedTab);
        setViewPagerItem(selectedTab);
        showFragmentContent(selectedTab);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
