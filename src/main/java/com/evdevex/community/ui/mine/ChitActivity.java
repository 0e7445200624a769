/*
 * Shows two ChitFragment pages, all chits and unused chits, in a ViewPager with a TabIndicator
 * header. Existing fragments are found by tag; otherwise new ones are created with arguments
 * carrying a chit type string and the tab value. Page changes update the indicator and call
 * showContent on the page's fragment. The selected tab survives recreation through the saved
 * instance state, and on create only the selected fragment has lazy mode turned off.
 */
package com.evdevex.community.ui.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.TextView;

import cn.albeza.platform.logging.AppLogger;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.ChitTabType;
import com.evdevex.community.ui.basic.BasicFragmentActivity;
import com.evdevex.community.ui.basic.adapter.base.TabPagerAdapter;
import com.evdevex.community.ui.basic.adapter.base.TabPagerAdapter.TabInfo;
import com.evdevex.community.ui.basic.view.TabIndicator;
import com.evdevex.community.ui.mine.fragment.ChitFragment;

import java.util.ArrayList;
import java.util.List;

public class ChitActivity extends BasicFragmentActivity implements OnPageChangeListener {

	private ViewPager viewPager;
	private TabIndicator tabIndicator;
	private TabPagerAdapter pagerAdapter;
	
	/**
	 * The tab's getVal serves as both the pager index and the indicator position.
	 */
	private ChitTabType selectedTab = ChitTabType.ALL_CHIT;

	private ChitFragment allChitFragment;
	private ChitFragment unusedChitFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_chit);
		
		getView(R.id.ibtn_title_back).setOnClickListener(this);
		
		((TextView)getView(R.id.tv_title_detail)).setText("我的代金券");

		viewPager = (ViewPager) getView(R.id.vp_main_tabs_content);
		tabIndicator = (TabIndicator) getView(R.id.ti_main_tabs_header);

		if (savedInstanceState != null) {
			// Reads the value that onSaveInstanceState stored under the same key.
			int tab = savedInstanceState.getInt("extra_key_selected_tab");
			selectedTab = ChitTabType.enumOf(tab);
			AppLogger.e("ChitActivity", "TabIndex = " + selectedTab.getVal());
		}

		FragmentTransaction tran = getSupportFragmentManager().beginTransaction();

		// These tags match the TabInfo tags below, so after recreation the existing instances are
		// reused rather than duplicated.
		allChitFragment = (ChitFragment) getFragment("fragment-tab-all_chit");

		unusedChitFragment = (ChitFragment) getFragment("fragment-tab-unused_chit");
		if (null == allChitFragment) {
			allChitFragment = new ChitFragment();
			Bundle bundle = new Bundle();
			// The all tab passes an empty chit type, while the unused tab passes "issued".
			bundle.putString("extra_chit_type", "");
			bundle.putInt("extra_chit_fragment_type", ChitTabType.ALL_CHIT.getVal());
			allChitFragment.setArguments(bundle);
		}
		if (null == unusedChitFragment) {
			unusedChitFragment = new ChitFragment();
			Bundle bundle = new Bundle();
			bundle.putString("extra_chit_type", "issued");
			bundle.putInt("extra_chit_fragment_type", ChitTabType.UN_USED_CHIT.getVal());
			unusedChitFragment.setArguments(bundle);
		}

		// Both fragments are hidden in one transaction. commitAllowingStateLoss lets the commit
		// proceed even after the state has been saved.
		tran.hide(allChitFragment);
		tran.hide(unusedChitFragment);
		tran.commitAllowingStateLoss();

		List<TabInfo> tabs = new ArrayList<TabInfo>();
		// The tab indices 0 and 1 must equal the ChitTabType values, because onPageSelected maps a
		// position back through enumOf.
		tabs.add(new TabInfo(0, getString(R.string.all_chit), "fragment-tab-all_chit", ChitFragment.class, allChitFragment));
		tabs.add(new TabInfo(1, getString(R.string.unused_chit), "fragment-tab-unused_chit", ChitFragment.class, unusedChitFragment));

		tabIndicator.init(selectedTab.getVal(), tabs, viewPager);
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabs);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		updateIndicator(selectedTab);
		switchPage(selectedTab);

		// The other fragment keeps its lazy mode and gets its content through showContent when its
		// page is selected.
		switch (selectedTab) {
		case ALL_CHIT:
			allChitFragment.setLazyMode(false);
			break;
		case UN_USED_CHIT:
			unusedChitFragment.setLazyMode(false);
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_title_back:
			finish();
			break;
		}
	}

	private void updateIndicator(ChitTabType tabType) {
		tabIndicator.onSwitched(tabType.getVal());
	}

	private void switchPage(ChitTabType tabType) {
		viewPager.setCurrentItem(tabType.getVal());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Converts page plus offset into total pixels scrolled, with each page taking its width
		// plus the margin. For example, a width of 1080, margin 0, position 0 and 540 offset
		// pixels give 540, halfway to tab 1.
		tabIndicator.onScrolled((viewPager.getWidth() + viewPager.getPageMargin()) * position + positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		selectedTab = ChitTabType.enumOf(position);
		updateIndicator(selectedTab);
		switchPage(selectedTab);
		switch (selectedTab) {
		case ALL_CHIT:
			allChitFragment.showContent();
			break;

		case UN_USED_CHIT:
			unusedChitFragment.showContent();
			break;
		}
	}
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the tab value that onCreate restores from savedInstanceState.
		outState.putInt("extra_key_selected_tab", selectedTab.getVal());
	}
}
