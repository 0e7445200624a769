/*
 * Shows a paged, pull-to-refresh list of question entries filtered by the question type from the
 * fragment arguments, and opens a detail screen when a row with an id is tapped. loadData builds a
 * QueryInfo for one page and asks PropertyApi for it. The reply comes back as a Message to
 * handleMessage, which routes it to onListResponse or onListError. Each request stamps a new
 * invokerId so that only the reply to the latest request is applied, and reqIndex counts the pages
 * already shown. initLogic and initViews must run before loadData, since it uses both requestLogic
 * and statusView.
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
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.api.property.data.model.SeekServiceInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.neighborhood.PropertyApi;
import com.evdevex.community.ui.basic.BasicLazyFragment;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.property.SeekServiceDetailActivity;
import com.evdevex.community.ui.property.adapter.SeekServiceAdapter;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提问 页面
 */
public class QuestionListFragment extends BasicLazyFragment implements OnItemClickListener,
        ItemActionCallback, DataStatusCallback {
    /**
     * 问题类型
     */
    private String questionType;

    /**
     * Rebuilt on every loadData call, so it always holds the last query sent.
     */
    private QueryInfo queryInfo;
    private PropertyApi requestLogic;
    /**
     * Single backing list shared with the adapter; replies append to it or clear it, and item
     * clicks index into it, so positions match the rows shown.
     */
    private List<SeekServiceInfo> items = new ArrayList<SeekServiceInfo>();
    private SeekServiceAdapter adapter;

    ListView listView;

    PtrClassicFrameLayout refreshLayout;
    private LoadMoreListViewContainer loadMoreContainer;

    private DataStatusView statusView;

    /**
     * Stamps a fresh invokerId from the current time and cancels the pending request, so an older
     * reply fails the invoker check in the handlers. INIT and REFRESH ask for page 1, while MORE
     * asks for reqIndex + 1: after two loaded pages reqIndex is 2, so page 3 is requested. Only
     * INIT resets reqIndex here and shows the loading state; REFRESH resets it when its reply
     * arrives.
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
        queryInfo.setPageSize(10);
        queryInfo.setOrderBy("dateUpdated");
        queryInfo.setOrderType("desc");

        // Filters are added only when a current neighborhood exists; otherwise the request is sent
        // with an empty key map.
        Map<String, String> keyMap = new HashMap<String, String>();
        NeighborhoodInfo city = GlobalConfig.getInstance().getCurNeighborhoodInfo();
        if (CollectionUtils.isNotEmpty(city)) {
            keyMap.put("wyNo", city.getComapyanyId());
            keyMap.put("status", String.valueOf(GlobalEnums.MarketStatusType.SUBMIT.getVal()));
            keyMap.put("type", GlobalEnums.ActivityType.QUESTION.getVal());
            keyMap.put("consultationType", questionType);
        }
        queryInfo.setKeyMap(keyMap);
        // The returned id is kept so the next loadData or onDestroy can cancel this request.
        requestId = requestLogic.getSeekServicelist(invokerId, reqType, queryInfo);
    }

    /**
     * Replies whose invoker differs from the latest invokerId are dropped, so a slow reply to a
     * superseded request cannot mix into the list.
     */
    private void onListResponse(RespInfo resp) {
        if (resp == null || !invokerId.equals(resp.getInvoker())) {
            return;
        }
        // A refresh restarts page counting, so after a non-empty reply reqIndex becomes 1 and the
        // next MORE asks for page 2. The pull indicator is closed whether or not data came back.
        if (resp.reqDataType == GlobalEnums.DataReqType.REFRESH) {
            reqIndex = 0;
            refreshLayout.refreshComplete();
        }
        List<SeekServiceInfo> results = (ArrayList<SeekServiceInfo>) resp.getData();
        if (CollectionUtils.isNotEmpty(results)) {
            reqIndex++;
            if (resp.reqDataType == GlobalEnums.DataReqType.INIT || resp.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                // Page 1 replaces the list instead of being appended to it.
                items.clear();
                listView.setAdapter(adapter);
            }
            items.addAll(results);
            adapter.setList(items);
            // A full page of 10 keeps load-more enabled, while fewer rows, such as 7, mark the
            // last page. An exact multiple of 10 costs one extra request that returns empty and
            // then stops the footer.
            loadMoreContainer.loadMoreFinish(false, results.size() >= 10);
            statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
        } else {
            // An empty first page clears the list and shows the empty state. An empty MORE page
            // only stops load-more, keeping the rows already shown and leaving reqIndex unchanged.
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
     * A failed first page or refresh clears the list, shows the error state with the reply and
     * disables load-more. A failed MORE keeps the rows, marks the footer as failed and hands the
     * reply to dispatchRespError. No failure advances reqIndex, so a retried MORE asks for the
     * same page.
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
        // When alive is false the message is dropped before any view or list is touched.
        if (!alive) {
            return;
        }
        RespInfo resp = parseRespInfo(msg);
        switch (msg.what) {
            // Code 20481 reloads from page 1; the other two codes carry the list reply or its
            // failure.
            case 20481:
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
        // Read once; it becomes the consultationType filter of every query.
        questionType  = getArguments().getString("extra_question_type");
    }

    @Override
    protected void initViews() {
        refreshLayout = getView(R.id.refresh_layout);
        statusView = getView(R.id.status_view);
        statusView.setDataView(refreshLayout);
        statusView.setCallback(this);

        listView = getView(R.id.question_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The adapter wraps the same items list, so changes made by the reply handlers show
        // through setList.
        adapter = new SeekServiceAdapter(context, items);
        adapter.setCallback(this);
        listView.setAdapter(adapter);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new QuestionListRefreshHandler(this));
        loadMoreContainer = getView(R.id.load_more_container);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new QuestionListLoadMoreListener(this));
    }

    @Override
    protected void loadFirstPage() {
        loadData(GlobalEnums.DataReqType.INIT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_layout;
    }

    @Override
    public void onDestroy() {
        // Cancels the request still outstanding before the fragment is torn down.
        requestLogic.cancelRequest(requestId);
        super.onDestroy();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail screen only for an in-range, non-null row with a non-empty id, and
        // passes the whole row as a Serializable extra.
        if (CollectionUtils.containIndex(items, position) && null != items.get(position)
                && StringUtils.isNotEmpty(items.get(position).getId())) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_seekservice_info", items.get(position));
            this.openActivityWithBundle(SeekServiceDetailActivity.class, bundle);
        }
    }

    @Override
    public void onReloadData(View reloadView) {
        // Reloading from the status view starts over from page 1 in the loading state.
        loadData(GlobalEnums.DataReqType.INIT);
    }
}
