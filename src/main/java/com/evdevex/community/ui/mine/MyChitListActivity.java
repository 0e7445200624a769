/*
 * Shows the signed-in user's chits in a pull-to-refresh list with a load-more footer. onCreate
 * inflates the layout, then showTokenExpiredDialog binds the views and handlers, then
 * loadFirstPage sends the first page request through MineApi. Responses come back as messages to
 * handleMessage. It sends page data to dispatchRespError and failures to handleListError, and both
 * update chitList and the status view. reqIndex counts the non-empty pages received and decides
 * which page the next load-more request asks for.
 */
package com.evdevex.community.ui.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.mine.data.model.ChitInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.mine.adapter.ChitListAdapter;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.base.manager.LogicManager;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MyChitListActivity extends BasicActivity implements AdapterView.OnItemClickListener,
        DataStatusCallback {
    //logic
    private MineApi chitLogic;

    // list view
    PtrClassicFrameLayout refreshLayout;
    private LoadMoreListViewContainer loadMoreContainer;
    ListView listView;

    //adapter data
    private ChitListAdapter adapter;
    private DataStatusView statusView;
    /**
     * The adapter gets this list when it is built and again on every setList call; it is cleared
     * and refilled in place, never reassigned.
     */
    private List<ChitInfo> chitList = new ArrayList<ChitInfo>();

    private QueryInfo queryInfo;
    private Button exchangeButton;

    @Override
    protected void initLogic() {
        // Looked up by class from LogicManager; loadData and onDestroy both call into it, so it
        // has to be set before either runs.
        chitLogic = LogicManager.getLogicByClass(MineApi.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 解析响应信息
        RespInfo respInfo = parseRespInfo(msg);

        // Each response code picks a handler; codes not listed here fall to default and are
        // ignored by this switch.
        switch (msg.what) {
            //加载列表数据成功
            case 1610612779:
                // This code carries a loaded page; dispatchRespError merges it into the list and
                // moves the paging state forward.
                dispatchRespError(respInfo);
                break;
            //加载列表数据失败
            case 1610612780:
                handleListError(respInfo);
                break;

            // This code reloads from page 1 through the refresh path, so the current rows stay
            // visible until the response arrives.
            case 1879048241:
                loadData(DataReqType.REFRESH);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_title_back_btn:
                finish();
                break;
            // The title's right button, labelled in showTokenExpiredDialog, opens the exchange
            // screen.
            case R.id.mine_title_right_btn:
                openActivity(ChitExchangeActivity.class);

                break;
            default:
                break;
        }
    }

    /**
     * Merges one page into chitList: INIT and REFRESH replace the contents and MORE appends. A
     * null response is ignored.
     */
    private void dispatchRespError(RespInfo respInfo) {
        if (null != respInfo) {
            //如果是下拉刷新的数据
            if (respInfo.reqDataType == DataReqType.REFRESH) {
                // Resetting here means the increment below leaves reqIndex at 1 after a refresh
                // that returns data, whatever page the list had reached.
                reqIndex = 0;
                refreshLayout.refreshComplete();
            }
            List<ChitInfo> list = (List<ChitInfo>) respInfo
                    .getData();
            if (CollectionUtils.isNotEmpty(list)) {// 有数据
                // After INIT returns data reqIndex is 1, so the next MORE request asks for page 2.
                reqIndex++;
                if (respInfo.reqDataType == DataReqType.INIT
                        || respInfo.reqDataType == DataReqType.REFRESH) {
                    chitList.clear();
                    // Setting the adapter again returns the list to the top for a new first page.
                    listView.setAdapter(adapter);
                }
                chitList.addAll(list);
                adapter.setList(chitList);
                loadMoreContainer
                        .loadMoreFinish(false, list.size() >= 10);
                statusView.setDataStatus(DataStatusType.NORMAL);
            } else {// 没有数据
                // An empty first page shows the empty state and a toast; an empty MORE page only
                // closes the footer and keeps the rows already listed.
                switch (respInfo.reqDataType) {
                    case INIT:
                    case REFRESH:
                        chitList.clear();
                        adapter.setList(chitList);
                        statusView.setDataStatus(DataStatusType.EMPTY);
                        showToast("无可用代金券");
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

    /**
     * An INIT or REFRESH failure clears the list and passes the response to the error state, whose
     * reload action comes back through onReloadData; a failed MORE keeps the rows and marks only
     * the footer as failed.
     */
    private void handleListError(RespInfo respInfo) {
        if (null != respInfo) {
            switch (respInfo.reqDataType) {
                case INIT:
                case REFRESH:
                    if (respInfo.reqDataType == DataReqType.REFRESH) {
                        reqIndex = 0;
                        refreshLayout.refreshComplete();
                    }
                    chitList.clear();
                    adapter.setList(chitList);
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

    /**
     * 初始化页面和事件
     */
    private void showTokenExpiredDialog() {
        // onCreate calls this before loadFirstPage because loadData uses statusView and the
        // adapter set up here.
        getView(R.id.mine_title_back_btn).setOnClickListener(this);
        ((TextView) getView(R.id.mine_title_text)).setText("可用代金券");

        exchangeButton = (Button) getView(R.id.mine_title_right_btn);
        exchangeButton.setText("兑券");
        exchangeButton.setOnClickListener(this);

        refreshLayout = (PtrClassicFrameLayout) getView(R.id.ptr_frame_layout);
        statusView = (DataStatusView) getView(R.id.data_status_view);
        statusView.setDataView(refreshLayout);
        // The status view gets this activity as its callback, so its reload action reaches
        // onReloadData.
        statusView.setCallback(this);

        listView = (ListView) getView(R.id.chit_list);
        listView.setClickable(false);
        adapter = new ChitListAdapter(this, chitList);
        listView.setAdapter(adapter);

        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new MyChitListPtrHandler(this));
        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_container);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new MyChitListLoadMoreListener(this));
    }

    /**
     * 加载第一页
     */
    private void loadFirstPage()
    {
        loadData(DataReqType.INIT);
    }

    /**
     * 获取我的代金券页面
     */
    void loadData(DataReqType dataReqType) {
        // INIT and REFRESH both request page 1; MORE asks for the page after the last one
        // received, and any other type reuses reqIndex.
        int pageNumber = 1;
        createTimeStamp = String.valueOf(System.currentTimeMillis());
        // Cancels whatever request pageTag still refers to, so only the newest list request is
        // pending; the new tag is stored at the end.
        chitLogic.cancelRequest(pageTag);
        switch (dataReqType) {
            case INIT:
                reqIndex = 0;
                // INIT shows the full loading state; REFRESH and MORE keep the list visible while
                // their header or footer shows progress.
                statusView.setDataStatus(DataStatusType.LOADING);
                break;
            case MORE:
                pageNumber = reqIndex + 1;
                statusView.setDataStatus(DataStatusType.NORMAL);
                break;
            case REFRESH:
                statusView.setDataStatus(DataStatusType.NORMAL);
                break;
            default:
                pageNumber = reqIndex;
                break;
        }
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(pageNumber);
        queryInfo.setPageSize(10);
        // The tag returned here is what the next loadData and onDestroy cancel; each call passes a
        // fresh timestamp and the user id.
        pageTag = chitLogic
                .getChitList(createTimeStamp, getUserId2(), "", "1", dataReqType, queryInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_chit_list);
        showTokenExpiredDialog();
        loadFirstPage();
    }

    @Override
    public void onDestroy() {
        // The request is cancelled before super so a pending list request is not left running
        // after the screen is gone.
        chitLogic.cancelRequest(pageTag);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onReloadData(View view) {
        // The status view's reload action starts again from page 1 with the loading state.
        loadData(DataReqType.INIT);
    }
}
