/*
 * Shows one tab of group-buy orders as a paged list with pull-to-refresh and load-more, backed by
 * LifeService. loadData builds a QueryInfo for this tab and the next page, stamps a fresh
 * requestToken and cancels the previous request. Replies arrive as messages in handleMessage,
 * which routes them to handlers that drop any reply whose invoker or tab value doesn't match. The
 * inherited pageNumber counts the pages loaded so far and is shared by loadData and the reply
 * handlers. Row actions start cancel, pay or review flows, and tapping a row opens the order
 * detail.
 */
package com.evdevex.community.ui.mine.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.common.GlobalEnums.OrderCategoryType;
import com.evdevex.community.common.GlobalEnums.OrderTabType;
import com.evdevex.community.common.GlobalEnums.PayBusinessType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.OrderInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.logic.model.PayInfo;
import com.evdevex.community.ui.basic.BasicLazyFragment;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.dialog.ConfirmDialog;
import com.evdevex.community.ui.life.adapter.OrderAdapter2;
import com.evdevex.community.ui.mine.HtgOrderDetailActivity;
import com.evdevex.community.ui.mine.OrdersEvaInfoActivity;
import com.evdevex.community.ui.payment.PayActivity;
import com.evdevex.community.utils.ClickUtils;
import com.evdevex.community.utils.DialogUtils;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HtgOrderListFragment extends BasicLazyFragment implements
        AdapterView.OnItemClickListener, ItemActionCallback, DataStatusCallback {
    /** ui ****/
    ListView listView;
    /**
     * Built with the tab type so rows are drawn for this tab; its callback is this fragment, which
     * receives row actions in doItemAcion.
     */
    private OrderAdapter2 adapter;
    PtrClassicFrameLayout refreshLayout;
    private LoadMoreListViewContainer loadMoreContainer;

    private DataStatusView statusView;
    /** data ***/
    private List<OrderInfo> orders = new ArrayList<OrderInfo>();

    // 标签类型
    OrderTabType tabType;

    /** 做标志作用 ***/
    String cancelRequestId;

    // token => message => invoker
    String invokerToken = String.valueOf(System.currentTimeMillis());

    private ConfirmDialog confirmDialog;
    /** * logic **/
    private QueryInfo queryInfo;
    LifeService orderLogic;

    /**
     * A new requestToken is taken on every call, so replies to any earlier call fail the token
     * check in the handlers. INIT and REFRESH ask for page 1, and MORE asks for the page after
     * pageNumber: with two pages loaded, pageNumber is 2 and page 3 is requested. Only INIT shows
     * the loading state; REFRESH and MORE keep the current rows on screen.
     */
    void loadData(DataReqType reqDataType) {
        requestToken = String.valueOf(System.currentTimeMillis());
        orderLogic.cancelRequest(requestId);// 取消当前可能已被请求的列表
        int page = this.pageNumber;
        switch (reqDataType) {
            case INIT:
                // REFRESH leaves pageNumber unchanged here; it is reset when the reply reaches
                // handleOrderListResponse or handleOrderListError.
                this.pageNumber = 0;
                page = 1;
                this.statusView.setDataStatus(DataStatusType.LOADING);
                break;
            case MORE:
                page = this.pageNumber + 1;
                this.statusView.setDataStatus(DataStatusType.NORMAL);
                break;
            case REFRESH:
                page = 1;
                this.statusView.setDataStatus(DataStatusType.NORMAL);
                break;
            default:
                break;
        }

        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(page);
        // Ten rows per page, which is the same threshold handleOrderListResponse uses to decide
        // whether another page may exist.
        queryInfo.setPageSize(10);
        queryInfo.setOrderBy("orderTime");
        queryInfo.setOrderType("desc");
        Map<String, String> map = new HashMap<String, String>();
        // Filters by this tab's status code, the current user and group-buy orders only, sorted
        // newest first by orderTime.
        map.put("statusTotal", tabType.getCode());
        map.put("memberNo", getUserId());
        map.put("orderType", OrderCategoryType.GROUP_BUY.name());
        queryInfo.setKeyMap(map);

        // The id is kept so the next loadData call and onDestroy can cancel this request.
        requestId = orderLogic
                .getOrderList(requestToken, tabType, reqDataType, queryInfo);
    }

    private void showConfirmOrderDialog(OrderInfo order) {
        // Any confirm dialog that is already open is closed first, so only one is shown. The
        // listener receives this fragment and the order to cancel.
        dismissDialog(confirmDialog);
        confirmDialog = DialogUtils.showConfirmDialog(context,
                getString(R.string.text_tip),
                getString(R.string.tip_order_cancel_confirm),
                new HtgOrderCancelDialogListener(this, order));

    }

    /****** handle message *******/

    private void handleOrderListResponse(RespInfo respInfo) {
        // Drops the reply if it belongs to an older request, where the invoker differs from the
        // latest requestToken, or to a list with a different tab value in intArg1.
        if (respInfo == null
                || !(requestToken.equals(respInfo.getInvoker()))
                || tabType.getVal() != respInfo.getIntArg1())
            return;

        if (respInfo.reqDataType == DataReqType.REFRESH) {
            // Counting restarts from zero, so the increment below brings pageNumber to 1 when the
            // refreshed first page arrives.
            this.pageNumber = 0;
            refreshLayout.refreshComplete();
        }
        ArrayList<OrderInfo> tempOrders = (ArrayList<OrderInfo>) respInfo
                .getData();
        if (CollectionUtils.isNotEmpty(tempOrders)) {
            // pageNumber grows only on non-empty pages. An empty MORE reply leaves it unchanged,
            // so the next MORE asks for the same page again.
            this.pageNumber += 1;
            if (respInfo.reqDataType == DataReqType.INIT
                    || respInfo.reqDataType == DataReqType.REFRESH) {
                this.orders.clear();
                listView.setAdapter(adapter); // 重新读取数据
            }
            this.orders.addAll(tempOrders);
            adapter.setList(orders);
            // A page of 10 or more rows means more may follow. For example, 10 rows keep load-more
            // enabled, while 7 rows end it.
            loadMoreContainer
                    .loadMoreFinish(false, tempOrders.size() >= 10 ? true
                            : false);
            this.statusView.setDataStatus(DataStatusType.NORMAL);
        } else {
            // An empty first page clears the list and shows the empty state. An empty MORE page
            // only closes the footer and keeps the rows already loaded.
            switch (respInfo.reqDataType) {
                case INIT:
                case REFRESH:
                    this.orders.clear();
                    adapter.setList(orders);
                    this.statusView.setDataStatus(DataStatusType.EMPTY);
                    break;
                case MORE:
                    loadMoreContainer.loadMoreFinish(false, false);
                    break;
                default:
                    break;
            }
        }

    }

    private void handleOrderListError(RespInfo respInfo) {
        if (respInfo == null
                || !(requestToken.equals(respInfo.getInvoker()))
                || tabType.getVal() != respInfo.getIntArg1())
            return;

        // A failed INIT or REFRESH clears the list and shows the error state with the reply; from
        // there, retrying goes through onReloadData. A failed MORE keeps the loaded rows, marks
        // the footer as failed and shows the error.
        switch (respInfo.reqDataType) {
            case INIT:
            case REFRESH:
                if (respInfo.reqDataType == DataReqType.REFRESH) {
                    this.pageNumber = 1;
                    refreshLayout.refreshComplete();
                }
                this.orders.clear();
                adapter.setList(orders);
                this.statusView.setDataStatus(DataStatusType.ERROR, respInfo);
                break;
            case MORE:
                loadMoreContainer.loadMoreError(0, "");
                showRespError(respInfo);
                break;
            default:
                break;
        }
    }

    // 全部订单刷新
    private void handleTabRefresh(RespInfo respInfo) {
        // Only the all-orders tab reloads on this message; the other tabs ignore it.
        if (tabType == OrderTabType.HTG_ALL) {
            dismissLoadingDialog();
            loadData(DataReqType.REFRESH);
        }
    }

    private void handleOrderChange(RespInfo respInfo) {
        // Acts only on replies tagged with this fragment's invokerToken and this tab's value.
        if (invokerToken.equals(respInfo.getInvoker())
                && tabType.getVal() == respInfo.getIntArg1()) {
            dismissLoadingDialog();
            dispatchRespError(respInfo);
        }
    }

    // 订单操作完成
    private void handleOrderUpdate(RespInfo respInfo) {
        if (tabType == OrderTabType.HTG_ALL) {
            dismissLoadingDialog();
            loadData(DataReqType.REFRESH);
        }
    }

    // 重新加载订单列表
    private void reloadOrders() {
        dismissLoadingDialog();
        loadData(DataReqType.REFRESH);
    }

    @Override
    protected void initLogic() {
        orderLogic = LogicManager.getLogicByClass(LifeService.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages that arrive while the fragment is inactive are ignored.
        if (!isActive)
            return;
        RespInfo respInfo = this.parseRespInfo(msg);
        // Each message code is matched exactly as written and routes to one handler.
        switch (msg.what) {
            case 1610612789:
                handleOrderListError(respInfo);
                break;
            case 1610612788:
                handleOrderListResponse(respInfo);
                break;
            case 1610612792:
                handleTabRefresh(respInfo);
                break;
            case 1610612793:
                handleOrderChange(respInfo);
                break;
            case 1610612802:
                handleOrderUpdate(respInfo);
                break;
            case 1610612811:
                reloadOrders();
                break;
            default:
                break;
        }

    }

    @Override
    public void doItemAcion(View view, int action, int position, Object data) {
        // Rapid repeated taps are ignored.
        if (ClickUtils.isFastClick(view))
            return;
        final OrderInfo order = (OrderInfo) data;
        Bundle bundle = new Bundle();
        switch (action) {
            case 16404: // 取消订单
                showConfirmOrderDialog(order);
                break;
            case 16403: // 支付订单
                // The PayInfo is tagged as a group-buy order, carries the row's order object and
                // is passed to PayActivity under "extra_user_property".
                PayInfo payInfo = new PayInfo();
                payInfo.setType(PayBusinessType.ORDER_HTG);
                payInfo.setObj(data);
                bundle.putSerializable("extra_user_property", payInfo);
                openActivityWithBundle(PayActivity.class, bundle);
                break;
            case 16388:// 评论
                // Reads the order from the orders list by position rather than from data, so
                // position must be in range for the current list.
                bundle.putSerializable(
                        "extra_order_list_data",
                        orders.get(position));
                this.openActivityWithBundle(OrdersEvaInfoActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initArguments() {
        Bundle bundle = getArguments();
        // The tab comes from the "extra_order_type" int argument. The fragment must be created
        // with arguments, because getArguments returns null otherwise and this line would throw.
        tabType = OrderTabType.enumOf(bundle.getInt("extra_order_type"));
    }

    @Override
    protected void initViews() {
        listView = (ListView) getView(R.id.lv_order);
        adapter = new OrderAdapter2(context, orders);
        adapter.setOrderTabType(tabType);
        adapter.setCallback(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        refreshLayout = (PtrClassicFrameLayout) getView(R.id.refresh_layout);

        // enable pull to refresh
        refreshLayout.setEnabledNextPtrAtOnce(true);
        // set up refresh listener
        refreshLayout.setPtrHandler(new HtgOrderRefreshHandler(this));
        // set up load more listener
        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_list_container);

        // enable load more
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new HtgOrderLoadMoreHandler(this));

        statusView = (DataStatusView) getView(R.id.content_status_view);
        // The status view is bound to the list, and its reload callback comes back to
        // onReloadData.
        this.statusView.setDataView(listView);
        this.statusView.setCallback(this);
    }

    @Override
    protected void loadInitialData() {
        this.loadData(DataReqType.INIT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_htg_order;
    }

    @Override
    public void onCancel(int tag, DialogInterface dialog) {
        super.onCancel(tag, dialog);
        switch (tag) {
            case 24582:
                // When the dialog with this tag is cancelled, the request stored in
                // cancelRequestId is cancelled too.
                orderLogic.cancelRequest(cancelRequestId);
                break;
        }

    }

    @Override
    public void onDestroy() {
        // Cancels the pending list request before teardown, so no list reply is left outstanding
        // after destroy.
        orderLogic.cancelRequest(requestId);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (ClickUtils.isFastClick(view))
            return;
        if (!CollectionUtils.containIndex(orders, position))
            return; // 防止点击加载更多时越界
        Bundle bundle = new Bundle();
        // The detail screen is opened with the order number under "extra_order_id".
        bundle.putSerializable("extra_order_id",
                orders.get(position).getOrderNo());
        openActivityWithBundle(HtgOrderDetailActivity.class, bundle);
    }

    @Override
    public void onReloadData(View view) {
        // Retrying from the error or empty state restarts from page 1 with the loading state.
        loadData(DataReqType.INIT);
    }
}
