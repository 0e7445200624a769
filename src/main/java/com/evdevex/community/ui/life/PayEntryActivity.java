/*
 * Drives payment for an order already cached in PayManager: 300 ms after creation it starts either
 * the WX payment through PayHelper or the QB payment, which asks for a password and sends it
 * through FinanceService. Replies arrive as messages in handleMessage and set payState to FAILED
 * or CANCELED, after which a ConfirmDialog is rebuilt with text chosen by payState and
 * orderCategory. Confirming restarts payment; cancelling goes to the order list, the media list or
 * the main screen, or just finishes. Without cached pay info the screen shows a toast and closes
 * at once.
 */
package com.evdevex.community.ui.life;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.OrderCategoryType;
import com.evdevex.community.common.GlobalEnums.OrderTabType;
import com.evdevex.community.common.GlobalEnums.PayType;
import com.evdevex.community.logic.api.finance.data.model.QbPayInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.cash.FinanceService;
import com.evdevex.community.logic.pay.PayCacheInfo;
import com.evdevex.community.logic.pay.PayHelper;
import com.evdevex.community.logic.pay.PayManager;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.dialog.ConfirmDialog;
import com.evdevex.community.ui.basic.view.dialog.DialogCallback;
import com.evdevex.community.ui.finance.PasswordInputCallback;
import com.evdevex.community.ui.finance.PasswordKeypadDialog;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.media.MyMediaListActivity;
import com.evdevex.community.ui.mine.OrderListActivity;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ClickUtils;
import com.evdevex.community.utils.DialogUtils;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.Md5Utils;
import cn.albeza.platform.logging.StringUtils;

/**
 * 支付界面入口
 */
public class PayEntryActivity extends BasicActivity implements DialogCallback,PasswordInputCallback {

    // 当前的支付对话框状态
    private DialogResult payState = DialogResult.DEFAULT;

    // 支付逻辑
    private FinanceService payLogic;
    // 支付确认对话框
    private ConfirmDialog confirmDialog;

    // 支付订单的缓存数据
    private PayCacheInfo payCacheInfo;

    // 订单类型，默认为常规订单
    private OrderCategoryType orderCategory = OrderCategoryType.GENERAL;

    @Override
    protected void initLogics() {
        payLogic = LogicManager.getLogicByClass(FinanceService.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.i("PayEntryActivity", "onCreate");
        // Swipe-back is off so the screen cannot be dismissed by gesture; leaving goes through the
        // result dialog.
        setSwipeBackEnable(false);
        setContentView(R.layout.pay_entry_activity);
        initViews();
        initData(savedInstanceState);
    }

    private void initData(Bundle savedInstanceState) {
        // 取缓存
        payCacheInfo = PayManager.getInstance().getPayCacheInfo();
        if (payCacheInfo != null) {
            if (getIntent() != null && getIntent().getExtras() != null) {
                // 获取页面入口参数
                orderCategory = OrderCategoryType.enumOf(getIntent().getExtras().getInt("extra_key_order_category_pay_type"));
            }

            // Message 24594 is handled in handleMessage by startPay, so payment starts 300 ms
            // after creation.
            getHandler().sendEmptyMessageDelayed(24594,
                    300L);
        } else {
            showToast("订单信息异常!");
            finish();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);

        RespInfo resp = parseRespInfo(msg);
        switch (msg.what) {
            case 24591:
                // Hands the result to PayManager as a QB payment and closes the screen; the reply
                // itself is not read.
                dispatchRespError(resp);
                break;
            case 24592:
                handlePayFailure(resp);
                break;
            case 24594:
                startPay();
                break;
            case 268435485:
                handlePayError(resp);
                break;
            case 268435486:
                handlePayCancelled(resp);
                break;
            default:
                break;
        }
    }

    private void dispatchRespError(RespInfo resp) {
        dismissLoadingDialog();
        PayManager.getInstance().handlePayResult(this, PayType.QB);
        finish();
    }

    private void handlePayFailure(RespInfo resp) {
        dismissLoadingDialog();
        payState = DialogResult.FAILED;
        // If handleGlobalError does not consume the reply, the business message is shown only when
        // the HTTP session succeeded; otherwise the empty string selects the default failure text.
        if (!handleGlobalError(resp)) {
            showResultDialog(resp.isHttpSessionSuccess() ? resp.getBusinessMsg() : "");
        }
    }

    private void handlePayError(RespInfo resp) {
        dismissLoadingDialog();
        payState = DialogResult.FAILED;
        showDefaultResultDialog();
    }

    private void handlePayCancelled(RespInfo resp) {
        dismissLoadingDialog();
        payState = DialogResult.CANCELED;
        showDefaultResultDialog();
    }

    @Override
    public void onConfirm(int dialogCode, Object obj) {
        // 根据当前支付结果状态重新启动支付
        switch (payState) {
            case DEFAULT:
            case CANCELED:
            case FAILED:
                startPay();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel() {
        // Treated as a cancelled attempt, which brings up the cancelled result dialog.
        payState = DialogResult.CANCELED;
        showDefaultResultDialog();
    }

    @Override
    public void onCancel(int dialogCode) {
        // In DEFAULT a media order returns to MainActivity without finishing this screen, and any
        // other category just finishes; after a cancel or failure the user is sent to the matching
        // order list.
        switch (payState) {
            case DEFAULT:
                switch (orderCategory) {
                    case MEDIA:
                        openActivityWithFlags(MainActivity.class,Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        return;
                    default:
                        finish();
                        return;
                }
            case CANCELED:
            case FAILED:
                goToOrders();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils reports as too fast are dropped, so a double tap cannot stack
        // dialogs.
        if (!ClickUtils.isFastClick(v))
            switch (v.getId()) {
                case R.id.btn_back:
                    // Back does not leave; it shows the unfinished payment dialog, whose buttons
                    // decide where to go.
                    payState = DialogResult.DEFAULT; // 回到默认支付状态
                    showDefaultResultDialog();
                    break;
                default:
                    break;
            }
    }

    /**
     * QB only opens the password keypad, and the request is sent from onFinish; WX passes the
     * cached payment tn to PayHelper; any other pay type just resets the state.
     */
    private void startPay() {
        payState = DialogResult.DEFAULT; // 重置支付状态
        switch (payCacheInfo.getPayType()) {
            case WX:
                MobclickAgent.onEvent(this, "e_submit_pay_by_wx");
                PayHelper.payByWX(this, payCacheInfo.getPayOrderTnInfo().getPayTn());
                break;

            case QB:
                MobclickAgent.onEvent(this, "e_submit_pay_by_qb");
                showPasswordDialog();
                break;

            default:
                break;
        }
    }

    private void showDefaultResultDialog() {
        showResultDialog("");
    }

    private void showResultDialog(String errMsg) {
        // 重置对话框内容
        DialogUtils.dimssDialog(confirmDialog);
        confirmDialog = new ConfirmDialog(this);

        confirmDialog.setCanBack(false);
        confirmDialog.setConfirmText("继续支付");
        confirmDialog.setCancelText("确定");
        confirmDialog.setCallback(this);

        // The destination text names the media list for media orders and the order list otherwise,
        // matching where goToOrders navigates.
        String gotoContent = (orderCategory == OrderCategoryType.MEDIA) ? "我的媒体" : "我的订单";
        switch (payState) {
            case DEFAULT:
                if (orderCategory == OrderCategoryType.MEDIA) {
                    confirmDialog.setContent(getString(R.string.pay_undone_media));
                } else {
                    confirmDialog.setContent(getString(R.string.pay_undone, gotoContent));
                }
                break;
            case CANCELED:
                if (orderCategory == OrderCategoryType.MEDIA) {
                    confirmDialog.setContent(getString(R.string.pay_canceled_media));
                } else {
                    confirmDialog.setContent(getString(R.string.pay_canceled, gotoContent));
                }
                break;
            case FAILED:
                // Example: a FAILED state with errMsg "" picks pay_failed_default, while a
                // business message such as "余额不足" is inserted into pay_failed.
                if (!StringUtils.isNEmpty(errMsg)) {
                    confirmDialog.setContent(getString(R.string.pay_failed, errMsg, gotoContent));
                } else {
                    confirmDialog.setContent(getString(R.string.pay_failed_default, gotoContent));
                }
                break;
            default:
                break;
        }

        confirmDialog.show();
    }

    private void initViews() {
        TextView titleView = (TextView) getView(R.id.title_text);
        titleView.setText("支付订单");

        // 入口不可返回，只能去订单列表
        getView(R.id.btnBack).setVisibility(View.GONE);
        getView(R.id.btn_back).setOnClickListener(this);
    }

    private void goToOrders() {
        Bundle bundle = new Bundle();
        // General orders open the waiting-for-payment tab, group-buy orders open the HTG_ALL tab,
        // and media orders open the media list; for every category, including unknown ones, the
        // screen then finishes.
        switch (orderCategory) {
            case GENERAL:
                bundle.putInt("extra_key_selected_tab", OrderTabType.WAIT_PAY.getVal());
                openActivityWithBundleFlags(OrderListActivity.class,bundle,Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case GROUP_BUY:// 团购则进入团货通界面全部订单页
                bundle.putInt("extra_key_selected_tab", OrderTabType.HTG_ALL.getVal());
                openActivityWithBundleFlags(OrderListActivity.class,bundle,Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case MEDIA:
                openActivityWithFlags(MyMediaListActivity.class,Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            default:
                break;
        }
        finish();
    }


    private void showPasswordDialog() {
        // The keyboard is hidden so it does not cover the password keypad.
        AppUtils.hideKeyboard(this);
        PasswordKeypadDialog dialog = new PasswordKeypadDialog(this);
        dialog.setCallback(this);
        dialog.setmTitle("请输入支付密码");
        dialog.show();
    }

    @Override
    public void onFinish(String nowPwd) {
        showMessageDialog("支付中...",false);
        // 网络请求
        QbPayInfo bean = new QbPayInfo();
        bean.setMemberId(getMemberId());
        bean.setPayPwd(Md5Utils.getMD5String(nowPwd));
        bean.setPayMoney(payCacheInfo.getPayMoney());
        bean.setTn(payCacheInfo.getPayOrderTnInfo().getPayTn());
        MobclickAgent.onEvent(this, "e_submit_pay_by_qb");
        payLogic.payByQb(bean);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only logs; no state is saved because initData reads everything again from PayManager.
        AppLogger.i("PayEntryActivity", "onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

}
