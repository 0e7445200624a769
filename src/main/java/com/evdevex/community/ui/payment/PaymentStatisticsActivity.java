/*
 * Lists the current user's payment records and opens PaymentDetailActivity for a tapped row.
 * loadData cancels any pending request and asks PaymentService for the records. It keeps the
 * returned tag in pageTag and stores a fresh timestamp in createTimeStamp. handleMessage routes
 * the two reply codes to the success and failure handlers, which act only when the reply's invoker
 * equals the latest timestamp. Pull-to-refresh is handed to PaymentRefreshListener. The pending
 * request is cancelled on each new load, on dialog cancel and in onDestroy.
 */
package com.evdevex.community.ui.payment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.logic.api.common.data.model.PayStatInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.payment.PaymentService;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.payment.adapter.PayStatAdapter;
import com.evdevex.community.utils.ClickUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费记录
 */
public class PaymentStatisticsActivity extends BasicActivity implements ItemActionCallback,
        DataStatusCallback {

    private TextView titleText;

    /**
     * Replaced by the list from each successful reply; the adapter and doItemAcion both read it,
     * so row positions refer to the latest list.
     */
    private List<PayStatInfo> payStatList = new ArrayList<PayStatInfo>();

    private PayStatAdapter adapter;

    PtrClassicFrameLayout refreshLayout;

    ListView listView;

    DataStatusView statusView;

    private PaymentService paymentLogic;

    @Override
    protected void initLogic() {
        // The service is fetched from LogicManager before loadData can use it.
        paymentLogic = LogicManager.getLogicByClass(PaymentService.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The reply is parsed once, and the message code then picks the success or failure
        // handler.
        RespInfo respInfo = parseRespInfo(msg);
        switch (msg.what) {
            case 1073741863:
                onGetPaymentStaticSuccess(respInfo);
                break;
            case 1073741864:
                onGetPaymentStaticFailure(respInfo);
                break;
        }
    }

    @Override
    public void doItemAcion(View view, int actionId, int position, Object obj) {
        // A fast repeated click is ignored so the detail screen does not open twice.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (actionId) {
            case 16405:
                Bundle bundle = new Bundle();
                // A position outside the current list opens nothing, e.g. a tap on a row of a list
                // just replaced by a shorter one.
                if (CollectionUtils.containIndex(payStatList, position)) {
                    // Uses the key that PaymentDetailActivity reads its record from.
                    bundle.putSerializable("extra_user_payment_static",
                            payStatList.get(position));
                    openActivityWithBundle(PaymentDetailActivity.class, bundle);
                }
                break;
        }
    }

    public void initData() {
        loadData(DataReqType.INIT);
    }

    public void initView() {
        titleText = getView(R.id.header_title_view);
        titleText.setText(getString(R.string.m_payment_statistics));
        getView(R.id.back_image).setOnClickListener(this);
        refreshLayout = getView(R.id.m_user_payment_list_refreshButton);
        listView = getView(R.id.m_user_payment_list_listview);
        adapter = new PayStatAdapter(this, payStatList);
        adapter.setCallback(this);
        listView.setAdapter(adapter);

        statusView = getView(R.id.m_dataset_view);
        statusView.setDataView(refreshLayout);
        statusView.setCallback(this);

        refreshLayout.setEnabledNextPtrAtOnce(true);
        PaymentRefreshListener listener = new PaymentRefreshListener(this);
        refreshLayout.setPtrHandler(listener);
    }

    public void loadData(DataReqType reqType) {
        // Cancels the request for the previous pageTag before starting another, so only one query
        // is pending at a time.
        paymentLogic.cancelRequest(pageTag);
        switch (reqType) {
            case INIT:
                // A first load shows the loading state, a refresh keeps the list visible, and
                // other request types leave the status unchanged.
                statusView.setDataStatus(DataStatusType.LOADING);
                break;
            case REFRESH:
                statusView.setDataStatus(DataStatusType.NORMAL);
                break;
            default:
                break;
        }
        AppLogger.debug("PaymentStatisticsActivity", "userID: " + getUserId2());
        // The timestamp is the invoker token for this request; the reply handlers drop any reply
        // carrying an older one.
        createTimeStamp = String.valueOf(System.currentTimeMillis());
        pageTag = paymentLogic.queryPaymentStatic(createTimeStamp, getUserId2(), reqType);
    }

    @Override
    public void onCancel(int actionId, DialogInterface dialog) {
        super.onCancel(actionId, dialog);
        switch (actionId) {
            case 16385:
                // Dialog action 16385 cancels the pending query.
                paymentLogic.cancelRequest(pageTag);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_payment_statistics);

        initView();

        initData();
    }

    @Override
    public void onDestroy() {
        // The pending query is cancelled before the base class tears the activity down.
        paymentLogic.cancelRequest(pageTag);
        super.onDestroy();
    }

    public void onGetPaymentStaticFailure(RespInfo respInfo) {
        // A null reply or one for an earlier request is ignored.
        if (respInfo != null && createTimeStamp.equals(respInfo.getInvoker())) {
            // Ends the pull-to-refresh animation whichever way the request finished.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.refreshComplete();
            }
            switch (respInfo.reqDataType) {
                case INIT:
                case REFRESH:
                    // On failure of a first load or a refresh the list is emptied and the error
                    // status shown with the reply details.
                    payStatList.clear();
                    adapter.setList(payStatList);
                    statusView.setDataStatus(DataStatusType.ERROR, respInfo);
                    break;

            }
        }
    }

    @SuppressWarnings("unchecked")
    public void onGetPaymentStaticSuccess(RespInfo respInfo) {
        if (respInfo != null && createTimeStamp.equals(respInfo.getInvoker())) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.refreshComplete();
            }
            switch (respInfo.reqDataType) {
                case INIT:
                case REFRESH:
                    // The reply's list becomes payStatList; an empty or null list shows the empty
                    // status and leaves the adapter's list as it was.
                    payStatList = (List<PayStatInfo>) respInfo.getData();
                    if (CollectionUtils.isNotEmpty(payStatList)) {
                        statusView.setDataStatus(DataStatusType.NORMAL);
                        adapter.setList(payStatList);
                    } else {
                        statusView.setDataStatus(DataStatusType.EMPTY);
                    }
                    break;
            }
        }
    }

    @Override
    public void onReloadData(View view) {
        // Reloading from the status view counts as a first load, so the loading state is shown
        // again.
        loadData(DataReqType.INIT);
    }
}
