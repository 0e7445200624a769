/*
 * Hosts three tabbed lists in a ViewPager. Maintenance and complaint are both shown by
 * BsServiceListFragment with a different type argument, and suggestion is shown by
 * BsSuggestListFragment. setupTabs reuses fragments found by tag or creates them, puts them into
 * the pager in maintenance, complaint, suggestion order, and links the TabIndicator to the pager.
 * selectedTab is the shared state: it is restored from the saved bundle, updated on each page
 * change and saved again in onSaveInstanceState. The code relies on each tab's getVal equalling
 * its pager position, because it uses that value as the page index in both directions.
 */
package com.evdevex.community.ui.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.common.GlobalEnums.BsServiceTabType;
import com.evdevex.community.ui.basic.BasicFragmentActivity;
import com.evdevex.community.ui.basic.BasicLazyFragment;
import com.evdevex.community.ui.basic.adapter.base.TabPagerAdapter;
import com.evdevex.community.ui.basic.adapter.base.TabPagerAdapter.TabInfo;
import com.evdevex.community.ui.basic.view.TabIndicator;
import com.evdevex.community.ui.mine.fragment.BsServiceListFragment;
import com.evdevex.community.ui.mine.fragment.BsSuggestListFragment;

import cn.albeza.platform.logging.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 物业服务<br>
 * 
 */
public class MyBsServiceActivity extends BasicFragmentActivity implements ViewPager.OnPageChangeListener {

    private BasicLazyFragment complainFragment;

    private BasicLazyFragment maintenanceFragment;

    private BasicLazyFragment suggestFragment;

    /**
     * Defaults to maintenance, the first page, when there is no saved state.
     */
    private GlobalEnums.BsServiceTabType selectedTab = BsServiceTabType.MAINTENANCE;

    private TabPagerAdapter pagerAdapter;

    private TabIndicator tabIndicator;

    private ViewPager pager;

    /**
     * 初始化Tab
     * 
     * @param savedInstanceState
     *            上次销毁的时候，保持的数据
     */
    private void setupTabs(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads the same key that onSaveInstanceState writes, so the chosen tab survives
            // recreation.
            selectedTab = GlobalEnums.BsServiceTabType.enumOf(savedInstanceState.getInt("extra_key_selected_tab"));
            AppLogger.e("MyBsServiceActivity", "TabIndex = " + selectedTab.getVal());
        }
        FragmentTransaction transation = this.getSupportFragmentManager().beginTransaction();
        // These tags match the ones given to the TabInfo entries below; a fragment is built only
        // when its lookup returns null.
        complainFragment = (BasicLazyFragment) getFragment("fragment-tab-complain");
        maintenanceFragment = (BasicLazyFragment) getFragment("fragment-tab-maintenance");
        suggestFragment = (BasicLazyFragment) getFragment("fragment-tab-Suggest");

        if (complainFragment == null) {
            complainFragment = new BsServiceListFragment();
            Bundle bundle = new Bundle();
            // All three fragments receive their tab value under this same key.
            bundle.putInt("extra_user_complain", BsServiceTabType.COMPLAIN.getVal());
            complainFragment.setArguments(bundle);
        }
        if (maintenanceFragment == null) {
            maintenanceFragment = new BsServiceListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("extra_user_complain", BsServiceTabType.MAINTENANCE.getVal());
            maintenanceFragment.setArguments(bundle);
        }
        if (suggestFragment == null) {
            suggestFragment = new BsSuggestListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("extra_user_complain", BsServiceTabType.SUGGEST.getVal());
            suggestFragment.setArguments(bundle);
        }
        // Starts all three fragments hidden; commitAllowingStateLoss commits even if the activity
        // state has already been saved.
        transation.hide(complainFragment);
        transation.hide(maintenanceFragment);
        transation.hide(suggestFragment);
        transation.commitAllowingStateLoss();

        List<TabInfo> tabList = new ArrayList<TabInfo>();
        // Page positions 0, 1 and 2 follow the order in which the entries are added below.
        TabInfo maintenanceInfo = new TabInfo(0, getString(R.string.tab_maintenance), "fragment-tab-maintenance",
                BsServiceListFragment.class, maintenanceFragment);
        TabInfo complainInfo = new TabInfo(1, getString(R.string.tab_complain), "fragment-tab-complain", BsServiceListFragment.class,
                complainFragment);
        TabInfo suggestInfo = new TabInfo(2, getString(R.string.tab_suggest), "fragment-tab-Suggest", BsSuggestListFragment.class,
                suggestFragment);
        tabList.add(maintenanceInfo);
        tabList.add(complainInfo);
        tabList.add(suggestInfo);
        // Marks the selected tab on the indicator before the pager adapter is set.
        tabIndicator.init(selectedTab.getVal(), tabList, pager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabList);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        // Switches the indicator first, then moves the pager, then asks the selected fragment to
        // show its content.
        notifyTabSwitched(selectedTab);
        selectPage(selectedTab);
        showTabContent(selectedTab);

    }

    /**
     * 处理tab显示切换状态
     * 
     * @param selectTab
     *            选中的tab
     */
    private void notifyTabSwitched(GlobalEnums.BsServiceTabType selectTab) {
        tabIndicator.onSwitched(selectTab.getVal());
    }

    private void selectPage(GlobalEnums.BsServiceTabType selectTab) {
        pager.setCurrentItem(selectTab.getVal());
    }

    /**
     * tab 选择显示内容
     * 
     * @param selectTab
     *            选中的Tab
     */
    private void showTabOnPageSelected(GlobalEnums.BsServiceTabType selectTab) {
        // Asks the fragment of the newly selected page to show its content.
        switch (selectTab) {
        case MAINTENANCE:
            maintenanceFragment.showContent();
            break;
        case COMPLAIN:
            complainFragment.showContent();
            break;
        case SUGGEST:
            suggestFragment.showContent();
            break;
        }
    }

    /**
     * tab 显示内容
     * 
     * @param selectTab
     *            选中tab
     */
    private void showTabContent(GlobalEnums.BsServiceTabType selectTab) {
        // Asks the fragment of the initial tab to show its content during setup.
        switch (selectTab) {
        case MAINTENANCE:
            maintenanceFragment.showContent();
            break;
        case COMPLAIN:
            complainFragment.showContent();
            break;
        case SUGGEST:
            suggestFragment.showContent();
            break;
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        getView(R.id.button_return).setOnClickListener(this);
        ((TextView) getView(R.id.text_title)).setText("我的报事");
        pager = getView(R.id.view_pager);
        tabIndicator = getView(R.id.tab_indicator);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_return:
            finish();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_bs_services);
        initViews();
        setupTabs(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the tab value so that setupTabs can restore it.
        outState.putInt("extra_key_selected_tab", selectedTab.getVal());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Converts the page index plus offset into a pixel scroll for the indicator: with a 1080
        // px pager, no margin, position 1 and a 200 px offset, it gets 1280.
        tabIndicator.onScrolled((pager.getWidth() + pager.getPageMargin()) * position + positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Maps the page position back to a tab value, which onSaveInstanceState will later store.
        selectedTab = GlobalEnums.BsServiceTabType.enumOf(position);
        notifyTabSwitched(selectedTab);
        // Sets the pager to the page it is already on.
        selectPage(selectedTab);
        showTabOnPageSelected(selectedTab);
    }
}
