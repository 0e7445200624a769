/*
 * Shows one group-buy order. On creation it reads an order id from the launching intent and asks
 * the life service for a one-item page of that order; handleMessage routes the reply to handlers
 * that fill the goods, merchant, totals and status views. Replies are matched by invoker strings:
 * requestInvoker for detail requests and cancelInvoker for cancel results, so replies that carry
 * any other invoker are dropped. The order status decides which action buttons show, and taps on
 * them open payment, coupon-code, goods or store screens, or confirm dialogs that act on the
 * loaded order field. The pending request task is cancelled before each new detail request and
 * again when the activity is destroyed.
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

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.api.life.data.model.OrderInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.logic.model.PayInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.dialog.ConfirmDialog;
import com.evdevex.community.ui.basic.view.dialog.MenuDialog;
import com.evdevex.community.ui.life.HtgDetailActivity;
import com.evdevex.community.ui.life.StoreDetailActivity;
import com.evdevex.community.ui.mine.adapter.CouponAdapter;
import com.evdevex.community.ui.payment.PayActivity;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ClickUtils;
import com.evdevex.community.utils.DialogUtils;
import com.evdevex.community.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情
 */
public class HtgOrderDetailActivity extends BasicActivity implements AdapterView.OnItemClickListener, DataStatusCallback {

    /**
     * 商家店名
     */
    private TextView merchantNameTv;

    /**
     * 商家电话
     */
    private TextView merchantPhoneTv;

    /**
     * 产品图片
     */
    private ImageView goodsIv;

    /**
     * 产品名称
     */
    private TextView goodsNameTv;

    /**
     * 产品价格
     */
    private TextView goodsPriceTv;

    /**
     * 产品使用时间
     */
    private TextView useTimeTv;

    /**
     * 订单总金额
     */
    private TextView totalMoneyTv;

    /**
     * 订单总销量
     */
    private TextView totalSaleTv;

    /**
     * 订单号
     */
    private TextView orderNoTv;

    /**
     * 下单时间
     */
    private TextView createTimeTv;

    /**
     * 正常视图
     */
    private ScrollView dataScrollView;

    /**
     * 数据状态视图
     */
    private DataStatusView dataStatusView;

    /**
     * 去付款
     */
    private Button payBtn;

    /**
     * 查看消费码
     */
    private Button queryCodeBtn;

    /**
     * 联系客服
     */
    private Button contactServiceBtn;

    /**
     * 取消订单
     */
    private Button cancelBtn;

    /**
     * 单笔订单视图
     */
    private ListView orderListView;

    /**
     * 团购券数据
     */
    private List<GoodsInfo> goodsList;

    /**
     * 订单id
     */
    private String orderId;

    /**
     * 订单数据
     */
    OrderInfo order;

    /**
     * 生活服务接口
     */
    LifeService lifeService;

    /**
     * 订单详情请求的任务id，用于取消请求
     */
    private String requestTask;

    /**
     * 请求单笔订单详情
     */
    private QueryInfo queryInfo;

    /**
     * 当前系统时间，用于通信请求的唯一标识码
     */
    String cancelInvoker = String.valueOf(System.currentTimeMillis());

    /**
     * 取消订单对话框
     */
    private ConfirmDialog cancelDialog;

    /**
     * 联系商家对话框
     */
    private ConfirmDialog merchantDialog;

    /**
     * 联系客服对话框
     */
    private ConfirmDialog serviceDialog;

    /**
     * 团购券列表适配器
     */
    CouponAdapter adapter;

    /**
     * 订单状态图标
     */
    private ImageView orderStatusIv;

    /**
     * 订单状态文字
     */
    private TextView orderStatusTv;

    /**
     * 取消订单
     */
    private void showCancelOrderDialog(OrderInfo order) {

        // Any earlier cancel dialog is dismissed first, so repeated taps never stack dialogs and
        // the field only holds the newest one.
        dismissDialog(cancelDialog);

        // The listener is built with this activity and the order passed in, so the confirmed
        // action works on the order on screen; title and message come from string resources.
        cancelDialog = DialogUtils.showConfirmDialog(
                HtgOrderDetailActivity.this,
                getString(R.string.dialog_title),
                getString(R.string.confirm_wheather_cancel_order_msg), new HtgOrderCancelDialogListener(
                        this, order));
    }

    /**
     * 订单详情请求成功的响应信息处理
     *
     * @param resp 响应数据
     */
    private void handleOrderDetailResponse(RespInfo resp) {

        // A missing reply is ignored without touching the views.
        if (resp == null) {
            return;
        }

        //判断请求类型
        if (!requestInvoker.equals(resp.getInvoker())) {
            // requestOrderDetail replaces requestInvoker with a fresh timestamp on every request,
            // so a reply from an earlier request carries an older value and stops here.
            return;
        }

        //从返回的请求对象中，得到所需数据
        List<OrderInfo> list = (ArrayList<OrderInfo>) resp.getData();

        // 如果该订单还存在
        if (CollectionUtils.isNotEmpty(list)) {

            //将返回的list对象放到订单实例中
            order = list.get(0);

            // Only the first element is bound; the request asks for page 1 with page size 1, so at
            // most one order is expected.
            bindOrderData();

            // 否则，关闭当前Activity,并弹出提示
        } else {

            // An empty or missing list means no such order, so the screen shows a toast and closes
            // rather than leaving an empty layout.
            showToast("订单不存在！");

            finish();
        }
    }

    /**
     * 处理订单详情请求错误情况，显示错误视图
     *
     * @param resp
     */
    private void handleOrderDetailError(RespInfo resp) {

        if (resp == null) {
            return;
        }

        if (!requestInvoker.equals(resp.getInvoker())) {
            return;
        }

        // The error view keeps the response so it can show the failure; its reload action reaches
        // onReloadData through the callback set in initViews, which sends a new request.
        dataStatusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, resp);
    }

    /**
     * 显示复制菜单对话框
     *
     * @param position
     */
    void showCopyMenu(int position) {

        //创建菜单的集合对象
        List<MenuItemInfo> menuInfos = new ArrayList<MenuItemInfo>();

        // The variable is reassigned just below; a single "copy" entry is built.
        MenuItemInfo menuInfo = null;

        // 复制
        menuInfo = new MenuItemInfo();
        // The menu code carries the row position as text, e.g. position 2 gives code "2", so the
        // menu listener can tell which row the copy applies to.
        menuInfo.setMenuCode(String.valueOf(position));
        menuInfo.setMenuText("复制");
        menuInfos.add(menuInfo);

        // 显示菜单对话框
        new MenuDialog(this, menuInfos, new HtgOrderMenuListener(this)).show();

    }

    /**
     * 处理取消订单成功的回调
     *
     * @param resp 响应数据
     */
    private void handleCancelOrderResponse(RespInfo resp) {

        if (resp == null) {
            return;
        }

        // cancelInvoker is fixed when the activity instance is built, so only cancel replies
        // tagged with this screen's creation timestamp are handled.
        if (!cancelInvoker.equals(resp.getInvoker())) {
            return;
        }

        // The loading dialog is closed before the toast and finish, so it is not left on screen.
        dismissLoadingDialog();

        showToast("取消订单成功!");

        // After a successful cancel the screen closes, so the order is never shown again in its
        // old state.
        this.finish();

    }

    /**
     * 处理取消订单失败的回调
     *
     * @param resp
     */
    private void handleCancelOrderError(RespInfo resp) {

        if (resp == null) {
            return;
        }

        if (!cancelInvoker.equals(resp.getInvoker())) {
            return;
        }

        // On failure the screen stays open; the loading dialog is closed and the request's own
        // error text is shown.
        dismissLoadingDialog();

        showReqErrorMsg(resp);
    }

    /**
     * 初始化视图
     */
    private void initViews() {

        // 标题栏返回按钮的处理，设置监听事件
        getView(R.id.btn_back).setOnClickListener(this);

        // 设置订单详情的标题
        ((TextView) getView(R.id.textView_titlebar)).setText("订单详情");

        // Every later method uses these fields, which is why onCreate calls initViews before
        // loading the order.
        orderListView = (ListView) getView(R.id.listView_order);
        orderStatusIv = (ImageView) getView(R.id.imageView_order_state);
        orderStatusTv = (TextView) getView(R.id.textView_order_state);
        totalMoneyTv = (TextView) getView(R.id.textView_store_order_price);
        merchantNameTv = (TextView) getView(R.id.textView_store_order_name);
        merchantPhoneTv = (TextView) getView(R.id.textView_store_order_telephone);
        goodsIv = (ImageView) getView(R.id.imageView_store_order_pic);
        goodsNameTv = (TextView) getView(R.id.textView_store_order_coupon );
        goodsPriceTv = (TextView) getView(R.id.textView_store_order_coupon_price);
        totalSaleTv = (TextView) getView(R.id.textView_store_order_total_price);
        orderNoTv = (TextView) getView(R.id.textView_order_code);
        createTimeTv = (TextView) getView(R.id.textView_order_time);
        useTimeTv = (TextView) getView(R.id.textView_store_order_use_time);
        dataScrollView = (ScrollView) getView(R.id.layout_data);
        dataStatusView = (DataStatusView) getView(R.id.data_status_view);
        // The status view switches between this scroll view and its loading and error states; with
        // this activity as callback, reload taps arrive in onReloadData.
        dataStatusView.setDataView(dataScrollView);
        dataStatusView.setCallback(this);
        payBtn = (Button) getView(R.id.btn_pay);
        // The field named cancelBtn is bound to the evaluate button id; onClick handles that same
        // id as cancel order.
        cancelBtn = (Button) getView(R.id.btn_order_evaluate);
        queryCodeBtn = (Button) getView(R.id.btn_order_inquiry_authcode);
        contactServiceBtn = (Button) getView(R.id.btn_order_contact_service);

        // Merchant name and phone are clickable: the name opens the store screen and the phone
        // opens the call dialog.
        merchantNameTv.setOnClickListener(this);
        merchantPhoneTv.setOnClickListener(this);
        payBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        queryCodeBtn.setOnClickListener(this);
        contactServiceBtn.setOnClickListener(this);

        // A tap on the whole order row opens the first goods item, handled in onClick.
        getView(R.id.layout_order_item).setOnClickListener(this);
    }

    /**
     * 从其他页面跳转而来的
     */
    private void loadOrderFromIntent() {

        // The order id comes from the intent extra "extra_order_id".
        Bundle bundle = this.getIntent().getExtras();

        //得到订单号
        orderId = bundle.getString("extra_order_id");

        // The detail request is sent only for a non-empty id; otherwise the screen closes with a
        // toast.
        if (StringUtils.isNotEmpty(orderId)) {

            requestOrderDetail();

        } else {

            showToast("订单不存在！");

            finish();
        }
    }

    /**
     * 将服务数据和订单数据放详情上去
     */
    private void bindOrderData() {

        // The data view is revealed before it is filled, replacing the loading or error state.
        dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);

        //从对象中拿到订单中的产品列表
        goodsList = order.getGoodsList();

        // 为列表设置内容
        adapter = new CouponAdapter(this, goodsList);
        // A new adapter is built on each bind, so a reload replaces the previous goods list.
        orderListView.setAdapter(adapter);

        // 设置长按事件
        orderListView.setOnItemLongClickListener(new HtgOrderItemLongClickListener(this));
        // Long press goes to the copy listener, plain taps go to onItemClick.
        orderListView.setOnItemClickListener(this);

        //判断列表是有数据
        if (CollectionUtils.isNotEmpty(goodsList)) {

            //获取第一个产品的信息
            GoodsInfo goods = goodsList.get(0);

            // The header shows only the first goods entry and needs its coupon info, because the
            // validity date comes from there.
            if (goods != null&&goods.getCouponInfo()!=null) {

                goodsNameTv.setText(goods.getName());//产品名称

                //产品价格
                goodsPriceTv.setText(getString(R.string.money, StringUtils.getDefaultNumber(goods.getPrice())));

                //产品图片
                ImageUtils.displayImage(goodsIv, goods.getImageInfo(),R.drawable.default_image);

                //产品使用时间
                SpannableStringBuilder style = StringUtils.getHighlightText(getString(R.string.order_detail_use_time, goods.getCouponInfo().getValidateDate()), goods.getCouponInfo().getValidateDate(), getResources().getColor(R.color.text_orange));

                // The validity date is placed into the use-time string and that substring alone is
                // shown in orange.
                useTimeTv.setText(style);
            } else {

                // 设置空数据
                goodsNameTv.setText("");

                goodsPriceTv.setText("");

                // Without coupon info the name and price are cleared and the default image is
                // shown.
                ImageUtils.displayImage(goodsIv, null,R.drawable.default_image);
            }
        } else {

            // 设置空数据
            goodsNameTv.setText("");

            goodsPriceTv.setText("");

            // With no goods at all the header is cleared and the image gets no URL.
            ImageUtils.displayImage(goodsIv, null);
        }

        //从对象中得到的商家信息
        MerchantInfo merchant = order.getMerchantInfo();

        // The merchant name is always written; the phone is written only when isNEmpty reports it
        // not empty, else cleared.
        merchantNameTv.setText(merchant.getName());//商家店名

        if (!StringUtils.isNEmpty(merchant.getPhoneNumber())) {
            merchantPhoneTv.setText(merchant.getPhoneNumber());
        } else {
            merchantPhoneTv.setText("");
        }

        // 总金额设置内容,将从对象中得到的总金额赋值
        String price = getString(R.string.money, StringUtils.getDefaultNumber(order
                .getTotalMoney()));

        // The total is formatted through the money string resource after getDefaultNumber is
        // applied to the raw amount.
        totalMoneyTv.setText(price);

        orderNoTv.setText(order.getOrderNo());//订单号

        createTimeTv.setText(order.getCreateDatetime());//下单时间

        // Sums saledNum over all goods, e.g. two entries with 2 and 3 give 5, and only the text
        // "5" is highlighted in orange below.
        int totalNum = getTotalSaledNum();

        // 改变部分字体颜色
        SpannableStringBuilder style = StringUtils.getHighlightText(getString(R.string.order_total_sale, totalNum), String.valueOf(totalNum), getResources().getColor(R.color.text_orange));

        totalSaleTv.setText(style);//订单总销量

        // 部分抵用券的使用
        if (order.getChitMoney() > 0) {

            //设置抵用券可见
            getView(R.id.htg_order_layout_bonus).setVisibility(View.VISIBLE);

            //抵用券数据
            String bonusPrice=StringUtils.getCashNumber(order.getChitMoney());
            // The bonus amount comes from getCashNumber, and the same text is highlighted inside
            // the formatted money string.
            SpannableStringBuilder stringStyle = StringUtils.getHighlightText(getString(R.string.money, bonusPrice), bonusPrice, getResources().getColor(R.color.text_orange));
            ((TextView) getView(R.id.htg_order_detail_textView_bonus)).setText(stringStyle);

        } else {

            //设置抵用劵不可见

            getView(R.id.htg_order_layout_bonus).setVisibility(View.GONE);

            // With no chit money the bonus row and the two rows below it are hidden together.
            getView(R.id.htg_order_layout_bai).setVisibility(View.GONE);

            getView(R.id.htg_order_layout_shang).setVisibility(View.GONE);
        }

        if (order.getOrderStatus() != null) {

            // Unpaid and cancelled orders hide the coupon list and use time; all other statuses
            // show them, and a null status leaves both as they were.
            switch (order.getOrderStatus()) {
                case WAIT_PAY:
                case  CANCELED:
                case AUTO_CANCELED:

                    orderListView.setVisibility(View.GONE);

                    useTimeTv.setVisibility(View.GONE);

                    break;
                default:
                    orderListView.setVisibility(View.VISIBLE);

                    useTimeTv.setVisibility(View.VISIBLE);

                    break;
            }
        }
        // Buttons are updated last, after the order fields have been bound.
        updateActionButtons();
    }

    /**
     * 计算个产品的售卖数量
     * @return
     */
    private int getTotalSaledNum() {

        // Returns 0 when there is no order or no goods.
        int totalNum = 0;

        // 取销量
        if (order != null && CollectionUtils.isNotEmpty(order.getGoodsList())) {
            for (GoodsInfo single : order.getGoodsList()) {
                // Null entries in the goods list are skipped instead of failing the sum.
                if (single != null) {
                    totalNum += single.getSaledNum();
                }
            }
            //返回全部产品售卖的数量
            return totalNum;
        }

        return totalNum;
    }

    /**
     * 更新按钮的状态
     */
    private void updateActionButtons() {

        // The button area is hidden unless a case below clears this flag.
        boolean hideButtons = true;

        //获取订单的状态
        GlobalEnums.OrderStatus status = order.getOrderStatus(); // 获取状态

        // Status text and icon both come from the enum constant; with a null status they keep
        // their previous content.
        if (status != null) {

            //将订单的文字设置进文字的view中
            orderStatusTv.setText(status.getTextRes());

            //将图片设置进图片的view中
            orderStatusIv.setBackgroundResource(status.getIconId());
        }

        if (status != null) {
            switch (status) { // 根据状态显示按钮
                case WAIT_PAY:

                    //等待支付的显示样式
                    payBtn.setVisibility(View.VISIBLE);

                    cancelBtn.setVisibility(View.VISIBLE);

                    queryCodeBtn.setVisibility(View.GONE);

                    contactServiceBtn.setVisibility(View.GONE);

                    // 去付款背景
                    payBtn.setBackgroundResource(R.drawable.btn_3_bg_selector);

                    // 取消订单背景
                    cancelBtn.setBackgroundResource(R.drawable.btn_4_bg_selector);

                    // Unpaid orders show pay and cancel, each with its own background.
                    hideButtons = false;
                    break;
                // Orders waiting for evaluation or partly refunded only offer the coupon-code
                // lookup.
                case WAIT_EVA: // 待评价
                case PORTION_REFUND: //部分使用的样式

                    payBtn.setVisibility(View.GONE);

                    cancelBtn.setVisibility(View.GONE);

                    queryCodeBtn.setVisibility(View.VISIBLE);

                    contactServiceBtn.setVisibility(View.GONE);

                    // 查询券码背景
                    queryCodeBtn.setBackgroundResource(R.drawable.btn_4_bg_selector);

                    hideButtons = false;
                    break;
                // A refused refund only offers contacting customer service.
                case REFUSE_REFUND: // 拒绝退款

                    payBtn.setVisibility(View.GONE);

                    cancelBtn.setVisibility(View.GONE);

                    queryCodeBtn.setVisibility(View.GONE);

                    contactServiceBtn.setVisibility(View.VISIBLE);

                    hideButtons = false;
                    break;
                // During a refund all buttons are hidden and the flag stays true, so the whole
                // button area is hidden too.
                case HTG_REFUNDING:

                    payBtn.setVisibility(View.GONE);

                    cancelBtn.setVisibility(View.GONE);

                    queryCodeBtn.setVisibility(View.GONE);

                    contactServiceBtn.setVisibility(View.GONE);

                    break;
                case HTG_COMPLETE_REFUND:

                    payBtn.setVisibility(View.GONE);

                    cancelBtn.setVisibility(View.GONE);

                    queryCodeBtn.setVisibility(View.GONE);

                    contactServiceBtn.setVisibility(View.GONE);
                    break;
                // Every other status also hides the whole area.
                default:
                    payBtn.setVisibility(View.GONE);

                    cancelBtn.setVisibility(View.GONE);

                    queryCodeBtn.setVisibility(View.GONE);

                    contactServiceBtn.setVisibility(View.GONE);
                    break;
            }
        } else {
            // A null status shows the area but leaves each button's visibility unchanged.
            hideButtons = false;
        }

        // 根据状态显示或隐藏按钮区域
        getView(R.id.layout_store_order_buttons).setVisibility(
                hideButtons ? View.GONE : View.VISIBLE);

        // This view follows the same flag as the button area.
        getView(R.id.textView6)
                .setVisibility(hideButtons ? View.GONE : View.VISIBLE);

    }

    /**
     * 请求团购订单详情
     */
    private void requestOrderDetail() {

        // Shows the loading state until a reply arrives.
        dataStatusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);

        // The fresh timestamp becomes the only invoker the detail handlers accept; the previous
        // task is then cancelled.
        requestInvoker = String.valueOf(System.currentTimeMillis());

        //取消上次请求订单的操作
        lifeService.cancelRequest(requestTask);

        //实例化请求对象
        queryInfo = new QueryInfo();

        // Page 1 of size 1 limits the reply to the single order asked for.
        queryInfo.setPageNumber(1);

        queryInfo.setPageSize(1);


        Map<String , String > map = new HashMap<>();

        //map设置到查询数据对象之中
        map.put("memberNo", getUserId2());
        // The query keys are the member id, this order number and the group-buy category name.
        map.put("orderNo", orderId);
        map.put("orderType", GlobalEnums.OrderCategoryType.GROUP_BUY.name());
        // The task id returned below is kept so the next request or onDestroy can cancel it.
        queryInfo.setKeyMap(map);

        //发出请求
        requestTask = lifeService.getOrderDetail(requestInvoker, queryInfo);
    }

    /**
     * 显示联系客服对话框
     */
    private void showContactServiceDialog() {

        // Any earlier service dialog is dismissed first, so only one is open at a time.
        dismissDialog(serviceDialog);

        // The dialog body shows the same number that callService dials.
        serviceDialog = DialogUtils.showConfirmDialog(this,
                getString(R.string.dialog_title),
                "400-00-00000",
                getString(R.string.confirm_dialog_cancel),
                getString(R.string.confirm_dialog_ok),
                new HtgOrderDetailConfirmDialogListener(this));
    }

    /**
     * 拨打电话
     */
    final void callService() {
        // Dials the fixed service number through AppUtils.
        AppUtils.dial(this, "400-00-00000");
    }

    /**
     * 显示联系商家对话框
     */
    private void showCallMerchantDialog() {

        // The earlier merchant dialog is dismissed first, so only one is kept in the field.
        DialogUtils.dimssDialog(merchantDialog);

        // The merchant phone is the dialog body, so the order and its merchant info must already
        // be loaded; onClick checks the number before calling.
        merchantDialog = DialogUtils.showConfirmDialog(this,
                getString(R.string.dialog_title), order.getMerchantInfo()
                        .getPhoneNumber(),
                getString(R.string.confirm_dialog_cancel),
                getString(R.string.confirm_dialog_ok),
                new HtgOrderDetailActionDialogListener(this));
    }

    /**
     * 拨打电话
     */
    final void callMerchant() {

        // Dials only a non-empty merchant number; otherwise a toast says there is no contact
        // information.
        if (StringUtils.isNotEmpty(order.getMerchantInfo().getPhoneNumber())) {

            AppUtils.dial(this, order.getMerchantInfo().getPhoneNumber());

        } else {

            showToast("暂无联系信息");

        }
    }

    /**
     * lifeService must be set before requestOrderDetail or onDestroy use it.
     */
    @Override
    protected void initLogic() {

        // 获取端口对象
        lifeService = LogicManager.getLogicByClass(LifeService.class);
    }

    /**
     * The base class handles the message first, then the reply is parsed once for whichever
     * handler matches.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);

        //对端口回来的数据进行解析
        RespInfo resp = parseRespInfo(msg);

        // Four message ids are routed to the detail and cancel handlers; any other id is ignored.
        switch (msg.what) {

            case 1610612801: // 订单详情请求失败
                handleOrderDetailError(resp);
                break;
            case 1610612800: // 订单详情请求成功
                handleOrderDetailResponse(resp);
                break;
            case 1610612792: // 取消订单成功
                handleCancelOrderResponse(resp);
                break;
            case 1610612793: // 取消订单失败
                handleCancelOrderError(resp);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // Taps that ClickUtils reports as too fast are dropped, so one tap cannot open two screens
        // or dialogs.
        if (ClickUtils.isFastClick(v)) {
            return;
        }

        // One bundle is built per tap and filled only by the case that opens a screen.
        Bundle bundle = new Bundle();

        switch (v.getId()) {

            // The order is wrapped with the group-buy payment type and passed to the payment
            // screen under "extra_user_property".
            case R.id.btn_pay: // 支付

                PayInfo payInfo = new PayInfo();

                payInfo.setType(GlobalEnums.PayBusinessType.ORDER_HTG);

                payInfo.setObj(order);

                bundle.putSerializable("extra_user_property", payInfo);

                openActivityWithBundle(PayActivity.class, bundle);

                break;
            case R.id.textView_store_order_telephone: // 商家电话
                // The call dialog opens only when an order is loaded and isNEmpty reports its
                // merchant phone as not empty.
                if (order != null && !StringUtils.isNEmpty(order.getMerchantInfo().getPhoneNumber())) {

                    showCallMerchantDialog();
                }
                break;
            case R.id.btn_order_inquiry_authcode: // 查询券码

                // The whole order object is passed to the coupon-code screen.
                bundle.putSerializable("extra_order_list_data", order);

                openActivityWithBundle(OrdersEvaInfoActivity.class, bundle);
                break;
            case R.id.btn_order_contact_service: // 联系客服
                showContactServiceDialog();
                break;
            // This id is the button stored as cancelBtn.
            case R.id.btn_order_evaluate: // 取消订单

                showCancelOrderDialog(order);
                break;

            case R.id.layout_order_item: // 列表项

                // A tap before data arrives, or on an order with no goods, does nothing.
                if (CollectionUtils.isNotEmpty(goodsList)) {
                    // The row opens the detail screen of the first goods item.
                    bundle.putString("extra_goods_id", goodsList.get(0).getId());

                    AppUtils.openActivity(this, HtgDetailActivity.class, bundle);
                }

                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.textView_store_order_name: // 商家名称

                // Reads the store id from the loaded order's merchant info.
                bundle.putString("extra_store_id", order.getMerchantInfo().getId());

                openActivityWithBundle(StoreDetailActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout first, then views, then loading, because loading sets the status view that
        // initViews binds.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_order);

        initViews();

        loadOrderFromIntent();

    }

    /**
     * Cancels the pending detail request so its reply is not handled after the screen is gone,
     * then runs the base teardown.
     */
    @Override
    public void onDestroy() {

        // 取消请求
        lifeService.cancelRequest(requestTask);

        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // containIndex checks the position against the goods list, so a stale position does
        // nothing.
        if (order != null && CollectionUtils.containIndex(order.getGoodsList(), position)) {

            Bundle bundle = new Bundle();

            bundle.putString("extra_goods_id", order.getGoodsList().get(position).getId());

            openActivityWithBundle(HtgDetailActivity.class, bundle);
        }
    }

    @Override
    public void onReloadData(View view) {

        // A reload sends a new request with a new invoker, so any reply to the failed attempt is
        // ignored.
        requestOrderDetail();
    }

}
