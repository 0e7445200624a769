/*
 * Lists user comments for one store with paging, pull-to-refresh and load-more. loadComments
 * builds a page query for the store id taken from the intent and starts it through LifeService,
 * tagging it with a fresh timestamp. handleMessage routes the reply to onCommentsLoaded or
 * onCommentsFailed, which drop replies whose invoker does not match the latest timestamp. reqIndex
 * counts the pages loaded so far and decides which page MORE asks for. DataStatusView shows
 * loading, empty or error states and calls onReloadData to start over.
 */
package com.evdevex.community.ui.life;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.GoodsCommentInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.life.adapter.GoodsCommentSimpleAdapter;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户评价
 */
public class UserCommentActivity extends BasicActivity implements DataStatusCallback {

    /**
     * Backing list shared with commentAdapter. It is cleared on a first page or refresh and
     * appended to for each further page.
     */
    private List<GoodsCommentInfo> comments = new ArrayList<>();
    private GoodsCommentSimpleAdapter commentAdapter;
    private LifeService storeCommentLogic;

    private String storeId;

    PtrClassicFrameLayout refreshLayout;
    private LoadMoreListViewContainer loadMoreContainer;
    private DataStatusView statusView;
    ListView commentListView;
    private QueryInfo queryInfo;

    /**
     * Page numbers start at 1. INIT and REFRESH ask for page 1, and MORE asks for reqIndex + 1;
     * e.g. after two pages have loaded, reqIndex is 2, so MORE asks for page 3.
     */
    void loadComments(GlobalEnums.DataReqType type) {
        // A new timestamp marks this request as the current one, and the request still held under
        // pageTag is cancelled before the new one starts.
        createTimeStamp = String.valueOf(System.currentTimeMillis());
        storeCommentLogic.cancelRequest(pageTag);
        int index = reqIndex;
        switch (type) {
            case INIT:
                // INIT resets the page count at once and shows the loading state. REFRESH keeps
                // reqIndex until its reply arrives.
                reqIndex = 0;
                index = 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
                break;
            case MORE:
                index += 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            case REFRESH:
                index = 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            default:
                break;
        }
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(index);
        // Page size 10 matches the threshold onCommentsLoaded uses to decide whether more pages
        // may exist.
        queryInfo.setPageSize(10);
        Map<String, String> keyMap = new HashMap<>();
        keyMap.put("storeId", storeId);
        // storeType is always the convenience-store feature value.
        keyMap.put("storeType", String.valueOf(GlobalEnums.FeatureType.CONVENIENCE_STORE.getValue()));
        queryInfo.setKeyMap(keyMap);
        storeCommentLogic.getStoreCommentInfoList(type, createTimeStamp, queryInfo);
    }

    private void onCommentsLoaded(RespInfo resp) {
        // Stale replies, whose invoker differs from the latest createTimeStamp, are dropped
        // without touching the UI.
        if (createTimeStamp.equals(resp.getInvoker())) {
            if (resp.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                // A refresh restarts paging here, and the header is closed whether or not data
                // came back.
                reqIndex = 0;
                refreshLayout.refreshComplete();
            }
            List<GoodsCommentInfo> commentList = (List<GoodsCommentInfo>) resp.getData();
            if (CollectionUtils.isNotEmpty(commentList)) {
                // Each non-empty page raises reqIndex by one, e.g. from 0 to 1 after the first
                // page.
                reqIndex++;
                if (resp.reqDataType == GlobalEnums.DataReqType.INIT || resp.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                    // A first page or refresh replaces the old rows instead of appending to them,
                    // and the adapter is set on the list again.
                    comments.clear();
                    commentListView.setAdapter(commentAdapter);
                }
                comments.addAll(commentList);
                commentAdapter.setList(comments);
                // A page of 10 or more rows means another page may exist; fewer marks the end,
                // e.g. 7 rows stops further loading.
                loadMoreContainer.loadMoreFinish(false, commentList.size() >= 10);
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
            } else {
                // An empty result on INIT or REFRESH clears the list and shows the empty state; an
                // empty MORE page only ends loading.
                switch (resp.reqDataType) {
                    case INIT:
                    case REFRESH:
                        comments.clear();
                        commentAdapter.setList(comments);
                        statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                        break;
                    case MORE:
                        loadMoreContainer.loadMoreFinish(false, false);
                        break;
                }
            }
        }
    }

    private void onCommentsFailed(RespInfo resp) {
        // Only failures for the current request are handled; null or stale replies are ignored.
        if (null != resp && createTimeStamp.equals(resp.getInvoker())) {
            switch (resp.reqDataType) {
                case INIT:
                case REFRESH:
                    if (resp.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                        reqIndex = 0;
                        refreshLayout.refreshComplete();
                    }
                    comments.clear();
                    commentAdapter.setList(comments);
                    statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, resp);
                    break;
                case MORE:
                    // A failed MORE keeps the rows already shown and lets the footer report the
                    // error, while handleGlobalError deals with the response.
                    loadMoreContainer.loadMoreError(0, "");
                    handleGlobalError(resp);
                    break;
                default:
                    break;
            }
        }
    }

    private void initViews() {
        ((TextView) getView(R.id.tv_title_name_0)).setText("用户评价");

        commentListView = (ListView) getView(R.id.storeCommentLv);
        commentAdapter = new GoodsCommentSimpleAdapter(this, comments);
        commentListView.setAdapter(commentAdapter);

        getView(R.id.iv_title_back).setOnClickListener(this);

        // listview相关设置
        refreshLayout = (PtrClassicFrameLayout) getView(R.id.ptr_frame);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new UserCommentRefreshHandler(this));
        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.loadMore_container);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new UserCommentLoadMoreHandler(this));
        statusView = (DataStatusView) getView(R.id.dlstv_tips);
        // The status view covers refreshLayout and reports reload taps back to this activity
        // through onReloadData.
        statusView.setDataView(refreshLayout);
        statusView.setCallback(this);
    }

    private void readStoreIdAndLoad() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            storeId = bundle.getString("extra_store_id");
            // Loading starts only when StringUtils.isNEmpty(storeId) is false; otherwise nothing
            // is requested.
            if (!StringUtils.isNEmpty(storeId)) {
                loadComments(GlobalEnums.DataReqType.INIT);
            }
        }
    }

    @Override
    protected void initLogic() {
        storeCommentLogic = LogicManager.getLogicByClass(LifeService.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo resp = this.parseRespInfo(msg);
        switch (msg.what) {
            case 1610612775:
                onCommentsLoaded(resp);
                break;
            case 1610612776:
                onCommentsFailed(resp);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_comment_layout);

        initViews();
        readStoreIdAndLoad();
    }

    @Override
    public void onReloadData(View view) {
        // A reload after an empty or error state starts again from page 1 and shows the loading
        // state.
        loadComments(GlobalEnums.DataReqType.INIT);
    }
}
