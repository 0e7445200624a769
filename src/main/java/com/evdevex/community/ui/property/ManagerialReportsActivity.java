/*
 * Shows property and financial report lists as two tabs in a ViewPager, with a TabIndicator
 * header. Both tabs are ReportListFragment instances that differ only in their extra_report_type
 * argument. selectedTab is the shared state: initTabs restores it from saved state, onPageSelected
 * updates it and onSaveInstanceState writes it back, so the same tab returns after recreation. The
 * fragments load lazily. Only the starting tab has lazy mode turned off, and a tab reached later
 * by paging gets showContent. onCreate must call initViews before initTabs, because initTabs uses
 * viewPager and tabIndicator.
 */
package com.evdevex.community.ui.property;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.TextView;

import cn.albeza.platform.logging.AppLogger;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.ui.basic.BasicFragmentActivity;
import com.evdevex.community.ui.basic.BasicLazyFragment;
import com.evdevex.community.ui.basic.adapter.base.TabPagerAdapter;
import com.evdevex.community.ui.basic.adapter.base.TabPagerAdapter.TabInfo;
import com.evdevex.community.ui.basic.view.TabIndicator;
import com.evdevex.community.ui.property.fragment.ReportListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理报告
 */
public class ManagerialReportsActivity extends BasicFragmentActivity implements OnPageChangeListener {
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    private BasicLazyFragment propertyFragment;
    private BasicLazyFragment financialFragment;

    /**
     * Starting tab on a fresh launch. Its getVal is used directly as the pager position and
     * indicator index.
     */
    private GlobalEnums.ManagerialReportsTabType selectedTab = GlobalEnums.ManagerialReportsTabType.PROPERTY;

    private TabIndicator tabIndicator;

    private void initTabs(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The key matches the one written in onSaveInstanceState. enumOf turns the stored
            // index back into the tab type.
            int tabIndex = savedInstanceState.getInt("extra_key_selected_tab");
            selectedTab = GlobalEnums.ManagerialReportsTabType.enumOf(tabIndex);
            AppLogger.i("ManagerialReportsActivity", "TabIndex = " + selectedTab.getVal());
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The same tags used in the TabInfo list are looked up first. New fragments are built only
        // when a lookup returns null, so restored instances are reused.
        propertyFragment = (BasicLazyFragment) getFragment("fragment-tab-property");
        financialFragment = (BasicLazyFragment) getFragment("fragment-tab-financial");

        if (propertyFragment == null) {
            propertyFragment = new ReportListFragment();
            Bundle isNeedToLoginBundle = new Bundle();
            // Report type "2" selects the property list; the financial fragment below gets "1".
            isNeedToLoginBundle.putString("extra_report_type", "2");
            propertyFragment.setArguments(isNeedToLoginBundle);
        }
        if (financialFragment == null) {
            financialFragment = new ReportListFragment();
            Bundle isNeedToLoginBundle = new Bundle();
            isNeedToLoginBundle.putString("extra_report_type", "1");
            financialFragment.setArguments(isNeedToLoginBundle);
        }

        // 隐藏所有fragment
        fragmentTransaction.hide(propertyFragment);
        fragmentTransaction.hide(financialFragment);

        fragmentTransaction.commitAllowingStateLoss();

        List<TabInfo> tabInfos = new ArrayList<TabInfo>();
        // The first TabInfo argument is the page index. It must match the enum's getVal, because
        // selection code passes getVal to setCurrentItem and the indicator.
        tabInfos.add(new TabInfo(0, getString(R.string.property), "fragment-tab-property", ReportListFragment.class, propertyFragment));
        tabInfos.add(new TabInfo(1, getString(R.string.financial), "fragment-tab-financial", ReportListFragment.class, financialFragment));

        // The indicator is initialised with the starting index before the adapter is attached to
        // the pager.
        tabIndicator.init(selectedTab.getVal(), tabInfos, viewPager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabInfos);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(this);
        // Moves the indicator, jumps to the starting page and disables lazy mode for that tab so
        // its list loads right away.
        notifyTabSwitched(selectedTab);
        selectTab(selectedTab);
        setTabLazyMode(selectedTab);
    }

    /**
     * 通知Tab变化
     *
     * @param selectedTab
     */
    private void notifyTabSwitched(GlobalEnums.ManagerialReportsTabType selectedTab) {
        tabIndicator.onSwitched(selectedTab.getVal());
    }

    /**
     * 选择Tab
     *
     * @param selectedTab
     */
    private void selectTab(GlobalEnums.ManagerialReportsTabType selectedTab) {
        viewPager.setCurrentItem(selectedTab.getVal());
    }

    /**
     * 展示Tab内容
     *
     * @param selectedTab
     */
    private void showTabContent(GlobalEnums.ManagerialReportsTabType selectedTab) {
        switch (selectedTab) {
            case PROPERTY:
                // Triggers content loading for a tab the user has just paged to.
                propertyFragment.showContent();
                break;
            case FINANCIAL:
                financialFragment.showContent();
                break;

            default:
                break;
        }
    }

    /**
     * 关闭所选Tab的懒加载
     *
     * @param selectedTab
     */
    private void setTabLazyMode(GlobalEnums.ManagerialReportsTabType selectedTab) {
        switch (selectedTab) {
            case PROPERTY:
                // Only the initially selected fragment leaves lazy mode here; the other stays lazy
                // until showTabContent reaches it.
                propertyFragment.setLazyMode(false);
                break;
            case FINANCIAL:
                financialFragment.setLazyMode(false);
                break;

            default:
                break;
        }
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        getView(R.id.public_header_left_btn).setOnClickListener(this);
        TextView textView = (TextView) getView(R.id.public_header_title);
        textView.setText("管理报告");
        viewPager = (ViewPager) getView(R.id.managerialreports_viewpager);
        tabIndicator = (TabIndicator) getView(R.id.managerialreports_indicator_tab);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_header_left_btn:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_managerialreports);
        initViews();
        initTabs(savedInstanceState);
    }

    @Override
    public void onPageScrollStateChanged(int status) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Turns the page index and pixel offset into a total horizontal scroll, with each page
        // spanning its width plus the page margin. For example, width 1080, margin 0, position 0
        // and offset 540 give 540, halfway to the second tab.
        tabIndicator.onScrolled((viewPager.getWidth() + viewPager.getPageMargin()) * position + positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Page selection drives all tab state. The position becomes the enum, updates the
        // indicator, re-sets the current item and asks that tab to show its content.
        selectedTab = GlobalEnums.ManagerialReportsTabType.enumOf(position);
        notifyTabSwitched(selectedTab);
        selectTab(selectedTab);
        showTabContent(selectedTab);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tab index so initTabs can reopen the same tab after recreation.
        outState.putInt("extra_key_selected_tab", selectedTab.getVal());
    }
}
