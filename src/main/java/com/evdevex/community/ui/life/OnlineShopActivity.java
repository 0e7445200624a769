/*
 * Runs the online shop screen: it asks LifeService for the shop's filter types, builds one lazily
 * loaded OnlineShopFragment per type as a pager tab, and lets those fragments add goods to the
 * cart through ShopCartApi. Both requests are asynchronous and their replies arrive in
 * handleMessage, where each handler drops any reply whose invoker differs from the timestamp
 * string sent with the latest request. Tab and type lists are saved in onSaveInstanceState and
 * restored by initData, which then skips the request. onCreate must call initViews before
 * initData, because initData sets the status of dataStatusView.
 */
package com.evdevex.community.ui.life;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.viewpagerindicator.TabPageIndicator;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.logic.api.life.data.model.FilterTypeInfo;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.shop.data.model.Add2ShopCartReqInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.logic.cart.util.CartManager;
import com.evdevex.community.logic.cart.ShopCartApi;
import com.evdevex.community.ui.basic.BasicFragmentActivity;
import com.evdevex.community.ui.basic.BasicLazyFragment;
import com.evdevex.community.ui.basic.adapter.base.TabPagerAdapter;
import com.evdevex.community.ui.basic.adapter.base.TabPagerAdapter.TabInfo;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.ShopCartView;
import com.evdevex.community.ui.basic.view.advert.AdvertView;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.life.fragment.OnlineShopFragment;
import com.evdevex.community.ui.life.fragment.ShopCartListener;
import com.evdevex.community.utils.CartAnimator;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragments call back into addToShopCart through ShopCartListener, and DataStatusView calls
 * onReloadData when the user retries after an error or empty result.
 */
public class OnlineShopActivity extends BasicFragmentActivity implements OnPageChangeListener, DataStatusCallback, ShopCartListener {

    private AdvertView advertView;
    // 数据状态视图
    private DataStatusView dataStatusView;
    // 多页面TAB切换控件
    private ViewPager viewPager;
    // 多页面TAB切换适配器
    private TabPagerAdapter tabAdapter;
    // 页签指示器
    private TabPageIndicator tabIndicator;
    // 页签封装信息列表
    private ArrayList<TabInfo> tabInfos;
    // 页面类型列表
    private List<FilterTypeInfo> filterTypes;
    // 页面Fragment列表
    private List<OnlineShopFragment> shopFragments;
    // 网上商城逻辑
    private LifeService shopLogic;
    // 添加购物车逻辑
    private ShopCartApi cartLogic;
    // 缓存页面类型
    private static final String KEY_TAB_LIST = "extra_key_tab_list";
    /**
     * Bundle key for the filter type list; both keys are written together, and only when both
     * lists are non-empty.
     */
    private static final String KEY_DATA_LIST = "extra_key_data_list";
    // 标识本次网上商城类型请求
    private String filterRequestId;
    /**
     * Id returned by add2ShopCart, kept so onCancel can cancel the request when the loading dialog
     * with code 24589 is cancelled.
     */
    private String addCartRequestId;
    // 当前选中的页面
    private int selectedPage = 0;
    // 添加入购物车按钮视图
    private View pendingCartView;
    // 购物车视图
    ShopCartView shopCartView;

    /**
     * Compared with the invoker of each cart reply; a new timestamp string is set before each add,
     * so a reply is handled only when its invoker equals the one sent last.
     */
    private String addCartInvoker = "";
    // 命令调用者，用于标识每一次数据请求
    private String filterInvoker = String.valueOf(System.currentTimeMillis());

    @Override
    protected void initLogics() {
        shopLogic = LogicManager.getLogicByClass(LifeService.class);
        cartLogic = LogicManager.getLogicByClass(ShopCartApi.class);
    }

    @SuppressWarnings("unchecked")
    private void initData(Bundle savedInstanceState) {
        // 异常恢复
        if (savedInstanceState != null) {
            // Bundle returns Serializable, hence the unchecked casts; either value may be null if
            // nothing was saved.
            tabInfos = (ArrayList<TabInfo>) savedInstanceState.getSerializable(KEY_TAB_LIST);
            filterTypes = (List<FilterTypeInfo>) savedInstanceState.getSerializable(KEY_DATA_LIST);
        }


        viewPager = (ViewPager) getView(R.id.viewPager);
        // An empty adapter is bound first so the pager and indicator are wired before any types
        // arrive; setupTabs replaces it with a filled one.
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), new ArrayList<TabInfo>());
        viewPager.setAdapter(tabAdapter);

        tabIndicator = (TabPageIndicator) getView(R.id.tabIndicator);
        tabIndicator.setViewPager(viewPager);

        // 判断是否从缓存中恢复
        if (CollectionUtils.isNotEmpty(tabInfos) && CollectionUtils.isNotEmpty(filterTypes)) {
            dataStatusView.setDataStatus(DataStatusType.NORMAL);
            setupTabs();
        } else {
            dataStatusView.setDataStatus(DataStatusType.LOADING);

            // A fresh invoker per request makes replies to any earlier filter request fail the
            // invoker check and be ignored.
            filterInvoker = String.valueOf(System.currentTimeMillis());
            filterRequestId = shopLogic.getFilterType(filterInvoker, "0");
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);

        // The reply is parsed once for every message; each handler checks it for null before use.
        RespInfo resp = parseRespInfo(msg);

        switch (msg.what) {
            // 加入购物车成功
            case 32773:
                handleAddCartResult(resp);
                break;
            // 加入购物车失败
            case 32774:
                handleAddCartError(resp);
                break;
            // 获取网上商城分类成功
            case 1610612773:
                handleFilterTypeResult(resp);
                break;
            // 获取网上商城分类失败
            case 1610612774:
                handleFilterTypeError(resp);
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private void handleFilterTypeResult(RespInfo resp) {
        if (resp != null && filterInvoker.equals(resp.getInvoker())) {
            // An empty or null list shows the EMPTY status and leaves the existing tabs untouched.
            filterTypes = (List<FilterTypeInfo>) resp.getData();
            if (CollectionUtils.isNotEmpty(filterTypes)) {
                setupTabs();
                dataStatusView.setDataStatus(DataStatusType.NORMAL);
            } else {
                dataStatusView.setDataStatus(DataStatusType.EMPTY);
            }
        }
    }

    private void handleFilterTypeError(RespInfo resp) {
        if (resp != null && filterInvoker.equals(resp.getInvoker())) {
            dataStatusView.setDataStatus(DataStatusType.ERROR, resp);
        }
    }

    /**
     * Rebuilds the fragment list in filterTypes order, reusing a fragment already registered under
     * the type's code, which happens after the activity is recreated, and otherwise creating one
     * with the type id as its "id" argument.
     */
    private void setupTabs() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        shopFragments = new ArrayList<OnlineShopFragment>();

        for (int i = 0; i < filterTypes.size(); i++) {
            OnlineShopFragment shopFragment = (OnlineShopFragment) getFragment(filterTypes.get(i).getCode());
            String typeId = filterTypes.get(i).getId();
            AppLogger.e("OnlineShopActivity", "Type ID = " + typeId);
            if (shopFragment == null) {
                shopFragment = new OnlineShopFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", typeId);
                shopFragment.setArguments(bundle);
            }

            // 延迟加载
            shopFragment.setLazyDelayTime(150L);
            shopFragments.add(shopFragment);
        }

        // Tab i pairs filterTypes.get(i) with shopFragments.get(i), so both lists must stay the
        // same length and order.
        tabInfos = new ArrayList<TabInfo>();
        TabInfo tabInfo;
        for (int i = 0; i < filterTypes.size(); i++) {
            FilterTypeInfo filterType = filterTypes.get(i);
            tabInfo = new TabInfo(i, filterType.getName(), filterType.getCode(), OnlineShopFragment.class, shopFragments.get(i));
            tabInfos.add(tabInfo);
        }

        // All fragments are hidden in one transaction; commitAllowingStateLoss keeps a commit
        // after onSaveInstanceState, such as a reply arriving in the background, from throwing.
        for (int i = 0; i < shopFragments.size(); i++) {
            transaction.hide(shopFragments.get(i));
        }

        transaction.commitAllowingStateLoss();

        // Before the pager builds its pages: a page built in lazy mode waits for a showContent.
        disableFragmentLazyMode(selectedPage);
        // The new adapter replaces the empty one from initData, and the indicator is rebound to
        // the pager so it picks up the new tabs.
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabInfos);
        viewPager.setAdapter(tabAdapter);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(this);
        // 数据更新后要重置当前页面的显示
        tabIndicator.notifyDataSetChanged();
        tabIndicator.postInvalidate();
        // selectedPage keeps its last value across a reload, so the user stays on the same tab if
        // it still exists; after recreation it starts at 0.
        selectTab(selectedPage);
    }

    /**
     * Does nothing when there are no fragments or the index is past the end, e.g. index 3 with
     * only two tabs.
     */
    private void disableFragmentLazyMode(int index) {
        // 防御性检查
        if (CollectionUtils.isNotEmpty(shopFragments) && index < shopFragments.size()) {
            BasicLazyFragment target = shopFragments.get(index);
            if (target != null) {
                target.setLazyMode(false); // 关闭懒加载
            }
        }
    }

    /**
     * Ignored when no tabs exist, so a stale selectedPage cannot move the pager out of range.
     */
    private void selectTab(int index) {
        // 防御性检查
        if (CollectionUtils.isNotEmpty(shopFragments) && index < shopFragments.size()) {
            viewPager.setCurrentItem(index);
        }
    }

    private void initViews() {
        TextView titleView = (TextView) getView(R.id.tv_title);
        titleView.setText("网上商城");

        getView(R.id.btnBack).setOnClickListener(this);

        EditText searchView = (EditText)getView(R.id.searchView);
        // Input type 0 and no focus keep the keyboard from opening; a tap reaches onClick, which
        // opens the search screen instead.
        searchView.setInputType(0);
        searchView.setHint(R.string.search_view_hint);
        searchView.setFocusable(false);
        getView(R.id.searchView).setOnClickListener(this);
        getView(R.id.rightImgButton).setOnClickListener(this);
        getView(R.id.shopCartLayout).setOnClickListener(this);


        advertView = (AdvertView) getView(R.id.advertView);
        advertView.setHeight(this.getResources().getDimensionPixelSize(R.dimen.tab_ad_height));

        // 注入数据状态代理
        dataStatusView = (DataStatusView) getView(R.id.dataStatusView);
        dataStatusView.setDataView(getView(R.id.contentLayout));
        dataStatusView.setCallback(this);

        shopCartView = (ShopCartView) getView(R.id.shopCartLayout);
    }

    /**
     * Out-of-stock goods only show a toast and goods without an id are ignored; otherwise one unit
     * is requested and the tapped view is kept as the start point for the fly-to-cart animation.
     */
    @Override
    public void addToShopCart(View addView, GoodsInfo goodsInfo) {
        if (goodsInfo.getStockNum() <= 0) {
            showToast(R.string.goods_out_of_stock);
        } else {
            if(StringUtils.isNotEmpty(goodsInfo.getId())) {
                pendingCartView = addView;
                // Code 24589 ties this loading dialog to onCancel, which cancels the add request
                // when the dialog is cancelled.
                showLoadingDialog(24589);

                Add2ShopCartReqInfo reqInfo = new Add2ShopCartReqInfo();
                reqInfo.setMemberId(getMemberId());
                reqInfo.setChannel("android");
                reqInfo.setReference("acmeshop");
                reqInfo.setCount(1);
                reqInfo.setProductId(goodsInfo.getId());
                addCartInvoker = String.valueOf(System.currentTimeMillis());
                addCartRequestId = cartLogic.add2ShopCart(addCartInvoker, reqInfo);
            }
        }
    }

    private void handleAddCartResult(RespInfo resp) {
        if(resp != null && addCartInvoker.equals(resp.getInvoker())) {
            // Marking the cart data as changed lets CartManager users reload the cart;
            // pendingCartView is cleared so a repeated reply cannot run the animation twice.
            CartManager.getInstance().setDataSourceChanged(true);
            dismissLoadingDialog();

            if(pendingCartView != null) {
                CartAnimator.runAddToCartAnim(this, pendingCartView, shopCartView, 100, new OnlineShopAnimationListener(this));
                pendingCartView = null;
            }
        }
    }

    private void handleAddCartError(RespInfo resp) {
        if(resp != null && addCartInvoker.equals(resp.getInvoker())) {
            // Clearing the pending view here means a later success reply has nothing to animate
            // from.
            pendingCartView = null;
            dismissLoadingDialog();
            showReqErrorMsg(resp);
        }
    }

    private void openShopCart() {
        openActivityWithFlags(ShopCartActivity2.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 从搜索入口进入搜索页面
            case R.id.searchView:
            // The search field and the right image button both open the search screen.
            case R.id.rightImgButton:
                openActivity(OnlineSearchActivity.class);
                break;
            case R.id.shopCartLayout:
                openShopCart();
                break;
            // 返回
            case R.id.btnBack:
                returnToMain();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position is stored so setupTabs can reselect it after a reload, and showContent lets
        // a lazy fragment start loading when its tab is shown.
        selectedPage = position;
        showFragmentContent(position);
    }

    private void showFragmentContent(int position) {
        // 防御性检查
        if (CollectionUtils.isNotEmpty(shopFragments) && position < shopFragments.size()) {
            BasicLazyFragment target = shopFragments.get(position);
            if (target != null) {
                target.showContent();
            }
        }
    }

    @Override
    public void onReloadData(View mainContentView) {
        // Passing null ignores any saved state and always sends a fresh filter type request.
        initData(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_shop);

        initViews();
        initData(savedInstanceState);
    }

    /**
     * 重写返回事件处理
     */
    @Override
    public boolean handleBackAction() {
        // Returning true tells the base class the back action is handled; the user always goes to
        // MainActivity instead of the previous screen.
        returnToMain();
        return true;
    }

    private void returnToMain() {
        openActivityWithFlags(MainActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        returnToMain();
    }

    @Override
    public void onCancel(int dialogCode, DialogInterface dialog) {
        switch (dialogCode) {
            case 24589:
                cartLogic.cancelRequest(addCartRequestId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a filter request still in flight when the screen is destroyed.
        shopLogic.cancelRequest(filterRequestId);

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 缓存分类和列表数据
        if (CollectionUtils.isNotEmpty(tabInfos) && CollectionUtils.isNotEmpty(filterTypes)) {
            outState.putSerializable(KEY_TAB_LIST, tabInfos);
            // The cast requires the list object held in filterTypes to implement Serializable at
            // runtime.
            outState.putSerializable(KEY_DATA_LIST, (Serializable) filterTypes);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The advert animation runs only while the screen is in the foreground; onPause stops it
        // and also cancels any running cart animation.
        advertView.startAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        advertView.stopAnimation();

        CartAnimator.cancelAnim();
    }
}
