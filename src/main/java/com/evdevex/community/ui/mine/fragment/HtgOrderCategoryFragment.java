/*
 * Hosts two Htg order lists, all and valid, as swipeable tabs with an indicator strip.
 * onCreateView inflates the layout and then runs initView and initEvents in that order, because
 * initEvents needs the pager and indicator that initView finds. initEvents builds or reuses one
 * HtgOrderListFragment per tab and wires the pair into a TabPagerAdapter. Tab values and pager
 * positions differ by a fixed offset of 4, so each sync subtracts it and onPageSelected adds it
 * back; currentTab holds the selected tab throughout.
 */
package com.evdevex.community.ui.mine.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.OrderTabType;
import com.evdevex.community.ui.basic.BasicFragment;
import com.evdevex.community.ui.basic.BasicLazyFragment;
import com.evdevex.community.ui.basic.adapter.base.TabPagerAdapter;
import com.evdevex.community.ui.basic.adapter.base.TabPagerAdapter.TabInfo;
import com.evdevex.community.ui.basic.view.TabIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 描述：Htg订单分类页签界面
 */
public class HtgOrderCategoryFragment extends BasicFragment implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private TabIndicator tabIndicator;
    private TabPagerAdapter pagerAdapter;

    /**
     * Starting tab, used for the initial sync and for turning lazy mode off.
     */
    private OrderTabType currentTab = OrderTabType.HTG_ALL;

    // 全部数据
    private BasicLazyFragment allFragment;
    // 有效数据
    private BasicLazyFragment validFragment;

    /**
     * Each list learns which orders to show from the extra_order_type argument set to the tab's
     * value.
     */
    private HtgOrderListFragment createListFragment(OrderTabType orderTabType) {
        HtgOrderListFragment listFragment = new HtgOrderListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("extra_order_type", orderTabType.getVal());
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        viewPager = getView(R.id.viewPager_fragment_order_category);
        tabIndicator = getView(R.id.tab_indicator);
    }

    @Override
    protected void initEvents() {
        // Looks up existing child fragments under the same tags that the TabInfo entries use, and
        // creates a new list only when the lookup returns null. Both lists start hidden, and the
        // transaction is committed allowing state loss.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        allFragment = (BasicLazyFragment) getFragment("fragment-tab-all");
        validFragment = (BasicLazyFragment) getFragment("fragment-tab-valid");

        if (allFragment == null) {
            allFragment = createListFragment(OrderTabType.HTG_ALL);
        }

        if (validFragment == null) {
            validFragment = createListFragment(OrderTabType.HTG_VALID);
        }

        transaction.hide(allFragment);
        transaction.hide(validFragment);
        transaction.commitAllowingStateLoss();

        List<TabInfo> tabInfos = new ArrayList<>();

        // 全部
        tabInfos.add(new TabInfo(OrderTabType.HTG_ALL.getVal(), getString(R.string.all),
                "fragment-tab-all", HtgOrderListFragment.class, allFragment));
        // 有效
        tabInfos.add(new TabInfo(OrderTabType.HTG_VALID.getVal(), getString(R.string.htg_order_tab_valid),
                "fragment-tab-valid", HtgOrderListFragment.class, validFragment));

        // 初始化标签指示器
        tabIndicator.init(currentTab.getVal(), tabInfos, viewPager);

        // 填充数据
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabInfos);
        viewPager.setAdapter(pagerAdapter);

        // 设置监听
        viewPager.setOnPageChangeListener(this);

        // 首次需要手动同步
        syncIndicator(currentTab);
        syncPager(currentTab);

        // Lazy mode is turned off only for the starting tab; the other tab gets showContent when
        // it is selected.
        disableLazyMode(currentTab);
    }

    /**
     * Converts a tab value to a strip index; a value of 5 becomes index 1.
     */
    private void syncIndicator(OrderTabType orderTabType) {
        tabIndicator.onSwitched(orderTabType.getVal() - getTabOffset());
    }

    private void syncPager(OrderTabType orderTabType) {
        viewPager.setCurrentItem(orderTabType.getVal() - getTabOffset());
    }

    /**
     * Fixed gap between OrderTabType values and pager positions: position 0 maps to value 4 and
     * position 1 to value 5, so the order of tabInfos must follow the tab values.
     */
    private int getTabOffset() {
        return 4;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_category, container, false);
        setRootView(view);
        initView();
        initEvents();
        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Converts the page position into a pixel offset: with a width of 1080, a margin of 0,
        // position 1 and 200 pixels of drag, it passes 1280.
        tabIndicator.onScrolled((viewPager.getWidth() + viewPager.getPageMargin()) * position + positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // 获取当前tab项
        currentTab = OrderTabType.enumOf(getTabOffset() + position);

        // 同步指示器
        syncIndicator(currentTab);

        // 同步viewPager
        syncPager(currentTab);

        showTabContent(currentTab);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Any tab other than the two Htg tabs leaves both lists as they are.
     */
    private void showTabContent(OrderTabType orderTabType) {
        switch (orderTabType) {
            case HTG_ALL:
            {
                allFragment.showContent();
            }
            break;

            case HTG_VALID:
            {
                validFragment.showContent();
            }
            break;

            default:
                break;
        }
    }

    private void disableLazyMode(OrderTabType orderTabType) {
        switch (orderTabType) {
            case HTG_ALL:
            {
                allFragment.setLazyMode(false);
            }
            break;

            case HTG_VALID:
            {
                validFragment.setLazyMode(false);
            }
            break;

            default:
                break;
        }
    }
}
