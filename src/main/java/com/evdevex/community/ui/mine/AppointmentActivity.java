/*
 * Shows the appointments of the user from getUserId2 as a paged list with pull-to-refresh and
 * load-more, and sends row taps to the detail, store and review screens. onCreate binds the views
 * and adapter and then calls loadData, which sends a page request through MineApi. The reply comes
 * back to handleMessage, which passes replies with data to dispatchRespError and failed replies to
 * handleListError. The appointments list, the adapter built on it and the inherited pageNumber are
 * shared by all these steps; pageNumber counts the pages already shown and sets the next page to
 * ask for. The code that AppointmentDetailActivity sends after a cancel makes this screen reload
 * from the first page.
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
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.mine.data.model.AppointmentInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.life.HouseKeepingDetailActivity;
import com.evdevex.community.ui.mine.adapter.AppointmentAdapter;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;
import cn.albeza.platform.base.manager.LogicManager;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointmentActivity extends BasicActivity implements AdapterView.OnItemClickListener, ItemActionCallback, DataStatusCallback {

    ListView listView;
    PtrClassicFrameLayout refreshLayout;
    private LoadMoreListViewContainer loadMoreContainer;
    private DataStatusView dataStatusView;
    private AppointmentAdapter adapter;

    private MineApi logicService;
    private QueryInfo queryInfo;
    /**
     * Backing list for the adapter. Replies append to it or clear it, and item taps index into it
     * by position.
     */
    private List<AppointmentInfo> appointments = new ArrayList<AppointmentInfo>();

    /**
     * Starts a page request of type INIT, REFRESH or MORE; the reply is handled in handleMessage.
     * The page asked for comes from pageNumber: INIT resets it to 0 and asks for page 1, REFRESH
     * asks for page 1 and leaves the reset to the reply, and MORE asks for pageNumber + 1. For
     * example, after two pages have loaded pageNumber is 2, so page 3 is requested.
     */
    void loadData(GlobalEnums.DataReqType reqDataType) {
        // 生成新的TAG
        requestTag = String.valueOf(System.currentTimeMillis());
        // Asks the service to cancel the previous call's request before requestId is replaced, so
        // only the newest request is tracked.
        logicService.cancelRequest(requestId);

        int reqPageNumber = 1;
        switch (reqDataType) {
            case INIT:
                pageNumber = 0;
                // Only the first load shows the full loading state; refresh and load-more keep the
                // current list on screen.
                dataStatusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
                break;
            case REFRESH:
                dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            case MORE:
                reqPageNumber = pageNumber + 1;
                dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            default:
                // Any other request type asks again for the page already reached.
                reqPageNumber = pageNumber;
                break;
        }

        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(reqPageNumber);
        // The page size of 10 must match the check in dispatchRespError, which treats a full page
        // of 10 as a sign that more pages may exist.
        queryInfo.setPageSize(10);
        // 查询条件
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("userId", getUserId2());

        queryMap.put("id", "");
        queryInfo.setKeyMap(queryMap);

        // The id is kept so that onDestroy and the next loadData can cancel this request.
        requestId = logicService.getAppointmentList(reqDataType, queryInfo);

    }

    /**
     * Handles a reply that carries list data. A non-empty page increments pageNumber; INIT and
     * REFRESH replace the list and MORE appends to it. An empty page clears the list and shows the
     * empty state for INIT and REFRESH, while for MORE it only tells the footer that nothing more
     * exists.
     */
    private void dispatchRespError(RespInfo info) {
        if (info.reqDataType == DataReqType.REFRESH) {
            // REFRESH asked for page 1, so the count restarts at 0 here and the increment below
            // makes it 1. refreshComplete ends the pull animation whether or not data came back.
            pageNumber = 0;
            refreshLayout.refreshComplete();
        }
        // 有数据结果
        List<AppointmentInfo> newInfos = (List<AppointmentInfo>) info.getData();
        if (CollectionUtils.isNotEmpty(newInfos)) {
            pageNumber++;

            if (info.reqDataType == DataReqType.INIT || info.reqDataType == DataReqType.REFRESH) {
                appointments.clear();
                listView.setAdapter(adapter);
            }

            appointments.addAll(newInfos);
            adapter.setList(appointments);

            // With a page size of 10, a page of 10 items keeps load-more enabled, while a page of,
            // say, 7 tells the footer there is nothing more.
            loadMoreContainer.loadMoreFinish(false, newInfos.size() >= 10);

            dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
        } else {
            switch (info.reqDataType) {
                case INIT:
                    appointments.clear();
                    adapter.setList(appointments);

                    dataStatusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                    break;
                case REFRESH:
                    appointments.clear();
                    adapter.setList(appointments);

                    dataStatusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                    break;
                case MORE:
                    // An empty MORE page leaves the current items untouched and only stops further
                    // load-more.
                    loadMoreContainer.loadMoreFinish(false, false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles a failed list request by request type. INIT and REFRESH clear the list and show the
     * error state with the reply, and REFRESH also resets pageNumber and stops the pull animation.
     * MORE only marks the footer as failed and keeps the loaded items. A null reply is ignored.
     */
    private void handleListError(RespInfo info) {
        if (info != null) {
            switch (info.reqDataType) {
                case INIT:
                    appointments.clear();
                    adapter.setList(appointments);

                    dataStatusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, info);
                    break;
                case REFRESH:
                    pageNumber = 0;
                    refreshLayout.refreshComplete();

                    appointments.clear();
                    adapter.setList(appointments);

                    dataStatusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, info);
                    break;
                case MORE:
                    loadMoreContainer.loadMoreError(0, "");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointment_activity);
        // The views must be bound before requestInitialData, because loadData writes to
        // dataStatusView at once.
        showTokenExpiredDialog();
        requestInitialData();
    }

    @Override
    protected void onDestroy() {
        // Cancels the last outstanding list request before the activity goes away.
        logicService.cancelRequest(requestId);
        super.onDestroy();
    }

    /**
     * Binds the list, title, refresh frame, status view and load-more footer, and wires their
     * callbacks to this activity. The adapter is built here on the shared appointments list, so
     * later changes reach it through setList.
     */
    private void showTokenExpiredDialog() {
        listView = (ListView) getView(R.id.list_appointment);

        listView.setAdapter(adapter);

        TextView tvTitle = (TextView) getView(R.id.tv_title);
        tvTitle.setText("我的预约");

        refreshLayout = (PtrClassicFrameLayout) getView(R.id.refresh_framelayout);
        dataStatusView = (DataStatusView) getView(R.id.view_data_status);
        // The status view gets the refresh frame as its data view and this activity as its
        // callback; that callback's onReloadData restarts with INIT.
        dataStatusView.setDataView(refreshLayout);
        dataStatusView.setCallback(this);
        listView.setOnItemClickListener( this);
        adapter = new AppointmentAdapter(this, appointments);
        adapter.setCallback( this);
        listView.setAdapter(adapter);
        getView(R.id.btn_back).setOnClickListener( this);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new AppointmentPtrHandler( this));
        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_container);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new AppointmentLoadMoreListener( this));

    }

    @Override
    public void onReloadData(View v) {
        // A reload from the status view starts over like a first load and resets pageNumber.
        loadData(DataReqType.INIT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail screen only for an in-range position whose item has a non-empty id. The
        // whole AppointmentInfo is passed under the key that AppointmentDetailActivity reads.
        if (CollectionUtils.containIndex(appointments, position) && appointments.get(position) != null
                && StringUtils.isNotEmpty(appointments.get(position).getId())) {
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("extra_user_notice", appointments.get(position));
            openActivityWithBundle(AppointmentDetailActivity.class, mBundle);
        }
    }

    private void requestInitialData() {
        loadData(DataReqType.INIT);
    }

    @Override
    protected void initLogic() {
        logicService = LogicManager.getLogicByClass(MineApi.class);
    }

    @Override
    protected void handleMessage(Message inMsg) {
        super.handleMessage(inMsg);
        RespInfo info = parseRespInfo(inMsg);
        switch (inMsg.what) {
            case 1879048211:
                dispatchRespError(info);
                break;
            case 1879048212:
                handleListError(info);
                break;
            case 536870933:
                // This is the code that AppointmentDetailActivity sends after a successful cancel,
                // so the list reloads from page 1 and shows the new status.
                requestInitialData();
                break;
        }
    }

    @Override
    public void doItemAcion(View convertView, int viewGroupId, int position, Object info) {
        // Row actions are ignored for positions outside the list. One action opens the review
        // screen with a GoodsInfo built from the appointment: its id as merchant id, its store
        // name, its server id and the housekeeping type. The other action opens the store page
        // with the appointment id, but only when that id is non-empty.
        if (CollectionUtils.containIndex(appointments, position)) {
            switch (viewGroupId) {
                case 16388:
                    GoodsInfo goodsInfo = new GoodsInfo();
                    goodsInfo.setGoodsInfoType(GlobalEnums.GoodsInfoType.APPOINTMENT);
                    goodsInfo.setMerchantId(appointments.get(position).getId());
                    goodsInfo.setType(String.valueOf(GlobalEnums.FeatureType.HOUSEKEEPING.getValue()));
                    goodsInfo.setName(appointments.get(position).getStoreName());
                    goodsInfo.setServerId(appointments.get(position).getServerId());
                    Bundle mBundle04 = new Bundle();
                    mBundle04.putSerializable("extra_store_info", goodsInfo);
                    openActivityWithBundle(GoodsEvaInfoActivity.class, mBundle04);
                    break;
                case 16398:
                    Bundle mBundle2 = new Bundle();
                    if (CollectionUtils.isNotEmpty(appointments.get(position).getId())) {
                        mBundle2.putString("extra_store_id", appointments.get(position).getId());
                        openActivityWithBundle(HouseKeepingDetailActivity.class, mBundle2);
                    }
                    break;

                default:
                    break;
            }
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
}
