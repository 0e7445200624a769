/*
 * Shows a pull-to-refresh, page-by-page list of nearby merchants, narrowed by the category chosen
 * on entry and by a sort code. loadData stamps each request with createTimeStamp, cancels the
 * previous request and asks LifeService for one page of ten. handleMessage then passes the
 * response to dispatchRespError or handleFailure, which act only when the response carries the
 * latest stamp. reqIndex counts pages loaded so far and is shared by the load and response paths.
 * List taps open a detail screen chosen by merchant type, and the item callback dials the
 * merchant's phone.
 */
package com.evdevex.community.ui.life;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;
import cn.albeza.platform.base.manager.LogicManager;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.common.GlobalEnums.FeatureType;
import com.evdevex.community.common.GlobalEnums.LifeCircleTabType;
import com.evdevex.community.common.GlobalEnums.MerchantType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.menu.MenuPopupWindow;
import com.evdevex.community.ui.life.adapter.MerchantListAdapter;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.GoodsUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @class describe 周边商家列表页面
 */
public class ShopMerchantListActivity extends BasicActivity implements
        AdapterView.OnItemClickListener, ItemActionCallback, DataStatusCallback {

    /**
     * Title, category and sort labels are filled once in initData from the feature type and the
     * first sort entry.
     */
    TextView titleText;

    TextView categoryText;

    TextView orderText;

    ListView listView;

    PtrClassicFrameLayout refreshLayout;

    /**
     * 加载更多控件
     */
    private LoadMoreListViewContainer loadMoreContainer;

    /**
     * 列表数据适配器
     */
    private MerchantListAdapter adapter;

    /**
     * 分类列表
     */
    List<MenuItemInfo> categoryList;

    /**
     * 排序列表
     */
    List<MenuItemInfo> orderList;

    /**
     * 当前请求信息
     */
    private QueryInfo queryInfo;

    /**
     * 业务类型
     */
    String optionId;

    /**
     * 排序标识
     */
    String screeningCode;

    /**
     * 商家列表
     */
    private List<MerchantInfo> merchantList = new ArrayList<>();

    /**
     * 业务逻辑
     */
    private LifeService storeLogic;

    /**
     * 商家类型
     */
    private FeatureType featureType = FeatureType.ALL_SHOP;

    /**
     * 数据状态页面
     */
    private DataStatusView statusView;

    /**
     * initViews must run before initData, because initData writes to the labels and its loadData
     * call changes statusView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the pending request before the base teardown keeps a late response from
        // reaching views that are being destroyed.
        storeLogic.cancelRequest(pageTag);
        super.onDestroy();
    }

    @Override
    protected void initLogic() {
        // storeLogic has to be set before initData runs loadData, which calls it straight away.
        storeLogic = LogicManager.getLogicByClass(LifeService.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The response is parsed once here, and either branch below may receive null.
        RespInfo respInfo = parseRespInfo(msg);
        switch (msg.what) {
            //数据获取成功
            case 1610612761:
                dispatchRespError(respInfo);
                break;
            //数据获取失败
            case 1610612762:
                handleFailure(respInfo);
                break;
            default:
                break;
        }
    }

    /**
     * 分发响应结果
     * @param respInfo 响应信息封装
     */
    private void dispatchRespError(RespInfo respInfo) {
        // A null response is dropped, so the list, the spinner and the footer stay as they are.
        if (respInfo == null) {
            return;
        }
        // Only the response to the latest loadData call passes this check. A reply to an earlier,
        // superseded request is ignored even when it arrives afterwards.
        if (createTimeStamp.equals(String.valueOf(respInfo.getInvoker()))) {
            // A refresh asked for page 1 without touching reqIndex, so the count is reset only now
            // that its result has arrived. The increment below then makes it 1.
            if(respInfo.reqDataType == DataReqType.REFRESH) {
                reqIndex = 0;
                refreshLayout.refreshComplete();
            }
            ArrayList<MerchantInfo> resultList = (ArrayList<MerchantInfo>) respInfo.getData();
            if (CollectionUtils.isNotEmpty(resultList)) {
                // reqIndex grows only on a non-empty page. After INIT returns 10 items it is 1,
                // and the next MORE asks for page 2.
                reqIndex++;
                int realSize = resultList.size();
                // A first load or a refresh replaces the list instead of adding to it, and
                // attaching the adapter again returns the list view to its top.
                if (respInfo.reqDataType == DataReqType.INIT ||
                        respInfo.reqDataType == DataReqType.REFRESH) {
                    merchantList.clear();
                    listView.setAdapter(adapter);
                }
                merchantList.addAll(resultList);
                adapter.setList(merchantList);
                // A page is taken to be full at 10 items, the page size sent in loadData. If page
                // 2 returns 4 items, 4 >= 10 is false and the footer stops offering more.
                loadMoreContainer.loadMoreFinish(false, realSize >= 10);
                statusView.setDataStatus(DataStatusType.NORMAL);
            } else {
                // An empty first page or refresh shows the empty state. An empty MORE page only
                // closes the footer and keeps the rows already shown.
                switch (respInfo.reqDataType) {
                    case INIT:
                    case REFRESH:
                        merchantList.clear();
                        adapter.setList(merchantList);
                        statusView.setDataStatus(DataStatusType.EMPTY);
                        break;
                    case MORE:
                        loadMoreContainer.loadMoreFinish(false, false);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 处理响应失败
     * @param respInfo 响应信息封装
     */
    private void handleFailure(RespInfo respInfo) {
        // Failures apply the same null check and latest-stamp check as successes.
        if (respInfo == null) {
            return;
        }
        if (createTimeStamp.equals(respInfo.getInvoker())) {
            switch (respInfo.reqDataType) {
                case INIT:
                case REFRESH:
                    if(respInfo.reqDataType == DataReqType.REFRESH) {
                        reqIndex = 0;
                        refreshLayout.refreshComplete();
                    }
                    merchantList.clear();
                    adapter.setList(merchantList);
                    statusView.setDataStatus(DataStatusType.ERROR, respInfo);
                    break;
                case MORE:
                    // A failed MORE keeps the rows already shown, marks the footer as failed and
                    // leaves further error display to handleGlobalError.
                    loadMoreContainer.loadMoreError(0, "");
                    handleGlobalError(respInfo);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Finds the views and wires the click, refresh and load-more listeners. The adapter shares the
     * merchantList instance, so the response handlers change the same list the adapter draws.
     */
    private void initViews() {
        titleText = (TextView) getView(R.id.id_title_text);
        TextView searchText = (TextView) getView(R.id.id_search_et);
        searchText.setHint("找商家");
        categoryText = (TextView) getView(R.id.id_category_menu);
        orderText = (TextView) getView(R.id.id_sort_menu);
        listView = (ListView) getView(R.id.id_store_lv);
        listView.setOnItemClickListener(this);
        // These three layouts and the back view send clicks to onClick below.
        getView(R.id.id_category_layout).setOnClickListener(this);
        getView(R.id.id_sort_layout).setOnClickListener(this);
        getView(R.id.id_search_layout).setOnClickListener(this);
        getView(R.id.id_back_view).setOnClickListener(this);
        adapter = new MerchantListAdapter(this, merchantList);
        adapter.setCallback(this);
        listView.setAdapter(adapter);
        refreshLayout = (PtrClassicFrameLayout) getView(R.id.id_store_refresh_layout);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new ShopMerchantListRefreshHandler(this));
        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.id_store_loadmore_container);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new ShopMerchantListLoadMoreHandler(this));
        statusView = (DataStatusView) getView(R.id.id_store_list_status_view);
        statusView.setDataView(listView);
        statusView.setCallback(this);
    }

    /**
     * The feature type drives the title, the category label and the optionId sent with every
     * query.
     */
    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, or without this key, the page uses ALL_SHOP.
            featureType = FeatureType.enumOf(extras.getInt("extra_key_selected_type", FeatureType.ALL_SHOP.getValue()));
        }
        // The first sort entry becomes the default screening code. If the list is empty,
        // screeningCode stays null and goes into the query as null.
        orderList = GoodsUtils.getStoreOrderType(this);
        titleText.setText(featureType.getTextId());
        categoryText.setText(featureType.getTextId());
        optionId = String.valueOf(featureType.getValue());
        if (CollectionUtils.isNotEmpty(orderList)) {
            MenuItemInfo info = orderList.get(0);
            orderText.setText(info.getMenuText());
            screeningCode = info.getMenuCode();
        }
        loadData(DataReqType.INIT);
    }

    /**
     * The status view's reload action starts over as a first load, with a spinner and page 1.
     */
    @Override
    public void onReloadData(View view) {
        loadData(DataReqType.INIT);
    }

    /**
     * 供刷新、加载更多及菜单回调请求数据
     */
    static void requestData(ShopMerchantListActivity activity, DataReqType reqDataType) {
        // Lets code that holds only an activity reference start a load through loadData.
        activity.loadData(reqDataType);
    }

    /**
     * 加载数据
     *
     * @param reqDataType 请求数据状态
     */
    void loadData(DataReqType reqDataType) {
        // Each request gets a fresh stamp, which the response handlers compare against, and any
        // request still in flight is cancelled.
        createTimeStamp = String.valueOf(System.currentTimeMillis());
        storeLogic.cancelRequest(pageTag);
        // INIT and REFRESH always ask for page 1. Only MORE advances, to reqIndex + 1.
        int nextIndex = 1;
        switch (reqDataType) {
            case INIT:
                reqIndex = 0;
                statusView.setDataStatus(DataStatusType.LOADING);
                break;
            case MORE:
                // MORE keeps the list visible and sets NORMAL instead of the full-screen loading
                // state.
                nextIndex = reqIndex + 1;
                statusView.setDataStatus(DataStatusType.NORMAL);
                break;
            case REFRESH:
                statusView.setDataStatus(DataStatusType.NORMAL);
                break;
            default:
                // Any other request type asks for the last page loaded again.
                nextIndex = reqIndex;
                break;
        }
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(nextIndex);
        // The page size must stay equal to the 10 that dispatchRespError uses to decide whether
        // more pages exist.
        queryInfo.setPageSize(10);
        Map<String,String> queryMap = new HashMap<>();
        queryMap.put("storeName", "");
        queryMap.put("optionId", optionId);
        // The query is scoped to the current neighborhood through commId.
        queryMap.put("commId", getCurNeighborhoodId());
        queryMap.put("screening", screeningCode);
        queryMap.put("convenient", MerchantType.PERIPHERAL_MERCHANT.getCode());
        queryInfo.setKeyMap(queryMap);
        // The returned tag is kept so that the next loadData or onDestroy can cancel this request.
        pageTag = storeLogic.queryAllStore(MerchantType.PERIPHERAL_MERCHANT.getCode(), createTimeStamp, reqDataType, queryInfo);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The base class handles the click first, and then the view id picks the action.
        switch (view.getId()) {
            case R.id.id_back_view:
                finish();
                break;
            case R.id.id_search_layout:
                Bundle bundle = new Bundle();
                // The search page reads this key as a life-circle tab; these stores are merchants.
                bundle.putInt("extra_key_selected_type", LifeCircleTabType.MERCHANT.getVal());
                openActivityWithBundle(ShopMerchantSearchActivity.class, bundle);
                break;
            case R.id.id_category_layout:
                showCategoryMenu();
                break;
            case R.id.id_sort_layout:
                showOrderMenu();
                break;
            default:
                break;
        }
    }

    /**
     * 弹出分类选择下拉框
     */
    private void showCategoryMenu() {
        // The category list is loaded from GoodsUtils only when CollectionUtils.isNEmpty reports
        // it, and the loaded list is reused on later opens.
        if (CollectionUtils.isNEmpty(categoryList)) {
            categoryList = GoodsUtils.getStoreCategoryType(this);
        }
        MenuPopupWindow categoryMenu = new MenuPopupWindow(this, categoryList,
                new ShopMerchantListCategoryListener(this));
        // The popup opens just below its label, offset by one pixel vertically, and the selection
        // goes to the listener built above.
        categoryMenu.showAsDropDown(getView(R.id.id_category_layout), 0, 1);
    }

    /**
     * 弹出排序选择下拉框
     */
    private void showOrderMenu() {
        if (CollectionUtils.isNEmpty(orderList)) {
            orderList = GoodsUtils.getStoreOrderType(this);
        }
        MenuPopupWindow orderMenu = new MenuPopupWindow(this, orderList,
                new ShopMerchantListSortListener(this));
        orderMenu.showAsDropDown(getView(R.id.id_sort_layout), 0, 1);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position is checked against merchantList before it is used, so a bad position shows
        // an error toast instead of throwing.
        if (!CollectionUtils.containIndex(merchantList, position)) {
            showToast("商家信息错误!");
            return;
        }
        MerchantInfo merchantInfo = merchantList.get(position);
        // A merchant without an id is skipped without a message, since the detail screens need the
        // id.
        if (!CollectionUtils.isNotEmpty(merchantInfo.getId())) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("extra_store_id", merchantInfo.getId());
        if (StringUtils.isNotEmpty(merchantInfo.getType())) {
            String merchantType = merchantInfo.getType();
            FeatureType placeType = FeatureType.ALL_SHOP;
            // A type that is not a number falls back to ALL_SHOP. For example, "abc" lands in the
            // default branch and opens nothing.
            try {
                placeType = FeatureType.enumOf(Integer.parseInt(merchantType));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Only housekeeping and convenience-store merchants open a screen. Every other parsed
            // type is ignored.
            switch (placeType) {
                case HOUSEKEEPING:
                    openActivityWithBundle(HouseKeepingDetailActivity.class, bundle);
                    break;
                case CONVENIENCE_STORE:
                    // The goods screen also needs the store type; these stores are peripheral ones.
                    bundle.putString("extra_store_type", MerchantType.PERIPHERAL_MERCHANT.getCode());
                    openActivityWithBundle(ConvenienceStoreCategoryActivity.class, bundle);
                    break;
                default:
                    break;
            }
        } else {
            showToast("商家信息错误!");
        }
    }

    @Override
    public void doItemAcion(View view, int viewId, int position, Object itemData) {
        // A row without data gets the same "no phone" toast as a merchant with a blank phone
        // number.
        if (itemData == null) {
            showToast(R.string.merchant_phone_empty);
            return;
        }
        MerchantInfo merchantInfo = (MerchantInfo) itemData;
        // The number is dialed only when it is non-empty.
        if (StringUtils.isNotEmpty(merchantInfo.getPhoneNumber())) {
            AppUtils.dial(this, merchantInfo.getPhoneNumber());
        } else {
            showToast(R.string.merchant_phone_empty);
        }
    }

}
