/*
 * Shows a paged list of flea-market goods for one category. The list is fetched through
 * MarketService ten items at a time, newest update first. loadData sends a request tagged with a
 * fresh requestTag. The reply arrives as a message in handleMessage, which routes it to
 * onLoadSuccess or onLoadError, and both drop any reply whose invoker is not the latest tag.
 * pageIndex holds the count of pages already shown and is shared by loadData and both handlers,
 * while FleaMarketPtrHandler and FleaMarketLoadMoreListener forward pull-to-refresh and load-more
 * into loadData.
 */
package com.evdevex.community.ui.market.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;
import cn.albeza.platform.base.manager.LogicManager;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.api.market.data.model.FleaMarketGoodsInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.market.MarketService;
import com.evdevex.community.ui.basic.BasicLazyFragment;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.market.FleaMarketGoodsDetailActivity;
import com.evdevex.community.ui.market.adapter.FleaMarketListAdapter;
import com.evdevex.community.utils.AppUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FleaMarketListFragment extends BasicLazyFragment implements AdapterView.OnItemClickListener, ItemActionCallback, DataStatusCallback {

    /**
     * Category read from the arguments; it is sent as the fleaMarketType filter and compared with
     * the payload of refresh messages.
     */
    private String fleaMarketType;
    /**
     * Package-private so FleaMarketPtrHandler can set its minimum loading time and end the
     * refresh.
     */
    PtrClassicFrameLayout ptrLayout;
    private DataStatusView statusView;
    /**
     * Package-private so FleaMarketPtrHandler can test whether this list can still scroll up.
     */
    ListView listView;
    private FleaMarketListAdapter adapter;
    private LoadMoreListViewContainer loadMoreContainer;

    private MarketService logic;
    private NeighborhoodInfo neighborhood;
    private QueryInfo queryInfo;
    /**
     * Backing list given to the adapter at creation; the handlers clear and append to it in place,
     * then pass it again through setList after each change.
     */
    private List<FleaMarketGoodsInfo> goodsList = new ArrayList<>();

    /** 加载数据 */
    void loadData(GlobalEnums.DataReqType dataReqType){
        // 前期处理操作
        requestTag = String.valueOf(System.currentTimeMillis());
        // Cancels the previous request; the new tag set just above also makes any late reply to
        // the old request fail the invoker check in the handlers.
        logic.cancelRequest(requestId);

        //请求数据参数处理
        int pageIndex = this.pageIndex;
        // The local pageIndex is the page to request, while the field keeps the count of pages
        // shown. INIT zeroes the field and shows loading. REFRESH asks for page 1 but leaves the
        // field for onLoadSuccess. MORE asks for the next page, e.g. field 2 requests page 3.
        switch (dataReqType) {
            case INIT:
                this.pageIndex = 0;
                pageIndex = 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
                break;
            case REFRESH:
                pageIndex = 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            case MORE:
                pageIndex = this.pageIndex + 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;

        }

        /********************发起请求 start******************************/
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(pageIndex);
        // Page size 10 matches the list.size() >= 10 test in onLoadSuccess that decides whether
        // more pages may follow.
        queryInfo.setPageSize(10);
        queryInfo.setOrderBy("dateUpdated");
        queryInfo.setOrderType("desc");
        // Filters: flea-market type, submitted status and this fragment's category.
        Map<String, String> keyMap = new HashMap<>();
        keyMap.put("version", "YGS");
        keyMap.put("type", GlobalEnums.ActivityType.FLEAMARKET.getVal());
        keyMap.put("status", String.valueOf(GlobalEnums.MarketStatusType.SUBMIT.getVal()));
        keyMap.put("fleaMarketType",fleaMarketType);
        queryInfo.setKeyMap(keyMap);
        // The returned id is kept so the next loadData call or onDestroy can cancel this request.
        requestId = logic.getFleaMarketList(requestTag, dataReqType,queryInfo);

    }

    /** 数据请求成功 */
    private void onLoadSuccess(RespInfo respInfo){
        // Drops replies from superseded requests, whose invoker carries an older requestTag.
        if(respInfo == null || !requestTag.equals(respInfo.getInvoker()))
            return;
        // Refresh restarts the count at 0 so the increment below leaves pageIndex at 1; the header
        // is stopped whether or not the page has items.
        if(respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH){
            pageIndex = 0;
            ptrLayout.refreshComplete();
        }

        List<FleaMarketGoodsInfo> list = (List<FleaMarketGoodsInfo>) respInfo.getData();
        // A non-empty page advances the count by one: after INIT or REFRESH it becomes 1, after
        // MORE from 1 it becomes 2.
        if(CollectionUtils.isNotEmpty(list)){
            pageIndex++;
            if(respInfo.reqDataType == GlobalEnums.DataReqType.INIT
                    || respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH){
                // A first page replaces the old contents, and the adapter is set again so the
                // ListView rebinds from the start.
                goodsList.clear();
                listView.setAdapter(adapter);
            }
            goodsList.addAll(list);
            adapter.setList(goodsList);
            // A full page of 10 keeps load-more on; a shorter one, say 7 items, tells the footer
            // there is nothing more.
            loadMoreContainer.loadMoreFinish(false, list.size() >= 10);
            statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
        }else {
            // Empty result: INIT or REFRESH clears the list and shows the empty state. MORE only
            // stops the footer offering further pages, and pageIndex stays unchanged.
            switch (respInfo.reqDataType) {
                case INIT:
                case REFRESH:
                    goodsList.clear();
                    adapter.setList(goodsList);
                    statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                    // 数据为空
                    break;
                case MORE:
                    loadMoreContainer.loadMoreFinish(false, false);
                    // 加载更多结束
                    break;
            }
        }
    }

    /** 请求出错 */
    private void onLoadError(RespInfo respInfo){
        // Same stale-reply check as in onLoadSuccess.
        if(respInfo == null || !requestTag.equals(respInfo.getInvoker()))
            return;
        switch (respInfo.reqDataType){
            case INIT:
            case REFRESH:
                // 下拉刷新
                if(respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH){
                    pageIndex = 0;
                    ptrLayout.refreshComplete();
                }
                // A failed first page leaves nothing shown: the list is emptied and the error
                // state appears, from which onReloadData can start INIT again.
                goodsList.clear();
                adapter.setList(goodsList);
                statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
                break;
            // A failed MORE keeps the items already shown; the footer shows its error and the
            // reply is passed to dispatchRespError.
            case MORE:
                // 加载更多错误页面处理
                loadMoreContainer.loadMoreError(0,"");
                dispatchRespError(respInfo);
                break;
        }
    }

    @Override
    protected void initLogic() {
        logic = LogicManager.getLogicByClass(MarketService.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages that arrive before the views exist are ignored, since the handlers use
        // statusView, the adapter and the list.
        if(!isViewReady)
            return;
        RespInfo respInfo = parseRespInfo(msg);
        switch (msg.what){
            // 刷新页面
            case 20481:
                // Only the fragment whose category string equals the message payload reloads; a
                // null category never matches.
                if(fleaMarketType != null && fleaMarketType.equals(msg.obj))
                    loadData(GlobalEnums.DataReqType.REFRESH);
                break;
            // 商品列表
            case 20482:
                onLoadSuccess(respInfo);
                break;
            case 20483:
                onLoadError(respInfo);
                break;
        }
    }

    @Override
    public void doItemAcion(View view, int position, int actionType, Object obj) {
        if(obj != null){
            // The item callback is expected to carry a MerchantInfo; a null object or a blank
            // phone number shows the contact-error toast instead of dialling.
            MerchantInfo merchantInfo = (MerchantInfo)obj;
            if(StringUtils.isNotEmpty(merchantInfo.getPhoneNumber())){
                //拨打电话
                AppUtils.dial(context,merchantInfo.getPhoneNumber());
            } else {
                showToast(R.string.text_contact_err);
            }
        } else {
            showToast(R.string.text_contact_err);
        }

    }

    @Override
    protected void readArguments() {
        Bundle bundle = getArguments();
        // getString returns null when the key is absent, which leaves the category filter null and
        // stops refresh messages from matching.
        fleaMarketType = bundle.getString("extra_fleamarket_type");
        AppLogger.d(tag, "mType="+fleaMarketType);

    }

    @Override
    protected void initViews() {
        ptrLayout = (PtrClassicFrameLayout) getView(R.id.pull_refresh);
        statusView = (DataStatusView) getView(R.id.status_view);
        // The status view switches between the pull-to-refresh layout and its loading, empty and
        // error states, and calls onReloadData through the callback.
        statusView.setDataView(ptrLayout);
        statusView.setCallback(this);

        // list
        listView = (ListView) getView(R.id.list);
        listView.setOnItemClickListener(this);
        // The adapter receives the same goodsList instance that the load handlers modify.
        adapter = new FleaMarketListAdapter(context, goodsList);
        adapter.setCallback(this);
        listView.setAdapter(adapter);

        ptrLayout.setEnabledNextPtrAtOnce(true);    //开启下拉刷新
        ptrLayout.setPtrHandler(new FleaMarketPtrHandler(this));
        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_list_view_container);
        loadMoreContainer.useDefaultFooter();
        // The load-more footer calls loadData with MORE through FleaMarketLoadMoreListener.
        loadMoreContainer.setLoadMoreHandler(new FleaMarketLoadMoreListener(this));
    }

    @Override
    protected void loadInitialData() {
        neighborhood = GlobalConfig.getInstance().getCurNeighborhoodInfo();
        loadData(GlobalEnums.DataReqType.INIT);


    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_flea_market_list;
    }

    @Override
    public void onDestroy() {
        // Cancels any request still in flight before the fragment is torn down.
        logic.cancelRequest(requestId);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bounds check skips positions outside goodsList; the detail screen receives only the
        // goods id.
        if (CollectionUtils.containIndex(goodsList, position)) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_market_id", goodsList.get(position).getGoodsId());
            openActivityWithBundle(FleaMarketGoodsDetailActivity.class, bundle);
        }
    }

    @Override
    public void onReloadData(View view) {
        // Retry from the error or empty state restarts at page 1 and shows the loading state.
        loadData(GlobalEnums.DataReqType.INIT);
    }
}
