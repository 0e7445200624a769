/*
 * Shows flea-market listings in two swipeable tabs, sell and purchase, each a
 * FleaMarketListFragment told apart by an "extra_fleamarket_type" argument of "1" or "2". onCreate
 * binds the title-bar views first and then builds the tabs, because setupTabs needs the ViewPager
 * and TabIndicator found by initViews. The selectedTab field is the shared state: it is restored
 * from saved state, changed by onPageSelected, written back in onSaveInstanceState, and passed to
 * the search and submit screens. Pager scroll and selection callbacks keep the indicator and
 * fragment content in step with the visible page.
 */
package com.evdevex.community.ui.market;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.FleaMarketTabType;
import com.evdevex.community.ui.basic.BasicFragmentActivity;
import com.evdevex.community.ui.basic.BasicLazyFragment;
import com.evdevex.community.ui.basic.adapter.base.TabPagerAdapter;
import com.evdevex.community.ui.basic.adapter.base.TabPagerAdapter.TabInfo;
import com.evdevex.community.ui.basic.view.TabIndicator;
import com.evdevex.community.ui.market.fragment.FleaMarketListFragment;

import cn.albeza.platform.logging.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class FleaMarketActivity extends BasicFragmentActivity implements OnPageChangeListener {

	private TabIndicator tabIndicator;
	private ViewPager viewPager;
	private ImageButton searchButton;
	private ImageButton submitButton;

	private BasicLazyFragment sellFragment;
	private BasicLazyFragment purchaseFragment;

	private TabPagerAdapter tabAdapter;

	private FleaMarketTabType selectedTab = FleaMarketTabType.SELL;

	private void setupTabs(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Reads back the int written in onSaveInstanceState under the same key, so after
			// recreation the previously chosen tab becomes selected instead of SELL.
			selectedTab = FleaMarketTabType.enumOf(savedInstanceState.getInt("extra_key_selected_tab"));
			AppLogger.info("FleaMarketActivity", "TabIndex = " + selectedTab.getVal());
		}

		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

		// Lookups use the same tags given to TabInfo below, so after recreation the existing
		// fragment instances are reused and only missing ones are built with fresh arguments.
		sellFragment = (BasicLazyFragment) this.getFragment("fragment-tab-sell");
		purchaseFragment = (BasicLazyFragment) this.getFragment("fragment-tab-purchase");

		if (sellFragment == null) {
			sellFragment = new FleaMarketListFragment();

			Bundle arguments = new Bundle();
			arguments.putString("extra_fleamarket_type", "1");

			sellFragment.setArguments(arguments);
		}

		if (purchaseFragment == null) {
			purchaseFragment = new FleaMarketListFragment();

			Bundle arguments = new Bundle();
			arguments.putString("extra_fleamarket_type", "2");
			purchaseFragment.setArguments(arguments);
		}

		// Both fragments start hidden in one transaction; commitAllowingStateLoss lets this commit
		// go through even if the activity's state has already been saved.
		transaction.hide(sellFragment);
		transaction.hide(purchaseFragment);

		transaction.commitAllowingStateLoss();

		List<TabInfo> tabList = new ArrayList<TabInfo>();
		// The first TabInfo value is used as the pager position, and positions are turned back
		// into a tab by FleaMarketTabType.enumOf in onPageSelected, so 0 and 1 must match the
		// getVal of SELL and PURCHASE.
		tabList.add(new TabInfo(0, getString(R.string.title_sell), "fragment-tab-sell", FleaMarketListFragment.class, sellFragment));
		tabList.add(new TabInfo(1, getString(R.string.title_purchase), "fragment-tab-purchase", FleaMarketListFragment.class, purchaseFragment));

		tabIndicator.init(selectedTab.getVal(), tabList, viewPager);

		tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabList);

		viewPager.setAdapter(tabAdapter);
		viewPager.setOnPageChangeListener(this);

		updateIndicator(selectedTab);
		selectTab(selectedTab);
		// Only the starting tab's fragment is taken out of lazy mode here; the other tab's
		// fragment gets showContent only once its page is selected.
		disableLazyMode(selectedTab);
	}

	private void updateIndicator(FleaMarketTabType type) {
		tabIndicator.onSwitched(type.getVal());
	}

	private void selectTab(FleaMarketTabType type) {
		viewPager.setCurrentItem(type.getVal());
	}

	private void showTabContent(FleaMarketTabType type) {
		switch (type) {
		case SELL:
			sellFragment.showContent();
			break;

		case PURCHASE:
			purchaseFragment.showContent();
			break;

		default:
			break;
		}
	}

	private void disableLazyMode(FleaMarketTabType type) {
		switch (type) {
		case SELL:
			sellFragment.setLazyMode(false);
			break;

		case PURCHASE:
			purchaseFragment.setLazyMode(false);
			break;

		default:
			break;
		}
	}

	private void initViews() {
		// Back, search and submit all report to this activity's onClick, which routes by view id.
		getView(R.id.title_left).setOnClickListener(this);

		((TextView) getView(R.id.title_text)).setText("闲置交易");

		searchButton = (ImageButton) getView(R.id.title_right1);
		searchButton.setImageResource(R.drawable.title_search_btn);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setOnClickListener(this);

		submitButton = (ImageButton) getView(R.id.title_right2);
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setImageResource(R.drawable.icon_submit);
		submitButton.setOnClickListener(this);

		viewPager = (ViewPager) getView(R.id.viewPager);
		tabIndicator = (TabIndicator) getView(R.id.tabIndicator);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();

		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;

		case R.id.title_right1:
			// The search and submit screens receive the current tab's value, so they open for
			// whichever of sell or purchase is showing.
			bundle.putInt("extra_fleamarket_type", selectedTab.getVal());
			openActivityWithBundle(FleaMarketSearchActivity.class, bundle);
			break;

		case R.id.title_right2:
			bundle.putInt("extra_fleamarket_type", selectedTab.getVal());
			openActivityWithBundle(SubmitFleaMarketActivity.class, bundle);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_flea_market);

		initViews();
		setupTabs(savedInstanceState);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Converts the page-relative offset into an absolute scroll distance, for example position
		// 1, page width 1080, margin 0 and 200 px offset gives 1080 + 200 = 1280.
		tabIndicator.onScrolled(positionOffsetPixels + (viewPager.getWidth() + viewPager.getPageMargin()) * position);
	}

	@Override
	public void onPageSelected(int position) {
		// Position comes straight from the pager, so it must be a valid FleaMarketTabType value;
		// the tab is then shown through showTabContent.
		selectedTab = FleaMarketTabType.enumOf(position);

		updateIndicator(selectedTab);
		selectTab(selectedTab);
		showTabContent(selectedTab);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// The key must match the one read in setupTabs for the tab to survive recreation.
		outState.putInt("extra_key_selected_tab", selectedTab.getVal());
	}
}
