/*
 * Shows one tab's pages of shop orders and handles the actions on each order. requestOrderList
 * builds a ten-per-page query stamped with a fresh createTimeStamp; replies come back as messages
 * to handleMessage, which drops those whose invoker or tab value don't match, then fills
 * orderList, the load-more footer and the status view. Page numbers follow reqIndex, the count of
 * non-empty pages received. Pay, receive and evaluate results make the tabs that can hold the
 * affected orders reload from page 1, and item actions open confirm dialogs, payment, evaluation,
 * order detail or a logistics web page.
 */
package com.evdevex.community.ui.mine.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evdevex.community.R;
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
import com.evdevex.community.ui.mine.OrdersEvaInfoActivity;
import com.evdevex.community.ui.mine.ShopOrderDetailActivity;
import com.evdevex.community.ui.payment.PayActivity;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ClickUtils;
import com.evdevex.community.utils.DialogUtils;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城订单Fragment
 *
 */
public class ShopOrderListFragment extends BasicLazyFragment implements DataStatusCallback,
        AdapterView.OnItemClickListener, ItemActionCallback {

    /**
     * The adapter is built over this same list, so it is only cleared and appended to, then handed
     * back with setList.
     */
    private List<OrderInfo> orderList = new ArrayList<>();

    PtrClassicFrameLayout refreshLayout;
    ListView listView;

    private LoadMoreListViewContainer loadMoreContainer;
    private DataStatusView dataStatusView;

    private OrderListAdapter orderAdapter;

    private ConfirmDialog cancelDialog;
    private ConfirmDialog receiveDialog;
    private SingleConfirmDialog singleDialog;

    /**
     * Rebuilt on every requestOrderList call.
     */
    private QueryInfo queryInfo;

    /**
     * Set from the "extra_order_type" argument; its value is compared with each reply's intArg1 so
     * only replies for this tab are used.
     */
    GlobalEnums.OrderTabType orderTabType;

    LifeService orderLogic;

    /**
     * Timestamps taken at construction; the cancel and delete result handlers accept only replies
     * whose invoker equals these strings.
     */
    String cancelInvoker = String.valueOf(System.currentTimeMillis());
    String receiveInvoker = String.valueOf(System.currentTimeMillis());

    String pendingRequestId;

    @Override
    protected void initLogic() {
        orderLogic = LogicManager.getLogicByClass(LifeService.class);
    }

    @Override
    protected void handleMessage(Message msg) {

        super.handleMessage(msg);

        // Replies that arrive while the fragment is not active are ignored entirely.
        if (isActive) {
            RespInfo respInfo = parseRespInfo(msg);

            switch (msg.what) {
                case 1610612788:
                    onListResponse(respInfo);
                    break;
                case 1610612789:
                    onListError(respInfo);
                    break;
                case 1610612792:
                    onPayResult(respInfo);
                    break;
                case 1610612793:
                    onCancelResult(respInfo);
                    break;
                case 1610612794:
                    onEvaluateResult(respInfo);
                    break;
                case 1610612795:
                    onOrderResult(respInfo);
                    break;
                case 1610612796:
                    onReceiveResult(respInfo);
                    break;
                case 1610612797:
                    onDeleteResult(respInfo);
                    break;
                case 1610612802:
                    onEvaluateRefresh(respInfo);
                    break;
                case 1610612810:
                    refreshOrders();
                    break;
            }
        }
    }

    private void onListResponse(RespInfo respInfo) {
        // Drops a reply that is null, belongs to an older request (its invoker is not the current
        // createTimeStamp) or is for another tab.
        if (respInfo == null || !createTimeStamp.equals(respInfo.getInvoker())
                || orderTabType.getVal() != respInfo.getIntArg1()) {
            return;
        }

        // A refresh restarts counting, so a non-empty refresh leaves reqIndex at 1 and the next
        // load-more asks for page 2.
        if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
            reqIndex = 0;
            refreshLayout.refreshComplete();
        }

        // getData is cast unchecked and must be an ArrayList of OrderInfo.
        ArrayList<OrderInfo> orders = (ArrayList<OrderInfo>) respInfo.getData();
        if (CollectionUtils.isNotEmpty(orders)) {
            reqIndex++;

            if (respInfo.reqDataType == GlobalEnums.DataReqType.INIT
                    || respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                orderList.clear();
                // For the first page the old rows are dropped and the adapter is attached again,
                // which also resets the list's scroll position.
                listView.setAdapter(orderAdapter);
            }

            orderList.addAll(orders);

            orderAdapter.setList(orderList);

            // More pages are offered only when a full page came back: 10 rows keeps the footer
            // active, while 7 rows ends loading.
            loadMoreContainer.loadMoreFinish(false, orders.size() >= 10);

            dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
        } else {

            // An empty first page or refresh shows the empty state; an empty extra page only tells
            // the footer there is nothing more.
            switch (respInfo.reqDataType) {
                case INIT:
                case REFRESH:
                    orderList.clear();
                    orderAdapter.setList(orderList);
                    dataStatusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                    break;
                case MORE:
                    loadMoreContainer.loadMoreFinish(false, false);
                    break;
            }
        }
    }

    private void onListError(RespInfo respInfo) {

        // Uses the same stale-reply and tab filter as onListResponse.
        if (respInfo == null || !createTimeStamp.equals(respInfo.getInvoker())
                || orderTabType.getVal() != respInfo.getIntArg1()) {
            return;
        }

        switch (respInfo.reqDataType) {
            case INIT:
            case REFRESH:

                if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                    reqIndex = 1;
                    refreshLayout.refreshComplete();
                }

                // A failed first page or refresh clears the rows and shows the error state with
                // the reply, which the user can reload from.
                orderList.clear();
                orderAdapter.setList(orderList);
                dataStatusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
                break;
            case MORE:
                // A failed extra page keeps the rows already shown and marks only the footer as
                // failed.
                loadMoreContainer.loadMoreError(0, "");
                handleGlobalError2(respInfo);
                break;
        }
    }

    private void onPayResult(RespInfo respInfo) {

        // Paying affects orders that appear in the all and waiting-for-payment tabs, so only those
        // reload from page 1.
        if (orderTabType == GlobalEnums.OrderTabType.SHOP_ALL
                || orderTabType == GlobalEnums.OrderTabType.WAIT_PAY) {

            dismissLoadingDialog();

            requestOrderList(GlobalEnums.DataReqType.REFRESH);
        }
    }

    private void onCancelResult(RespInfo respInfo) {

        // Only the reply matching this fragment's cancelInvoker and tab is handled; the result
        // goes to showRequestError.
        if (cancelInvoker.equals(respInfo.getInvoker())
                && orderTabType.getVal() == respInfo.getIntArg1()) {

            dismissLoadingDialog();

            showRequestError(respInfo);
        }
    }

    private void onReceiveResult(RespInfo respInfo) {

        if (orderTabType == GlobalEnums.OrderTabType.SHOP_ALL
                || orderTabType == GlobalEnums.OrderTabType.WAIT_RECEIVE) {

            dismissLoadingDialog();

            // Besides reloading, posts an app-wide event through EventManager so other listeners
            // learn that a receipt was confirmed.
            EventManager.getInstance().sendEmptyMesage(536870932);

            requestOrderList(GlobalEnums.DataReqType.REFRESH);
        }
    }

    private void onDeleteResult(RespInfo respInfo) {

        // Matches on receiveInvoker and the tab value before handing the reply to
        // showRequestError.
        if (receiveInvoker.equals(respInfo.getInvoker())
                && orderTabType.getVal() == respInfo.getIntArg1()) {

            dismissLoadingDialog();

            showRequestError(respInfo);
        }
    }

    private void onEvaluateResult(RespInfo respInfo) {

        if (orderTabType == GlobalEnums.OrderTabType.SHOP_ALL
                || orderTabType == GlobalEnums.OrderTabType.WAIT_EVA) {

            dismissLoadingDialog();

            requestOrderList(GlobalEnums.DataReqType.REFRESH);
        }
    }

    private void onOrderResult(RespInfo respInfo) {

        // Filters only by tab value, with no invoker check.
        if (orderTabType.getVal() == respInfo.getIntArg1()) {
            dismissLoadingDialog();
            showRequestError(respInfo);
        }
    }

    private void onEvaluateRefresh(RespInfo respInfo) {
        if (orderTabType == GlobalEnums.OrderTabType.SHOP_ALL
                || orderTabType == GlobalEnums.OrderTabType.WAIT_EVA) {

            dismissLoadingDialog();

            requestOrderList(GlobalEnums.DataReqType.REFRESH);
        }
    }

    /**
     * Same reload as a pay result, driven by a message that carries no reply data.
     */
    private void refreshOrders() {

        if (orderTabType == GlobalEnums.OrderTabType.SHOP_ALL
                || orderTabType == GlobalEnums.OrderTabType.WAIT_PAY) {

            dismissLoadingDialog();

            requestOrderList(GlobalEnums.DataReqType.REFRESH);
        }
    }

    @Override
    protected void readArguments() {
        orderTabType = GlobalEnums.OrderTabType.enumOf(
                getArguments().getInt("extra_order_type"));
    }

    @Override
    protected void initView() {

        listView = (ListView) getView(R.id.list_view_order);
        // The adapter gets the tab type and this fragment as its item action callback, which
        // routes button presses to doItemAcion.
        orderAdapter = new OrderListAdapter(context, orderList);
        orderAdapter.setOrderTabType(orderTabType);
        orderAdapter.setCallback(this);
        listView.setAdapter(orderAdapter);
        listView.setOnItemClickListener(this);

        refreshLayout = (PtrClassicFrameLayout) getView(R.id.pf_refresh);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        // Pull-to-refresh and load-more are delegated to small handler classes that hold a
        // reference back to this fragment.
        refreshLayout.setPtrHandler(new ShopOrderRefreshHandler(this));

        //加载更多
        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_list_view_container);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new ShopOrderLoadMoreHandler(this));

        dataStatusView = (DataStatusView) getView(R.id.data_status_view);
        // The status view switches between the list and its loading, empty and error states, and
        // calls onReloadData when the user retries.
        dataStatusView.setDataView(listView);
        dataStatusView.setCallback(this);
    }

    @Override
    protected void initData() {
        requestOrderList(GlobalEnums.DataReqType.INIT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void onCancel(int id, DialogInterface dialog) {
        super.onCancel(id, dialog);

        // The two dialog ids share one branch: cancelling either dialog cancels the request whose
        // id is held in pendingRequestId.
        switch (id) {
            case 24582:

            case 24587:

                orderLogic.cancelRequest(pendingRequestId);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the outstanding list request before teardown so its reply is not delivered for a
        // destroyed fragment.
        orderLogic.cancelRequest(requestTag);

        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Repeated fast taps are ignored, and the index check skips positions outside orderList.
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        if (CollectionUtils.containIndex(orderList, position)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_order_id",
                    orderList.get(position).getOrderNo());
            openActivityWithBundle(ShopOrderDetailActivity.class, bundle);
        }
    }

    private void requestOrderList(GlobalEnums.DataReqType reqType) {

        int index = 1;

        // A new timestamp is made before each request, so replies to any earlier request fail the
        // invoker check in onListResponse and onListError.
        createTimeStamp = String.valueOf(System.currentTimeMillis());

        // Only one list request is kept running per fragment: the previous one is cancelled by its
        // tag.
        orderLogic.cancelRequest(requestTag);

        switch (reqType) {
            case INIT:
                reqIndex = 0;
                dataStatusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
                break;
            case MORE:
                // The next page is one past the count received; after two non-empty pages,
                // reqIndex is 2 and this asks for page 3.
                index = reqIndex + 1;
                dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            case REFRESH:
                index = 1;
                dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            default:
                index = reqIndex;
                break;
        }

        // Pages hold 10 orders sorted by order time, newest first; the 10 must match the full-page
        // test in onListResponse.
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(index);
        queryInfo.setPageSize(10);

        queryInfo.setOrderBy("orderTime");
        queryInfo.setOrderType("desc");

        Map<String, String> paramMap = new HashMap<>();
        // Filters by the tab's status code, the current user and the general order category.
        paramMap.put("statusTotal", orderTabType.getCode());
        paramMap.put("memberNo", getUserId());
        paramMap.put("orderType", GlobalEnums.OrderCategoryType.GENERAL.name());

        queryInfo.setKeyMap(paramMap);

        // The returned tag is kept so the next request and onDestroy can cancel this one.
        requestTag = orderLogic.getOrderList(createTimeStamp, orderTabType, reqType, queryInfo);
    }

    /**
     * Package-level entry point to {@link #requestOrderList(GlobalEnums.DataReqType)}.
     */
    static void requestOrders(ShopOrderListFragment fragment, GlobalEnums.DataReqType reqType) {
        fragment.requestOrderList(reqType);
    }

    @Override
    public void doItemAcion(View v, int flag, int position, Object obj) {

        if (ClickUtils.isFastClick(v)) {
            return;
        }

        // Every flag expects obj to be the row's OrderInfo.
        OrderInfo order = (OrderInfo) obj;

        Bundle bundle;
        // The flag picks the action: cancel or receive confirmation, payment, evaluation, or
        // logistics tracking.
        switch (flag) {
            case 16406:
                showCancelConfirm(order);
                break;
            case 16404:
                showReceiveConfirm(order);
                break;
            case 16403:
                bundle = new Bundle();
                PayInfo payInfo = new PayInfo();
                payInfo.setType(GlobalEnums.PayBusinessType.ORDER_SHOP);
                // The whole order object goes to the payment screen, tagged as a shop order
                // payment.
                payInfo.setObj(obj);
                bundle.putSerializable("extra_user_property", payInfo);
                openActivityWithBundle(PayActivity.class, bundle);
                break;
            case 16388:
                bundle = new Bundle();
                // Evaluation passes the order at position in orderList rather than obj.
                bundle.putSerializable("extra_order_list_data", (orderList.get(position)));
                openActivityWithBundle(OrdersEvaInfoActivity.class, bundle);
                break;
            case 16399:
                LogisticsInfo logisticsInfo = order.getLogisticsInfo();
                // Missing logistics data or an empty company id ends with a toast; one fixed
                // company code means the merchant delivers itself, so a notice is shown and
                // nothing opens.
                if (logisticsInfo == null || StringUtils.isNEmpty(logisticsInfo.getCompanyId())) {
                    showToast("物流信息异常!");
                } else {

                    if ("0022".equals(logisticsInfo.getCompanyId())) {
                        showSingleMessage("商品为商家自己配送,可拨打商家电话查询配送情况!");
                        return;
                    }

                    if (!StringUtils.isNEmpty(logisticsInfo.getOrderNo())) {
                        WebInfo webInfo = new WebInfo();
                        webInfo.setTitle("物流信息");

                        AppLogger.d("ShopOrderListFragment", "logisticsInfo = " + logisticsInfo);

                        // The tracking page address is filled from the company id and tracking
                        // number; without a tracking number the user is told to contact the
                        // merchant instead.
                        webInfo.setUrl(String.format("http://m.kuaidi100.com/index_all.html?type=%s&postid=%s#result",
                                logisticsInfo.getCompanyId(), logisticsInfo.getOrderNo()));
                        bundle = new Bundle();
                        bundle.putSerializable("extra_browse_web_info", webInfo);
                        AppUtils.openActivity(context, BrowseWebActivity.class, bundle);
                    } else {
                        showSingleMessage("没有快递单号,请联系商家!");
                    }
                }
                break;
        }
    }

    private void showCancelConfirm(final OrderInfo order) {
        // Any earlier cancel dialog is dismissed first, so at most one stays open; the listener
        // gets this fragment and the chosen order.
        dismissDialog(cancelDialog);

        cancelDialog = DialogUtils.showConfirmDialog(context, getString(R.string.title_cancel_order),
                getString(R.string.prompt_cancel_order), new CancelOrderConfirmListener(this, order));
    }

    private void showReceiveConfirm(final OrderInfo order) {
        // Same one-dialog rule as showCancelConfirm, using the receive dialog.
        dismissDialog(receiveDialog);

        receiveDialog = DialogUtils.showConfirmDialog(context, getString(R.string.text_ca_app_sbehavior_tip),
                getString(R.string.prompt_confirm_receive), new ReceiveOrderConfirmListener(this, order));
    }

    private void showSingleMessage(String msg) {
        // Replaces any open notice so messages never stack.
        DialogUtils.dimssDialog(singleDialog);

        singleDialog = DialogUtils.showSingleConfirmDialog(context, msg);

        singleDialog.setTitle("温馨提示");

        singleDialog.show();
    }

    @Override
    public void onReloadData(View v) {
        // Retry from the error or empty state restarts from page 1 as an INIT request, which shows
        // the loading state again.
        requestOrderList(GlobalEnums.DataReqType.INIT);
    }
}
