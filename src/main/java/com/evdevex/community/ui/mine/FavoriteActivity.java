/*
 * Shows the user's saved merchants and saved goods as two swipeable tabs, each backed by its own
 * lazily loading fragment inside a ViewPager with a TabIndicator above it. onCreate binds the
 * views first and then runs setupTabs, which restores the last tab, reuses or creates both
 * fragments, and wires the adapter and the page listener. The current tab is held in tabType.
 * onPageSelected updates tabType, onSaveInstanceState stores it, and setupTabs reads it back on
 * recreation. Scroll callbacks feed a pixel offset to the indicator so it tracks the finger.
 */
package com.evdevex.community.ui.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.FavoriteTabType;
import com.evdevex.community.ui.basic.BasicFragmentActivity;
import com.evdevex.community.ui.basic.BasicLazyFragment;
import com.evdevex.community.ui.basic.adapter.base.TabPagerAdapter;
import com.evdevex.community.ui.basic.adapter.base.TabPagerAdapter.TabInfo;
import com.evdevex.community.ui.basic.view.TabIndicator;
import com.evdevex.community.ui.mine.fragment.GoodsFavoriteFragment;
import com.evdevex.community.ui.mine.fragment.MerchantFavoriteFragment;

import cn.albeza.platform.logging.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏(商家、商品列表)
 */
public class FavoriteActivity extends BasicFragmentActivity implements OnPageChangeListener {

    /** 商家收藏Fragment */
    private BasicLazyFragment merchantFragment;
    /** 商品收藏Fragment */
    private BasicLazyFragment goodsFragment;

    /** 页面滑动对象 */
    private ViewPager viewPager;
    /** TAB指示器 */
    private TabIndicator tabIndicator;
    /** 翻页适配器 */
    private TabPagerAdapter pagerAdapter;
    /** 当前TAB类型 */
    private FavoriteTabType tabType = FavoriteTabType.MERCHANT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        initViews();
        // setupTabs must run after initViews, because it calls into viewPager and tabIndicator,
        // which are only bound there.
        setupTabs(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The int stored here is read back in setupTabs under the same key and turned back into a
        // FavoriteTabType with enumOf.
        super.onSaveInstanceState(outState);
        // 当前页面下标处理
        outState.putInt("extra_key_selected_tab", tabType.getVal());
    }

    /**
     * 初始化内容TAB
     * @param savedInstanceState 实例状态数据
     */
    private void setupTabs(Bundle savedInstanceState) {
        // 恢复已保存的TAB下标
        if (savedInstanceState != null) {
            // On a fresh start savedInstanceState is null, so tabType keeps its MERCHANT default.
            tabType = FavoriteTabType.enumOf(savedInstanceState.getInt("extra_key_selected_tab"));
            AppLogger.error("FavoriteActivity", "TabIndex = " + tabType.getVal());
        }

        // 获取Fragment实例
        FragmentTransaction fragmentTx = getSupportFragmentManager().beginTransaction();
        // The lookup uses the same tags that the TabInfo entries below carry. When a lookup
        // returns null, a new fragment instance is created in its place.
        merchantFragment = (BasicLazyFragment) getFragment("fragment-tab-merchant");
        goodsFragment = (BasicLazyFragment) getFragment("fragment-tab-goods");

        if (merchantFragment == null) {
            merchantFragment = new MerchantFavoriteFragment();
        }
        if (goodsFragment == null) {
            goodsFragment = new GoodsFavoriteFragment();
        }
        // Both fragments are hidden in one transaction. commitAllowingStateLoss lets the commit go
        // ahead even if the activity's state has already been saved.
        fragmentTx.hide(merchantFragment);
        fragmentTx.hide(goodsFragment);
        fragmentTx.commitAllowingStateLoss();

        List<TabInfo> fragmentTabs = null
            ,fragmentList = new ArrayList<>();
        // The list order fixes the page indexes: 0 is merchant and 1 is goods. setCurrentItem, the
        // indicator and enumOf(position) all treat tabType.getVal() as this index, so the order
        // must match the FavoriteTabType values.
        fragmentList.add(new TabInfo(0, getString(R.string.tab_favorite_merchant), "fragment-tab-merchant", MerchantFavoriteFragment.class, merchantFragment));
        fragmentList.add(new TabInfo(1, getString(R.string.tab_favorite_goods), "fragment-tab-goods", GoodsFavoriteFragment.class, goodsFragment));
        fragmentTabs = fragmentList;

        // TabIndicator对象初始化
        tabIndicator.init(tabType.getVal(), fragmentTabs, viewPager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentTabs);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // The indicator is synced first and the page selected next. Lazy mode is then switched off
        // only for the starting tab, so that tab loads at once. The other tab only gets
        // showContent later, from onPageSelected.
        notifyTabSwitched(tabType);
        selectTab(tabType);
        disableLazyMode(tabType);
    }

    /** 同步指示器 */
    private void notifyTabSwitched(FavoriteTabType tabType) {
        this.tabIndicator.onSwitched(tabType.getVal());
    }

    /** 选中TAB */
    private void selectTab(FavoriteTabType tabType) {
        viewPager.setCurrentItem(tabType.getVal());
    }

    /** 显示指定Tab的页面内容 */
    private void showTabContent(final FavoriteTabType tabType) {
        switch (tabType) {
            case MERCHANT : {merchantFragment.showContent(); break;}
            case GOODS : {goodsFragment.showContent(); break;}
            default: break;
        }
    }

    /** 关闭指定Tab页面的LazyMode */
    private void disableLazyMode(final FavoriteTabType tabType) {
        switch (tabType) {
            case MERCHANT : {merchantFragment.setLazyMode(false); break;}
            case GOODS : {goodsFragment.setLazyMode(false); break;}
            default: break;
        }
    }

    private void initViews() {
        getView(R.id.btn_left).setOnClickListener(this);
        ((TextView) getView(R.id.tv_page_title)).setText("我的收藏");
        viewPager = (ViewPager) getView(R.id.vp_viewpager);
        tabIndicator = (TabIndicator) getView(R.id.ti_indicator);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The scroll position is converted to an absolute pixel offset across all pages. For
        // example, with a width of 1080, a margin of 0, position 1 and an offset of 200 pixels,
        // the indicator receives 1280.
        tabIndicator.onScrolled((viewPager.getWidth() + viewPager.getPageMargin()) * position + positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Each completed swipe updates tabType, which is the value onSaveInstanceState persists.
        tabType = FavoriteTabType.enumOf(position);
        notifyTabSwitched(tabType);
        selectTab(tabType);
        // The newly selected tab's fragment is told to show its content on selection.
        showTabContent(tabType);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        // Only the title-bar back button is handled here; every other view id falls through.
        switch (v.getId()) {
            case R.id.btn_left : {
                finish();   // 返回按钮
                break;
            }
            default: break;
        }
    }
}
