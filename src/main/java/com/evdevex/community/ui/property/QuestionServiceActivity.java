/*
 * Hosts three consultation lists, for law, tax and finance, as fragments in a ViewPager driven by
 * a TabIndicator. initTabs reuses fragments already registered under their tags, creates missing
 * ones with a question-type argument, and gives all three to a TabPagerAdapter in tab order 0, 1,
 * 2. A page change updates selectedTab, moves the indicator and asks that tab's fragment to show
 * its content. selectedTab is saved with the instance state and restored on recreation.
 */
package com.evdevex.community.ui.property;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.albeza.platform.logging.AppLogger;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.SeekServiceTabType;
import com.evdevex.community.ui.basic.BasicFragmentActivity;
import com.evdevex.community.ui.basic.BasicLazyFragment;
import com.evdevex.community.ui.basic.adapter.base.TabPagerAdapter;
import com.evdevex.community.ui.basic.adapter.base.TabPagerAdapter.TabInfo;
import com.evdevex.community.ui.basic.view.TabIndicator;
import com.evdevex.community.ui.property.fragment.QuestionListFragment;
import com.evdevex.community.ui.property.fragment.TaxFinanceListFragment;

import java.util.ArrayList;
import java.util.List;

public class QuestionServiceActivity extends BasicFragmentActivity implements ViewPager.OnPageChangeListener {

    /**
     * 选取的tab
     */
    private SeekServiceTabType selectedTab = SeekServiceTabType.LAW;

    /**
     * 加载Fragment的ViewPager
     */
    private ViewPager viewPager;

    /**
     * Fragment的适配器
     */
    private TabPagerAdapter pagerAdapter;

    /**
     * 法律、税务、财务咨询的Fragment
     */
    private BasicLazyFragment lawFragment;
    private BasicLazyFragment taxFragment;
    private BasicLazyFragment financialFragment;

    /**
     * Tab的指示条
     */
    private TabIndicator tabIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews runs first because initTabs uses the pager and indicator it binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_service);
        initViews();
        initTabs(savedInstanceState);
    }

    /**
     * 初始化选项卡
     *
     * @param savedInstanceState
     */
    private void initTabs(Bundle savedInstanceState) {
        // 获取选择的Tab
        if (savedInstanceState != null) {
            // On recreation the saved value is mapped back through SeekServiceTabType.enumOf;
            // otherwise the field default LAW is kept.
            int selectedTabVal = savedInstanceState.getInt("extra_key_selected_tab");
            selectedTab = SeekServiceTabType.enumOf(selectedTabVal);
            AppLogger.error("SeekServiceActivity", "TabIndex = " + selectedTab.getVal());
        }
        // 确保重复进入Activity的时候不会重复加载Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // getFragment looks fragments up by tag, so after recreation the restored instances are
        // kept instead of duplicates being added. The same tags are passed to the TabInfo entries
        // below.
        lawFragment = (BasicLazyFragment) getFragment("fragment-tab-lawconsultation");
        taxFragment = (BasicLazyFragment) getFragment("fragment-tab-taxconsultation");
        financialFragment = (BasicLazyFragment) getFragment("fragment-tab-financialcounseling");
        if (lawFragment == null) {
            lawFragment = new QuestionListFragment();
            Bundle args = new Bundle();
            args.putString("extra_question_type", "1");  // 1咨询类别，法律信息
            lawFragment.setArguments(args);
        }
        if (taxFragment == null) {
            taxFragment = new TaxFinanceListFragment();
            Bundle args =  new Bundle();
            args.putString("extra_question_type", "3"); // 3咨询类别，税务信息
            taxFragment.setArguments(args);
        }
        if (financialFragment == null) {
            financialFragment = new TaxFinanceListFragment();
            Bundle args =  new Bundle();
            args.putString("extra_question_type", "2");  // 2咨询类别，财务信息
            financialFragment.setArguments(args);
        }
        // All three fragments are hidden in one transaction before the pager shows them;
        // commitAllowingStateLoss lets this commit even after state has been saved.
        ft.hide(lawFragment);
        ft.hide(taxFragment);
        ft.hide(financialFragment);
        ft.commitAllowingStateLoss();

        List<TabInfo> tabs = new ArrayList<TabInfo>();
        tabs.add(new TabInfo(0, getString(R.string.consult_tab_law), "fragment-tab-lawconsultation", QuestionListFragment.class, lawFragment));
        tabs.add(new TabInfo(1, getString(R.string.consult_tab_tax), "fragment-tab-taxconsultation", TaxFinanceListFragment.class, taxFragment));
        tabs.add(new TabInfo(2, getString(R.string.consult_tab_financial), "fragment-tab-financialcounseling", TaxFinanceListFragment.class, financialFragment));
        // The tab indices 0 to 2 must match the SeekServiceTabType values, because
        // selectedTab.getVal() serves as both the indicator index and the pager item.
        tabIndicator.init(selectedTab.getVal(), tabs, viewPager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabs);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        // 首先显示用户指定的Tab
        syncIndicator(selectedTab);
        syncPager(selectedTab);
        // Only the starting tab has lazy mode turned off here; the others get showContent when
        // onPageSelected picks them.
        setTabLazyMode(selectedTab);
    }

    /**
     * 同步Tab指示条
     *
     * @param selectedTab 选中的Tab
     */
    private void syncIndicator(SeekServiceTabType selectedTab) {
        tabIndicator.onSwitched(selectedTab.getVal());
    }

    /**
     * 同步Tab加载的页面
     *
     * @param selectedTab 选中的Tab
     */
    private void syncPager(SeekServiceTabType selectedTab) {
        viewPager.setCurrentItem(selectedTab.getVal());
    }

    /**
     * Runs from onPageSelected for the newly selected tab and is not called during initTabs.
     */
    private void showTabContent(SeekServiceTabType tab) {
        switch (tab) {
            case LAW:
                lawFragment.showContent();
                break;
            case TAX:
                taxFragment.showContent();
                break;
            case FINANCIAL:
                financialFragment.showContent();
                break;
        }
    }

    /**
     * Called once from initTabs, for the tab that is shown first.
     */
    private void setTabLazyMode(SeekServiceTabType tab) {
        switch (tab) {
            case LAW:
                lawFragment.setLazyMode(false);
                break;
            case TAX:
                taxFragment.setLazyMode(false);
                break;
            case FINANCIAL:
                financialFragment.setLazyMode(false);
                break;
        }
    }

    private void initViews() {
        getView(R.id.ibtn_header_left).setOnClickListener(this);
        ((TextView) getView(R.id.tv_header_center_text)).setText("咨询服务");
        viewPager = (ViewPager) getView(R.id.vp_question_container);
        tabIndicator = (TabIndicator) getView(R.id.tab_indicator);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_header_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Turns the page position and pixel offset into a total scroll distance, with each page
        // taking its width plus the page margin. For example, width 1080, margin 0, position 1 and
        // offset 200 give 1280.
        tabIndicator.onScrolled((viewPager.getWidth() + viewPager.getPageMargin()) * position + positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Maps the page index back to a tab type. syncPager then sets the same item the pager
        // already shows.
        selectedTab = SeekServiceTabType.enumOf(position);
        syncIndicator(selectedTab);
        syncPager(selectedTab);
        showTabContent(selectedTab);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that initTabs reads, so the chosen tab survives recreation.
        outState.putInt("extra_key_selected_tab", selectedTab.getVal());
    }
}
