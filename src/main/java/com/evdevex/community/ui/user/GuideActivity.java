/*
 * First-run guide that shows four inflated pages in a ViewPager through GuideAdapter, with a row
 * of dot images marking the current page. onPageSelected moves the selection, where a disabled dot
 * marks the selected page. The first three pages get click listeners on their buttons. goToLogin
 * opens LoginActivity and closes the guide, and checkFirstOpen updates the stored open flag.
 */
package com.evdevex.community.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.albeza.platform.base.ui.BaseActivity;

import com.evdevex.community.R;
import com.evdevex.community.ui.user.adapter.GuideAdapter;
import com.evdevex.community.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页Activity
 * 
 * 
 */
public class GuideActivity extends BaseActivity implements
		OnPageChangeListener {
	// 声明ViewPager
	private ViewPager viewPager;
	// 存放引导页面的数组
	private List<View> pages;
	// 声明适配器
	private GuideAdapter adapter;

	/**
	 * One dot per page, taken from the children of ll_dots.
	 */
	private ImageView[] dots;
	/**
	 * Index of the selected dot, kept so the previous dot can be re-enabled on a page change.
	 */
	private int currentPage;

	// 是否是第一次开启
	private boolean firstOpen = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 禁止滑动返回
		setSwipeBackEnable(false);
		setContentView(R.layout.activity_guide);
		initPages();
		// initDots must run after initPages, because the dot count comes from pages.size().
		initDots();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		selectDot(position);
	}

	private void selectDot(int position) {
		// Positions outside the page list are ignored, so with four pages only 0 to 3 count.
		// Moving from page 0 to 2 disables dots[2], enables dots[0] and sets currentPage to 2.
		if (position >= 0 && position <= pages.size() - 1) {
			if (currentPage != position) {
				dots[position].setEnabled(false);
				dots[currentPage].setEnabled(true);
				currentPage = position;
			}
		}
	}

	/**
	 * 初始化引导页页面
	 */
	private void initPages() {
		// 实例化一个LayoutInflater
		LayoutInflater inflater = LayoutInflater.from(this);
		// 实例化存放引导页面的ArrayList<View>
		pages = new ArrayList<View>();

		// 实例化引导页View
		View p1 = inflater.inflate(R.layout.item_guide_one, null);
		View p2 = inflater.inflate(R.layout.item_guide_two, null);
		View p3 = inflater.inflate(R.layout.item_guide_three, null);
		View p4 = inflater.inflate(R.layout.item_guide_four, null);
		pages.add(p1);
		pages.add(p2);
		pages.add(p3);
		pages.add(p4);

		// 创建适配器
		adapter = new GuideAdapter(pages, this);

		// 找到ViewPager
		viewPager = (ViewPager) findViewById(R.id.vp_guide);
		// 设置适配器
		viewPager.setAdapter(adapter);

		// 为前三个引导页的按钮设置点击监听器
		p1.findViewById(R.id.btn_go_in).setOnClickListener(
				new GuideEnterClickListener(this));
		p2.findViewById(R.id.v_skip).setOnClickListener(
				new GuideSkipClickListener(this));
		p3.findViewById(R.id.v_next).setOnClickListener(
				new GuideNextClickListener(this));
	}

	/**
	 * 转到登录页面
	 */
	final void goToLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		// 设置Flag
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * 是否是第一次启动应用
	 */
	final void checkFirstOpen() {
		// 检查是否是第一次开启应用
		firstOpen = PreferenceUtils.getBooleanSPValue(
				"is_app_opened", true);
		// 将应用是否已打开设置为是
		PreferenceUtils
				.setSPValue("is_app_opened", false);
	}

	/**
	 * 初始化导航小圆点
	 */
	private void initDots() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll_dots);

		// ll_dots must hold at least as many ImageView children as there are pages, or the loop
		// below fails.
		dots = new ImageView[pages.size()];

		// 循环取得小点图片
		for (int i = 0; i < pages.size(); i++) {
			dots[i] = (ImageView) ll.getChildAt(i);
			dots[i].setEnabled(true);// 都设为未选中状态
		}

		currentPage = 0;
		dots[currentPage].setEnabled(false);// 设置为选中状态
	}
}
