/*
 * Shows the signed-in member's repair reports as a paged list with pull-to-refresh and load-more.
 * requestList builds a QueryInfo for the wanted page and sends it through PropertyApi. It keeps
 * the returned tag in pageTag so the next request or onDestroy can cancel it. Responses arrive in
 * handleMessage, which passes the success code to dispatchRespError and the failure code to
 * handleListError; both share items and reqIndex, the count of pages already shown. onCreate must
 * run showTokenExpiredDialog, which wires the views, before loadFirstPage, because requestList
 * writes to statusView. Tapping a row opens MaintenanceDetailActivity, and a row action opens
 * CommentActivity for that report.
 */
package com.evdevex.community.ui.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.common.GlobalEnums.CommentType;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.logic.api.common.data.model.CommentInfo;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.property.data.model.ComplainInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.neighborhood.PropertyApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.mine.adapter.ComplainAdapter;
import com.evdevex.community.ui.property.CommentActivity;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;

import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的报修<br>
 * 
 */
public class MaintenanceActivity extends BasicActivity implements AdapterView.OnItemClickListener, ItemActionCallback, DataStatusCallback {

    /**
     * The adapter is built over the same items list that the response handlers fill and pass back
     * through setList.
     */
    private ComplainAdapter adapter;

    /**
     * Holds every row loaded so far; MORE pages are appended to it, while INIT and REFRESH results
     * replace it.
     */
    private List<ComplainInfo> items = new ArrayList<ComplainInfo>();

    private PropertyApi logic;

    private DataStatusView statusView;

    ListView listView;

    PtrClassicFrameLayout refreshLayout;

    private LoadMoreListViewContainer loadMoreContainer;

    private QueryInfo queryInfo;

    /**
     * 发起数据请求
     * 
     * @param dataReqType
     *            请求类型(INIT/REFRESH/MORE)
     */
    void requestList(GlobalEnums.DataReqType dataReqType) {
        // A fresh timestamp is passed to the logic as the invoker of this request.
        createTimeStamp = String.valueOf(System.currentTimeMillis());
        // Cancels the previous request by its tag before starting this one, so only the newest
        // query is pending.
        logic.cancelRequest(pageTag);
        int page = reqIndex;
        switch (dataReqType) {
        case INIT:
            page = 1;
            // INIT resets the page counter when the request is sent, while REFRESH resets it only
            // once its response arrives.
            reqIndex = 0;
            statusView.setDataStatus(DataStatusType.LOADING);
            break;
        case MORE:
            // MORE asks for the page after the last one shown: with two pages loaded, reqIndex is
            // 2 and page 3 is requested.
            page = reqIndex + 1;
            statusView.setDataStatus(DataStatusType.NORMAL);
            break;
        case REFRESH:
            page = 1;
            statusView.setDataStatus(DataStatusType.NORMAL);
            break;
        }
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(page);
        // The page size of 10 is also the threshold dispatchRespError uses to decide whether more
        // pages may exist.
        queryInfo.setPageSize(10);
        queryInfo.setOrderBy("id");
        queryInfo.setOrderType("asc");
        Map<String, String> map = new HashMap<String, String>();
        // Sends type "2" and the current member id as the query keys.
        map.put("type", "2");
        map.put("memberid", getUserId2());
        queryInfo.setKeyMap(map);
        // The returned tag is what cancelRequest uses, both here on the next call and in
        // onDestroy.
        pageTag = logic.getMaintenanceList(createTimeStamp, dataReqType, queryInfo);
    }

    /**
     * Handles a successful list response. A non-empty page advances reqIndex by one; for REFRESH
     * the counter is first set back to 0, so after a refresh that returns rows it is 1 and the
     * next MORE asks for page 2.
     */
    private void dispatchRespError(RespInfo resp) {
        // A null or empty list falls through to the empty branch below.
        List<ComplainInfo> list = (ArrayList<ComplainInfo>) resp.getData();
        if (resp.reqDataType == DataReqType.REFRESH) {
            reqIndex = 0;
            refreshLayout.refreshComplete();
        }
        if (CollectionUtils.isNotEmpty(list)) {
            reqIndex++;
            if (resp.reqDataType == DataReqType.INIT || resp.reqDataType == DataReqType.REFRESH) {
                items.clear();
                // Clears the old rows before the first page is added and attaches the adapter to
                // the list again.
                listView.setAdapter(adapter);
            }
            items.addAll(list);
            adapter.setList(items);
            // Reports more data only when the page was full: 10 rows keeps load-more on, 7 rows
            // turns it off.
            loadMoreContainer.loadMoreFinish(false, list.size() >= 10);
            statusView.setDataStatus(DataStatusType.NORMAL);
        } else {
            // An empty answer shows the empty state for INIT and REFRESH, but for MORE keeps the
            // rows, only stops load-more and leaves reqIndex unchanged.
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
            }
        }
    }

    /**
     * Handles a failed list response; a null response is ignored.
     */
    private void handleListError(RespInfo resp) {
        if (resp != null) {
            switch (resp.reqDataType) {
            case INIT:
            case REFRESH:
                // Only REFRESH needs the counter reset and the pull indicator stopped here,
                // because INIT already reset reqIndex when the request was sent.
                if (resp.reqDataType == DataReqType.REFRESH) {
                    reqIndex = 0;
                    refreshLayout.refreshComplete();
                }
                items.clear();
                adapter.setList(items);
                statusView.setDataStatus(DataStatusType.ERROR, resp);
                break;
            case MORE:
                // A failed MORE keeps the rows already shown, marks the footer as failed and
                // passes the response to handleGlobalError.
                loadMoreContainer.loadMoreError(0, "");
                handleGlobalError(resp);
                break;
            }
        }
    }

    /**
     * Finds and wires the title, list, pull-to-refresh layout, load-more footer and status view.
     * It must run before any request, because both the request path and the response path use
     * these fields.
     */
    private void showTokenExpiredDialog() {
        getView(R.id.button_return).setOnClickListener(this);
        ((TextView) getView(R.id.text_title)).setText("我的报修");
        listView = getView(R.id.list_view);
        listView.setOnItemClickListener(this);
        adapter = new ComplainAdapter(this, items);
        adapter.setCallback(this);
        listView.setAdapter(adapter);
        // 给refreshlayout进行设置
        refreshLayout = getView(R.id.ptr_layout);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new MaintenancePtrHandler(this));
        // 给loadmore容器进行设置
        loadMoreContainer = getView(R.id.load_more_list_view_container);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new MaintenanceLoadMoreListener(this));
        statusView = getView(R.id.view_status);
        // The status view switches between the refresh layout and its loading, empty and error
        // states, and calls onReloadData on retry.
        statusView.setDataView(refreshLayout);
        statusView.setCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_complain);
        showTokenExpiredDialog();
        loadFirstPage();
    }

    /**
     * 初始化第一页数据刷新
     */
    private void loadFirstPage() {
        requestList(GlobalEnums.DataReqType.INIT);
    }

    @Override
    protected void initLogic() {
        logic = LogicManager.getLogicByClass(PropertyApi.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo resp = parseRespInfo(msg);
        // The two message codes route to the success and failure handlers; other codes are not
        // handled here.
        switch (msg.what) {
        case 1342177293:
            dispatchRespError(resp);
            break;
        case 1342177294:
            handleListError(resp);
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores positions outside items.
        if (CollectionUtils.containIndex(items, position)) {
            Bundle extras = new Bundle();
            // Passes the whole report under the key that MaintenanceDetailActivity reads back.
            extras.putSerializable("extra_user_complain", items.get(position));
            openActivityWithBundle(MaintenanceDetailActivity.class, extras);
        }
    }

    @Override
    public void onReloadData(View retryView) {
        requestList(DataReqType.INIT);
    }

    @Override
    public void doItemAcion(View v, int section, int position, Object item) {
        // Opens the comment screen for this report, typed as REPAIR, which is the same type the
        // detail screen uses when it loads comments.
        if (CollectionUtils.containIndex(items, position)) {
            Bundle extras = new Bundle();
            CommentInfo data = new CommentInfo();
            data.setType(CommentType.REPAIR.toString());
            data.setId(items.get(position).getID());
            extras.putSerializable("extar_reply", data);
            MobclickAgent.onEvent(this, "e_submit_complain_eva");
            openActivityWithBundle(CommentActivity.class, extras);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_return:
            finish();
            break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending list request before the activity goes away.
        logic.cancelRequest(pageTag);
        super.onDestroy();
    }
}
