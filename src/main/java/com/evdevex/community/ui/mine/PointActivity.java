/*
 * Shows the user's honey point total and a paged list of point records with pull-to-refresh and
 * load-more. requestData sends every page request, cancelling the one before it, and the reply
 * comes back as a message; a success reply is handled by dispatchRespError, a failure by
 * onDataError. On the first page of a load or refresh, the first row carries the total and is
 * taken off before the rows are listed; reqIndex counts pages already shown so load-more asks for
 * the next one.
 */
package com.evdevex.community.ui.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.logic.api.mine.data.model.PollenInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.mine.adapter.PollenAdapter;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的蜂蜜界面
 */
public class PointActivity extends BasicActivity implements DataStatusCallback {

    private TextView pointsText;
    PtrClassicFrameLayout refreshLayout;
    ListView listView;
    private LoadMoreListViewContainer loadMoreContainer;
    private PollenAdapter pollenAdapter;
    private DataStatusView statusView;

    private MineApi pollenLogic;

    private List<PollenInfo> pollenList = new ArrayList<>();

    @Override
    protected void initLogics() {
        pollenLogic = LogicManager.getLogicByClass(MineApi.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo resp = parseRespInfo(msg);
        switch (msg.what) {
            case 1879048217:
                dispatchRespError(resp);
                break;
            case 1879048218:
                onDataError(resp);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_point);
        initViews();
        loadData();
    }

    @Override
    public void onReloadData(View v) {
        requestData(DataReqType.INIT);
    }

    private void initViews() {
        getView(R.id.btn_back).setOnClickListener(this);
        ((TextView) getView(R.id.tv_title)).setText("我的蜂蜜");
        listView = getView(R.id.fragment_point_lv);
        pointsText = getView(R.id.fragment_point_count_tv);
        loadMoreContainer = getView(R.id.continer_load_more);
        loadMoreContainer.useDefaultFooter();
        refreshLayout = getView(R.id.continer_refresh);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        // Both handlers get this activity, presumably to call back into requestData for refresh
        // and load-more.
        refreshLayout.setPtrHandler(new PointPtrHandler(this));
        loadMoreContainer.setLoadMoreHandler(new PointLoadMoreListener(this));
        pollenAdapter = new PollenAdapter(this, pollenList);
        listView.setAdapter(pollenAdapter);
        statusView = getView(R.id.sv_status);
        // The status view toggles the refresh layout between loading, empty, error and normal
        // states and calls onReloadData on retry.
        statusView.setDataView(refreshLayout);
        statusView.setCallback(this);
    }

    private void loadData() {
        requestData(DataReqType.INIT);
    }

    /**
     * Page numbers start at 1 with 10 rows per page. INIT resets reqIndex and asks for page 1,
     * MORE asks for reqIndex + 1, and REFRESH asks for page 1 but resets reqIndex only when its
     * reply arrives.
     */
    void requestData(DataReqType type) {
        createTimeStamp = String.valueOf(System.currentTimeMillis());
        // The earlier page request is cancelled first, so a late reply cannot mix with the new
        // one.
        pollenLogic.cancelRequest(pageTag);
        int index = reqIndex;
        switch (type) {
            case INIT:
                reqIndex = 0;
                index = 1;
                statusView.setDataStatus(DataStatusType.LOADING);
                break;
            case MORE:
                index++;
                statusView.setDataStatus(DataStatusType.NORMAL);
                break;
            case REFRESH:
                index = 1;
                statusView.setDataStatus(DataStatusType.NORMAL);
                break;
            default:
                break;
        }
        pageTag = pollenLogic.getPollen(type, "3508", index, 10);
    }

    /**
     * 处理获取成功的数据, 第一条为当前蜂蜜总数
     *
     * @param resp
     */
    private void dispatchRespError(RespInfo resp) {
        // A refresh resets the page count before the reply is applied, so the reqIndex++ below
        // leaves it at 1.
        if (resp.reqDataType == DataReqType.REFRESH) {
            reqIndex = 0;
            refreshLayout.refreshComplete();
        }
        ArrayList<PollenInfo> pointList = (ArrayList<PollenInfo>) resp.getData();
        if (CollectionUtils.isNotEmpty(pointList)) {
            reqIndex++;
            // A first page of 10 rows shows row 0 as the total and lists the other 9; 9 + 1 = 10,
            // which is not below 10, so load-more stays on.
            if (resp.reqDataType == DataReqType.INIT || resp.reqDataType == DataReqType.REFRESH) {
                pollenList.clear();
                listView.setAdapter(pollenAdapter);
                PollenInfo amountItem = pointList.get(0);
                if (CollectionUtils.isNotEmpty(amountItem)) {
                    pointsText.setText(amountItem.getAfterBusinessPoint());
                }
                pointList.remove(0);
            }
            pollenList.addAll(pointList);
            pollenAdapter.setList(pollenList);
            loadMoreContainer.loadMoreFinish(false, pointList.size() + 1 >= 10);
            statusView.setDataStatus(DataStatusType.NORMAL);
        } else {
            switch (resp.reqDataType) {
                case INIT:
                case REFRESH:
                    // An empty first page has no total row, so the shown total is "0".
                    pointsText.setText("0");
                    pollenList.clear();
                    pollenAdapter.setList(pollenList);
                    statusView.setDataStatus(DataStatusType.EMPTY);
                    break;
                // An empty later page just ends load-more and keeps the rows already shown.
                case MORE:
                    loadMoreContainer.loadMoreFinish(false, false);
                    break;
                default:
                    break;
            }
        }
    }

    private void onDataError(RespInfo resp) {
        if (resp != null) {
            switch (resp.reqDataType) {
                case INIT:
                case REFRESH:
                    // Only a refresh has a pending pull gesture to end and a page count to reset;
                    // a failed INIT or REFRESH clears the list and shows the error state.
                    if (resp.reqDataType == DataReqType.REFRESH) {
                        reqIndex = 0;
                        refreshLayout.refreshComplete();
                    }
                    pollenList.clear();
                    pollenAdapter.setList(pollenList);
                    statusView.setDataStatus(DataStatusType.ERROR, resp);
                    break;
                case MORE:
                    // A failed load-more keeps the shown rows and reports the error on the footer
                    // and through the shared error handler.
                    loadMoreContainer.loadMoreError(0, "");
                    handleGlobalError(resp);
                    break;
                default:
                    break;
            }
        }
    }

}
