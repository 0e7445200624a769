/*
 * Shows the current user's comments as a paged list with pull-to-refresh and load-more. loadData
 * builds a query for 10 rows and tags it with a fresh createTimeStamp. handleMessage passes
 * replies to handleCommentList or handleLoadError, and both drop any reply whose invoker is not
 * the latest stamp. reqIndex counts the pages received and sets the next MORE page, while comments
 * is the single list the adapter shows. A tap opens the topic a comment belongs to, and the status
 * view's reload starts an INIT load.
 */
package com.evdevex.community.ui.neighbor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.CommentInfo;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.comment.CommonLogicApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.neighbor.adapter.CommentAdapter;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The current user's comments on neighbour topics, paged through CommonLogicApi; a row opens the
 * topic it was written on.
 */
public class MyCommentListActivity extends BasicActivity implements AdapterView.OnItemClickListener, DataStatusCallback {

    ListView listView;
    PtrClassicFrameLayout ptrFrame;
    private LoadMoreListViewContainer loadMoreContainer;
    private DataStatusView statusView;
    private CommentAdapter commentAdapter;
    private List<CommentInfo> comments = new ArrayList<CommentInfo>();
    private CommonLogicApi commentLogic;

    /**
     * 请求评论列表; reqIndex counts the pages already shown, so MORE asks for reqIndex + 1.
     */
    void loadData(GlobalEnums.DataReqType reqType) {
        // Each call gets a new stamp and cancels the previous request by pageTag, so only the
        // reply to this call passes the invoker check in the handlers.
        createTimeStamp = String.valueOf(System.currentTimeMillis());
        commentLogic.cancelRequest(pageTag);
        // This default serves MORE: after two pages are shown reqIndex is 2, so page 3 is
        // requested.
        int pageIndex = reqIndex + 1;
        switch (reqType) {
            // INIT resets the page count at once and shows the loading state.
            case INIT:
                reqIndex = 0;
                pageIndex = 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
                break;
            // REFRESH asks for page 1 but leaves reqIndex alone until its reply; both handlers
            // reset it then.
            case REFRESH:
                pageIndex = 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            case MORE:
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
        }
        QueryInfo queryInfo = new QueryInfo();
        queryInfo.setPageNumber(pageIndex);
        // The size 10 must match the >= 10 test in handleCommentList that decides whether more
        // pages may follow.
        queryInfo.setPageSize(10);
        queryInfo.setOrderBy("dateUpdated");
        queryInfo.setOrderType("desc");
        // Filters to the signed-in user's ACTIVITY comments in NORMAL status.
        Map<String, String> keyMap = new HashMap<String, String>();
        keyMap.put("memberId", getUserId2());
        keyMap.put("complaintType", "ACTIVITY");
        keyMap.put("status", String.valueOf(GlobalEnums.MarketStatusType.NORMAL.getVal()));
        queryInfo.setKeyMap(keyMap);
        pageTag = commentLogic.getCommentInfoList(createTimeStamp, reqType, queryInfo);
    }

    @SuppressWarnings("unchecked")
    private void handleCommentList(RespInfo respInfo) {
        // Replies that are null or carry an older stamp are dropped, for example the reply to a
        // refresh that a later INIT replaced.
        if (respInfo == null || !createTimeStamp.equals(respInfo.getInvoker())) {
            return;
        }
        // Resetting here means the increment below makes reqIndex 1, so the next MORE asks for
        // page 2.
        if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
            reqIndex = 0;
            ptrFrame.refreshComplete();
        }
        List<CommentInfo> datas = (ArrayList<CommentInfo>) respInfo.getData();
        if (CollectionUtils.isNotEmpty(datas)) {
            reqIndex++;
            // INIT and REFRESH replace the rows instead of appending to them.
            if (respInfo.reqDataType != GlobalEnums.DataReqType.MORE) {
                comments.clear();
                listView.setAdapter(commentAdapter);
            }
            comments.addAll(datas);
            commentAdapter.setList(comments);
            // A full page of 10 leaves paging open, while 7 rows ends it. A last page of exactly
            // 10 leads to one more MORE request, whose empty reply ends paging in the branch
            // below.
            loadMoreContainer.loadMoreFinish(false, datas.size() >= 10);
            statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
        } else if (respInfo.reqDataType == GlobalEnums.DataReqType.MORE) {
            loadMoreContainer.loadMoreFinish(false, false);
        } else {
            // An empty INIT or REFRESH clears the rows and shows the empty state.
            comments.clear();
            commentAdapter.setList(comments);
            statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
        }
    }

    private void handleLoadError(RespInfo respInfo) {
        if (respInfo == null || !createTimeStamp.equals(respInfo.getInvoker())) {
            return;
        }
        // A failed MORE keeps the rows already shown, marks the footer as failed and leaves the
        // rest to handleGlobalError.
        if (respInfo.reqDataType == GlobalEnums.DataReqType.MORE) {
            loadMoreContainer.loadMoreError(0, "");
            handleGlobalError(respInfo);
            return;
        }
        if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
            reqIndex = 0;
            ptrFrame.refreshComplete();
        }
        // Other failures clear the list and show the error state; a retry from the status view
        // goes through onReloadData as an INIT load.
        comments.clear();
        commentAdapter.setList(comments);
        statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
    }

    @Override
    protected void initLogic() {
        commentLogic = LogicManager.getLogicByClass(CommonLogicApi.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo respInfo = getRespInfo(msg);
        // Only these two message codes are handled here; all others are left to the base class
        // call above.
        switch (msg.what) {
            case 268435475:
                handleCommentList(respInfo);
                break;
            case 268435476:
                handleLoadError(respInfo);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_list_activity);
        ((TextView) getView(R.id.pageTitle)).setText("我的评论");
        getView(R.id.back).setOnClickListener(new CommentListBackClickListener(this));

        listView = (ListView) getView(R.id.lv_order_list);
        commentAdapter = new CommentAdapter(this, comments);
        listView.setAdapter(commentAdapter);
        listView.setOnItemClickListener(this);

        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_orderlist_container);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new CommentListLoadMoreHandler(this));

        ptrFrame = (PtrClassicFrameLayout) getView(R.id.lv_orderlist_refresh_layout);
        ptrFrame.setEnabledNextPtrAtOnce(true);
        ptrFrame.setPtrHandler(new CommentListPtrHandler(this));

        // statusView must be assigned before the INIT load at the end, because loadData sets its
        // status.
        statusView = (DataStatusView) getView(R.id.order_list_data_status);
        statusView.setDataView(ptrFrame);
        statusView.setCallback(this);

        loadData(GlobalEnums.DataReqType.INIT);
    }

    @Override
    protected void onDestroy() {
        // Cancels the outstanding request by its pageTag when the screen closes.
        commentLogic.cancelRequest(pageTag);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against a tap on a position the current comments list does not hold.
        if (CollectionUtils.containIndex(comments, position)) {
            // The comment's owner id is the topic it was written on.
            Intent intent = new Intent(this, TopicDetailActivity2.class);
            intent.putExtra("extar_item_topic_detail_info", comments.get(position).getOwnerId());
            startActivity(intent);
        }
    }

    @Override
    public void onReloadData(View v) {
        // A reload after an error or empty state starts again from page 1 and shows the loading
        // state.
        loadData(GlobalEnums.DataReqType.INIT);
    }
}
