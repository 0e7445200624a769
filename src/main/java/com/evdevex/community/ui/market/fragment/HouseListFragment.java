/*
 * Shows a paged list of rental-house listings for one tab type, fetched through MarketService ten
 * at a time, newest update first. Requests are filtered by the current neighborhood. Requests and
 * replies follow the same path as in the flea-market list: loadData tags and sends a request, and
 * handleMessage routes the reply. onLoadSuccess and onLoadError drop replies whose invoker is not
 * the latest requestTag, and pageIndex keeps the count of pages shown. HouseRefreshHandler and
 * HouseLoadMoreListener forward pull-to-refresh and load-more, and tapping a row opens the detail
 * screen with the whole listing.
 */
package com.evdevex.community.ui.market.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;
import cn.albeza.platform.base.manager.LogicManager;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.api.property.data.model.RentHouseInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.market.MarketService;
import com.evdevex.community.ui.basic.BasicLazyFragment;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.market.RentHouseDetaliActivity;
import com.evdevex.community.ui.market.adapter.RentHouseListAdapter;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseListFragment extends BasicLazyFragment implements AdapterView.OnItemClickListener,ItemActionCallback, DataStatusCallback {

    /**
     * Package-private, like listView, so HouseRefreshHandler can reach it.
     */
    PtrClassicFrameLayout ptrLayout;
    private DataStatusView statusView;
    ListView listView;
    private RentHouseListAdapter adapter;
    private LoadMoreListViewContainer loadMoreContainer;
    /**
     * Tab type parsed from the arguments; its value becomes the transactionType filter, and
     * refresh messages must carry this same constant.
     */
    private GlobalEnums.HouseTabType houseTabType;
    private QueryInfo queryInfo;
    private MarketService logic;
    /**
     * Backing list shared with the adapter and changed in place by the load handlers.
     */
    private List<RentHouseInfo> houseList = new ArrayList<RentHouseInfo>();

    /** 加载数据 */
    void loadData(GlobalEnums.DataReqType dataReqType){
        // 前期处理操作
        requestTag = String.valueOf(System.currentTimeMillis());
        // Cancels the previous request; the new tag makes any late reply to it fail the invoker
        // check.
        logic.cancelRequest(requestId);

        int pageIndex = this.pageIndex;
        // INIT zeroes pageIndex and shows loading. REFRESH requests page 1 but leaves the count
        // until success. MORE requests one past the pages shown, e.g. 1 shown requests page 2.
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
        queryInfo.setPageSize(10);
        queryInfo.setOrderBy("dateUpdated");
        queryInfo.setOrderType("desc");
        Map<String, String> keyMap = new HashMap<String, String>();
        // The neighborhood is read on every load, so a change of neighborhood applies to the next
        // request. When CollectionUtils finds it empty, no filter is added and the key map goes
        // out empty.
        NeighborhoodInfo neighborhood = GlobalConfig.getInstance().getCurNeighborhoodInfo();
        if (CollectionUtils.isNotEmpty(neighborhood)) {
            keyMap.put("wyNo", neighborhood.getComapyanyId());
            keyMap.put("status", String.valueOf(GlobalEnums.MarketStatusType.SUBMIT.getVal()));
            keyMap.put("type", GlobalEnums.ActivityType.RENTHOUSE.getVal());
            keyMap.put("transactionType", String.valueOf(houseTabType.getVal()));
        }
        queryInfo.setKeyMap(keyMap);
        // Kept so the next load or onDestroy can cancel this request.
        requestId = logic.getRenthouseList(requestTag, dataReqType, queryInfo);
    }

    /** 数据请求成功 */
    private void onLoadSuccess(RespInfo respInfo){
        // Ignores replies from superseded requests.
        if(respInfo == null || !requestTag.equals(respInfo.getInvoker()))
            return;
        // Refresh resets the count to 0 so a non-empty page leaves it at 1; the header is stopped
        // whatever the page holds.
        if(respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH){
            pageIndex = 0;
            ptrLayout.refreshComplete();
        }

        List<RentHouseInfo> list = (ArrayList<RentHouseInfo>) respInfo.getData();
        // Non-empty: the page count advances, a first page replaces the contents and MORE appends.
        // Ten items keep load-more on, and fewer end it.
        if(CollectionUtils.isNotEmpty(list)){
            pageIndex++;
            if(respInfo.reqDataType == GlobalEnums.DataReqType.INIT
                    || respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH){
                houseList.clear();
                listView.setAdapter(adapter);
            }
            houseList.addAll(list);
            adapter.setList(houseList);
            loadMoreContainer.loadMoreFinish(false, list.size() >= 10);
            statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
        }else {
            // Empty: a first page shows the empty state, while MORE only stops offering further
            // pages.
            switch (respInfo.reqDataType) {
                case INIT:
                case REFRESH:
                    houseList.clear();
                    adapter.setList(houseList);
                    statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                    // 数据为空
                    break;
                case MORE:
                    loadMoreContainer.loadMoreFinish(false,false);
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
                // A failed first page clears the list, shows the error state and also closes the
                // load-more footer with no more pages.
                houseList.clear();
                adapter.setList(houseList);
                statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
                loadMoreContainer.loadMoreFinish(false,false);
                break;
            case MORE:
                // 加载更多错误页面处理
                loadMoreContainer.loadMoreError(0, "");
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
        // Skips messages that arrive before the views are built.
        if(!isViewReady)
            return;
        RespInfo respInfo = parseRespInfo(msg);
        switch (msg.what){
            // 刷新页面
            case 20481:
                // Only the fragment whose tab type equals the message payload reloads; equals on
                // an enum matches only the same constant.
                if(houseTabType != null && houseTabType.equals(msg.obj))
                loadData(GlobalEnums.DataReqType.REFRESH);
                break;
            // 房屋列表
            case 20490:
                onLoadSuccess(respInfo);
                break;
            case 20491:
                onLoadError(respInfo);
                break;
        }
    }

    @Override
    public void doItemAcion(View view, int position, int actionType, Object obj) {

    }

    @Override
    protected void readArguments() {
        Bundle bundle = getArguments();
        // enumOf maps the argument string to a tab type, and loadData calls getVal on the result
        // whenever a neighborhood is present.
        houseTabType = GlobalEnums.HouseTabType.enumOf(bundle.getString("extra_house_type"));
    }

    @Override
    protected void initViews() {
        ptrLayout = (PtrClassicFrameLayout) getView(R.id.pull_refresh);
        statusView = (DataStatusView) getView(R.id.status_view);
        // The status view toggles between the refresh layout and its loading, empty and error
        // states, and calls onReloadData for retries.
        statusView.setDataView(ptrLayout);
        statusView.setCallback(this);

        // list
        listView = (ListView) getView(R.id.house_list);
        listView.setOnItemClickListener(this);
        // The adapter shares houseList with the load handlers.
        adapter = new RentHouseListAdapter(context, houseList);
        adapter.setCallback(this);
        listView.setAdapter(adapter);

        ptrLayout.setEnabledNextPtrAtOnce(true);    //开启下拉刷新
        ptrLayout.setPtrHandler(new HouseRefreshHandler(this));
        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_list_view_container);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new HouseLoadMoreListener(this));
    }

    @Override
    protected void loadInitialData() {
        loadData(GlobalEnums.DataReqType.INIT);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_house_list;
    }

    @Override
    public void onDestroy() {
        // Cancels any request still in flight before teardown.
        logic.cancelRequest(requestId);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail screen only for a row inside houseList whose listing is non-null with a
        // non-empty id; the whole listing is passed as a Serializable extra.
        if(CollectionUtils.containIndex(houseList,position) && houseList.get(position) != null && StringUtils.isNotEmpty(houseList.get(position).getId())){
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_buyhouse_info", houseList.get(position));
            openActivityWithBundle(RentHouseDetaliActivity.class, bundle);
        }
    }

    @Override
    public void onReloadData(View view) {
        // Retry from the error or empty view restarts at page 1.
        loadData(GlobalEnums.DataReqType.INIT);
    }
}
