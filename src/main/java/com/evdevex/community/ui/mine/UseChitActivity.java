/*
 * Shows the signed-in member's issued vouchers as a paged list with pull-to-refresh and load-more,
 * lets the user pick one, and hands it back to the calling screen as an activity result. onCreate
 * wires the views and fires an INIT request. requestChits builds a 10-per-page query for the
 * MineApi logic, and its reply comes back as a message to handleMessage, which fills chitList and
 * the adapter and sets the status view. Tapping a row or the no-voucher button sets selectedChit
 * and shows it in the id field and the deduct button; the select button returns it under
 * "extra_chit_info" with RESULT_OK.
 */
package com.evdevex.community.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.mine.data.model.ChitInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.mine.adapter.ChitListAdapter;
import com.evdevex.community.utils.ToastUtils;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.base.manager.LogicManager;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 使用代金卷
 */
public class UseChitActivity extends BasicActivity
        implements AdapterView.OnItemClickListener, DataStatusCallback {
    private EditText chitIdInput; // 代金卷id输入
    private Button deductButton; // 抵扣xx元
    private Button selectButton; // 确认代金卷
    private Button noChitButton; // 不使用代金卷
    ListView chitListView; // 代金卷列表
    private ChitListAdapter chitAdapter; // 代金卷列表适配器
    /**
     * The adapter is built on this same list, and handleMessage changes it before calling setList.
     * onItemClick indexes into it, so rows and positions stay aligned.
     */
    private List<ChitInfo> chitList = new ArrayList<>(); // 代金卷列表数据
    private DataStatusView dataStatusView; // 数据状态视图
    PtrClassicFrameLayout refreshLayout; // 下拉刷新视图
    private LoadMoreListViewContainer loadMoreContainer; // 上拉加载更多容器
    private String memberNo; // 用户id

    private MineApi chitLogic; // 代金卷逻辑
    private QueryInfo queryInfo; // 查询条件
    /**
     * Null until a row or the no-voucher button is tapped; the select button checks it before
     * returning anything.
     */
    private ChitInfo selectedChit; // 选中的代金卷

    /**
     * Sends one page request for the given mode. The inherited pageNumber counts the pages loaded
     * so far. INIT resets it and asks for page 1, REFRESH asks for page 1 and leaves the counter
     * for the reply to reset, and MORE asks for the next page. Example: after two successful pages
     * pageNumber is 2, so MORE asks for page 3. Any other mode asks again for page pageNumber.
     */
    void requestChits(GlobalEnums.DataReqType reqType) {
        int reqPageNumber = 1;
        // A new invoker tag is made for each request, and the previous requestId is cancelled
        // before a new one is sent, so only the latest list request is meant to stay active.
        requestInvoker = String.valueOf(System.currentTimeMillis());
        chitLogic.cancelRequest(requestId);

        switch (reqType) {
            case INIT:
                pageNumber = 0;
                dataStatusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
                break;
            // 刷新
            case REFRESH:
                dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            // 加载更多
            case MORE:
                reqPageNumber = pageNumber + 1;
                dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            default:
                reqPageNumber = pageNumber;
                break;
        }
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(reqPageNumber);
        // The page size 10 is the same number handleMessage compares against to decide whether
        // more pages may exist.
        queryInfo.setPageSize(10);
        Map<String, String> keyMap = new HashMap<>();
        // The account's user ID goes in the key map and, as memberNo, to the logic.
        // Only vouchers with status "issued" are requested.
        keyMap.put("memberId", memberNo = GlobalConfig.getInstance().getUserID());
        keyMap.put("status", "issued");
        queryInfo.setKeyMap(keyMap);

        // The returned id is kept so that the next call can cancel this request.
        requestId = chitLogic.getChitList(requestInvoker, memberNo, "", "1", reqType, queryInfo);
    }

    /**
     * Copies a voucher into the id field and builds the deduct label as 抵扣, then the par value,
     * then 元.
     */
    private void showChit(ChitInfo chit) {
        chitIdInput.setText(chit.getId());
        deductButton.setText("抵扣" + String.valueOf(chit.getParValue()) + "元");
    }


    @Override
    protected final void initLogic() {
        chitLogic = LogicManager.getLogicByClass(MineApi.class);
    }

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo respInfo = getRespInfo(msg);

        switch (msg.what) {
            // 代金卷列表获取成功
            case 1610612779:
                // A refresh resets the counter before the increment below, so a successful refresh
                // leaves pageNumber at 1. The pull header is closed whether or not data came back.
                if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                    pageNumber = 0;
                    refreshLayout.refreshComplete();
                }

                List<ChitInfo> data = (List<ChitInfo>) respInfo.getData();
                if (CollectionUtils.isNotEmpty(data)) {
                    // pageNumber only advances on a non-empty page. INIT and REFRESH replace the
                    // rows, while MORE appends to them.
                    pageNumber++;
                    if (respInfo.reqDataType == GlobalEnums.DataReqType.INIT
                            || respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                        chitList.clear();
                    }
                    chitList.addAll(data);
                    chitAdapter.setList(chitList);
                    // Load-more stays open only when a full page arrived: 10 items means more may
                    // follow, while 7 items means the end was reached.
                    loadMoreContainer.loadMoreFinish(false, data.size() >= 10);
                    dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                } else {

                    // An empty first page or refresh clears the rows and shows the empty state. An
                    // empty MORE page only closes the footer with no further pages and keeps the
                    // rows already shown.
                    switch (respInfo.reqDataType) {
                        case INIT:
                        case REFRESH:
                            chitList.clear();
                            chitAdapter.setList(chitList);
                            dataStatusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                            break;
                        case MORE:
                            loadMoreContainer.loadMoreFinish(false, false);
                            break;
                    }
                }
                break;
            // 代金卷列表获取失败
            case 1610612780:
                // A failure message that carries no RespInfo is ignored.
                if (respInfo == null) {
                    break;
                }
                // A failed INIT or REFRESH drops the current rows and shows the error state with
                // the reply; the status view's reload goes to onReloadData. A failed MORE keeps
                // the rows and puts the footer into its error state.
                switch (respInfo.reqDataType) {
                    case INIT:
                    case REFRESH:
                        if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                            pageNumber = 0;
                            refreshLayout.refreshComplete();
                        }
                        chitList.clear();
                        chitAdapter.setList(chitList);
                        dataStatusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
                        break;
                    case MORE:
                        loadMoreContainer.loadMoreError(0, "");
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.iv_back:
                finish();
                break;
            // 不使用代金卷
            case R.id.btn_no_chit:
                // Choosing no voucher selects a newly built ChitInfo. It is shown in the same
                // fields and can then go through the select button like a listed voucher.
                selectedChit = new ChitInfo();
                showChit(selectedChit);
                break;
            // 确认选中代金卷
            case R.id.btn_select:
                // The voucher is returned only when CollectionUtils.isNotEmpty accepts
                // selectedChit. Otherwise a toast is shown and the screen stays open.
                if (CollectionUtils.isNotEmpty(selectedChit)) {
                    Intent backIntent = new Intent();
                    backIntent.putExtra("extra_chit_info", selectedChit);
                    setResult(RESULT_OK, backIntent);
                    finish();
                } else {
                    ToastUtils.showDefaultToast(this, "无代金券信息");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_chit);

        // 返回
        getView(R.id.iv_back).setOnClickListener(this);

        // 标题
        ((TextView) getView(R.id.tv_title)).setText("我的代金券");

        // 代金券id
        chitIdInput = (EditText) getView(R.id.et_chit);

        // 抵扣xxx元
        deductButton = (Button) getView(R.id.btn_deduct);

        // 选择代金券
        selectButton = (Button) getView(R.id.btn_select);
        selectButton.setOnClickListener(this);

        // 不使用代金券
        noChitButton = (Button) getView(R.id.btn_no_chit);
        noChitButton.setOnClickListener(this);

        // 刷新布局
        refreshLayout = (PtrClassicFrameLayout) getView(R.id.refresh_layout);

        // 状态视图
        dataStatusView = (DataStatusView) getView(R.id.data_status_view);
        // The status view switches the refresh layout, which holds the list, against its loading,
        // empty and error states, and it reports reload taps through onReloadData.
        dataStatusView.setDataView(refreshLayout);
        dataStatusView.setCallback(this);

        // 代金券列表
        chitListView = (ListView) getView(R.id.lv_chit_list);
        chitListView.setOnItemClickListener(this);

        // 代金券列表适配器
        chitAdapter = new ChitListAdapter(this, chitList);
        // The adapter is given chitList itself, so later changes made in handleMessage reach it
        // through setList.
        chitListView.setAdapter(chitAdapter);

        // 下拉刷新
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new ChitPtrHandler(this));

        // 加载更多
        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new ChitLoadMoreHandler(this));

        // 获取代金券列表
        requestChits(GlobalEnums.DataReqType.INIT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is checked against chitList before use, so a tap on any position outside
        // the list is ignored.
        if (CollectionUtils.containIndex(chitList, position)) {
            selectedChit = chitList.get(position);
            showChit(selectedChit);
        }
    }

    @Override
    public void onReloadData(View reloadBtn) {
        // Reloading after an error starts again from page 1 with the loading state, as on first
        // open.
        requestChits(GlobalEnums.DataReqType.INIT);
    }
}
