/*
 * Shows the details of one order and lets the user act on it according to its status. onCreate
 * binds the views and reads the order id from the intent extras, then loadOrderDetail sends a
 * one-item query through LifeService. Each result arrives as a Message in handleMessage, which
 * accepts only responses whose invoker matches the request id this screen is waiting for. A
 * successful detail result fills the amounts, address and goods list, and picks which action
 * buttons show from the order status. onClick routes those buttons to payment, confirm dialogs for
 * cancelling or confirming receipt, evaluation, or a logistics web page; cancel and receipt
 * results come back through handleMessage and close the screen on success.
 */
package com.evdevex.community.ui.mine;

import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.OrderInfo;
import com.evdevex.community.logic.api.mine.data.model.AddressInfo;
import com.evdevex.community.logic.api.mine.data.model.LogisticsInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.logic.model.PayInfo;
import com.evdevex.community.logic.model.WebInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.dialog.ConfirmDialog;
import com.evdevex.community.ui.basic.view.dialog.SingleConfirmDialog;
import com.evdevex.community.ui.common.BrowseWebActivity;
import com.evdevex.community.ui.life.OnlineGoodsInfoActivity;
import com.evdevex.community.ui.life.adapter.OrderAdapter;
import com.evdevex.community.ui.payment.PayActivity;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.DialogUtils;
import com.evdevex.community.utils.ToastUtils;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.StringUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.base.manager.EventManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情
 */
@SuppressWarnings("deprecation")
public class OrderDetailActivity extends BasicActivity implements AdapterView.OnItemClickListener, DataStatusCallback {

    /**
     * 订单
     */
    OrderInfo order;
    /**
     * Order number read from the "extra_order_id" extra in onCreate; loadOrderDetail sends it as
     * the "orderNo" key on every load and reload.
     */
    private String orderId;

    /**
     * Assigned in initLogics from LogicManager; loadOrderDetail and onDestroy both call it, so it
     * must be set before either runs.
     */
    LifeService orderLogic;
    private QueryInfo queryInfo;
    /**
     * The first is a timestamp-based tag compared with each response's invoker to match replies;
     * the second is the handle returned by getOrderDetail, used only to cancel that request.
     */
    private String orderDetailRequestId, orderDetailRequest;

    private ListView goodsListView;
    private ImageView statusIcon;
    private TextView statusText;
    private Button payButton;
    private Button logisticsButton;
    private Button cancelButton;
    private Button evaluateButton;
    private Button confirmReceiveButton;

    private AddressInfo address;
    private TextView receiverNameText;
    private TextView receiverPhoneText;
    private TextView receiverAddressText;
    private TextView headerText;
    private OrderAdapter goodsAdapter;
    /**
     * List given to the OrderAdapter; it is created once in onCreate, and each successful detail
     * response appends the loaded order to it.
     */
    private List<OrderInfo> orderList;
    private ScrollView scrollView;
    private DataStatusView dataStatusView;

    /**
     * 取消订单请求标识
     */
    String cancelRequestId = String.valueOf(System.currentTimeMillis());

    /**
     * 确认收货请求标识
     */
    String receiveRequestId = String.valueOf(System.currentTimeMillis());
    /**
     * The confirm dialogs are kept in fields so that a repeated tap closes the earlier dialog
     * before a new one is shown, leaving at most one of each kind open.
     */
    private ConfirmDialog receiveConfirmDialog;
    private ConfirmDialog cancelConfirmDialog;
    private SingleConfirmDialog tipDialog;

    /**
     * Closes any tip dialog that is still showing, then opens a new single-button dialog with the
     * given message and a fixed title, so tips never stack.
     */
    private void showTipDialog(String str) {
        DialogUtils.dimssDialog(tipDialog);
        tipDialog = DialogUtils.showSingleConfirmDialog(this, str);
        tipDialog.setTitle("温馨提示");
        tipDialog.show();
    }


    /**
     * Uses the tapped row position as an index into the order's goods list; containIndex makes
     * out-of-range positions, and taps before the order has loaded, do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (order != null) {
            if (CollectionUtils.containIndex(order.getGoodsList(), position)) {
                Bundle bundle = new Bundle();
                // The goods item is cast to Serializable so it can travel in the Bundle to the
                // goods info screen.
                bundle.putSerializable("extra_onlineshop_goods_id", (Serializable) order.getGoodsList().get(position));
                openActivity(OnlineGoodsInfoActivity.class, bundle);
            }
        }
    }

    /**
     * Shows the loading state, then issues a fresh detail request. Because orderDetailRequestId is
     * replaced first, any reply still in flight for an earlier load no longer matches in
     * handleMessage and is ignored.
     */
    private void loadOrderDetail() {
        dataStatusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
        orderDetailRequestId = String.valueOf(System.currentTimeMillis());
        // 取消旧的请求
        orderLogic.cancelRequest(orderDetailRequest);

        // The query asks for page 1 with page size 1, since only a single order is expected back;
        // handleMessage reads only element 0.
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(1);
        queryInfo.setPageSize(1);
        // 构造查询
        Map keyMap = new HashMap();
        // Filters by the current user's id, this screen's order number and the fixed order type
        // "GENERAL".
        keyMap.put("memberNo", GlobalConfig.getInstance().getUserID());
        keyMap.put("orderNo", orderId);
        keyMap.put("orderType", "GENERAL");
        queryInfo.setKeyMap(keyMap);
        // Keeps the returned handle so the next load and onDestroy can cancel this request.
        orderDetailRequest = orderLogic.getOrderDetail(orderDetailRequestId, queryInfo);
    }

    // 初始化业务逻辑
    @Override
    protected final void initLogics() {
        // Runs as part of the base activity's setup and resolves the shared LifeService instance
        // that every request on this screen goes through.
        orderLogic = LogicManager.getLogicByClass(LifeService.class);
    }

    /**
     * Dispatches on msg.what. Every branch first checks that resp is non-null and that its invoker
     * equals the matching request id, so replies meant for other screens or older requests fall
     * through untouched.
     */
    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo resp = getRespInfo(msg);
        switch (msg.what) {
            case 1610612800: // 获取订单详情成功
                // Only the latest detail request is accepted; an older load's reply carries a
                // different timestamp id and is ignored here.
                if (resp != null && orderDetailRequestId.equals(resp.getInvoker())) {
                    @SuppressWarnings("unchecked")
                    ArrayList<OrderInfo> orderList = (ArrayList<OrderInfo>) resp.getData();
                    if (CollectionUtils.isNotEmpty(orderList)) {
                        // Only the first order in the result is used. An empty or null list falls
                        // to the else branch, which reports a missing order and closes the screen.
                        order = orderList.get(0);
                        dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);

                        this.orderList.add(order);
                        goodsAdapter = new OrderAdapter(this, this.orderList);
                        goodsListView.setAdapter(goodsAdapter);

                        // The same formatted total money fills both the total and cost fields; the
                        // transport fee is formatted separately.
                        String totalMoneyStr = getString(R.string.text_money_format, StringUtils.getDefaultNumber(order.getTotalMoney()));
                        ((TextView)getView(R.id.money_total)).setText(totalMoneyStr);
                        ((TextView)getView(R.id.money_cost)).setText(totalMoneyStr);
                        ((TextView)getView(R.id.money_send)).setText(getString(R.string.text_money_format, StringUtils.getDefaultNumber(order.getTransportFee())));
                        ((TextView)getView(R.id.text_order_no)).setText(order.getOrderNo());
                        ((TextView)getView(R.id.text_order_time)).setText(order.getCreateDatetime());
                        // The payment label mentions freight only when the transport fee is above
                        // zero; a fee of 0 gives the plain label.
                        if (order.getTransportFee() > 0) {
                            ((TextView)getView(R.id.text_paid_by_com_send)).setText("实付款(含运费):");
                        } else {
                            ((TextView)getView(R.id.text_paid_by_com_send)).setText("实付款:");
                        }
                        ((TextView)getView(R.id.text_paid_by_com)).setText(getString(R.string.text_cash_format, StringUtils.getCashNumber(order.getTotalMoney())));

                        // Sums the sold quantity of each non-null goods item. For example, items
                        // with quantities 2 and 3 plus a null entry give 5, which is then
                        // highlighted inside the formatted count text.
                        int goodsCount = 0;
                        if (order != null && CollectionUtils.isNotEmpty(order.getGoodsList())) {
                            for (GoodsInfo goods : order.getGoodsList()) {
                                if (goods != null) {
                                    goodsCount += goods.getSaledNum();
                                }
                            }
                        }
                        SpannableStringBuilder txtResult = StringUtils.getHighlightText(getString(R.string.text_total_goods_count_format, goodsCount), String.valueOf(goodsCount), getResources().getColor(
                                R.color.red_color_1));
                        ((TextView)getView(R.id.text_total_goods_count)).setText(txtResult);
                        // Subtracts the transport fee from the total and takes the absolute value
                        // before formatting. For example, a total of 30 with a fee of 5 gives 25,
                        // and that amount is highlighted in red.
                        String totalMoney = StringUtils.getCashNumber(Math.abs(order.getTotalMoney() - order.getTransportFee()));
                        // 实付
                        SpannableStringBuilder txtSpan = StringUtils.getHighlightText(
                                getString(R.string.text_cash_format_cost, totalMoney), totalMoney, getResources().getColor(R.color.red_color_1));
                        ((TextView)getView(R.id.paid_cost)).setText(txtSpan);
                        // 地址信息
                        address = order.getAddrInfo();
                        // When the address is missing or empty, all three receiver fields show the
                        // same not-available string instead of partial data.
                        if (CollectionUtils.isNotEmpty(address)) {
                            receiverNameText.setText(address.getUserName());
                            receiverPhoneText.setText(address.getPhoneNumber());
                            receiverAddressText.setText(address.getUserAddress());
                        } else {
                            receiverNameText.setText(R.string.text_ca_app_not_exist);
                            receiverPhoneText.setText(R.string.text_ca_app_not_exist);
                            receiverAddressText.setText(R.string.text_ca_app_not_exist);
                        }

                        // 已取消、待发货、已完成时隐藏按钮栏
                        boolean hideButtons = false;

                        // 设置订单状态
                        GlobalEnums.OrderStatus orderStatus = order.getOrderStatus();
                        // Each status case sets the status text and icon and shows only the
                        // buttons valid for that state. hideButtons is set only for CANCELED,
                        // WAIT_SEND and FINISHED, which hide both button containers below.
                        if (orderStatus != null) {
                            switch (orderStatus) {
                                // An unpaid order offers pay and cancel, with pay given the
                                // primary button style and cancel the secondary one.
                                case WAIT_PAY: // 待支付
                                    statusText.setText(R.string.text_order_wait_pay);
                                    statusIcon.setImageResource(GlobalEnums.OrderStatus.WAIT_PAY.getIconId());

                                    // 支付
                                    payButton.setVisibility(View.VISIBLE);
                                    // 取消
                                    cancelButton.setVisibility(View.VISIBLE);

                                    logisticsButton.setVisibility(View.GONE);
                                    evaluateButton.setVisibility(View.GONE);
                                    confirmReceiveButton.setVisibility(View.GONE);

                                    payButton.setBackgroundResource(R.drawable.btn_style_01);
                                    cancelButton.setBackgroundResource(R.drawable.btn_style_04);

                                    break;
                                case CANCELED: // 已取消
                                    statusText.setText(R.string.text_order_canceled);
                                    statusIcon.setImageResource(GlobalEnums.OrderStatus.CANCELED.getIconId());

                                    payButton.setVisibility(View.GONE);
                                    cancelButton.setVisibility(View.GONE);
                                    logisticsButton.setVisibility(View.GONE);
                                    evaluateButton.setVisibility(View.GONE);
                                    confirmReceiveButton.setVisibility(View.GONE);
                                    hideButtons = true;

                                    break;
                                case WAIT_SEND: // 待发货
                                    statusText.setText(R.string.text_order_wait_end);
                                    statusIcon.setImageResource(GlobalEnums.OrderStatus.WAIT_SEND.getIconId());

                                    payButton.setVisibility(View.GONE);
                                    cancelButton.setVisibility(View.GONE);
                                    logisticsButton.setVisibility(View.GONE);
                                    evaluateButton.setVisibility(View.GONE);
                                    confirmReceiveButton.setVisibility(View.GONE);
                                    hideButtons = true;

                                    break;
                                // An order waiting for receipt offers logistics tracking and
                                // confirm receipt, with logistics given the primary style.
                                case WAIT_RECEIVE: // 待收货
                                    statusText.setText(R.string.text_order_wait_confirm_receive);
                                    statusIcon.setImageResource(GlobalEnums.OrderStatus.WAIT_RECEIVE.getIconId());

                                    payButton.setVisibility(View.GONE);
                                    cancelButton.setVisibility(View.GONE);
                                    // 物流跟踪
                                    logisticsButton.setVisibility(View.VISIBLE);
                                    evaluateButton.setVisibility(View.GONE);
                                    // 确认收货
                                    confirmReceiveButton.setVisibility(View.VISIBLE);

                                    logisticsButton.setBackgroundResource(R.drawable.btn_style_01);
                                    confirmReceiveButton.setBackgroundResource(R.drawable.btn_style_04);

                                    break;
                                // An order waiting for evaluation shows only the evaluate button;
                                // the button containers stay visible because hideButtons remains
                                // false.
                                case WAIT_EVA: // 待评价
                                    statusText.setText(R.string.text_order_wait_evaluate);
                                    statusIcon.setImageResource(GlobalEnums.OrderStatus.WAIT_EVA.getIconId());

                                    payButton.setVisibility(View.GONE);
                                    cancelButton.setVisibility(View.GONE);
                                    logisticsButton.setVisibility(View.GONE);
                                    evaluateButton.setVisibility(View.VISIBLE);
                                    confirmReceiveButton.setVisibility(View.GONE);
                                    evaluateButton.setBackgroundResource(R.drawable.btn_style_04);

                                    break;
                                // A finished order hides every action button and, through
                                // hideButtons, both containers.
                                case FINISHED:// 已完成
                                    statusIcon.setImageResource(GlobalEnums.OrderStatus.FINISHED.getIconId());
                                    statusText.setText(R.string.order_finished);
                                    payButton.setVisibility(View.GONE);
                                    cancelButton.setVisibility(View.GONE);
                                    logisticsButton.setVisibility(View.GONE);
                                    evaluateButton.setVisibility(View.GONE);
                                    confirmReceiveButton.setVisibility(View.GONE);
                                    hideButtons = true;
                                    break;
                            }
                        } else {
                            // A null status is shown with the FINISHED icon and the wait-evaluate
                            // text.
                            statusText.setText(R.string.text_order_wait_evaluate);
                            statusIcon.setImageResource(GlobalEnums.OrderStatus.FINISHED.getIconId());
                            payButton.setVisibility(View.GONE);
                            cancelButton.setVisibility(View.GONE);
                            logisticsButton.setVisibility(View.GONE);
                            evaluateButton.setVisibility(View.GONE);
                            confirmReceiveButton.setVisibility(View.GONE);
                        }
                        // Both button containers follow the same flag. For a null status the flag
                        // stays false, so the containers remain visible even though every button
                        // inside is hidden.
                        getView(R.id.btns_container).setVisibility(hideButtons ? View.GONE : View.VISIBLE);
                        getView(R.id.btns_container2).setVisibility(hideButtons ? View.GONE : View.VISIBLE);
                    } else {

                        // 订单不存在
                        ToastUtils.showDefaultToast(this, "订单不存在！");
                        // Closing the screen here matches the handling of an empty order id in
                        // onCreate.
                        finish();
                    }
                }
                break;
            // A failed detail load switches the status view to its error state with the response;
            // the view calls back onReloadData to try again.
            case 1610612801: // 获取订单详情失败
                if (resp != null && orderDetailRequestId.equals(resp.getInvoker())) {
                    dataStatusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, resp);
                }
                break;
            // A successful cancel closes the progress dialog, shows a toast and finishes, so the
            // screen is never left showing stale status.
            case 1610612792: // 取消订单成功
                if (resp != null && cancelRequestId.equals(resp.getInvoker())) {
                    dismissLoadingDialog();
                    ToastUtils.showDefaultToast(this, "取消订单成功!");
                    finish();
                }
                break;
            case 1610612793: // 取消订单失败
                if (resp != null && cancelRequestId.equals(resp.getInvoker())) {
                    dismissLoadingDialog();
                    showRespError(resp);
                }
                break;
            // After a successful receipt confirmation, an empty event with this id is posted
            // through EventManager before the screen closes, so other listeners can react.
            case 1610612796: // 确认收货成功
                if (resp != null && receiveRequestId.equals(resp.getInvoker())) {
                    EventManager.getInstance().sendEmptyMesage(536870932);
                    dismissLoadingDialog();
                    ToastUtils.showDefaultToast(this, "确认收货成功!");
                    finish();
                }
                break;
            case 1610612797: // 确认收货失败
                if (resp != null && receiveRequestId.equals(resp.getInvoker())) {
                    dismissLoadingDialog();
                    showRespError(resp);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 加载数据
     *
     * @param savedInstanceState
     */

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The order of steps matters: views must be bound and orderList created before
        // loadOrderDetail runs, because the response handler writes to all of them.
        super.onCreate(savedInstanceState);
        // 设置布局
        setContentView(R.layout.activity_shopping_order_detail);

        getView(R.id.top_back_btn).setOnClickListener(this);
        ((TextView)getView(R.id.title_text)).setText("订单详情");

        goodsListView = (ListView)getView(R.id.goods_list_view);
        statusIcon = (ImageView)getView(R.id.state_img);
        statusText = (TextView)getView(R.id.state_text);

        receiverNameText = (TextView)getView(R.id.user_name_text);
        receiverPhoneText = (TextView)getView(R.id.user_phone);
        receiverAddressText = (TextView)getView(R.id.user_address);

        headerText = (TextView)getView(R.id.text_goods_list_header);

        scrollView = (ScrollView)getView(R.id.scrollView1);

        dataStatusView = (DataStatusView)getView(R.id.data_status_view);
        // The status view gets the scroll view as its data view and this activity as its callback,
        // which lets its loading, error and normal states control the content and route reloads
        // back here.
        dataStatusView.setDataView(scrollView);
        dataStatusView.setCallback(this);

        payButton = (Button)getView(R.id.pay_btn);
        logisticsButton = (Button)getView(R.id.logistics_btn);
        cancelButton = (Button)getView(R.id.cancel_btn);
        evaluateButton = (Button)getView(R.id.reviews_btn);
        confirmReceiveButton = (Button)getView(R.id.confirm_receive_btn);

        getView(R.id.trolley_btn).setOnClickListener(this);
        payButton.setOnClickListener(this);
        logisticsButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        evaluateButton.setOnClickListener(this);
        confirmReceiveButton.setOnClickListener(this);

        // Created before the first load because each successful detail response appends to this
        // list.
        orderList = new ArrayList();
        // 加载订单详情
        Bundle bundle = getIntent().getExtras();
        // Without a non-empty order id nothing can be queried, so the screen shows a toast and
        // finishes instead of loading.
        orderId = bundle.getString("extra_order_id");
        if (StringUtils.isNotEmpty(orderId)) {
            loadOrderDetail();
        } else {
            ToastUtils.showDefaultToast(this, "订单不存在！");
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any pending detail request before the base teardown, so no reply is requested
        // for a destroyed screen.
        orderLogic.cancelRequest(orderDetailRequest);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        // One Bundle is created per click and filled only by the branch that opens another screen.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.top_back_btn:
                finish();
                break;
            case R.id.pay_btn:

                // 去付款
                PayInfo payInfo = new PayInfo();
                // Wraps the current order as an ORDER-type payment and passes it to the payment
                // screen in the "extra_user_property" extra.
                payInfo.setType(GlobalEnums.PayBusinessType.ORDER);
                payInfo.setObj(order);
                bundle.putSerializable("extra_user_property", payInfo);
                openActivity(PayActivity.class, bundle);
                break;
            case R.id.cancel_btn:
                // 取消订单
                final OrderInfo tmpOrder = order;
                // Any earlier cancel dialog is closed first; the listener receives the order
                // captured when the button was tapped.
                closeDialog(cancelConfirmDialog);
                cancelConfirmDialog = DialogUtils.showConfirmDialog(this, getString(R.string.text_ca_app_sbehavior_tip), getString(R.string.text_order_cancel_tip),
                        new CancelOrderListener(this, tmpOrder));
                break;
            case R.id.confirm_receive_btn:
                // 确认收货
                final OrderInfo receiveOrder = this.order;
                // Same pattern as cancel: the earlier dialog is closed and the listener gets the
                // order captured at tap time.
                closeDialog(receiveConfirmDialog);
                receiveConfirmDialog = DialogUtils.showConfirmDialog(this, getString(R.string.text_ca_app_sbehavior_tip), getString(R.string.text_order_receive_tip),
                        new ConfirmReceiveListener(this, receiveOrder));
                break;
            case R.id.reviews_btn:
                // 评价
                bundle.putSerializable("extra_order_list_data", order);
                // The whole order is passed in the "extra_order_list_data" extra to the evaluation
                // screen.
                openActivity(OrdersEvaInfoActivity.class, bundle);
                break;

            case R.id.logistics_btn:
                // 物流信息
                LogisticsInfo logisticsInfo = order.getLogisticsInfo();
                // Tracking goes ahead only when logistics info exists with a non-empty tracking
                // number; otherwise a logistics error toast is shown.
                if (logisticsInfo != null && StringUtils.isNotEmpty(logisticsInfo.getOrderNo())) {
                    // An empty company id cannot be used to build the tracking query, so the click
                    // stops here with an error toast.
                    if (!StringUtils.isNotEmpty(logisticsInfo.getCompanyId())) {
                        ToastUtils.showDefaultToast(this, "物流信息异常!");
                        return;
                    }
                    // For company id "0022" the code shows a tip that the merchant delivers the
                    // goods itself and opens no tracking page.
                    if ("0022".equals(logisticsInfo.getCompanyId())) {
                        // 商家配送
                        showTipDialog("商品为商家自己配送,可拨打商家电话查询配送情况!");
                        return;
                    }
                    if (StringUtils.isNEmpty(logisticsInfo.getOrderNo())) {
                        showTipDialog("没有快递单号,请联系商家!");
                        return;
                    }
                    // Builds the tracking page request for BrowseWebActivity with a fixed title
                    // and the "extra_browse_web_info" extra.
                    WebInfo webInfo = new WebInfo();
                    webInfo.setTitle("物流信息");
                    AppLogger.d("OrderDetailActivity", "logisticsInfo = " + logisticsInfo);
                    // Company id and tracking number are inserted as the two query parameters of
                    // the tracking URL, in that order.
                    webInfo.setUrl(String.format("http://m.kuaidi100.com/index_all.html?type=%s&postid=%s#result", logisticsInfo.getCompanyId(), logisticsInfo.getOrderNo()));
                    bundle.putSerializable("extra_browse_web_info", webInfo);
                    AppUtils.openActivity(this, BrowseWebActivity.class, bundle);
                } else {
                    ToastUtils.showDefaultToast(this, "物流信息异常!");
                }
                break;
        }
    }

    /**
     * Called back by the data status view on retry; it simply runs the full detail load again with
     * a new request id.
     */
    @Override
    public void onReloadData(View anchorView) {
        loadOrderDetail();
    }
}
