/*
 * Shows the community government list for the current neighborhood in pages of 15, with
 * pull-to-refresh, load-more at the bottom, a search button and a detail screen per item. loadData
 * builds each query and tags it with a fresh createTimeStamp. The success and error handlers drop
 * any reply whose invoker does not match that tag, so only the newest request changes the screen.
 * reqIndex counts pages appended since the last reset and sets the next page number; items is the
 * adapter's list and is cleared or extended in place.
 */
package com.evdevex.community.ui.property;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums.ActivityType;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.common.GlobalEnums.MarketStatusType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.property.data.model.CommunityGovernmentInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.neighborhood.PropertyApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.property.adapter.GovernmentInfoAdapter;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;
import cn.albeza.platform.base.manager.LogicManager;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 社区政务列表<br>
 */
public class CommunityGovernmentActivity extends BasicActivity implements AdapterView.OnItemClickListener, ItemActionCallback, DataStatusCallback {

    /** 业务逻辑处理类 */
    private PropertyApi logic;

    /** 社区政务适配器 */
    private GovernmentInfoAdapter adapter;
    /** 社区政务列表 下拉刷新 */
    PtrClassicFrameLayout refreshLayout;
    /** 数据加载状态 */
    private DataStatusView statusView;
    /** 列表数据布局组件 */
    ListView listView;
    /** ListView Item项目列表，与adapter中的数据集合是同一个对象 */
    private List<CommunityGovernmentInfo> items = new ArrayList<CommunityGovernmentInfo>();
    /** 查询实体 */
    private QueryInfo queryInfo;
    /** 加载更多的容器 */
    private LoadMoreListViewContainer loadMoreContainer;
    /** 搜索按钮 */
    private ImageButton searchButton;

    /**
     * 加载数据<br>
     * 
     * @param dataReqType
     */
    void loadData(DataReqType dataReqType) {

        // INIT and REFRESH both ask for page 1. MORE asks for the page after the last one loaded;
        // for example, with reqIndex 2 it requests page 3. Any other type re-requests page
        // reqIndex.
        int pageIndex = 1;
        createTimeStamp = String.valueOf(System.currentTimeMillis());
        // 取消之前的请求
        logic.cancelRequest(pageTag);
        switch (dataReqType) {

            case INIT:
                // INIT resets the page count at once; REFRESH resets it only when its reply
                // arrives, in either handler.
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
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(pageIndex);
        // Page size 15 matches the "more pages" threshold in dispatchRespError.
        queryInfo.setPageSize(15);

        // 添加排序方式
        queryInfo.setOrderBy("dateUpdated");
        queryInfo.setOrderType("desc");

        Map<String, String> queryMap = new HashMap<String, String>();
        NeighborhoodInfo neighborhoodInfo = GlobalConfig.getInstance().getCurNeighborhoodInfo();

        // The company, neighborhood, status and type filters are added only when a current
        // neighborhood is known; otherwise the query goes out with an empty key map.
        if (CollectionUtils.isNotEmpty(neighborhoodInfo)) {
            queryMap.put("wyNo", neighborhoodInfo.getComapyanyId());
            queryMap.put("xqNo", getCurNeighborhoodId());
            queryMap.put("status", String.valueOf(MarketStatusType.SUBMIT.getVal()));
            queryMap.put("type", ActivityType.COMMUNITY.getVal());
        }

        queryInfo.setKeyMap(queryMap);
        // The returned tag is what the next loadData and onDestroy cancel.
        pageTag = logic.getCommunityGovernmentlist(createTimeStamp, dataReqType, queryInfo);
    }

    @Override
    protected void onDestroy() {
        // 取消请求
        logic.cancelRequest(pageTag);
        super.onDestroy();
    }

    /**
     * 分发数据请求成功的消息<br>
     * 
     * @param resp
     *            响应信息
     */
    private void dispatchRespError(RespInfo resp) {
        // Handles successful replies despite its name; null or stale replies are ignored.
        if (resp == null || !createTimeStamp.equals(resp.getInvoker())) {
            return;
        }

        if (resp.reqDataType == DataReqType.REFRESH) {
            // A refresh resets the page count and ends the pull animation whether or not data came
            // back.
            reqIndex = 0;
            refreshLayout.refreshComplete();
        }

        List<CommunityGovernmentInfo> result = (List<CommunityGovernmentInfo>) resp.getData();
        if (CollectionUtils.isNotEmpty(result)) {
            // Each non-empty page adds one to reqIndex, so after INIT's first page it is 1 and the
            // next MORE asks for page 2.
            reqIndex++;
            // 初始化、刷新时先清空数据集合
            if (resp.reqDataType == DataReqType.INIT || resp.reqDataType == DataReqType.REFRESH) {
                items.clear();
                listView.setAdapter(adapter);
            }

            items.addAll(result);
            adapter.setList(items);
            // A full page of 15 tells the footer more may follow; a page of 9, for example, tells
            // it nothing more is left.
            loadMoreContainer.loadMoreFinish(false, result.size() >= 15);
            statusView.setDataStatus(DataStatusType.NORMAL);
        }
        else {

            // An empty reply to INIT or REFRESH clears the list and shows the empty state. An
            // empty reply to MORE only stops further loading and leaves the count unchanged.
            switch (resp.reqDataType) {
                case INIT:
                case REFRESH:
                    items.clear();
                    adapter.setList(items);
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

    /**
     * 分发数据请求错误的消息<br>
     * 
     * @param resp
     *            响应信息
     */
    private void onListError(RespInfo resp) {
        if (resp == null || !createTimeStamp.equals(resp.getInvoker())) {
            return;
        }

        switch (resp.reqDataType) {
            case INIT:
            case REFRESH:
                // A failed refresh still resets the page count and ends the pull animation before
                // the list is cleared.
                if (resp.reqDataType == DataReqType.REFRESH) {
                    reqIndex = 0;
                    refreshLayout.refreshComplete();
                }
                items.clear();
                adapter.setList(items);
                statusView.setDataStatus(DataStatusType.ERROR, resp);
                break;

            case MORE:
                // A failed load-more keeps the items already shown; the error goes to the footer
                // and to handleGlobalError.
                loadMoreContainer.loadMoreError(0, "");
                handleGlobalError(resp);
                break;

            default:
                break;
        }
    }

    /**
     * 初始化界面元素<br>
     */
    private void initViews() {

        listView = (ListView) getView(R.id.community_government_listview);
        listView.setAdapter(adapter);
        ((TextView) getView(R.id.head_title)).setText("社区政务");

        searchButton = (ImageButton) getView(R.id.head_button);
        searchButton.setImageResource(R.drawable.searchbutton);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(this);

        refreshLayout = (PtrClassicFrameLayout) getView(R.id.communitygovernment_list_container);
        statusView = (DataStatusView) getView(R.id.communitygovernment_datastatusview);
        // The status view switches refreshLayout in and out for the loading, empty and error
        // states, and calls back onReloadData on retry.
        statusView.setDataView(refreshLayout);
        statusView.setCallback(this);
        listView.setOnItemClickListener(this);
        // The adapter is built on items itself, so clearing or adding to items changes what it
        // shows.
        adapter = new GovernmentInfoAdapter(this, items);
        // 添加Adapter项目单击处理回调
        adapter.setCallback(this);
        listView.setAdapter(adapter);
        getView(R.id.head_back).setOnClickListener(this);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new CommunityGovernmentRefreshListener(this));

        // 初始化默认的底部加载更多
        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.bottom_loadmore_container);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new CommunityGovernmentLoadMoreListener(this));

    }

    /**
     * 加载第一页<br>
     */
    private void loadFirstPage() {
        // Runs after initViews in onCreate, because loadData sets the state of statusView.
        loadData(DataReqType.INIT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_government_list);
        initViews();
        loadFirstPage();
    }

    @Override
    protected void initLogic() {
        logic = LogicManager.getLogicByClass(PropertyApi.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);

        RespInfo resp = parseRespInfo(msg);

        switch (msg.what) {
            // 分发数据请求成功的消息
            case 1342177315:
                dispatchRespError(resp);
                break;

            // 分发数据请求错误的消息
            case 1342177316:
                onListError(resp);
                break;

            default:
                break;
        }
    }

    @Override
    public void doItemAcion(View view, int position, int actionType, Object obj) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.head_back:
                finish();
                break;

            case R.id.head_button:
                openActivity(CommunityGovernmentSearchActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReloadData(View dataView) {
        // 重新加载数据
        loadData(DataReqType.INIT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 检查项目是否合法
        if (!CollectionUtils.containIndex(items, position)) {
            return;
        }
        if (items.get(position) == null || !StringUtils.isNotEmpty(items.get(position).getId())) {
            return;
        }

        Bundle bundle = new Bundle();

        // The whole item is passed to the detail screen under this key.
        bundle.putSerializable("extra_communitygovernment_info", items.get(position));
        openActivityWithBundle(CommunityGoverrnDetailActivity.class, bundle);

    }
}
