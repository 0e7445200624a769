/*
 * Shows a paged, pull-to-refresh list of managerial reports for the current neighborhood, filtered
 * by the report type from the fragment arguments, and opens a detail screen for a tapped row.
 * loadData builds a QueryInfo for one page and asks PropertyApi for it. handleMessage routes the
 * reply Message to onListResponse or onListError. A per-request invokerId keeps stale replies out,
 * and reqIndex counts the pages already shown. initLogic and initViews must run before loadData,
 * which uses requestLogic and statusView.
 */
package com.evdevex.community.ui.property.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.property.data.model.ManagerialReportsInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.neighborhood.PropertyApi;
import com.evdevex.community.ui.basic.BasicLazyFragment;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.property.ManagerialReportsDetailActivity;
import com.evdevex.community.ui.property.adapter.ManagerialReportsAdapter;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报告 页面
 */
public class ReportListFragment extends BasicLazyFragment implements OnItemClickListener,
        ItemActionCallback, DataStatusCallback {
    /**
     * 报告类型
     */
    private String reportType;

    /**
     * Rebuilt on every loadData call, so it holds the last query sent.
     */
    private QueryInfo queryInfo;


    private PropertyApi requestLogic;
    /**
     * Single list shared with the adapter and indexed by onItemClick, so a click position maps to
     * the row shown.
     */
    private List<ManagerialReportsInfo> items = new ArrayList<ManagerialReportsInfo>();
    private ManagerialReportsAdapter adapter;

    ListView listView;

    PtrClassicFrameLayout refreshLayout;
    private LoadMoreListViewContainer loadMoreContainer;

    private DataStatusView statusView;

    /**
     * Replaces invokerId with the current time and cancels the pending request, so any older reply
     * is ignored. INIT and REFRESH request page 1, while MORE requests reqIndex + 1: with one page
     * shown, page 2 is fetched. Only INIT resets reqIndex here; REFRESH resets it on reply.
     */
    void loadData(GlobalEnums.DataReqType reqType) {
        invokerId = String.valueOf(System.currentTimeMillis());
        requestLogic.cancelRequest(requestId);
        int pageIndex = reqIndex;

        switch (reqType) {
            case INIT:
                pageIndex = 1;
                reqIndex = 0;
                statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
                break;
            case REFRESH:
                pageIndex = 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            case MORE:
                pageIndex++;
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
        }
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(pageIndex);
        queryInfo.setPageSize(15);
        queryInfo.setOrderBy("dateUpdated");
        queryInfo.setOrderType("desc");

        // Filters are set only when a current neighborhood exists; here xqNo is added beside wyNo,
        // narrowing the results to the current neighborhood.
        Map<String, String> keyMap = new HashMap<String, String>();
        NeighborhoodInfo city = GlobalConfig.getInstance().getCurNeighborhoodInfo();
        if (CollectionUtils.isNotEmpty(city)) {
            keyMap.put("wyNo", city.getComapyanyId());
            keyMap.put("xqNo", getCurNeighborhoodId());
            keyMap.put("status", String.valueOf(GlobalEnums.MarketStatusType.SUBMIT.getVal()));
            keyMap.put("reportType", reportType);
            keyMap.put("type", GlobalEnums.ActivityType.REPORT.getVal());
        }
        queryInfo.setKeyMap(keyMap);
        // Stored so the next loadData or onDestroy can cancel it.
        requestId = requestLogic.getManagerialReportslist(invokerId, reqType, queryInfo);
    }

    /**
     * Drops any reply not tagged with the latest invokerId.
     */
    private void onListResponse(RespInfo resp) {
        if (resp == null || !invokerId.equals(resp.getInvoker())) {
            return;
        }
        // A refresh resets page counting and closes the pull indicator even when the reply is
        // empty.
        if (resp.reqDataType == GlobalEnums.DataReqType.REFRESH) {
            reqIndex = 0;
            refreshLayout.refreshComplete();
        }
        List<ManagerialReportsInfo> results = (ArrayList<ManagerialReportsInfo>) resp.getData();
        if (CollectionUtils.isNotEmpty(results)) {
            reqIndex++;
            if (resp.reqDataType == GlobalEnums.DataReqType.INIT || resp.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                items.clear();
                listView.setAdapter(adapter);
            }
            items.addAll(results);
            adapter.setList(items);
            // Pages hold 15 rows here. A reply of 15 keeps load-more on, while 9 rows end it. A
            // total that is an exact multiple of 15 needs one more empty request before the footer
            // stops.
            loadMoreContainer.loadMoreFinish(false, results.size() >= 15);
            statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
        } else {
            // An empty first page shows the empty state; an empty MORE page only stops the footer
            // and keeps the rows and reqIndex.
            switch (resp.reqDataType) {
                case INIT:
                case REFRESH:
                    items.clear();
                    adapter.setList(items);
                    statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                    break;
                case MORE:
                    loadMoreContainer.loadMoreFinish(false, false);
                    break;
            }
        }
    }

    /**
     * First-page and refresh failures clear the rows, show the error state and disable load-more.
     * A MORE failure keeps the rows, flags the footer and forwards the reply to dispatchRespError.
     * reqIndex stays put, so retrying MORE asks for the same page.
     */
    private void onListError(RespInfo resp) {
        if (resp == null || !invokerId.equals(resp.getInvoker())) {
            return;
        }
        switch (resp.reqDataType) {
            case INIT:
            case REFRESH:
                // refresh
                if (resp.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                    reqIndex = 0;
                    refreshLayout.refreshComplete();
                }
                items.clear();
                adapter.setList(items);
                statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, resp);
                loadMoreContainer.loadMoreFinish(false, false);
                break;
            case MORE:
                loadMoreContainer.loadMoreError(0, "");
                dispatchRespError(resp);
                break;
        }
    }

    @Override
    protected void initLogic() {
        requestLogic = LogicManager.getLogicByClass(PropertyApi.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // When alive is false the message is dropped.
        if (!alive) {
            return;
        }
        RespInfo resp = parseRespInfo(msg);
        switch (msg.what) {
            // Code 536870933 reloads from page 1; the other two codes carry the list reply or its
            // failure.
            case 536870933:
                loadFirstPage();
                break;
            case 1342177313:
                onListResponse(resp);
                break;
            case 1342177314:
                onListError(resp);
                break;

        }
    }

    @Override
    public void doItemAcion(View v, int position, int  groupPosition, Object item) {

    }

    @Override
    protected void readArguments() {
        // Read once; it becomes the reportType filter of every query.
        reportType  = getArguments().getString("extra_report_type");
    }

    @Override
    protected void initViews() {
        refreshLayout = getView(R.id.refresh_layout);
        statusView = getView(R.id.status_view);
        statusView.setDataView(refreshLayout);
        statusView.setCallback(this);
        listView = getView(R.id.report_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The adapter wraps the shared items list, so setList calls in the handlers show the
        // current rows.
        adapter = new ManagerialReportsAdapter(context, items);
        adapter.setCallback(this);
        listView.setAdapter(adapter);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new ReportListRefreshHandler(this));
        loadMoreContainer = getView(R.id.load_more_container);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new ReportListLoadMoreListener(this));
    }

    @Override
    protected void loadFirstPage() {
        loadData(GlobalEnums.DataReqType.INIT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_layout;
    }

    @Override
    public void onDestroy() {
        // Cancels the outstanding request before the fragment is torn down.
        requestLogic.cancelRequest(requestId);
        super.onDestroy();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the index range is checked, so any row in range, including one without an id, is
        // passed as a Serializable extra.
        if (CollectionUtils.containIndex(items, position)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_managerialreports_info", items.get(position));
            this.openActivityWithBundle(ManagerialReportsDetailActivity.class, bundle);
        }
    }

    @Override
    public void onReloadData(View reloadView) {
        // Reload from the status view restarts at page 1 in the loading state.
        loadData(GlobalEnums.DataReqType.INIT);
    }
}
