/*
 * Confirms a single group-buy purchase: it reads the goods from the launching intent, shows the
 * price, count and total, lets the user choose a payment type and an optional merchant chit, and
 * submits the order to get a payment TN. Chit data flows from loadChitList through handleMessage
 * into onChitListLoaded or onChitListFailed. A chit picked in SelectChitActivity comes back
 * through onActivityResult. Both paths end in updateChitDiscount and refreshChitText, which share
 * goodsMoney, chitMoney, chitInfo and loadingStatus. Pressing pay runs checkOrderMoney and then
 * submitOrder, whose TN reply reaches onPayTnLoaded, which hands a PayCacheInfo to PayManager and
 * moves on to PayEntryActivity.
 */
package com.evdevex.community.ui.life;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.GroupChitInfo;
import com.evdevex.community.logic.api.life.data.model.ShopCartInfo;
import com.evdevex.community.logic.api.life.data.model.order.PayOrderInfo;
import com.evdevex.community.logic.api.life.data.model.order.ShopOrderInfo;
import com.evdevex.community.logic.api.life.data.model.order.ShopOrderTnInfo;
import com.evdevex.community.logic.api.mine.data.model.AddressInfo;
import com.evdevex.community.logic.api.mine.data.model.ChitInfo;
import com.evdevex.community.logic.api.user.data.model.UserInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.pay.PayCacheInfo;
import com.evdevex.community.logic.pay.PayHelper;
import com.evdevex.community.logic.pay.PayManager;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.logic.cart.util.CartManager;
import com.evdevex.community.logic.cart.util.OrderBuilder;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.mine.SelectChitActivity;
import com.evdevex.community.utils.ClickUtils;
import com.evdevex.community.utils.ImageUtils;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.NumberUtils;
import cn.albeza.platform.logging.StringUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 惠团购详情订单确认页面
 */
public class HtgOrderConfirmActivity extends BasicActivity {
    /**
     * 本地数据
     */
    private GoodsInfo goods;

    /**
     * Set in submitOrder just before the TN request, so startPay can read its total fee when that
     * request succeeds.
     */
    private ShopOrderInfo shopOrderInfo; // 点击确认下单提交服务器的订单数据

    /**
     * Starts as QB. initData switches it to WX when the user has no cash wallet, or restores it
     * from saved state. onClick changes it, and updatePayTypeChecks mirrors it onto the three
     * checkboxes.
     */
    private GlobalEnums.PayType payType = GlobalEnums.PayType.QB;

    /**
     * Holds at most the one chit last returned from SelectChitActivity and is sent back to that
     * screen the next time it opens.
     */
    private ArrayList<ChitInfo> usedChitList = new ArrayList<>();

    /**
     * The selected chit, or null for none. It decides chitMoney in updateChitDiscount and is
     * attached to the cart in submitOrder.
     */
    private ChitInfo chitInfo;
    /**
     * Chits from the first group of the merchant chit reply. It stays null until that reply has a
     * non-empty list.
     */
    private ArrayList<ChitInfo> chitList;
    private QueryInfo queryInfo;
    private UserInfo userInfo;

    /**
     * Set once a non-empty TN comes back, and saved in onSaveInstanceState so it survives
     * recreation.
     */
    private boolean isCreatedTn = false;

    /**
     * Decides what refreshChitText shows while no chit is selected. When it is FAILED, a tap on
     * the chit row retries the load.
     */
    private GlobalEnums.LoadingStatus loadingStatus = GlobalEnums.LoadingStatus.LOADING;

    /**
     * Computed once in initData by PayHelper.calGoodsMoney, before updateChitDiscount needs it.
     */
    private double goodsMoney; // 商品的总金额

    /**
     * Par value of the selected chit once goodsMoney reaches the chit's bound, and 0.0 with no
     * chit. The amount to pay is goodsMoney minus this value.
     */
    private double chitMoney; // 红包金额

    /**
     * 收货地址，固定为用户的联系方式，地址则不填
     */
    private AddressInfo addressInfo;

    /**
     * 组件
     */
    private TextView merchantNameView;
    private TextView priceLabelView;
    private TextView goodsNameView;
    private TextView goodsCountView;
    private TextView goodsCountTipView;
    private TextView goodsPriceView;
    private TextView totalView;
    private TextView chitView;
    private TextView payMoneyView;

    private ProgressBar loadingBar;

    private ImageView goodsImageView;

    private CheckBox wxCheckBox;
    private CheckBox hbCheckBox;
    private CheckBox qbCheckBox;

    /**
     * 逻辑层
     */
    private LifeService shopLogic;

    /**
     * 提交订单请求的标识，用于取消该请求
     */
    private String tnNo;

    @Override
    protected void initLogic() {
        // This one LifeService serves both the chit-list request and the TN request, and their
        // replies come back through handleMessage.
        shopLogic = LogicManager.getLogicByClass(LifeService.class);
    }

    private void initData(Bundle savedInstanceState) {
        // Without extras or without "extra_goods_info", the screen shows a toast and closes before
        // any view is filled.
        if (getIntent() == null || getIntent().getExtras() == null) {
            showToast("数据异常!");
            finish();
            return;
        }
        goods = (GoodsInfo) getIntent().getExtras().get("extra_goods_info");

        if (goods == null) {
            showToast("团购信息异常!");
            finish();
            return;
        }
        userInfo = GlobalConfig.getInstance().getUserInfo();
        // With no cash wallet, the wallet row and its divider are hidden and WX is forced, so the
        // default QB is not left selected on a hidden row.
        if (!userInfo.isOpenCash()) {
            getView(R.id.ll_select_qbzf).setVisibility(View.GONE);
            getView(R.id.view_line).setVisibility(View.GONE);
            payType = GlobalEnums.PayType.WX;
            updatePayTypeChecks();
        } else {
            /**
             * 设置初始默认选中钱包支付;获取的时候判断是否为空，如果为空则是第一次进入，如果为空字符串则是当前选中的是用户钱包支付。
             */
            if (savedInstanceState != null && savedInstanceState.containsKey("extra_key_selected_pay_type")) {
                isCreatedTn = savedInstanceState.getBoolean("extra_key_is_created_tn");
                // A saved string that StringUtils.isNEmpty accepts falls back to QB. Any other
                // value goes through PayType.enumOf, the reverse of the getPayType value written
                // in onSaveInstanceState.
                if (StringUtils.isNEmpty(savedInstanceState.getString("extra_key_selected_pay_type"))) {
                    payType = GlobalEnums.PayType.QB;
                } else {
                    payType = GlobalEnums.PayType.enumOf(savedInstanceState.getString("extra_key_selected_pay_type"));
                }
            } else {
                payType = GlobalEnums.PayType.QB;
            }
            getView(R.id.ll_select_qbzf).setVisibility(View.VISIBLE);
            getView(R.id.view_line).setVisibility(View.VISIBLE);
            updatePayTypeChecks();

        }
        // goodsMoney must be set before updateChitDiscount subtracts chitMoney from it. With no
        // chit yet, chitMoney is 0.0, so the pay label starts at the full goods total.
        goodsMoney = PayHelper.calGoodsMoney(goods);

        updateChitDiscount();

        merchantNameView.setText(goods.getMerchantName());
        ImageUtils.displayImage(goodsImageView, goods.getImageInfo(), R.drawable.default_merchant_logo_1);

        goodsNameView.setText(goods.getName());
        goodsCountView.setText(getString(R.string.cart_count_txt, goods.getCartCount()));
        goodsPriceView.setText(getString(R.string.price_format, StringUtils.getDefaultNumber(goods.getPrice())));
        goodsCountTipView.setText(getString(R.string.goods_pay_count_tip, goods.getCartCount()));
        totalView.setText(getString(R.string.goods_order_total_format, StringUtils.getCashNumber(goodsMoney)));


        // Filled from the logged-in user and passed both into the order in submitOrder and into
        // the pay cache in startPay.
        addressInfo = new AddressInfo();
        addressInfo.setPhoneNumber(userInfo.getPhone());
        addressInfo.setUserName(userInfo.getUserName());
        addressInfo.setUserAddress("");


        // Runs last, once goods and its merchant id are known. The chit row shows a spinner until
        // the reply arrives.
        loadChitList();
    }

    /**
     * Packs the TN reply, the chosen pay type, the HTG goods type, the order's total fee and a
     * cart list rebuilt from goods into a PayCacheInfo for PayManager.handlePayPrepare. It depends
     * on shopOrderInfo having been set by submitOrder.
     */
    private void startPay(ShopOrderTnInfo payOrderTnInfo) {
        PayCacheInfo payCacheInfo = new PayCacheInfo();
        payCacheInfo.setPayOrderTnInfo(payOrderTnInfo);
        payCacheInfo.setPayType(payType);
        payCacheInfo.setPayGoodsType(GlobalEnums.PayGoodsType.HTG);
        payCacheInfo.setPayMoney(shopOrderInfo.getTotal_fee());
        payCacheInfo.setPayGoodsObj(CartManager.createShopCartInfoList(goods, goods
                .getCartCount(), GlobalEnums.GoodsType.HTG));
        payCacheInfo.setAddressInfo(addressInfo);
        PayManager.getInstance().handlePayPrepare(payCacheInfo);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The reply is parsed once and routed by msg.what to the TN handlers or the chit-list
        // handlers. Any other code is ignored.
        RespInfo response = parseRespInfo(msg);
        switch (msg.what) {
            case 1610612781:
                onPayTnLoaded(response);
                break;
            case 1610612782:
                onPayTnFailed(response);
                break;
            case 1610612816:
                onChitListLoaded(response);
                break;
            case 1610612817:
                onChitListFailed(response);
                break;
            default:
                break;
        }
    }


    private void onChitListLoaded(RespInfo response) {
        if (response != null) {
            loadingStatus = GlobalEnums.LoadingStatus.SUCCESS;
            // Only the chit list of the first group is used. An empty data list leaves chitList as
            // it was, and refreshChitText then picks the label.
            ArrayList<GroupChitInfo> dataList = (ArrayList<GroupChitInfo>) response.getData();
            if (CollectionUtils.isNotEmpty(dataList)) {
                chitList = (ArrayList<ChitInfo>) dataList.get(0).getChitList();
            }
            refreshChitText();
        }
    }

    private void onChitListFailed(RespInfo response) {
        if (response != null) {
            handleGlobalError(response);
            // Marking FAILED makes the row show the failed-load text and turns the next tap on it
            // into a retry.
            loadingStatus = GlobalEnums.LoadingStatus.FAILED;
            refreshChitText();
        }
    }

    private void onPayTnLoaded(RespInfo response) {
        // The progress dialog opened in submitOrder is closed whatever the reply holds.
        dismissLoadingDialog();
        if (response != null && response.getData() != null) {
            ShopOrderTnInfo payOrderTnInfo = (ShopOrderTnInfo) response.getData();
            String tn = payOrderTnInfo.getPayTn();
            AppLogger.d("HtgOrderConfirmActivity", "TN = " + tn);
            // With a non-empty TN, payment is prepared, PayEntryActivity opens with the group-buy
            // category, and this screen finishes. A missing reply, missing data or empty TN only
            // shows the TN failure toast and keeps the order screen open.
            if (!StringUtils.isNEmpty(tn)) {
                // 启动支付
                startPay(payOrderTnInfo);
                Bundle bundle = new Bundle();
                bundle.putInt("extra_key_order_category_pay_type", GlobalEnums.OrderCategoryType.GROUP_BUY.getVal());
                openActivityWithBundle(PayEntryActivity.class, bundle);
                if (!isCreatedTn) {
                    isCreatedTn = true;
                }

                finish();
            } else {
                showToast(R.string.txt_failed_due_to_tn);
            }
        } else {
            showToast(R.string.txt_failed_due_to_tn);
        }
    }

    /**
     * 支付TN失败
     */
    private void onPayTnFailed(RespInfo response) {
        dismissLoadingDialog();
        showReqErrorMsg(response);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 12300:
                // 12300 is the request code used when onClick opens SelectChitActivity. The result
                // counts only with RESULT_OK and a non-empty store id.
                if (RESULT_OK == resultCode && StringUtils.isNotEmpty(data.getExtras().getString("extra_store_id"))) {
                    chitInfo =
                            (ChitInfo) data.getExtras().get(
                                    "extra_chit_info");
                    AppLogger.d("HtgOrderConfirmActivity", "ChitInfo = " + chitInfo);

                    // The used list is reset to hold just the new pick. A null chit leaves it
                    // empty, and updateChitDiscount then sets chitMoney back to 0.0.
                    if (CollectionUtils.isNotEmpty(usedChitList)) {
                        usedChitList.clear();
                    }
                    if (chitInfo != null) {
                        usedChitList.add(chitInfo);
                    }
                    updateChitDiscount();
                    refreshChitText();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        AppLogger.i("HtgOrderConfirmActivity", "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        // Both values are written only when payType is set. initData reads them back only when the
        // pay-type key is present.
        if (payType != null) {
            outState.putString("extra_key_selected_pay_type", payType.getPayType());
            outState.putBoolean("extra_key_is_created_tn", isCreatedTn);
        }
    }

    /**
     * 对组件进行操作
     */
    private void initView() {
        TextView titleView = (TextView) getView(R.id.tv_title);
        titleView.setText("确认订单");

        merchantNameView = (TextView) getView(R.id.tv_merchant_name);
        priceLabelView = (TextView) getView(R.id.tv_price_label);
        goodsNameView = (TextView) getView(R.id.tv_goods_name);
        goodsCountView = (TextView) getView(R.id.tv_goods_count);
        goodsCountTipView = (TextView) getView(R.id.tv_goods_count_txt);
        goodsPriceView = (TextView) getView(R.id.tv_goods_price);
        totalView = (TextView) getView(R.id.tv_total_txt);
        chitView = (TextView) getView(R.id.tv_use_chit);
        goodsImageView = (ImageView) getView(R.id.iv_goods_image);
        loadingBar = (ProgressBar) getView(R.id.pb_loading);

        wxCheckBox = (CheckBox) getView(R.id.cb_wxzf);
        hbCheckBox = (CheckBox) getView(R.id.cb_hbzf);
        qbCheckBox = (CheckBox) getView(R.id.cb_qbzf);
        payMoneyView = (TextView) getView(R.id.tv_pay_money);
        // Every one of these views routes its clicks to this activity's onClick.
        getView(R.id.btn_pay).setOnClickListener(this);
        getView(R.id.iv_hbzf_select).setOnClickListener(this);
        getView(R.id.iv_wxzf_select).setOnClickListener(this);
        getView(R.id.ll_select_qbzf).setOnClickListener(this);
        getView(R.id.iv_qbzf_select).setOnClickListener(this);
        getView(R.id.back_btn).setOnClickListener(this);
        getView(R.id.ll_select_chit).setOnClickListener(this);
    }

    /**
     * 加载商户的红包列表
     */
    private void loadChitList() {
        // Setting LOADING and refreshing first shows the spinner while the request is in flight.
        // The reply later switches the status in onChitListLoaded or onChitListFailed.
        loadingStatus = GlobalEnums.LoadingStatus.LOADING;
        refreshChitText();
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(1);
        queryInfo.setPageSize(1000);
        shopLogic.getMerchantChitList(getUserId2(), goods.getMerchantId(), "1");
    }

    private void submitOrder() {
        if (checkNetworkConnected()) {
            // Dialog type 24581 matches onCancel, where dismissing it cancels the TN request held
            // in tnNo.
            showDialogOfType(24581, "提交订单...", false);

            PayOrderInfo payOrderInfo = new PayOrderInfo();
            payOrderInfo.setUserInfo(GlobalConfig.getInstance().getUserInfo());
            payOrderInfo.setPayType(payType);
            payOrderInfo.setAddrInfo(addressInfo);
            // The cart holds goods at its cart count as an HTG item, with the selected chit
            // attached to it.
            List<ShopCartInfo> shopCartInfoList = CartManager.createShopCartInfoList(goods,
                    goods.getCartCount(), GlobalEnums.GoodsType.HTG);
            CartManager.addChitInfoToCart(shopCartInfoList,
                    Arrays.asList(chitInfo));

            payOrderInfo.setShopCartInfoList(shopCartInfoList);
            // The total passed to PayHelper.calPayMoney is goodsMoney minus chitMoney, together
            // with the pay type string. For example, goods at 50.0 with a 5.0 chit send 45.0.
            payOrderInfo.setTotalMoney(PayHelper.calPayMoney(NumberUtils.substract(
                    goodsMoney, chitMoney), payType.getPayType()));
            payOrderInfo.setWyNo(getCurCompanyId());

            // shopOrderInfo is kept for startPay, and the returned request id goes into tnNo so
            // the request can be cancelled.
            shopOrderInfo = OrderBuilder.createOrderInfo(this, payOrderInfo);
            MobclickAgent.onEvent(this, "e_submit_order");
            tnNo = shopLogic.getTnForShop(shopOrderInfo);
        }
    }

    private boolean checkOrderMoney() {
        boolean checkPass = true;
        // Blocks payment when the chit covers the whole price. For example, goods at 10.0 with a
        // 10.0 chit give 0, which fails with a toast.
        if (goodsMoney - chitMoney <= 0) {
            checkPass = false;
            showToast("商品总价必须大于0，订单信息异常!");
        }
        return checkPass;
    }

    /**
     * Each box is checked only when payType equals its type.
     */
    private void updatePayTypeChecks() {
        wxCheckBox.setChecked(payType == GlobalEnums.PayType.WX);
        hbCheckBox.setChecked(payType == GlobalEnums.PayType.HB);
        qbCheckBox.setChecked(payType == GlobalEnums.PayType.QB);
    }

    private void updateChitDiscount() {
        if (chitInfo == null) {
            chitMoney = 0.0;
        } else if (chitInfo != null && goodsMoney >= chitInfo.getBound()) {
            chitMoney = chitInfo.getParValue();
        }

        payMoneyView.setText(getString(R.string.pay_money_format,
                StringUtils
                        .getCashNumber(goodsMoney - chitMoney)));
    }

    private void refreshChitText() {
        // A selected chit shows its coupon name, or its bound and par value when that name is
        // empty. The loading status matters only when no chit is selected.
        if (chitInfo != null) {
            if (!StringUtils.isNEmpty(chitInfo.getCouponName())) {
                chitView.setText(chitInfo.getCouponName());
            } else {
                chitView.setText(getString(R.string.chit_money_txt,
                        StringUtils.getCashNumber(chitInfo.getBound()),
                        StringUtils.getCashNumber(chitInfo.getParValue())));
            }
        } else {
            switch (loadingStatus) {
                case LOADING:
                    loadingBar.setVisibility(View.VISIBLE);
                    chitView.setVisibility(View.INVISIBLE);
                    break;
                case SUCCESS:
                    loadingBar.setVisibility(View.GONE);
                    chitView.setVisibility(View.VISIBLE);
                    // A null or empty list shows the do-not-use text and skips the count.
                    if (CollectionUtils.isEmpty(chitList)) {
                        chitView.setText(R.string.do_not_use_chit_txt);
                        return;
                    }
                    int chitCount = 0;
                    // Counts the chits whose bound is at most goodsMoney. For example, with bounds
                    // 20.0 and 80.0 and goods at 50.0 the label shows 1. When none qualify, it
                    // shows the do-not-use text.
                    for (ChitInfo chitInfo : chitList) {
                        if (chitInfo.getBound() <= goodsMoney) {
                            chitCount++;
                        }
                    }
                    if (chitCount < 1) {
                        chitView.setText(R.string.do_not_use_chit_txt);
                    } else {
                        chitView.setText(getString(R.string.chit_list_count_txt, chitCount));
                    }
                    break;
                case FAILED:
                    loadingBar.setVisibility(View.GONE);
                    chitView.setVisibility(View.VISIBLE);
                    chitView.setText(R.string.failed_to_load_chit_txt);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils.isFastClick flags are dropped, so fast repeated taps do not run an
        // action twice.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_pay:
                if (checkOrderMoney()) {
                    // WX submits only when PayHelper confirms, through a WXAPI created here, that
                    // the WeChat app is installed and supported. QB submits directly.
                    if (payType == GlobalEnums.PayType.WX) {
                        if (PayHelper.isWXAppInstalledAndSupported(this,
                                com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(this, null))) {
                            submitOrder();
                        }
                    } else if (payType == GlobalEnums.PayType.QB) {
                        submitOrder();
                    }
                }

                break;
            case R.id.iv_wxzf_select:
                payType = GlobalEnums.PayType.WX;
                updatePayTypeChecks();
                break;
            case R.id.iv_hbzf_select:
                payType = GlobalEnums.PayType.HB;
                updatePayTypeChecks();
                break;
            case R.id.ll_select_qbzf:
                payType = GlobalEnums.PayType.QB;
                updatePayTypeChecks();
                break;
            case R.id.ll_select_chit:
                // After a failed load, a tap retries. Otherwise SelectChitActivity opens with the
                // merchant id, the current chit, the used list and goodsMoney, and its result
                // returns under 12300.
                if (loadingStatus == GlobalEnums.LoadingStatus.FAILED) {
                    loadChitList();
                } else {
                    Bundle args = new Bundle();
                    args.putString("extra_store_id", goods.getMerchantId());
                    args.putSerializable("extra_chit_info", chitInfo);
                    args.putSerializable("extra_used_chit_list", usedChitList);
                    args.putDouble("extra_pay_money", goodsMoney);
                    openActivityForResultWithBundle(SelectChitActivity.class, args,
                            12300);
                }
                break;
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel(int type, DialogInterface dialog) {
        switch (type) {
            case 24581:
                // Dismissing the submit dialog cancels the pending TN request identified by tnNo.
                shopLogic.cancelRequest(tnNo);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.i("HtgOrderConfirmActivity", "onCreate");
        setContentView(R.layout.act_htg_order_confirm);
        // initView must run before initData, because initData writes into the views and checkboxes
        // that initView looks up.
        initView();
        initData(savedInstanceState);
    }
}
