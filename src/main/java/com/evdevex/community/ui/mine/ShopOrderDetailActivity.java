/*
 * Shows the detail screen for one shop order. It reads an order id from the launching intent and
 * asks the LifeService logic for that order. When the matching reply arrives in handleMessage, the
 * order is stored and every view is filled from it. updateStatusView then sets the status text,
 * the icon and the visible action buttons from the order's status and logistics data. Clicks lead
 * to payment, a logistics web page, evaluation, or confirm dialogs for cancelling, receiving and
 * calling service, and each reply is matched to its request by comparing its invoker with the tag
 * or timestamp stored when the request was sent.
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

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;
import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;

import com.evdevex.community.R;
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
import com.evdevex.community.utils.ClickUtils;
import com.evdevex.community.utils.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 商家订单详情
 * 
 */

public class ShopOrderDetailActivity extends BasicActivity implements AdapterView.OnItemClickListener, DataStatusCallback {

    /**
     * Receiver fields show the order's address info and remarkText shows the service remark; all
     * are looked up once in initViews.
     */
    private TextView statusText, receiverName, receiverPhone, receiverAddress, hintText, remarkText;

    /**
     * Action buttons whose visibility and backgrounds are chosen per order status in
     * updateStatusView; every one of them sends clicks to onClick.
     */
    private Button payButton, logisticsButton, cancelOrderButton, evaluateButton, receiveButton, serviceButton;

    private ImageView statusIcon;

    private ListView goodsListView;

    private ScrollView contentScroll;

    /**
     * Switches between loading, error and normal states with contentScroll as its data view; its
     * callback is this activity, so a reload from the error state calls onReloadData.
     */
    private DataStatusView dataStatusView;


    /**
     * Order number taken from the intent extra and sent as the orderNo key of each detail query.
     */
    private String orderId;

    /**
     * The order currently shown, set only from the first element of a detail reply; the click
     * handlers, bindOrderData and updateStatusView all read it.
     */
    OrderInfo order;

    private AddressInfo addressInfo;

    /**
     * Compared with a reply's invoker so that only cancel and receipt replies carrying these
     * values are acted on; both values come from the clock when the activity object is built.
     */
    String cancelRequestTag = String.valueOf(System.currentTimeMillis());
    // 请求收货字符串
    String receiptRequestTag = String.valueOf(System.currentTimeMillis());

    /**
     * Backing list for goodsAdapter; bindOrderData adds the current order to it before the adapter
     * is created.
     */
    private List<OrderInfo> orderList;

    private OrderAdapter goodsAdapter;

    /**
     * Rebuilt by each requestOrderDetail: page 1, size 1, keyed by member, order number and order
     * type.
     */
    private QueryInfo queryInfo;

    /**
     * Dialog fields are kept so each show method can close the earlier instance before opening a
     * new one.
     */
    private ConfirmDialog cancelDialog;

    private SingleConfirmDialog tipDialog;

    // 收货确认对话框
    private ConfirmDialog receiptDialog;
    
    // 客服对象
    private ConfirmDialog serviceDialog;

    /**
     * Looked up once in initLogic and used both to start the detail request and to cancel pending
     * requests.
     */
    LifeService orderLogic;

    @Override
    protected void initLogic() {
        orderLogic = LogicManager.getLogicByClass(LifeService.class);
    }

    private void initViews() {
        // The back button, the receiver info view and all action buttons share onClick, which
        // switches on the view id.
        getView(R.id.btn_back).setOnClickListener(this);

        ((TextView) getView(R.id.tv_title)).setText("订单详情");

        goodsListView = (ListView) getView(R.id.l_goods_list);

        statusIcon = (ImageView) getView(R.id.img_status);
        statusText = (TextView) getView(R.id.tv_status);

        receiverName = (TextView) getView(R.id.tv_receiver_name);
        receiverPhone = (TextView) getView(R.id.tv_receiver_phone);
        receiverAddress = (TextView) getView(R.id.tv_receiver_address);

        hintText = (TextView) getView(R.id.tv_hint);
        remarkText = (TextView) getView(R.id.tv_remark);

        contentScroll = (ScrollView) getView(R.id.sv_container);

        dataStatusView = (DataStatusView) getView(R.id.d_status);
        // Binding the scroll view lets the status view hide the content while loading or after an
        // error.
        dataStatusView.setDataView(contentScroll);
        dataStatusView.setCallback(this);

        payButton = (Button) getView(R.id.btn_pay);
        logisticsButton = (Button) getView(R.id.btn_logistics);
        cancelOrderButton = (Button) getView(R.id.btn_cancel_order);
        evaluateButton = (Button) getView(R.id.btn_eva_goods);
        receiveButton = (Button) getView(R.id.btn_receive_goods);
        serviceButton = (Button) getView(R.id.btn_service);

        getView(R.id.tv_receiver_info).setOnClickListener(this);
        payButton.setOnClickListener(this);
        logisticsButton.setOnClickListener(this);
        cancelOrderButton.setOnClickListener(this);
        evaluateButton.setOnClickListener(this);
        receiveButton.setOnClickListener(this);
        serviceButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_shoporder_detail);

        initViews();
        // Runs after initViews because requestOrderDetail immediately sets dataStatusView to
        // loading.
        loadIntentData();
    }

    @Override
    public void onDestroy() {
        // Cancels the request stored under pageTag before the screen is torn down, so no detail
        // reply is handled afterwards.
        orderLogic.cancelRequest(pageTag);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Quick repeat taps on the same view are ignored, so a double tap cannot open two pages or
        // dialogs.
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        // One bundle per click; only the branches that open another screen fill it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // 返回
            case R.id.btn_back:
                finish();
                break;

            // 支付
            case R.id.btn_pay:
                // The payment screen gets the whole order wrapped in a PayInfo typed as a shop
                // order payment.
                PayInfo info = new PayInfo();
                info.setType(GlobalEnums.PayBusinessType.ORDER_SHOP);// 支付枚举
                info.setObj(order);// 数据对象
                bundle.putSerializable("extra_user_property", info);
                openActivityWithBundle(PayActivity.class, bundle);
                break;

            // 物流信息
            case R.id.btn_logistics:
                LogisticsInfo logisticsInfo = order.getLogisticsInfo();
                // Missing logistics data or an empty company id ends the click with a toast;
                // updateStatusView hides this button in the same case.
                if (logisticsInfo == null || StringUtils.isNEmpty(logisticsInfo.getCompanyId())) {
                    showToast("物流信息异常!");
                    return;
                }
                //商家自己配送
                if ("0022".equals(logisticsInfo.getCompanyId())) {
                    showTipDialog("商品为商家自己配送,可拨打商家电话查询配送情况!");
                    return;
                }
                // With a waybill number, the company id and number go into the query string of a
                // tracking page opened in the in-app browser; without one, a tip tells the user to
                // contact the merchant.
                if (!StringUtils.isNEmpty(logisticsInfo.getOrderNo())) {
                    WebInfo webInfo = new WebInfo();
                    webInfo.setTitle("物流信息");
                    AppLogger.d("OrderDetailActivity", "logisticsInfo = " + logisticsInfo);
                    webInfo.setUrl(String.format("http://m.kuaidi100.com/index_all.html?type=%s&postid=%s#result", logisticsInfo
                            .getCompanyId(), logisticsInfo.getOrderNo()));
                    bundle.putSerializable("extra_browse_web_info", webInfo);
                    AppUtils.openActivity(this, BrowseWebActivity.class, bundle);
                } else {
                    showTipDialog("没有快递单号,请联系商家!");
                }
                break;

            // 取消订单
            case R.id.btn_cancel_order:
                showCancelConfirmDialog(order);
                break;

            // 评价商品
            case R.id.btn_eva_goods:
                // The evaluation screen receives the whole order under the order list extra key.
                bundle.putSerializable("extra_order_list_data", order);
                openActivityWithBundle(OrdersEvaInfoActivity.class, bundle);
                break;

            // 确认收货
            case R.id.btn_receive_goods:
                showReceiptConfirmDialog(order);
                break;
            // This case has no break and falls into default, which only breaks, so nothing more
            // runs.
            case R.id.btn_service:
                showServiceDialog();
            default:
                break;
        }
    }


    @Override
    public void onReloadData(View view) {
        // Called from the data status view's reload action; repeats the detail request with a
        // fresh timestamp.
        requestOrderDetail();
    }

    // 加载Intent数据
    private void loadIntentData() {
        orderList = new ArrayList<OrderInfo>();

        Bundle bundle = getIntent().getExtras();
        // An empty or missing order id closes the screen with a toast instead of sending a
        // request.
        orderId = bundle.getString("extra_order_id");

        if (StringUtils.isNotEmpty(orderId)) {
            requestOrderDetail();
        } else {
            showToast("订单不存在！");
            finish();
        }
    }

    // 绑定数据
    private void bindOrderData() {
        // Leaves the loading state so contentScroll is shown while the fields are filled.
        dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);

        orderList.add(order);

        // A new adapter over orderList is set on each bind.
        goodsAdapter = new OrderAdapter(this, orderList);
        goodsListView.setAdapter(goodsAdapter);
        // Row taps go to onItemClick, which opens a goods page by position.
        goodsListView.setOnItemClickListener(this);

        // The same formatted total fills both the order amount and the pay reminder text.
        String totalMoneyText = getString(R.string.money_text, StringUtils.getDefaultNumber(order.getTotalMoney()));
        ((TextView) getView(R.id.tv_order_money)).setText(totalMoneyText);
        ((TextView) getView(R.id.tv_remind_pay)).setText(totalMoneyText);
        ((TextView) getView(R.id.tv_order_freight)).setText(getString(R.string.money_text, StringUtils.getDefaultNumber(order
                .getTransportFee())));

        ((TextView) getView(R.id.tv_order_no)).setText(order.getOrderNo());
        ((TextView) getView(R.id.tv_order_time)).setText(order.getCreateDatetime());

        // 显示运费
        if (order.getTransportFee() > 0.0) {
            ((TextView) getView(R.id.tv_price_type)).setText("实付款(含运费):");
        } else {
            ((TextView) getView(R.id.tv_price_type)).setText("实付款:");
        }
        ((TextView) getView(R.id.tv_real_pay)).setText(getString(R.string.money_unit, StringUtils.getCashNumber(order.getTotalMoney())));

        // 显示代金券优惠
        if (order.getChitMoney() > 0.0) {
            // A positive voucher amount shows the coupon row, with the amount's digits highlighted
            // in red inside the money text.
            getView(R.id.ll_coupon_info).setVisibility(View.VISIBLE);

            String couponMoney = StringUtils.getCashNumber(order.getChitMoney());
            // 优惠显示
            SpannableStringBuilder couponBuilder = StringUtils.getHighlightText(getString(R.string.money_text, couponMoney), couponMoney, getResources().getColor(R.color.red));
            // 代金券面值
            ((TextView) getView(R.id.tv_order_cash_coupon_hint)).setText(couponBuilder);
        } else {
            // A voucher of zero or less hides the coupon row together with its hint and icon
            // views.
            getView(R.id.ll_coupon_info).setVisibility(View.GONE);
            getView(R.id.tv_cash_coupon_hint).setVisibility(View.GONE);
            getView(R.id.img_cash_coupon_value).setVisibility(View.GONE);
        }

        // 显示运费(运费不大于0时免运费)
        if (order.getTransportFee() <= 0.0) {
            ((TextView) getView(R.id.tv_freight_hint)).setVisibility(View.INVISIBLE);
            ((TextView) getView(R.id.tv_order_freight_value)).setText("免运费");
        } else {
            ((TextView) getView(R.id.tv_freight_hint)).setText("运费:");
            // A positive fee is shown with its digits in red; a fee of zero or less makes the hint
            // INVISIBLE, so it keeps its space, and shows the free-shipping text.
            String freightValue = StringUtils.getCashNumber(order.getTransportFee());
            SpannableStringBuilder freight = StringUtils.getHighlightText(getString(R.string.money_text, freightValue), freightValue, getResources().getColor(R.color.red));
            ((TextView) getView(R.id.tv_order_freight_value)).setText(freight);
        }

        // 数量
        int goodsCount = getGoodsCount();
        // The count is the sum of each item's sold number, highlighted in red inside the count
        // string; for example, items with 2 and 3 give 5.
        SpannableStringBuilder countHighlight = StringUtils.getHighlightText(getString(R.string.order_goods_total_count, goodsCount), String.valueOf(goodsCount), getResources().getColor(R.color.red));
        ((TextView) getView(R.id.tv_order_total_count)).setText(countHighlight);

        // 实付款
        String totalMoneyByCash = StringUtils.getCashNumber(Math.abs((order.getTotalMoney() - order.getTransportFee() + order.getChitMoney())));
        // The amount adds the voucher back and takes the freight off the paid total, as a positive
        // value. For example, paid 105.0, freight 5.0 and voucher 10.0 give |105 − 5 + 10| =
        // 110.0, and its digits are highlighted in red.
        SpannableStringBuilder totalHighlight = StringUtils.getHighlightText(getString(R.string.order_total_money, totalMoneyByCash), totalMoneyByCash,
                getResources().getColor(R.color.red));
        ((TextView) getView(R.id.tv_order_total_money)).setText(totalHighlight);

        // 收货人信息
        addressInfo = order.getAddrInfo();
        // Without address info, the three receiver fields get the space string resource.
        if (CollectionUtils.isNotEmpty(addressInfo)) {
            receiverName.setText(addressInfo.getUserName());
            receiverPhone.setText(addressInfo.getPhoneNumber());
            receiverAddress.setText(addressInfo.getUserAddress());
        } else {
            receiverName.setText(R.string.space);
            receiverPhone.setText(R.string.space);
            receiverAddress.setText(R.string.space);
        }
        // 备注
        if (!StringUtils.isNEmpty(order.getServiceRemark())) {
            remarkText.setText(order.getServiceRemark());
        } else {
            // With no service remark, both the remark label and its layout are hidden.
            getView(R.id.tv_remark_text).setVisibility(View.GONE);
            getView(R.id.ll_remark_layout).setVisibility(View.GONE);
        }

        // Runs last because it reads status and logistics info from the order just bound.
        updateStatusView();
    }

    // 获取商品数量
    private int getGoodsCount() {
        // Returns 0 when there is no order or its goods list is empty; null entries are skipped,
        // not counted.
        int count = 0;
        if (order == null || !CollectionUtils.isNotEmpty(order.getGoodsList())) {
            return count;
        }
        for (GoodsInfo goods : order.getGoodsList()) {
            if (goods != null) {
                count += goods.getSaledNum();
            }
        }
        return count;
    }

    // 更新状态View
    private void updateStatusView() {
        // 是否显示底部操作栏
        boolean isHasTip = false;

        // 状态
        GlobalEnums.OrderStatus orderStatus = order.getOrderStatus();

        // Each known status sets the text and icon and shows only the buttons for that stage;
        // isHasTip records whether the bottom action area is needed and later drives three
        // placeholder views.
        if (orderStatus != null) {
            switch (orderStatus) {
                case WAIT_PAY:
                    statusText.setText(R.string.wait_buyers_pay);
                    statusIcon.setImageResource(GlobalEnums.OrderStatus.WAIT_PAY.getIconId());
                    payButton.setVisibility(View.VISIBLE);
                    cancelOrderButton.setVisibility(View.VISIBLE);
                    evaluateButton.setVisibility(View.GONE);
                    receiveButton.setVisibility(View.GONE);
                    serviceButton.setVisibility(View.GONE);
                    payButton.setBackgroundResource(R.drawable.btn_main_style);
                    cancelOrderButton.setBackgroundResource(R.drawable.btn_gray_style);
                    isHasTip = true;
                    break;
                case CANCELED:
                    statusText.setText(R.string.canceled);
                    statusIcon.setImageResource(GlobalEnums.OrderStatus.CANCELED.getIconId());
                    payButton.setVisibility(View.GONE);
                    cancelOrderButton.setVisibility(View.GONE);
                    evaluateButton.setVisibility(View.GONE);
                    receiveButton.setVisibility(View.GONE);
                    serviceButton.setVisibility(View.GONE);
                    break;
                case WAIT_SEND:
                    statusText.setText(R.string.pay_over_wait_receiver);
                    // This status uses a fixed drawable rather than the enum's own icon id.
                    statusIcon.setImageResource(R.drawable.tab_home_icon_select);
                    payButton.setVisibility(View.GONE);
                    cancelOrderButton.setVisibility(View.GONE);
                    evaluateButton.setVisibility(View.GONE);
                    receiveButton.setVisibility(View.GONE);
                    serviceButton.setVisibility(View.GONE);
                    break;
                case WAIT_RECEIVE:
                    statusText.setText(R.string.wait_buyers_receipt);
                    statusIcon.setImageResource(GlobalEnums.OrderStatus.WAIT_RECEIVE.getIconId());
                    payButton.setVisibility(View.GONE);
                    cancelOrderButton.setVisibility(View.GONE);
                    evaluateButton.setVisibility(View.GONE);
                    receiveButton.setVisibility(View.VISIBLE);
                    serviceButton.setVisibility(View.GONE);
                    // The logistics button gets the main style here, but its visibility is decided
                    // after the switch.
                    logisticsButton.setBackgroundResource(R.drawable.btn_main_style);
                    receiveButton.setBackgroundResource(R.drawable.btn_gray_style);
                    isHasTip = true;
                    break;
                case WAIT_EVA:
                    statusText.setText(R.string.transaction_over_wait_comment);
                    statusIcon.setImageResource(GlobalEnums.OrderStatus.WAIT_EVA.getIconId());
                    payButton.setVisibility(View.GONE);
                    cancelOrderButton.setVisibility(View.GONE);
                    evaluateButton.setVisibility(View.VISIBLE);
                    receiveButton.setVisibility(View.GONE);
                    serviceButton.setVisibility(View.GONE);
                    evaluateButton.setBackgroundResource(R.drawable.btn_gray_style);
                    isHasTip = true;
                    break;
                case SHOP_REFUNDING:
                    statusText.setText(R.string.haved_refund);
                    statusIcon.setImageResource(GlobalEnums.OrderStatus.SHOP_REFUNDING.getIconId());
                    payButton.setVisibility(View.GONE);
                    cancelOrderButton.setVisibility(View.GONE);
                    evaluateButton.setVisibility(View.GONE);
                    receiveButton.setVisibility(View.GONE);
                    serviceButton.setVisibility(View.GONE);
                    break;
                case SHOP_COMPLETE_REFUND:
                    statusText.setText(R.string.refund_over);
                    statusIcon.setImageResource(GlobalEnums.OrderStatus.SHOP_COMPLETE_REFUND.getIconId());
                    payButton.setVisibility(View.GONE);
                    cancelOrderButton.setVisibility(View.GONE);
                    evaluateButton.setVisibility(View.GONE);
                    receiveButton.setVisibility(View.GONE);
                    serviceButton.setVisibility(View.GONE);
                    break;
                // A refused refund is the only status that shows the service button, which opens
                // the call dialog.
                case REFUSE_REFUND:  //拒绝退款
                	statusText.setText(R.string.refuse_refund);
                	statusIcon.setImageResource(GlobalEnums.OrderStatus.REFUSE_REFUND.getIconId());
                	payButton.setVisibility(View.GONE);
                    cancelOrderButton.setVisibility(View.GONE);
                    evaluateButton.setVisibility(View.GONE);
                    receiveButton.setVisibility(View.GONE);
                    serviceButton.setVisibility(View.VISIBLE);
                    isHasTip = true;
                	break;
                case FINISHED:
                	statusText.setText(R.string.transaction_over);
                    statusIcon.setImageResource(GlobalEnums.OrderStatus.FINISHED.getIconId());
                    payButton.setVisibility(View.GONE);
                    cancelOrderButton.setVisibility(View.GONE);
                    evaluateButton.setVisibility(View.GONE);
                    receiveButton.setVisibility(View.GONE);
                    serviceButton.setVisibility(View.GONE);
                    break;
                // Other statuses change no button and still turn the placeholders on.
                default:
                    isHasTip = true;
                    break;
            }
        } else {
            // A missing status is displayed as finished with the placeholders on; the service
            // button keeps its current visibility.
            statusText.setText(R.string.transaction_over);
            statusIcon.setImageResource(GlobalEnums.OrderStatus.FINISHED.getIconId());
            payButton.setVisibility(View.GONE);
            cancelOrderButton.setVisibility(View.GONE);
            evaluateButton.setVisibility(View.GONE);
            receiveButton.setVisibility(View.GONE);
            isHasTip = true;
        }

        // The logistics button shows whenever a company id exists, in any status, and then also
        // turns the placeholders on; this uses the same test onClick applies before opening
        // logistics.
        LogisticsInfo logisticsInfo = order.getLogisticsInfo();
        // 检验物流信息
        if (logisticsInfo == null || StringUtils.isNEmpty(logisticsInfo.getCompanyId())) {
            logisticsButton.setVisibility(View.GONE);
        } else {
            logisticsButton.setVisibility(View.VISIBLE);
            isHasTip = true;
        }
        // All three placeholders follow the same flag.
        getView(R.id.v_place_holder1).setVisibility(isHasTip ? View.VISIBLE : View.GONE);
        getView(R.id.v_status_place_holder).setVisibility(isHasTip ? View.VISIBLE : View.GONE);
        getView(R.id.view_place_holder).setVisibility(isHasTip ? View.VISIBLE : View.GONE);
    }

    // 取消订单对话框
    private void showCancelConfirmDialog(OrderInfo order) {
        // Closing the earlier dialog first means repeated taps leave only one dialog; the listener
        // gets this activity and the order to act on.
        closeDialog(cancelDialog);
        cancelDialog = DialogUtils.showConfirmDialog(this, getString(R.string.hint), getString(R.string.confirm_cancel_order), new CancelOrderDialogListener(this, order));
    }

    // 确认收货
    private void showReceiptConfirmDialog(OrderInfo order) {
        closeDialog(receiptDialog);
        // Same pattern as cancelling: the earlier receipt dialog is closed, and the listener gets
        // this activity and the order.
        receiptDialog = DialogUtils.showConfirmDialog(this, getString(R.string.hint), getString(R.string.confirm_order_receipt), new ConfirmReceiptDialogListener(this, order));
    }
    
    // 联系客服
    private void showServiceDialog()
    {
    	closeDialog(serviceDialog);
    	// This literal is shown in the dialog and also dialled by callService, so the two must be
    	// changed together.
    	final String str="400-000-0000";
    	
    	// The dialog offers cancel and call labels; its listener is built with this activity.
    	serviceDialog= DialogUtils.showConfirmDialog(this, getString(R.string.hint), str, getString(R.string.cancel),getString(R.string.call), 
    			new ShopOrderDetailConfirmDialogListener(this));
    	
    }
    
    /**
     * Has package access, so classes in this package can reach it; it dials the same number the
     * service dialog shows.
     */
    final void callService(){
    	final String str="400-000-0000";
    	AppUtils.dial(ShopOrderDetailActivity.this, str);
    }

    // 请求订单详情
    private void requestOrderDetail() {
        // Hides the content behind the loading state until a reply is handled.
        dataStatusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);

        // A new timestamp for each request; the detail handlers ignore any reply whose invoker
        // differs, such as a late reply to an earlier request.
        createTimeStamp = String.valueOf(System.currentTimeMillis());

        // Any earlier detail request is cancelled before a new one starts.
        orderLogic.cancelRequest(pageTag);

        queryInfo = new QueryInfo();
        // Only one result is requested, and only the first element of the reply is used.
        queryInfo.setPageNumber(1);
        queryInfo.setPageSize(1);

        Map<String, String> keyMap = new HashMap<String, String>();
        keyMap.put("memberNo", getUserId2());
        keyMap.put("orderNo", orderId);
        // The order type key carries the enum constant's name.
        keyMap.put("orderType", GlobalEnums.OrderCategoryType.GENERAL.name());

        queryInfo.setKeyMap(keyMap);

        // The returned tag is kept so onDestroy and the next request can cancel this one.
        pageTag = orderLogic.getOrderDetail(createTimeStamp, queryInfo);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Parsed once for every message; each handler checks it for null.
        RespInfo respInfo = parseRespInfo(msg);

        // Each listed message code goes to one handler, and other codes are ignored. The detail
        // success code goes to dispatchRespError, which binds the returned order.
        switch (msg.what) {
            case 1610612792:
                handleCancelResponse(respInfo);
                break;
            case 1610612793:
                handleCancelError(respInfo);
                break;
            case 1610612796:
                handleReceiptResponse(respInfo);
                break;
            case 1610612797:
                handleReceiptError(respInfo);
                break;
            case 1610612800:
                dispatchRespError(respInfo);
                break;
            case 1610612801:
                handleOrderDetailError(respInfo);
                break;
            default:
                break;
        }
    }

    // 处理响应信息
    private void dispatchRespError(RespInfo respInfo) {
        // Only a reply whose invoker equals the latest createTimeStamp is used. Its data is cast
        // to a list of orders, the first one becomes order, and an empty list closes the screen.
        if (respInfo != null && createTimeStamp.equals(respInfo.getInvoker())) {
            @SuppressWarnings("unchecked")
            List<OrderInfo> newOrderList = (ArrayList<OrderInfo>) respInfo.getData();
            if (CollectionUtils.isNotEmpty(newOrderList)) {
                order = newOrderList.get(0);
                bindOrderData();
            } else {
                showToast("订单不存在！");
                finish();
            }
        }
    }

    // 处理订单详情错误
    private void handleOrderDetailError(RespInfo respInfo) {
        if (respInfo != null && createTimeStamp.equals(respInfo.getInvoker())) {
            // Shows the error state carrying the response; the status view's reload then calls
            // onReloadData.
            dataStatusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
        }
    }

    // 处理取消订单响应信息
    private void handleCancelResponse(RespInfo respInfo) {
        // A matching cancel reply closes the loading dialog, shows a toast and closes the screen.
        if (respInfo != null && cancelRequestTag.equals(respInfo.getInvoker())) {
            dismissLoadingDialog();
            showToast("取消订单成功!");
            finish();
        }
    }

    // 处理取消订单错误响应信息
    private void handleCancelError(RespInfo respInfo) {
        // A matching cancel error closes the loading dialog and shows the request error, leaving
        // the screen open.
        if (respInfo != null && cancelRequestTag.equals(respInfo.getInvoker())) {
            dismissLoadingDialog();
            showReqErrorMsg(respInfo);
        }
    }

    // 处理收货响应信息
    private void handleReceiptResponse(RespInfo respInfo) {
        if (respInfo != null && receiptRequestTag.equals(respInfo.getInvoker())) {
            // An empty message with this event code is sent through EventManager before the screen
            // closes.
            EventManager.getInstance().sendEmptyMesage(536870932);
            dismissLoadingDialog();
            showToast("确认收货成功!");
            finish();
        }
    }

    // 处理收货错误响应信息
    private void handleReceiptError(RespInfo respInfo) {
        // A matching receipt error closes the loading dialog and shows the request error, leaving
        // the screen open.
        if (respInfo != null && receiptRequestTag.equals(respInfo.getInvoker())) {
            dismissLoadingDialog();
            showReqErrorMsg(respInfo);
        }
    }

    // 提示对话框
    private void showTipDialog(String hint) {
        // Any earlier tip dialog is dismissed before a new one with the given hint is shown under
        // a fixed title.
        DialogUtils.dimssDialog(tipDialog);
        tipDialog = DialogUtils.showSingleConfirmDialog(this, hint);
        tipDialog.setTitle("温馨提示");
        tipDialog.show();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        // The position must be a valid index into the order's goods list; that item's id is passed
        // to the goods info screen.
        if (order != null && CollectionUtils.containIndex(order.getGoodsList(), position)) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_goods_id", order.getGoodsList().get(position).getId());
            openActivityWithBundle(OnlineGoodsInfoActivity.class, bundle);
        }
    }
}
