/*
 * Runs the search page of the online shop. onCreate binds the views, and then loadHotKeys requests
 * popular keywords from LifeService and reads up to 10 saved history keywords from HotKeyDao.
 * Pressing the search key saves the keyword, swaps the keyword panels for the result panel and,
 * when the keyword differs from the last search, starts a paged goods query. Goods, hot keyword
 * and add-to-cart replies come back as messages and are routed by msg.what in handleMessage. Each
 * goods or cart request is tagged with a timestamp invoker string, and a reply is used only when
 * its invoker matches the latest one.
 */
package com.evdevex.community.ui.life;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.HotKeyInfo;
import com.evdevex.community.logic.api.shop.data.model.Add2ShopCartReqInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.logic.cart.util.CartManager;
import com.evdevex.community.logic.cart.ShopCartApi;
import com.evdevex.community.logic.db.hotkey.HotKeyDao;
import com.evdevex.community.logic.db.hotkey.HotKeyDaoApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.FullGridView;
import com.evdevex.community.ui.basic.view.ShopCartView;
import com.evdevex.community.ui.life.adapter.GoodsStockAdapter;
import com.evdevex.community.ui.life.adapter.HotKeyAdapter;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.CartAnimator;
import com.evdevex.community.utils.ClickUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 在线商城搜索界面
 */
public class OnlineSearchActivity extends BasicActivity implements AdapterView.OnItemClickListener, TextView.OnEditorActionListener, ItemActionCallback, DataStatusCallback {
    // UI references.
    private EditText searchInput;
    private LinearLayout hotSection;
    private LinearLayout historySection;
    private LinearLayout resultSection;
    private FullGridView hotGrid;
    private FullGridView historyGrid;
    ListView goodsListView;
    PtrClassicFrameLayout refreshLayout;
    private LoadMoreListViewContainer loadMoreContainer;
    ShopCartView cartView;
    private DataStatusView hotStatusView;
    private DataStatusView goodsStatusView;
    // 网络访问者
    LifeService goodsLogic;
    private ShopCartApi cartLogic;
    // 适配器
    private HotKeyAdapter hotAdapter;
    private HotKeyAdapter historyAdapter;
    private GoodsStockAdapter goodsAdapter;
    // 热门关键字列表
    private List<HotKeyInfo> hotKeys;
    // 历史关键字列表
    private List<HotKeyInfo> historyKeys;
    // 商品列表
    private List<GoodsInfo> goodsItems = new ArrayList<GoodsInfo>();
    // 请求标识
    private String hotKeyRequestId;
    private String goodsRequestId;
    /**
     * Invoker tag of the newest goods request; onGoodsLoaded and onGoodsFailed drop replies
     * carrying any other value.
     */
    String goodsInvoker = "";
    // 当前查询条件
    private QueryInfo hotQuery;
    // 商品列表查询条件
    QueryInfo goodsQuery;

    // 其他变量
    private String selectedGoodsId;
    private String cartRequestId;
    /**
     * Invoker tag of the newest add-to-cart request, matched the same way by the cart success and
     * failure handlers.
     */
    private String cartInvoker = "";
    /**
     * Keyword of the last search started from the keyboard; searching the same text again does not
     * reload.
     */
    private String lastKeyword;
    private HotKeyDaoApi hotKeyDao;
    /**
     * View tapped to add an item, used as the start of the cart animation; it is set when a cart
     * request starts and cleared on success or failure.
     */
    private View pendingCartView;

    /**
     * Description: 加载商品列表
     */
    private void loadGoods(GlobalEnums.DataReqType reqType) {
        // 可能请求存活,先取消
        goodsInvoker = String.valueOf(System.currentTimeMillis());
        goodsLogic.cancelRequest(goodsRequestId);
        // 获取当前页索引
        int pageNumber = pageIndex;
        // 根据请求类型处理
        switch (reqType) {
            case INIT: {
                pageIndex = 0;
                pageNumber = 1;
                goodsStatusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
                break;
            }
            case MORE: {
                pageNumber = pageIndex + 1;
                goodsStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            }
            case REFRESH: {
                pageNumber = 1;
                goodsStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            }
            // NONE only shows the empty state; the check below keeps it from sending any request.
            case NONE: {
                pageIndex = 0;
                pageNumber = 1;
                goodsStatusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                break;
            }
            default:
                break;
        }
        // 如果该请求不重置,则继续
        if (reqType != GlobalEnums.DataReqType.NONE) {
            // 新建查询
            goodsQuery = new QueryInfo();
            goodsQuery.setPageNumber(pageNumber);
            // The page size of 10 matches the check in onGoodsLoaded, where a page with fewer
            // items ends load-more.
            goodsQuery.setPageSize(10);
            Map<String, String> conditionMap = new HashMap<String, String>();
            conditionMap.put("Sort", "LATEST_SHELVES");
            conditionMap.put("storeId", "");
            conditionMap.put("catalogId", "201");
            conditionMap.put("categoryId", "");
            // The keyword is read from the input box at send time, not from lastKeyword, so a
            // later page uses whatever text the box then holds.
            conditionMap.put("productName", searchInput.getText().toString().trim());
            conditionMap.put("companyId", "1700");
            goodsQuery.setKeyMap(conditionMap);
            // The request id is kept so that later calls and onDestroy can cancel this request.
            goodsRequestId = goodsLogic.getGoodsList(goodsInvoker, goodsInvoker, reqType, goodsQuery);
        }
    }

    @Override
    protected void initLogic() {
        // Both services are fetched by class; every request and cancel call in this page goes
        // through one of them.
        goodsLogic = LogicManager.getLogicByClass(LifeService.class);
        cartLogic = LogicManager.getLogicByClass(ShopCartApi.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The goods and cart handlers check reqInfo for null and for a matching invoker, while the
        // hot keyword handlers use it as given.
        RespInfo reqInfo = parseRespInfo(msg);
        // 分开处理
        switch (msg.what) {
            case 32773: {// 加入购物车成功
                // This handler runs the add-to-cart success path.
                dispatchRespError(reqInfo);
                break;
            }
            case 32774: {// 加入购物车失败
                onCartFailed(reqInfo);
                break;
            }
            case 1610612749: {// 商品列表加载成功
                onGoodsLoaded(reqInfo);
                break;
            }
            case 1610612750: {// 商品列表加载失败
                onGoodsFailed(reqInfo);
                break;
            }
            case 1610612763: {// 获取热门关键字列表成功
                onHotKeysLoaded(reqInfo);
                break;
            }
            case 1610612764: {// 获取热门关键字列表失败
                onHotKeysFailed(reqInfo);
                break;
            }
            default: {
                break;
            }
        }
    }



    /**
     * A null entry is skipped. hotKeyDao is assigned in loadHotKeys, which onCreate calls first.
     */
    private void saveHotKey(HotKeyInfo info) {
        if (info != null) {
            hotKeyDao.saveHotKey(info);
        }
    }

    /**
     * Description: 加入购物车成功
     */
    private void dispatchRespError(RespInfo reqInfo) {
        // 表明是当前的加入购物车请求
        if (reqInfo != null && cartInvoker.equals(reqInfo.getInvoker())) {
            // 表示更新了购物车数据
            CartManager.getInstance().setDataSourceChanged(true);
            // 取消购物车加载状态
            dismissLoadingDialog();
            // 执行加入购物车动画
            if (pendingCartView != null) {
                // The item flies from the tapped view to the cart view; pendingCartView is then
                // cleared so it is not animated a second time.
                CartAnimator.runAddToCartAnim(OnlineSearchActivity.this, pendingCartView, cartView, 100, new OnlineSearchAnimationListener(this));
                pendingCartView = null;
            }
        }
    }

    /**
     * Description: 加入购物车失败
     */
    private void onCartFailed(RespInfo reqInfo) {
        // On a matching failure the animation view is dropped, the loading dialog is closed and
        // the error is shown; replies for earlier requests are ignored.
        if (null != reqInfo && cartInvoker.equals(reqInfo.getInvoker())) {
            // 重置动画视图
            pendingCartView = null;
            // 取消购物车加载状态
            dismissLoadingDialog();
            showReqErrorMsg(reqInfo);
        }
    }

    private void onGoodsLoaded(RespInfo reqInfo) {
        // 表明是当前的商品列表请求
        if (reqInfo != null && goodsInvoker.equals(reqInfo.getInvoker())) {
            // 刷新数据
            if (reqInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                // 重置当前页索引
                pageIndex = 0;
                // 完成刷新
                refreshLayout.refreshComplete();
            }
            List<GoodsInfo> list = (ArrayList<GoodsInfo>) reqInfo.getData();
            if (CollectionUtils.isNotEmpty(list)) {
                // 更新当前页索引
                pageIndex++;
                // 第一次展示或刷新时重置列表
                if (reqInfo.reqDataType == GlobalEnums.DataReqType.INIT
                        || reqInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                    // INIT and REFRESH replace the old results instead of appending to them.
                    goodsItems.clear();
                    goodsListView.setAdapter(goodsAdapter);
                }
                // 更新界面
                goodsItems.addAll(list);
                // goodsItems is the same list the adapter was built with, so clearing and adding
                // here changes what the adapter holds.
                goodsAdapter.setList(goodsItems);
                // 设置是否还能加载下一页
                loadMoreContainer.loadMoreFinish(false, list.size() >= 10);
                // 设置数据加载成功
                goodsStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
            } else {
                switch (reqInfo.reqDataType) {
                    case INIT:
                    case REFRESH: {
                        // 清空商品列表
                        goodsItems.clear();
                        goodsAdapter.setList(goodsItems);
                        // 设置为空列表
                        goodsStatusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                        // This replaces the no_result message set during setup, so every later
                        // empty state shows no_more_goods.
                        goodsStatusView.setEmptyMessage(getString(R.string.no_more_goods));
                        break;
                    }
                    case MORE: {
                        // 设置无法加载更多
                        loadMoreContainer.loadMoreFinish(false, false);
                        break;
                    }
                    default:
                        break;
                }

            }
        }
    }

    private void onGoodsFailed(RespInfo reqInfo) {
        // 表明是当前的商品列表请求
        if (reqInfo != null && goodsInvoker.equals(reqInfo.getInvoker())) {
            // An INIT or REFRESH failure clears the list and shows the error view, whose reload
            // goes back through onReloadData. A MORE failure keeps the loaded items and only marks
            // the footer as failed.
            switch (reqInfo.reqDataType) {
                case INIT:
                case REFRESH: {
                    // 刷新数据
                    if (reqInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                        // 重置当前页索引
                        pageIndex = 0;
                        // 完成刷新
                        refreshLayout.refreshComplete();
                    }
                    // 清空商品列表
                    goodsItems.clear();
                    goodsAdapter.setList(goodsItems);
                    // 设置商品加载失败
                    goodsStatusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, reqInfo);
                    break;
                }
                case MORE: {
                    // 设置商品加载更多失败
                    loadMoreContainer.loadMoreError(0, "");
                    // 通用提示信息
                    handleGlobalError(reqInfo);
                    break;
                }
                default:
                    break;
            }

        }
    }

    private void onHotKeysLoaded(RespInfo reqInfo) {
        // 更新数据
        hotKeys = (List<HotKeyInfo>) reqInfo.getData();
        if (CollectionUtils.isNotEmpty(hotKeys)) {
            // 更新热门关键字
            hotAdapter = new HotKeyAdapter(this, hotKeys);
            hotGrid.setAdapter(hotAdapter);
            hotStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
        } else {
            hotStatusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
        }
    }

    private void onHotKeysFailed(RespInfo reqInfo) {
        // 热门关键字加载失败
        hotStatusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, reqInfo);
    }

    /**
     * Description: 初始化界面
     */
    private void showTokenExpiredDialog() {
        // 隐藏标题栏右侧
        ((TextView) getView(R.id.txt_right)).setVisibility(View.GONE);
        // 取消
        getView(R.id.btn_cancel).setOnClickListener(this);
        // 搜索字段
        getView(R.id.txt_search).setVisibility(View.GONE);
        // 热门商品
        hotGrid = (FullGridView) getView(R.id.hot_grid);
        hotGrid.setOnItemClickListener(this);
        // 历史记录
        historyGrid = (FullGridView) getView(R.id.history_grid);
        // historyGrid gets its real adapter, built from the saved history, in loadHotKeys.
        historyGrid.setAdapter(hotAdapter);
        historyGrid.setOnItemClickListener(this);
        hotSection = (LinearLayout) getView(R.id.hot_container);
        // 历史记录
        historySection = (LinearLayout) getView(R.id.history_container);
        // 结果界面
        resultSection = (LinearLayout) getView(R.id.result_container);
        // Results stay hidden until the first search from the keyboard.
        resultSection.setVisibility(View.GONE);
        // 商品列表
        goodsListView = (ListView) getView(R.id.goods_list_view);
        // 购物车
        cartView = (ShopCartView) getView(R.id.view_shop_cart);
        getView(R.id.view_shop_cart).setOnClickListener(this);
        getView(R.id.delete_history).setOnClickListener(this);
        // 商品列表点击
        goodsListView.setOnItemClickListener(this);
        // 数据项更新
        goodsAdapter = new GoodsStockAdapter(this, goodsItems);
        goodsAdapter.setCallback(this);
        goodsListView.setAdapter(goodsAdapter);
        // 搜索输入
        searchInput = (EditText) getView(R.id.search_input);
        searchInput.setOnEditorActionListener(this);
        //初始化界面状态
        hotStatusView = (DataStatusView) getView(R.id.data_status_view);
        // Each status view wraps one data view; onReloadData tells the two apart by comparing the
        // container with hotGrid and goodsListView.
        hotStatusView.setDataView(hotGrid);
        hotStatusView.setCallback(this);
        //刷新框架
        refreshLayout = (PtrClassicFrameLayout) getView(R.id.ptr_refresh_layout);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new OnlineSearchRefreshHandler(this));
        //加载更多
        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_container);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setOnScrollListener(ClickUtils.buildOnScrollListener(OnlineSearchActivity.this));
        loadMoreContainer.setLoadMoreHandler(new OnlineSearchLoadMoreHandler(this));
        //界面状态
        goodsStatusView = (DataStatusView) getView(R.id.goods_data_status_view);
        goodsStatusView.setDataView(goodsListView);
        goodsStatusView.setCallback(this);
        // Default empty and error texts for the goods list; onGoodsLoaded later replaces the empty
        // text.
        goodsStatusView.setEmptyMessage(getString(R.string.no_result));
        goodsStatusView.setErrorMessage(getString(R.string.loading_error_tip));
    }

    /**
     * Description: 加载热门关键字列表
     */
    private void loadHotKeys() {
        // 展示初始数据加载状态
        hotStatusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
        // 构建分页数据
        hotQuery = new QueryInfo();
        // Requests the first page of 10 popular keywords, selected by the POPULAR_SEARCH code.
        hotQuery.setPageNumber(1);
        hotQuery.setPageSize(10);
        Map<String, String> hotKeyMap = new HashMap<>();
        hotKeyMap.put("code", "POPULAR_SEARCH");
        hotQuery.setKeyMap(hotKeyMap);
        // 开始查询
        hotKeyRequestId = goodsLogic.getHotSearchKeyList(GlobalEnums.DataReqType.INIT, hotQuery);
        // 获取本地搜索记录
        hotKeyDao = HotKeyDao.getInstance(getApplicationContext());
        // 更新历史记录界面
        historyKeys = hotKeyDao.queryHotKeyList(10);
        if (CollectionUtils.isNEmpty(historyKeys)) {
            getView(R.id.history_container).setVisibility(View.GONE);
            getView(R.id.delete_history).setVisibility(View.GONE);
        } else {
            getView(R.id.history_container).setVisibility(View.VISIBLE);
            getView(R.id.delete_history).setVisibility(View.VISIBLE);
        }
        // The adapter is built over historyKeys itself, so the delete handler can clear that list
        // and notify this adapter.
        historyAdapter = new HotKeyAdapter(this, historyKeys);
        historyGrid.setAdapter(historyAdapter);
    }

    private void openShopCart() {
        openActivityWithFlags(ShopCartActivity2.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public void addToShopCart(View view, GoodsInfo goodsInfo) {
        // Items with zero or negative stock show a toast and send no request.
        if (goodsInfo.getStockNum() <= 0) {
            showToast(R.string.no_stock);
            return;
        }
        // 商品ID
        if (StringUtils.isNotEmpty(goodsInfo.getId())) {
            this.pendingCartView = view;
            // 展示数据加载状态
            showLoadingDialogByRes(24589);
            Add2ShopCartReqInfo reqInfo = new Add2ShopCartReqInfo();
            reqInfo.setMemberId(getUserId2());
            reqInfo.setChannel("android");
            reqInfo.setReference("samplecommunity");
            // Each tap adds one unit of the product for the current user.
            reqInfo.setCount(1);
            reqInfo.setProductId(goodsInfo.getId());
            // 执行加入购物车操作
            cartInvoker = String.valueOf(System.currentTimeMillis());
            cartRequestId = cartLogic.add2ShopCart(cartInvoker, reqInfo);
        }
    }

    @Override
    protected void onDestroy() {
        // 取消加载
        goodsLogic.cancelRequest(hotKeyRequestId);
        goodsLogic.cancelRequest(goodsRequestId);
        super.onDestroy();
    }

    @Override
    public void doItemAcion(View v, int id, int position, Object data) {
        // Any adapter action is treated as add-to-cart, with data cast to GoodsInfo and the tapped
        // view used as the start of the animation.
        addToShopCart(v, (GoodsInfo) data);
    }

    @Override
    public void onCancel(int dialogType, DialogInterface dialog) {
        switch (dialogType) {
            case 24589: {
                // 取消当前请求
                cartLogic.cancelRequest(cartRequestId);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel: {
                finish();
                break;
            }
            case R.id.view_shop_cart: {
                openShopCart();
                break;
            }
            case R.id.delete_history: {
                // Clears the stored history, the in-memory list and the grid, and then hides the
                // history block.
                hotKeyDao.deleteAllHotKey();
                historyKeys.clear();
                historyAdapter.notifyDataSetChanged();
                getView(R.id.history_container).setVisibility(View.GONE);
                getView(R.id.delete_history).setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_goods);
        // View binding must come before loadHotKeys, which uses the bound views.
        showTokenExpiredDialog();
        // 读取数据
        loadHotKeys();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the IME search action is consumed. It returns true even for an empty keyword; other
        // actions return false and take their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = searchInput.getText().toString().trim();
            if (StringUtils.isNotEmpty(keyword)) {
                // 缓存
                HotKeyInfo keyItem = new HotKeyInfo();
                keyItem.setName(keyword);
                // The keyword is saved to history on every search, including a repeat of the last
                // one.
                saveHotKey(keyItem);
                // 隐藏关键字界面
                hotSection.setVisibility(View.GONE);
                historySection.setVisibility(View.GONE);
                getView(R.id.clear_history).setVisibility(View.GONE);
                getView(R.id.delete_history).setVisibility(View.GONE);
                // 展示结果界面
                resultSection.setVisibility(View.VISIBLE);
                // 展示购物车
                cartView.setVisibility(View.VISIBLE);
                // 隐藏输入键盘
                AppUtils.hideKeyboard(OnlineSearchActivity.this);
                // 更新界面
                if (!keyword.equals(lastKeyword)) {
                    // 保存关键字
                    lastKeyword = keyword;
                    // 执行搜索
                    if (StringUtils.isNotEmpty(lastKeyword)) {
                        loadGoods(GlobalEnums.DataReqType.INIT);
                    } else {
                        loadGoods(GlobalEnums.DataReqType.NONE);
                    }
                }
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Fast repeat taps are ignored, and containIndex keeps the position inside each list.
        if (!ClickUtils.isFastClick(view)) {
            // 热门关键字
            if (parent == hotGrid && CollectionUtils.containIndex(hotKeys, position)) {
                // 合法性校验
                if (hotKeys.get(position) != null) {
                    // 缓存一份最近搜索
                    saveHotKey(hotKeys.get(position));
                    // 填入内容
                    searchInput.setText(hotKeys.get(position).getName());
                    // 移动至末尾
                    moveCursorToEnd(searchInput);
                }
            } else if (parent == goodsListView && CollectionUtils.containIndex(goodsItems, position)) {
                if (goodsItems.get(position) != null) {
                    // Opens the goods detail page for the tapped item, keyed by its id.
                    selectedGoodsId = goodsItems.get(position).getId();
                    // 打开新界面
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_goods_id", selectedGoodsId);
                    openActivityWithBundle(OnlineGoodsInfoActivity.class, bundle);
                }
            }// 最新搜索
            else if (parent == historyGrid && CollectionUtils.containIndex(historyKeys, position)) {
                // 合法性校验
                if (historyKeys.get(position) != null) {
                    // 填入内容
                    searchInput.setText(historyKeys.get(position).getName());
                    // 移动至末尾
                    moveCursorToEnd(searchInput);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running cart animation when the page leaves the foreground.
        CartAnimator.cancelAnim();
    }

    @Override
    public void onReloadData(View container) {
        // The hot keywords always reload. The goods list reloads from the first page with INIT
        // only when it shows ERROR and the keyword check passes.
        if (container == hotGrid) {
            // 重新加载
            loadHotKeys();
        } else if (container == goodsListView) {
            // 当前搜索关键字
            String keyword = searchInput.getText().toString().trim();
            if (goodsStatusView.getDataStatus() == GlobalEnums.DataStatusType.ERROR
                    && !StringUtils.isNEmpty(keyword)) {
                loadGoods(GlobalEnums.DataReqType.INIT);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
