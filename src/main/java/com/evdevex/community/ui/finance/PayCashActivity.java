/*
 * Wallet top-up screen: the user types an amount and picks a pay type. The recharge button checks
 * that the amount is above 0 and at most 5000, checks the WX app and the network, then either
 * reuses the last order's TN or asks FinanceService for a new one. The TN reply comes back through
 * handleMessage. On success the TN, amount and pay type are cached, PayManager receives a
 * PayCacheInfo, and PayHelper.payByWX starts the payment. The cached fields let a repeat tap with
 * the same amount and type skip the server request.
 */
package com.evdevex.community.ui.finance;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.NumberUtils;
import cn.albeza.platform.logging.StringUtils;

import com.umeng.analytics.MobclickAgent;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.finance.data.model.CashInfo;
import com.evdevex.community.logic.api.life.data.model.order.CommonTnInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.cash.FinanceService;
import com.evdevex.community.logic.pay.PayCacheInfo;
import com.evdevex.community.logic.pay.PayHelper;
import com.evdevex.community.logic.pay.PayManager;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.utils.ClickUtils;

/**
 * 支付界面
 */
public class PayCashActivity extends BasicActivity  {

	/* UI */
	
	private CheckBox wxCheckBox;
	/**
	 * Bound to pay_type_integral_check while its row is pay_type_hb_row; both checkboxes are set
	 * only by updatePayTypeChecks from selectedPayType.
	 */
	private CheckBox hbCheckBox;
	
	/** 充值金额 */
	EditText moneyEditText;
	
	private FinanceService cashService;
	
	
	/**
	 * These three fields describe the last order whose TN was received. They are written only in
	 * onGetTnSuccess after a non-empty TN, and the recharge click compares against them to decide
	 * on reuse.
	 */
	private GlobalEnums.PayType currentPayType;
	private double payMoney;
	private CommonTnInfo tnInfo;
	
	

	@Override
	protected void initService() {
		cashService = LogicManager.getLogicByClass(FinanceService.class);
	}

	
	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);

		// 解析异步message
		RespInfo respInfo = parseRespInfo(msg);

		switch (msg.what) {

		// Only the TN success and failure codes are handled; any other message is ignored.
		case 24589:// 获取订单TN成功
			onGetTnSuccess(respInfo);
			break;
		case 24590:// 获取订单TN失败
			handlePayError(respInfo);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 方法说明：获取充值订单TN成功
	 * 
	 */
	private void onGetTnSuccess(RespInfo respInfo) {
		dismissLoadingDialog();
		
		// A null response or null data closes the loading dialog and shows nothing.
		if (null == respInfo || null == respInfo.getData()) {
			return;
		}

		// This local tnInfo hides the field; the field is set only once the TN is known to be
		// non-empty.
		CommonTnInfo tnInfo = (CommonTnInfo) respInfo.getData();
		String orderTn = tnInfo.getPayTn();
		
		AppLogger.d("PayCashActivity", "TN = " + orderTn);
		// An empty TN shows a toast and caches nothing, so the next tap requests a new order.
		if (StringUtils.isNEmpty(orderTn)) {
			showToast(R.string.get_order_tn_failed);
		} else {
			// The cached type is read from selectedPayType when the reply arrives.
			currentPayType = selectedPayType;// 缓存支付方式
			this.tnInfo = tnInfo;// 缓存TN信息
			try {
				// The amount is read again from the edit text; if it fails to parse, payMoney
				// keeps its previous value.
				payMoney = Double.parseDouble(moneyEditText.getText().toString());// 缓存本次充值金额
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			
			// PayManager receives the payment details before payByWX is called.
			preparePay(tnInfo);// 准备充值
			
			MobclickAgent.onEvent(this, "e_submit_pay_by_wx");
			PayHelper.payByWX(this, orderTn);
			
		}
	}

	/**
	 * 准备支付
	 * 
	 */
	private void preparePay(CommonTnInfo tnInfo) {
		// Uses the payMoney field, so callers set it first: onGetTnSuccess parses it just before,
		// and the reuse path only runs when payMoney equals the entered amount.
		PayCacheInfo payCacheInfo = new PayCacheInfo();
		payCacheInfo.setPayOrderTnInfo(tnInfo);// 设置预支付tn信息
		payCacheInfo.setPayType(selectedPayType);// 设置支付方式
		payCacheInfo.setPayGoodsType(GlobalEnums.PayGoodsType.WALLET);// 设置支付类型--钱包充值
		payCacheInfo.setPayMoney(payMoney);// 设置支付金额

		// 支付操作准备
		PayManager.getInstance().handlePayPrepare(payCacheInfo);
	}

	/**
	 * 方法说明：获取充值订单TN失败
	 * 
	 */
	private void handlePayError(RespInfo respInfo) {
		// Every TN failure goes to the base class's generic request-error display.
		dismissLoadingDialog();
		
		// 处理异常数据
		showReqErrorMsg(respInfo);
	}
	
	private void initViews() {
		getView(R.id.top_icon_left).setOnClickListener(this);
		
		TextView head = (TextView) getView(R.id.top_text_title);
		head.setText(getString(R.string.customer_recharge_text));
		
		wxCheckBox = (CheckBox) getView(R.id.pay_type_wx_check);
		hbCheckBox = (CheckBox) getView(R.id.pay_type_integral_check);
		
		moneyEditText = (EditText) getView(R.id.wallet_recharge_money);

		getView(R.id.pay_type_hb_row).setOnClickListener(this);
		getView(R.id.pay_type_wx_row).setOnClickListener(this);
		getView(R.id.wallet_recharge_btn).setOnClickListener(this);
		
		// UI
		updatePayTypeChecks();
		
		// The watcher is added after the edit text is found; PayCashAmountWatcher is given this
		// activity.
		moneyEditText.addTextChangedListener(amountWatcher);
	}

	private CashInfo cashInfo;

	private void initData() {
		// One CashInfo per screen; each new order request overwrites its member id, par value and
		// pay type.
		cashInfo = new CashInfo();
		
	}
	
	private TextWatcher amountWatcher = new PayCashAmountWatcher(this);
	
	/**
	 * Defaults to WX, and this initializer runs before onCreate, so the WX box is checked when
	 * initViews calls updatePayTypeChecks.
	 */
	private GlobalEnums.PayType selectedPayType = GlobalEnums.PayType.WX;
	/**
	 * 方法说明：更新支付选择
	 * 
	 */
	private void updatePayTypeChecks() {
		wxCheckBox.setChecked(selectedPayType == GlobalEnums.PayType.WX);
		hbCheckBox.setChecked(selectedPayType == GlobalEnums.PayType.HB);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		
		// Fast repeat clicks are dropped after the base handling, and this includes the back icon.
		if (ClickUtils.isFastClick(view)) {
			return;
		}
		
		switch (view.getId()) {
			case R.id.top_icon_left:
				finish();
				break;
			
			case R.id.pay_type_wx_row:// 更新此时支付方式
				selectedPayType = GlobalEnums.PayType.WX;
				updatePayTypeChecks();
				break;
			case R.id.pay_type_hb_row:
				selectedPayType = GlobalEnums.PayType.HB;
				updatePayTypeChecks();
				break;

			case R.id.wallet_recharge_btn:
				// 创建微信API实例
				com.tencent.mm.opensdk.openapi.IWXAPI WXapi = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(this, null);
				// 检查是否满足支付的要求
				
				String money = moneyEditText.getText().toString().trim();
				if (StringUtils.isNEmpty(money)) {
					showToast("请输入充值金额!");
					return;
				}
				
				// mon stays 0 when parsing fails; for example "." throws and then gets the
				// greater-than-zero tip.
				double mon = 0;
				try {
					mon = Double.parseDouble(moneyEditText.getText().toString());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				
				if (0 == mon) {
					showToast(R.string.tip_input_money_gt_0);
					break;
				}
				// Amounts above 5000.0 are rejected; exactly 5000 passes.
				if (5000.0 < mon) {
					showToast(R.string.input_money_max_tip);
					break;
				}
				
				if (!PayHelper.isWXAppInstalledAndSupported(this, WXapi)) {
					return;
				}
				
				if (!checkNetworkConnected()) {
					return;
				}
				MobclickAgent.onEvent(this, "e_submit_order");
				
				// Reuse needs a cached non-empty TN, an exactly equal amount and the same pay
				// type. For example, 100 then 100.0 compare equal and reuse the order, while 100
				// then 100.5 request a new one.
				if (null != tnInfo
						&& StringUtils.isNotEmpty(tnInfo.getPayTn())
						&& payMoney == mon 
						&& null != currentPayType
						&& currentPayType == selectedPayType) {// 使用缓存订单信息
					
					AppLogger.d("PayCashActivity", "exist order tn = " + tnInfo.getPayTn());
					preparePay(tnInfo);
					MobclickAgent.onEvent(this, "e_submit_pay_by_wx");
					PayHelper.payByWX(this, tnInfo.getPayTn());
					return;
				}
				
				
				// Dialog id 24581 links this progress dialog to onCancel, which cancels the TN
				// request.
				showDialogOfType(24581, "提交订单...", false);
				
				cashInfo.setMemberId(getUserId2());
				// The par value comes from PayHelper.calPayMoney, which is given the amount parsed
				// by NumberUtils and the selected type's pay code.
				cashInfo.setParValue(PayHelper.calPayMoney(NumberUtils.getDouble(moneyEditText.getText().toString().trim()), selectedPayType.getPayType()));
				cashInfo.setPayType(selectedPayType.getPayType());
				
				// pageTag keeps the request so onCancel can cancel it.
				pageTag = cashService.getTnCash(cashInfo);
				
				break;
				
			default:
				break;
		}
		
	}

	@Override
	public void onCancel(int dialogId, DialogInterface dialog) {
		
		switch (dialogId) {
			// Cancels the pending TN request when the "submitting order" dialog is dismissed.
			case 24581:
				cashService.cancelRequest(pageTag);
				break;
	
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.i("PayCashActivity", "onCreate");
		
		// 设置主布局
		setContentView(R.layout.activity_pay_cash);
		
		initViews();
		initData();
	}
}
