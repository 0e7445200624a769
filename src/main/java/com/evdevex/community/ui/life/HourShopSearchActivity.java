/*
 * Searches store listings by a typed keyword and shows the results as a paged list of group-buy
 * entries, ten per page, with pull-to-refresh and load-more. A submitted keyword goes through
 * submitSearch into loadGoods. loadGoods stamps createTimeStamp, cancels the previous request,
 * builds the query and calls getHtgList. Results come back through handleMessage to
 * handleGoodsList or handleGoodsError, which drop any response whose invoker is not the current
 * stamp. reqIndex counts the pages loaded so far and is shared by loadGoods and both handlers. The
 * cart badge is re-read on create, on resume and on a cart message.
 */
package com.evdevex.community.ui.life;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.common.GlobalEnums.GoodOrderType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.GroupBuyInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.logic.cart.util.CartManager;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.BadgeView;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.filter.FilterImageView;
import com.evdevex.community.ui.life.adapter.GroupBuyAdapter;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.CartAnimator;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 钟点馆搜索
 */
public class HourShopSearchActivity extends BasicActivity implements
        AdapterView.OnItemClickListener, ItemActionCallback,
        DataStatusCallback {

    private GroupBuyAdapter goodsAdapter;
    private LifeService goodsLogic;
    private DataStatusView statusView;
    private LoadMoreListViewContainer loadMoreContainer;
    private FilterImageView filterButton;
    private BadgeView cartBadge;
    private EditText searchInput;
    /**
     * Last submitted trimmed keyword, sent as storeName. It is null until the first search, so the
     * first non-null keyword always differs from it.
     */
    private String lastKeyword;
    ListView goodsListView;
    PtrClassicFrameLayout refreshLayout;
    private QueryInfo queryInfo;
    private List<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
    /**
     * Pages accumulated so far, in the same list instance the adapter was built with. INIT and
     * REFRESH results replace its contents; MORE results append to it.
     */
    private List<GroupBuyInfo> groupBuyList = new ArrayList<GroupBuyInfo>();
    private String defaultRange = "50";
    private String defaultKeyword = "";
    /**
     * Cached copy of the count last read from CartManager for the badge.
     */
    private int cartCount = 0;

    @Override
    protected void initLogic() {
        goodsLogic = LogicManager.getLogicByClass(LifeService.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo respInfo = parseRespInfo(msg);
        // Routes the message code to the list-success handler, the list-failure handler or the
        // cart badge update.
        switch (msg.what) {
        case 1610612747:
            handleGoodsList(respInfo);
            break;
        case 1610612748:
            handleGoodsError(respInfo);
            break;
        case 1610612785:
            refreshCartBadge();
            break;
        default:
            break;
        }
    }

    @Override
    public void doItemAcion(View v, int groupPosition, int itemPosition,
            Object data) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnBack:
            finish();
            break;
        case R.id.btnSearch:
            submitSearch();
            break;
        case R.id.btnFilter:
            onFilterClick();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.group_buy_search);
        initViews();
        loadInitialGoods();
    }

    @Override
    protected void onDestroy() {
        // Cancels the request tagged by the last getHtgList call before the screen is torn down.
        goodsLogic.cancelRequest(pageTag);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the cart count so the badge matches the shared CartManager after other screens
        // have changed the cart.
        refreshCartBadge();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // containIndex skips taps whose position is outside goodsList, such as a footer row.
        if (CollectionUtils.containIndex(goodsList, position)) {
            GoodsInfo goodsInfo = goodsList.get(position);
            String goodsId = goodsInfo.getId();
            Bundle extras = new Bundle();
            extras.putString("extra_goods_id", goodsId);
            openActivityWithBundle(OnlineGoodsInfoActivity.class, extras);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CartAnimator.cancelAnim();
    }

    @Override
    public void onReloadData(View v) {
        // Reload only applies from the error state, and then restarts from page one with the
        // loading status.
        if (statusView.getDataStatus() == DataStatusType.ERROR) {
            loadGoods(DataReqType.INIT);
        }
    }

    private void initViews() {
        goodsListView = (ListView) getView(R.id.lvProduct);
        // The adapter shares groupBuyList with the handlers, which mutate it and then pass it back
        // through setList.
        goodsAdapter = new GroupBuyAdapter(this, groupBuyList);
        goodsAdapter.setCallback(this);
        goodsListView.setAdapter(goodsAdapter);

        refreshLayout = (PtrClassicFrameLayout) getView(R.id.ultaRefreshLayout);
        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.ultaLoadMoreLayout);
        loadMoreContainer.useDefaultFooter();

        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new HourShopSearchRefreshHandler(this));
        loadMoreContainer
                .setLoadMoreHandler(new HourShopSearchLoadMoreListener(this));

        statusView = (DataStatusView) getView(R.id.statusView);
        // The status view wraps the refresh layout, so the LOADING, EMPTY and ERROR states replace
        // the list on screen.
        statusView.setDataView(refreshLayout);
        statusView.setCallback(this);
        statusView.setEmptyMessage(getString(R.string.common_empty));

        getView(R.id.btnBack).setOnClickListener(this);
        getView(R.id.btnSearch).setOnClickListener(this);
        filterButton = (FilterImageView) getView(R.id.btnFilter);
        filterButton.setOnClickListener(this);
        goodsListView.setOnItemClickListener(this);

        cartBadge = (BadgeView) getView(R.id.tvCartBadge);
        searchInput = (EditText) getView(R.id.etInput);
        searchInput.setHint("找商品");
        refreshCartBadge();

    }

    private void loadInitialGoods() {
        // Shows the empty state without a request, so the screen starts blank until a keyword is
        // submitted.
        loadGoods(DataReqType.NONE);
    }

    void loadGoods(DataReqType type) {
        // A fresh stamp for each request lets the handlers ignore responses to earlier, superseded
        // requests.
        createTimeStamp = String.valueOf(System.currentTimeMillis());
        goodsLogic.cancelRequest(pageTag);
        // NONE, INIT and REFRESH ask for page 1. MORE asks for the next page, for example page 3
        // when reqIndex is 2. Other types repeat page reqIndex.
        int pageIndex = 1;
        switch (type) {
        case NONE:
            statusView.setDataStatus(DataStatusType.EMPTY);
            break;
        case INIT:
            // INIT resets the page count before sending. REFRESH resets it only when its success
            // or error response arrives.
            reqIndex = 0;
            statusView.setDataStatus(DataStatusType.LOADING);
            break;
        case MORE:
            pageIndex = reqIndex + 1;
            statusView.setDataStatus(DataStatusType.NORMAL);
            break;
        case REFRESH:
            statusView.setDataStatus(DataStatusType.NORMAL);
            break;
        default:
            pageIndex = reqIndex;
            break;
        }
        // NONE only changes the status view and sends nothing.
        if (type != DataReqType.NONE) {
            queryInfo = new QueryInfo();
            queryInfo.setPageNumber(pageIndex);
            // The page size of 10 matches the list.size() >= 10 test in handleGoodsList that
            // decides whether more pages remain.
            queryInfo.setPageSize(10);
            Map<String, String> keyMap = new HashMap<String, String>();
            keyMap.put("Sort", GoodOrderType.DEFUALT.getCode());
            keyMap.put("storeName", lastKeyword);
            keyMap.put("code", "");
            keyMap.put("areaName", "");
            keyMap.put("categoryId", "150");

            keyMap.put("companyId", getCurCompanyId());
            keyMap.put("xqId", getCurNeighborhoodId());
            keyMap.put("areaId", "");
            keyMap.put("longitude", "113.954416");
            keyMap.put("latitude", "22.561129");
            keyMap.put("sort", "");
            queryInfo.setKeyMap(keyMap);
            // The returned tag is kept for cancelRequest in the next loadGoods call and in
            // onDestroy.
            pageTag = goodsLogic.getHtgList(createTimeStamp, "", type,
                    queryInfo);
        }
    }

    private void handleGoodsList(RespInfo respInfo) {
        // Ignores null responses and responses whose invoker is not the stamp of the latest
        // request.
        if (respInfo != null
                && createTimeStamp.equals(respInfo.getInvoker())) {
            if (respInfo.reqDataType == DataReqType.REFRESH) {
                reqIndex = 0;
                refreshLayout.refreshComplete();
            }
            List<GroupBuyInfo> list = (ArrayList<GroupBuyInfo>) respInfo
                    .getData();
            if (CollectionUtils.isNotEmpty(list)) {
                for (GroupBuyInfo buyInfo : list) {
                    // 每组最多显示两件商品
                    List<GoodsInfo> showGoodsList = buyInfo.getGoodsList();
                    // Caps each group's visible goods at two. A group of 5 shows 2, and a group of
                    // 1 shows 1.
                    if (CollectionUtils.isNotEmpty(showGoodsList)
                            && showGoodsList.size() > 2) {
                        buyInfo.setShowCount(2);
                    } else {
                        buyInfo.setShowCount(showGoodsList.size());
                    }
                }
                // Counts only pages that returned data. After INIT it goes from 0 to 1, so the
                // next MORE asks for page 2.
                reqIndex += 1;
                if (respInfo.reqDataType == DataReqType.INIT
                        || respInfo.reqDataType == DataReqType.REFRESH) {
                    // A first load or refresh replaces the old results instead of appending to
                    // them.
                    groupBuyList.clear();
                    goodsListView.setAdapter(goodsAdapter);
                }
                groupBuyList.addAll(list);
                goodsAdapter.setList(groupBuyList);
                // A full page of 10 keeps load-more enabled, and a page of 7 ends it. If the last
                // page has exactly 10 items, one more MORE request is made; it returns empty and
                // is closed in the branch below.
                loadMoreContainer.loadMoreFinish(false, list.size() >= 10);
                statusView.setDataStatus(DataStatusType.NORMAL);
            } else {
                // Empty result: a first load or refresh clears the list and shows the empty state,
                // while load-more just stops.
                switch (respInfo.reqDataType) {
                case INIT:
                case REFRESH:
                    groupBuyList.clear();
                    goodsAdapter.setList(groupBuyList);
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

    private void handleGoodsError(RespInfo respInfo) {
        if (respInfo != null
                && createTimeStamp.equals(respInfo.getInvoker())) {
            // A failed first load or refresh clears the list and shows the error state, which
            // enables onReloadData. A failed load-more keeps the items already shown and reports
            // the error in the footer and globally.
            switch (respInfo.reqDataType) {
            case INIT:
            case REFRESH:
                if (respInfo.reqDataType == DataReqType.REFRESH) {
                    reqIndex = 0;
                    refreshLayout.refreshComplete();
                }
                groupBuyList.clear();
                goodsAdapter.setList(groupBuyList);
                statusView.setDataStatus(DataStatusType.ERROR, respInfo);
                break;
            case MORE:
                loadMoreContainer.loadMoreError(0, "");
                handleGlobalError(respInfo);
                break;
            default:
                break;
            }
        }
    }

    private void submitSearch() {
        String keyword = searchInput.getText().toString().trim();
        // The comparison ignores case, and the keyword is trimmed, so "Tea" after "tea" sends no
        // new query.
        if (!keyword.equalsIgnoreCase(lastKeyword)) {
            lastKeyword = keyword;
            AppUtils.hideKeyboard(this);
            // A blank keyword shows the empty state and sends no request.
            if (StringUtils.isNotEmpty(lastKeyword)) {
                loadGoods(DataReqType.INIT);
            } else {
                loadGoods(DataReqType.NONE);
            }
        }
    }

    private void onFilterClick() {
    }

    private void refreshCartBadge() {
        // Reads the count from the CartManager singleton and writes it into the badge.
        cartCount = CartManager.getInstance().getCount(true);
        cartBadge.setText(String.valueOf(cartCount));
    }

}
