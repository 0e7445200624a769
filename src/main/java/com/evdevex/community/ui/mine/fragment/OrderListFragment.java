/*
 * Shows one tab of the member's general orders as a paged list, newest first, with
 * pull-to-refresh, load-more and actions on each row. readArguments picks the tab, initViews wires
 * the list, adapter, refresh, load-more and status views, and loadData sends the first INIT
 * request through LifeService. Results come back as messages to handleMessage. Because every tab
 * receives the same messages, each branch checks the tab type or tab value before acting, and list
 * replies must also carry the invoker tag of the latest request. Row actions coming from the
 * adapter open confirm dialogs, the payment, evaluation and detail pages, or a logistics web page.
 */
package com.evdevex.community.ui.mine.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.OrderInfo;
import com.evdevex.community.logic.api.mine.data.model.LogisticsInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.logic.model.PayInfo;
import com.evdevex.community.logic.model.WebInfo;
import com.evdevex.community.ui.basic.BasicLazyFragment;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.dialog.ConfirmDialog;
import com.evdevex.community.ui.basic.view.dialog.SingleConfirmDialog;
import com.evdevex.community.ui.common.BrowseWebActivity;
import com.evdevex.community.ui.life.adapter.OrderListAdapter;
import com.evdevex.community.ui.mine.OrderDetailActivity;
import com.evdevex.community.ui.mine.OrdersEvaInfoActivity;
import com.evdevex.community.ui.payment.PayActivity;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.DialogUtils;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.StringUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.base.manager.EventManager;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListFragment extends BasicLazyFragment implements
        AdapterView.OnItemClickListener, ItemActionCallback, DataStatusCallback {

    ListView orderListView; // 订单列表
    private OrderListAdapter orderAdapter; // 订单列表适配器
    private List<OrderInfo> orderList = new ArrayList<>(); // 订单列表数据
    private DataStatusView statusView;
    PtrClassicFrameLayout refreshLayout; // 下拉刷新控件
    private LoadMoreListViewContainer loadMoreContainer;
    GlobalEnums.OrderTabType tabType; // 类型
    LifeService orderLogic; // 订单逻辑
    /**
     * onCancel cancels this request id when a dialog with one of its two listed request codes is
     * cancelled.
     */
    String pendingRequestId; // 待取消的异步任务id
    private ConfirmDialog cancelDialog; // 确认取消
    private ConfirmDialog confirmDialog; // 确认收货
    private SingleConfirmDialog noticeDialog; // 提示对话框
    /**
     * Both tags are fixed when the fragment is built. handleMessage compares them with a reply's
     * invoker before showing logistics or evaluation results.
     */
    String logisticsRequestId = String.valueOf(System.currentTimeMillis());
    String evaluateRequestId = String.valueOf(System.currentTimeMillis());
    private QueryInfo queryInfo;

    @Override
    protected final void initLogic() {
        orderLogic = LogicManager.getLogicByClass(LifeService.class);
    }

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages that arrive before the views exist are dropped, since every branch touches
        // views or the list.
        if (isCreated) {
            RespInfo respInfo = getRespInfo(msg);
            switch (msg.what) {
                // 刷新全部及待付款列表
                case 1610612792:
                    // Only the tabs whose content this message affects reload, here the all and
                    // wait-pay tabs; other tabs ignore it.
                    if (tabType == GlobalEnums.OrderTabType.ALL ||
                            tabType == GlobalEnums.OrderTabType.WAIT_PAY) {
                        clearState();
                        requestOrders(GlobalEnums.DataReqType.REFRESH);
                    }
                    break;
                // 显示本页发起的请求结果
                case 1610612793:
                    // The result is shown only when the reply carries this fragment's logistics
                    // tag and its int argument equals this tab's value.
                    if (logisticsRequestId.equals(respInfo.getInvoker()) &&
                            tabType.getVal() == respInfo.getIntArg1()) {
                        clearState();
                        showResult(respInfo);
                    }
                    break;
                // 刷新全部及待收货列表
                case 1610612796:
                    if (tabType == GlobalEnums.OrderTabType.ALL ||
                            tabType == GlobalEnums.OrderTabType.WAIT_RECEIVE) {
                        clearState();
                        // Besides reloading, an empty event is posted through EventManager for
                        // other listeners.
                        EventManager.getInstance().sendEmptyMesage(536870932);
                        requestOrders(GlobalEnums.DataReqType.REFRESH);
                    }
                    break;
                // 显示本页发起的请求结果
                case 1610612797:
                    if (evaluateRequestId.equals(respInfo.getInvoker()) &&
                            tabType.getVal() == respInfo.getIntArg1()) {
                        clearState();
                        showResult(respInfo);
                    }
                    break;
                // 刷新全部及待评价列表
                case 1610612794:
                    if (tabType == GlobalEnums.OrderTabType.ALL ||
                            tabType == GlobalEnums.OrderTabType.WAIT_EVA) {
                        clearState();
                        requestOrders(GlobalEnums.DataReqType.REFRESH);
                    }
                    break;
                // 显示当前标签的请求结果
                case 1610612795:
                    // Unlike the two result branches above, only the tab value is checked here,
                    // not the invoker tag.
                    if (tabType.getVal() == respInfo.getIntArg1()) {
                        clearState();
                        showResult(respInfo);
                    }
                    break;
                // 获取订单列表
                case 1610612788:
                    // A reply is used only if it exists, carries the invoker of the latest
                    // requestOrders call and belongs to this tab. A reply to an earlier request or
                    // to another tab is skipped.
                    if (respInfo == null ||
                            !requestInvoker.equals(respInfo.getInvoker()) ||
                            (tabType.getVal() != respInfo.getIntArg1())) {
                        break;
                    }
                    // A refresh resets the counter, so the increment below leaves pageNumber at 1
                    // after a successful refresh.
                    if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                        pageNumber = 0;
                        refreshLayout.refreshComplete();
                    }

                    List<OrderInfo> data = (ArrayList<OrderInfo>) respInfo.getData();
                    if (CollectionUtils.isNotEmpty(data)) {
                        // The counter only advances on a non-empty page. INIT and REFRESH replace
                        // the rows, while MORE appends to them.
                        pageNumber++;
                        if (respInfo.reqDataType == GlobalEnums.DataReqType.INIT ||
                                respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                            orderList.clear();
                        }
                        orderList.addAll(data);
                        orderAdapter.setList(orderList);
                        // A full page of 10 keeps load-more open. Fewer items close it; for
                        // example, 4 orders on page 3 mean page 4 is not offered.
                        loadMoreContainer.loadMoreFinish(false, data.size() >= 10);
                        statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                    } else {
                        // An empty first page or refresh clears the rows and shows the empty
                        // state. An empty MORE page only closes the footer and keeps the rows
                        // already shown.
                        switch (respInfo.reqDataType) {
                            case INIT:
                            case REFRESH:
                                orderList.clear();
                                orderAdapter.setList(orderList);
                                statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                                break;
                            case MORE:
                                loadMoreContainer.loadMoreFinish(false, false);
                                break;
                        }
                    }
                    break;
                // 获取订单列表失败
                case 1610612789:
                    if (respInfo == null ||
                            !requestInvoker.equals(respInfo.getInvoker()) ||
                            (tabType.getVal() != respInfo.getIntArg1())) {
                        break;
                    }
                    // A failed INIT or REFRESH clears the rows and shows the error state with the
                    // reply. A failed MORE keeps the rows and puts the footer into its error
                    // state.
                    switch (respInfo.reqDataType) {
                        case INIT:
                        case REFRESH:
                            if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                                pageNumber = 1;
                                refreshLayout.refreshComplete();
                            }
                            orderList.clear();
                            orderAdapter.setList(orderList);
                            statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
                            break;
                        case MORE:
                            loadMoreContainer.loadMoreError(0, "");
                            break;
                    }
                    break;
                // 刷新全部及待评价列表
                case 1610612802:
                    if (tabType == GlobalEnums.OrderTabType.ALL ||
                            tabType == GlobalEnums.OrderTabType.WAIT_EVA) {
                        clearState();
                        requestOrders(GlobalEnums.DataReqType.REFRESH);
                    }
                    break;
            }
        }
    }

    /**
     * Sends one list request for this tab. pageNumber counts the pages loaded: INIT zeroes it and
     * shows loading, REFRESH asks for page 1, and MORE asks for pageNumber + 1, for example 3
     * after two pages. The new invoker tag is what handleMessage matches, and the previous
     * requestId is cancelled first.
     */
    void requestOrders(GlobalEnums.DataReqType reqType) {
        int reqPageNumber = 1;
        requestInvoker = String.valueOf(System.currentTimeMillis());
        orderLogic.cancelRequest(requestId);

        switch (reqType) {
            case INIT:
                pageNumber = 0;
                statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
                break;
            // 刷新
            case REFRESH:
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            // 加载更多
            case MORE:
                reqPageNumber = pageNumber + 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            default:
                reqPageNumber = pageNumber;
                break;
        }
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(reqPageNumber);
        queryInfo.setPageSize(10);
        // Orders are sorted by orderTime, newest first, and filtered by the tab's code, the
        // current user and the GENERAL order type.
        queryInfo.setOrderBy("orderTime");
        queryInfo.setOrderType("desc");
        Map<String, String> keyMap = new HashMap<>();
        keyMap.put("statusTotal", tabType.getCode());
        keyMap.put("memberNo", GlobalConfig.getInstance().getUserID());
        keyMap.put("orderType", "GENERAL");
        queryInfo.setKeyMap(keyMap);

        // The returned id is what the next call and onDestroy cancel.
        requestId = orderLogic.getOrderList(requestInvoker, tabType, reqType, queryInfo);
    }

    /**
     * 显示警告对话框
     */
    private void showWarningDialog(String msg) {
        // Any earlier notice dialog is dismissed first, so notices do not stack.
        DialogUtils.dimssDialog(noticeDialog);
        noticeDialog = DialogUtils.showSingleConfirmDialog(activity, msg);
        noticeDialog.setTitle("温馨提示");
        noticeDialog.show();
    }

    @Override
    public void doItemAcion(View view, int action, int pos, Object obj) {
        // obj is cast to OrderInfo before the switch, so every action expects an OrderInfo item
        // from the adapter.
        OrderInfo orderInfo = (OrderInfo) obj;
        Bundle data = new Bundle();

        switch (action) {
            case 16406:
                // A previous cancel dialog is dismissed first. The new confirm dialog's listener
                // gets this fragment and the chosen order.
                dismissDialog(cancelDialog);
                cancelDialog = DialogUtils.showConfirmDialog(activity,
                        getString(R.string.hint),
                        getString(R.string.confirm_cancel_order),
                        new OrderCancelListener(this, orderInfo));
                break;
            case 16404:
                // Order receipt is confirmed through its own dialog field, in the same way as
                // cancelling.
                dismissDialog(confirmDialog);
                confirmDialog = DialogUtils.showConfirmDialog(activity,
                        getString(R.string.hint),
                        getString(R.string.confirm_order_receipt),
                        new OrderConfirmListener(this, orderInfo));
                break;
            // 立即支付
            case 16403:
                PayInfo payInfo = new PayInfo();
                payInfo.setType(GlobalEnums.PayBusinessType.ORDER);
                // The row's order object goes to the payment page inside a PayInfo of the ORDER
                // business type.
                payInfo.setObj(obj);
                data.putSerializable("extra_user_property", payInfo);
                startPage(PayActivity.class, data);
                break;
            // 评价
            case 16388:
                // The evaluation page gets the order from orderList at pos rather than from obj,
                // so pos must be a valid index into orderList.
                data.putSerializable("extra_order_list_data", orderList.get(pos));
                startPage(OrdersEvaInfoActivity.class, data);
                break;
            // 查询物流
            case 16399:
                // The logistics checks run in order. Missing info or a missing order number gives
                // a toast, and so does a missing company id. Company id "0022" opens a dialog that
                // tells the user to phone the merchant. Only after these checks is the tracking
                // page opened.
                LogisticsInfo logisticsInfo = orderInfo.getLogisticsInfo();
                if (logisticsInfo == null || !StringUtils.isNotEmpty(logisticsInfo.getOrderNo())) {
                    showToast("物流信息异常!");
                    return;
                }
                if(StringUtils.isNotEmpty(logisticsInfo.getCompanyId())){
                    if("0022".equals(logisticsInfo.getCompanyId())){
                        showWarningDialog(
                                "商品为商家自己配送,可拨打商家电话查询配送情况!");
                        return;
                    }
                }else{
                    showToast("物流信息异常!");
                    return;
                }
                if (StringUtils.isNEmpty(logisticsInfo.getOrderNo())) {
                    showWarningDialog("没有快递单号,请联系商家!");
                    return;
                }
                WebInfo webInfo = new WebInfo();
                webInfo.setTitle("物流信息");
                AppLogger.d("OrderListFragment", "logisticsInfo = " + logisticsInfo);
                // The tracking address takes the company id as its type parameter and the order
                // number as its postid parameter.
                webInfo.setUrl(String.format(
                        "http://m.kuaidi100.com/index_all.html?type=%s&postid=%s#result",
                        logisticsInfo.getCompanyId(),
                        logisticsInfo.getOrderNo()));
                data.putSerializable("extra_browse_web_info", webInfo);
                AppUtils.openActivity(activity, BrowseWebActivity.class, data);
                break;
        }
    }

    @Override
    protected final void readArguments() {
        Bundle data = getArguments();
        // The arguments must carry "extra_order_type". The tabType set here is used by the
        // adapter, by every request and by the message checks.
        tabType = GlobalEnums.OrderTabType.enumOf(data.getInt("extra_order_type"));
    }

    @Override
    protected final void initViews() {
        orderListView = (ListView) getView(R.id.lv_order_list);
        orderAdapter = new OrderListAdapter(activity, orderList);
        orderAdapter.setOrderTabType(tabType);
        orderAdapter.setCallback(this);
        orderListView.setAdapter(orderAdapter);
        orderListView.setOnItemClickListener(this);

        refreshLayout = (PtrClassicFrameLayout) getView(R.id.refresh_layout);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new OrderPtrHandler(this));

        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new OrderLoadMoreHandler(this));

        statusView = (DataStatusView) getView(R.id.data_status_view);
        // The status view switches the list view against its loading, empty and error states, and
        // it sends reload taps to onReloadData.
        statusView.setDataView(orderListView);
        statusView.setCallback(this);
    }

    @Override
    protected final void loadData() {
        // The first list load is made here, not in initViews, and starts at page 1 with the
        // loading state.
        requestOrders(GlobalEnums.DataReqType.INIT);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void onCancel(int requestCode, DialogInterface dialog) {
        super.onCancel(requestCode, dialog);
        switch (requestCode) {
            // Cancelling a dialog with either of these request codes cancels the pending request;
            // other codes do nothing here.
            case 24582:
            case 24587:
                orderLogic.cancelRequest(pendingRequestId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The current list request is cancelled before the fragment is torn down.
        orderLogic.cancelRequest(requestId);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is checked against orderList, and the detail page receives only the order
        // number.
        if (CollectionUtils.containIndex(orderList, position)) {
            Bundle data = new Bundle();
            data.putSerializable("extra_order_id", orderList.get(position).getOrderNo());
            startPage(OrderDetailActivity.class, data);
        }
    }

    @Override
    public void onReloadData(View reloadBtn) {
        // Reloading after an error starts again from page 1 with the loading state.
        requestOrders(GlobalEnums.DataReqType.INIT);
    }
}
