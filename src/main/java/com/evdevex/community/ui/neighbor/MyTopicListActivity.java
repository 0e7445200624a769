/*
 * Shows the current user's own submitted topics as a paged list with pull-to-refresh, load-more
 * and long-press delete. onCreate binds the views and handlers, then asks NeighborService for page
 * 1. Results come back as Messages to handleMessage, which routes them by msg.what to the list
 * success, list failure and delete handlers. reqIndex counts the pages loaded so far and sets the
 * next page number, while pageTag holds the request in flight so that a new request or onDestroy
 * can cancel it. A successful delete reloads page 1 and broadcasts the event code that
 * NeighborSearchActivity answers by refreshing.
 */
package com.evdevex.community.ui.neighbor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.neighbor.data.model.NeighborInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.neighbor.NeighborService;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.dialog.ConfirmDialog;
import com.evdevex.community.ui.neighbor.adapter.NeighborAdapter;
import com.evdevex.community.utils.DialogUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTopicListActivity extends BasicActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        DataStatusCallback {

    ListView topicList;
    private TextView titleView;
    private ImageView backView;
    /**
     * Backing list handed to NeighborAdapter at setup and changed in place by the handlers, so the
     * adapter and onItemClick index the same items.
     */
    List<NeighborInfo> topics = new ArrayList<NeighborInfo>();
    PtrClassicFrameLayout refreshLayout;
    /**
     * Set once when the activity is constructed; delete responses are acted on only when their
     * invoker equals this value.
     */
    String requestTag = String.valueOf(System.currentTimeMillis());
    private QueryInfo queryInfo;
    private LoadMoreListViewContainer loadMoreContainer;
    private NeighborAdapter topicAdapter;
    private DataStatusView statusView;
    NeighborService neighborLogic;

    /**
     * Topic removed from the local list when a delete succeeds; when it is null that removal is
     * skipped and only the refresh runs.
     */
    NeighborInfo selectedTopic;
    private ConfirmDialog confirmDialog;

    /**
     * 刷新数据
     */
    void requestTopics(GlobalEnums.DataReqType reqType) {
        // Stamps a new request time and cancels the previous list request held in pageTag before a
        // new one is issued.
        createTimeStamp = String.valueOf(System.currentTimeMillis());
        neighborLogic.cancelRequest(pageTag);

        // Page numbers start at 1 and reqIndex counts pages already shown. INIT resets the count
        // here; REFRESH leaves it until the response handler resets it; MORE asks for the next
        // page, e.g. with 3 pages shown reqIndex is 3 and page 4 is requested.
        int pageIndex = reqIndex;
        switch (reqType) {
            case INIT:
                reqIndex = 0;
                pageIndex = 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
                break;
            case REFRESH:
                //下拉刷新第一页数据, 页码从1开始
                pageIndex = 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            case MORE:
                //加载下一页数据, 页码从1开始
                pageIndex = reqIndex + 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
        }

        // Ten items per page, most recently updated first; the 10 must match the full-page test in
        // dispatchRespError that decides whether more pages exist.
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(pageIndex);
        queryInfo.setPageSize(10);
        queryInfo.setOrderBy("dateUpdated");
        queryInfo.setOrderType("desc");

        //加入查询条件
        Map<String, String> keyMap = new HashMap<String, String>();

        GlobalConfig.getInstance().getCurNeighborhoodInfo();
        // Restricts the query to the current user's topics with submitted status and type 1.
        keyMap.put("memberid", getUserId2());
        keyMap.put("status", String.valueOf(GlobalEnums.MarketStatusType.SUBMIT.getVal()));
        keyMap.put("type", "1");
        queryInfo.setKeyMap(keyMap);

        // 发出数据请求
        pageTag = neighborLogic.getMyTopicList(reqType, queryInfo);
    }

    /**
     * Handles a successful list response (message 805306373). For REFRESH the page counter is
     * reset to 0 and the pull indicator is stopped first, so the refreshed page counts as page 1
     * after the increment below.
     */
    private void dispatchRespError(RespInfo respInfo) {
        if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
            reqIndex = 0;
            refreshLayout.refreshComplete();
        }

        List<NeighborInfo> datas = (ArrayList<NeighborInfo>) respInfo.getData();
        if (CollectionUtils.isNotEmpty(datas)) {
            // Non-empty page: count it. For INIT or REFRESH drop the old rows and reattach the
            // adapter so the list starts over; for MORE append.
            reqIndex++;
            if (respInfo.reqDataType == GlobalEnums.DataReqType.INIT || respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                //下拉刷新或第一次加载需重新刷新适配器
                topics.clear();
                topicList.setAdapter(topicAdapter);
            }

            topics.addAll(datas);
            topicAdapter.setList(topics);
            // More pages are assumed only when a full page came back: 10 items leave load-more
            // open, 7 items close it.
            loadMoreContainer.loadMoreFinish(false, datas.size() >= 10);
            statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
        } else {
            // Empty page: on first load or refresh the list is cleared and the empty state shown;
            // on MORE the footer only reports that no further pages exist, and the rows already
            // shown stay.
            switch (respInfo.reqDataType) {
                case REFRESH:
                case INIT:
                    topics.clear();
                    topicAdapter.setList(topics);
                    statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                    break;
                case MORE:
                    loadMoreContainer.loadMoreFinish(false, false);
                    break;
            }
        }
    }

    /**
     * Handles a failed list response and ignores null. A failed first load or refresh clears the
     * list and shows the error state with the response, from which onReloadData can retry. A
     * failed MORE keeps the shown rows, marks the footer as failed and passes the response to
     * handleGlobalError.
     */
    private void handleLoadError(RespInfo respInfo) {
        if (respInfo != null) {
            switch (respInfo.reqDataType) {
                case REFRESH:
                case INIT:
                    if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                        reqIndex = 0;
                        refreshLayout.refreshComplete();

                    }
                    topics.clear();
                    topicAdapter.setList(topics);
                    statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
                    break;
                case MORE:
                    loadMoreContainer.loadMoreError(0, "");
                    handleGlobalError(respInfo);
                    break;
            }
        }
    }


    /**
     * Runs on long-press: closes any dialog still open from an earlier press, then asks for delete
     * confirmation and hands the pressed position to TopicDeleteConfirmListener.
     */
    private void handleDownloadStatus(int position) {
        dismissDialog(confirmDialog);

        String msg = getString(R.string.dialog_confirm_delete);
        confirmDialog = DialogUtils.showConfirmDialog(this, getString(R.string.dialog_title), msg,
                getString(R.string.zxing_button_ok), getString(R.string.zxing_button_cancel),
                new TopicDeleteConfirmListener(this, position));
    }

    /**
     * Acts only on delete responses tagged with requestTag. The selected topic is removed from the
     * local list and the adapter notified. Then page 1 is requested again and event 805306383 is
     * broadcast; NeighborSearchActivity answers that code by refreshing.
     */
    private void handleDeleteSuccess(RespInfo respInfo) {
        if (requestTag.equals(respInfo.getInvoker())) {
            // 删除请求完成，关闭等待对话框
            dismissLoadingDialog();
            if (selectedTopic != null && topicAdapter != null) {
                topics.remove(selectedTopic);
                topicAdapter.notifyDataSetChanged();
            }

            //删除成功后需刷新界面
            requestTopics(GlobalEnums.DataReqType.REFRESH);

            // 删除成功，发消息更新列表充数据状态
            EventManager.getInstance().sendEmptyMesage(805306383);
        }
    }

    /**
     * Same requestTag filter as on success; on failure the list is left untouched, and only the
     * loading dialog closes and the error message shows.
     */
    private void handleDeleteError(RespInfo respInfo) {
        if (requestTag.equals(respInfo.getInvoker())) {
            // 删除请求完成，关闭等待对话框
            dismissLoadingDialog();
            // 失败提示
            showReqErrorMsg(respInfo);
        }
    }


    /**
     * Binds the views and wires the title, pull-to-refresh, load-more, adapter, status view and
     * listeners. It must run after setContentView and before the first requestTopics, which uses
     * statusView.
     */
    private void showTokenExpiredDialog() {

        //主视图列表及其适配器
        topicList = (ListView) getView(R.id.lv_order_list);

        titleView = (TextView) getView(R.id.pageTitle);
        backView = (ImageView) getView(R.id.back);
        titleView.setText("我的话题");

        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_orderlist_container);
        loadMoreContainer.useDefaultFooter();

        //下拉条
        refreshLayout = (PtrClassicFrameLayout) getView(R.id.lv_orderlist_refresh_layout);

        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new TopicListPtrHandler(this));
        //上拉自动刷新
        loadMoreContainer.setLoadMoreHandler(new TopicListLoadMoreHandler(this));
        topicAdapter = new NeighborAdapter(this, topics);
        topicList.setAdapter(topicAdapter);

        statusView = (DataStatusView) getView(R.id.order_list_data_status);
        // The status view switches the refresh layout between its loading, empty and error states
        // and reports retry taps to onReloadData.
        statusView.setDataView(refreshLayout);
        statusView.setCallback(this);

        topicList.setOnItemClickListener(this);
        topicList.setOnItemLongClickListener(this);

        backView.setOnClickListener(new TopicListBackClickListener(this));
    }

    /**
     * 加载第一页数据
     */
    private void loadInitialData() {
        requestTopics(GlobalEnums.DataReqType.INIT);
    }

    @Override
    protected void initNeighborLogic() {
        neighborLogic = LogicManager.getLogicByClass(NeighborService.class);
    }

    /**
     * Routes responses by msg.what: list success, list failure, a reload that issues REFRESH,
     * delete success and delete failure.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo respInfo = getRespInfo(msg);
        switch (msg.what) {
            case 805306373:
                dispatchRespError(respInfo);
                break;
            case 805306374:
                handleLoadError(respInfo);
                break;
            case 805306385:
                requestTopics(GlobalEnums.DataReqType.REFRESH);
                break;
            case 805306386:
                handleDeleteSuccess(respInfo);
                break;
            case 805306387:
                handleDeleteError(respInfo);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //页面指定视图
        setContentView(R.layout.topic_list_activity);

        //配置视图
        showTokenExpiredDialog();

        //页面配置数据
        loadInitialData();
    }

    @Override
    protected void onDestroy() {
        //请求取消
        neighborLogic.cancelRequest(pageTag);

        super.onDestroy();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions outside topics are ignored, so get() cannot go out of range.
        if (CollectionUtils.containIndex(topics, position)) {
            //根据索引位置获取对应话题
            NeighborInfo item = topics.get(position);

            // 打开话题详情页面
            Intent orderIntent = new Intent(this, TopicDetailActivity2.class);
            // The detail screen receives only the topic id under this extra key.
            orderIntent.putExtra("extar_item_topic_detail_info", item.getTopicId());
            startActivity(orderIntent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        handleDownloadStatus(position);
        // Returning true consumes the long-press, so the item click does not also open the detail
        // page.
        return true;
    }


    /**
     * 数据视图显示回调接口， 点击重新加载数据
     */
    @Override
    public void onReloadData(View view) {
        // A retry from the status view restarts from page 1 and shows the loading state.
        requestTopics(GlobalEnums.DataReqType.INIT);
    }



}
