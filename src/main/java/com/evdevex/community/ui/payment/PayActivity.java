/*
 * Runs a payment screen for one bill or order taken from the launching intent, lets the user
 * choose WX or QB payment, obtains a pay tn from a backend service and starts the chosen payment
 * with it. onCreate binds the views, then loadPayInfo casts the intent's PayInfo object by
 * business type, fills the screen and sets payMoney. Tapping the ok row calls payOperation, which
 * either reuses the stored tn or validates the amount and requests a new one; replies arrive
 * through handleMessage. handleTnResult stores the tn together with the pay type and prepaid
 * amount it was issued for. startPay then hands a PayCacheInfo to PayManager, and the payment
 * opens in WX or through the QB password keypad, whose onFinish sends the QB payment.
 */
package com.evdevex.community.ui.payment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.Md5Utils;
import cn.albeza.platform.logging.StringUtils;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.common.GlobalEnums.PayBusinessType;
import com.evdevex.community.common.GlobalEnums.PayType;
import com.evdevex.community.logic.api.finance.data.model.QbPayInfo;
import com.evdevex.community.logic.api.life.data.model.OrderInfo;
import com.evdevex.community.logic.api.life.data.model.order.CommonTnInfo;
import com.evdevex.community.logic.api.payment.data.model.BillDetailInfo;
import com.evdevex.community.logic.api.payment.data.model.ParkBillInfo;
import com.evdevex.community.logic.api.payment.data.model.PhoneBillInfo;
import com.evdevex.community.logic.api.payment.data.model.PropertyInfo;
import com.evdevex.community.logic.api.payment.data.model.TicketOnlineComfirmInfo;
import com.evdevex.community.logic.api.user.data.model.UserInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.logic.cart.util.OrderBuilder;
import com.evdevex.community.logic.cash.FinanceService;
import com.evdevex.community.logic.payment.PaymentService;
import com.evdevex.community.logic.model.PayCompany;
import com.evdevex.community.logic.model.PayInfo;
import com.evdevex.community.logic.pay.PayCacheInfo;
import com.evdevex.community.logic.pay.PayHelper;
import com.evdevex.community.logic.pay.PayManager;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.finance.PasswordInputCallback;
import com.evdevex.community.ui.finance.PasswordKeypadDialog;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class PayActivity extends BasicActivity implements PasswordInputCallback {

	private static final String TAG = "PayActivity";

	/**
	 * Intent extras, read once in loadPayInfo to get the PayInfo under "extra_user_property".
	 */
	private Bundle extras;
	private TextView titleView;
	private ParkBillInfo parkBillInfo;
	private BillDetailInfo billDetailInfo;
	private PaymentService payLogic;
	private PayInfo payInfo;
	private UserInfo userInfo;
	private List<PropertyInfo> propertyList = new ArrayList<PropertyInfo>();
	private List<TicketOnlineComfirmInfo> ticketList = new ArrayList<TicketOnlineComfirmInfo>();
	private PhoneBillInfo phoneBillInfo;
	private ImageView wxCheckIcon, qbCheckIcon;
	EditText amountInput;
	private OrderInfo orderInfo;
	private LifeService shopPayLogic;
	private String shopRequestTag;
	private FinanceService qbPayLogic;
	/**
	 * Set in loadPayInfo and set again by startPay from the business object; isPayAmountValid and
	 * showPasswordDialog both reject values of zero or below.
	 */
	private double payMoney = 0;// 支付金额
	private TextView nameView;
	private TextView amountView;
	private TextView detailView;
	private TextView labelView;
	private TextView valueView;
	private TextView areaView;
	private LinearLayout areaLayout;
	private TextView statusView;
	private String qbRequestTag;
	private GlobalEnums.PayType payType;
	/**
	 * Built with this activity at field init; initBody attaches it to amountInput.
	 */
	private TextWatcher amountWatcher = new PayAmountWatcher(this);
	private LinearLayout prepaidLayout, normalLayout, typeLayout, balanceLayout;
	private TextView prepaidAmountView, balanceView;
	/**
	 * For SDM bills it gets the bill's payment in loadPayInfo and is the lower bound that
	 * isEnterPrepayBigOwePay enforces on the typed prepaid amount.
	 */
	private double owedMoney = 0;// 预付费时欠费金额

	private TextView prepaidTypeView;
	/**
	 * Last tn received in handleTnResult; canUseExistingOrder reuses it, and onFinish sends its tn
	 * with the QB payment.
	 */
	private CommonTnInfo payTnInfo;
	/**
	 * payType as it was when payTnInfo arrived; if the user now picks another type,
	 * canUseExistingOrder refuses the old tn.
	 */
	private GlobalEnums.PayType submittedPayType;
	/**
	 * Prepaid SDM amount typed when the tn arrived; it stays 0 until a prepaid tn is received, and
	 * canUseExistingOrder then requires a positive match.
	 */
	private double submittedPrepaidMoney;

	// Lifecycle callbacks
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.i(TAG, "onCreate");
		setContentView(R.layout.activity_pay);
		// Views must be bound first, because loadPayInfo and initPayType write into them and set
		// the check icons.
		initViews();
		loadPayInfo();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		shopPayLogic.cancelRequest(shopRequestTag);
		qbPayLogic.cancelRequest(qbRequestTag);
	}

	/**
	 * Reads the user first because initPayType needs isOpenCash. Without an intent, payInfo stays
	 * null and nothing is filled.
	 */
	@SuppressWarnings("unchecked")
	private void loadPayInfo() {
		userInfo = GlobalConfig.getInstance().getUserInfo();
		initPayType();
		if (CollectionUtils.isNotEmpty(getIntent())) {
			extras = getIntent().getExtras();
			payInfo = (PayInfo) extras.get("extra_user_property");

			// Each branch casts getObj to the type that matches the business type and sets
			// payMoney from it, except TRAFFIC and PROPERTY, which take the amount from PayInfo
			// itself.
			switch (payInfo.getType()) {
			case ORDER_SHOP:
			case ORDER_HTG:
				orderInfo = (OrderInfo) payInfo.getObj();

				// Order payments hide the condition and address rows and show only the order
				// status and total.
				getView(R.id.condition_label).setVisibility(View.GONE);
				getView(R.id.address_label).setVisibility(View.GONE);
				getView(R.id.address).setVisibility(View.GONE);
				getView(R.id.condition).setVisibility(View.GONE);
				statusView.setText(R.string.text_payment_pay_order);
				payMoney = orderInfo.getTotalMoney();
				amountView.setText(String.format(getString(R.string.text_payment_rmb, StringUtils.getDefaultNumber(payMoney))));
				break;
			case PARK:
				parkBillInfo = (ParkBillInfo) payInfo.getObj();
				nameView.setText(getString(R.string.text_payment_park_fee));
				labelView.setText(getString(R.string.text_charging_label));
				payMoney = parkBillInfo.getPayment();
				amountView.setText(String.format(getString(R.string.text_payment_rmb, StringUtils.getDefaultNumber(payMoney))));
				detailView.setText(parkBillInfo.getCommunityName());
				break;
			case PHONE:
				phoneBillInfo = (PhoneBillInfo) payInfo.getObj();
				areaLayout.setVisibility(View.VISIBLE);
				nameView.setText(phoneBillInfo.getContent());
				labelView.setText(getString(R.string.text_phone_label));
				valueView.setText(phoneBillInfo.getUsernumber());
				// The area reads "province-company" only when both parts are non-empty, and is
				// blank otherwise.
				if (StringUtils.isNotEmpty(phoneBillInfo.getProvince()) && StringUtils.isNotEmpty(phoneBillInfo.getCompany())) {
					areaView.setText(phoneBillInfo.getProvince() + "-" + phoneBillInfo.getCompany());
				}
				else {
					areaView.setText("");
				}
				payMoney = phoneBillInfo.getSaleAmount();
				amountView.setText(String.format(getString(R.string.text_payment_rmb, StringUtils.getDefaultNumber(payMoney))));
				break;
			case TRAFFIC:
				ticketList = (List<TicketOnlineComfirmInfo>) payInfo.getObj();
				nameView.setText("交通罚款");
				labelView.setText("车牌号:");
				detailView.setText(payInfo.getContent());
				payMoney = payInfo.getPayMoney();
				amountView.setText(String.format(getString(R.string.text_payment_rmb, StringUtils.getDefaultNumber(payMoney))));
				break;
			case PROPERTY:
				nameView.setText(payInfo.getTitle());
				labelView.setText("当前小区:");
				detailView.setText(payInfo.getContent());
				payMoney = payInfo.getPayMoney();
				AppLogger.d(TAG, "mPayMoney: " + payMoney);
				amountView.setText(String.format(getString(R.string.text_payment_rmb, StringUtils.getDefaultNumber(payMoney))));
				propertyList = (List<PropertyInfo>) payInfo.getObj();
				break;
			case SDM:
				billDetailInfo = (BillDetailInfo) payInfo.getObj();
				payMoney = billDetailInfo.getPayment();
				// Also kept as the owed amount, so a prepaid entry below what is owed is rejected
				// later.
				owedMoney = billDetailInfo.getPayment();
				// Prepaid flag "1" swaps in the prepaid layout, where the user types the amount
				// into amountInput instead of paying the fixed bill.
				if ("1".equalsIgnoreCase(billDetailInfo.getPrepaidFlag())) {
					prepaidLayout.setVisibility(View.VISIBLE);
					normalLayout.setVisibility(View.GONE);
					// Amounts are shown only when non-negative; a negative balance hides the
					// balance row.
					if (billDetailInfo.getPayment() >= 0) {
						prepaidAmountView.setText(String.format(getString(R.string.text_payment_rmb, StringUtils.getDefaultNumber(payMoney))));
					}
					if (billDetailInfo.getBalancePrepaId() >= 0) {
						balanceView.setText(String.format(getString(R.string.text_payment_rmb, StringUtils.getDefaultNumber(billDetailInfo.getBalancePrepaId()))));
						balanceLayout.setVisibility(View.VISIBLE);
					} else {
						balanceLayout.setVisibility(View.GONE);
					}
					prepaidTypeView.setText("您的帐号为" + billDetailInfo.getBillContent() + "预付费类型");
				} else {
					normalLayout.setVisibility(View.VISIBLE);
					prepaidLayout.setVisibility(View.GONE);
					nameView.setText(billDetailInfo.getBillContent());
					valueView.setText(billDetailInfo.getUserNum());
					amountView.setText(String.format(getString(R.string.text_payment_rmb, StringUtils.getDefaultNumber(payMoney))));
				}
				break;
			}
		}
	}

	// Network requests handling
	public void payOperation() {
		if (!checkNetworkConnected()) {
			return;
		}

		// care for using the exist order info
		if (canUseExistingOrder()) {
			AppLogger.d(TAG, "exist order tn = " + payTnInfo.getPayTn());
			// startPay runs before WX or QB starts, so PayManager already holds the cache entry
			// that onFinish reads its money from.
			startPay(payTnInfo);
			if (payType == PayType.WX) {
				MobclickAgent.onEvent(this, "e_submit_pay_by_wx");
				PayHelper.payByWX(this, payTnInfo.getPayTn());
			} else if (payType == PayType.QB) {
				MobclickAgent.onEvent(PayActivity.this, "e_submit_pay_by_qb");
				showPasswordDialog();
			} else if (payType == PayType.HB) {
				// no HB payment flow
			}
			return;
		}

		// For prepaid SDM bills this checks the typed amount and writes it into billDetailInfo;
		// every other case passes.
		if (!isEnterPrepayBigOwePay()) {
			return;
		}

		if (!isPayAmountValid()) {
			showToast("支付金额不能为0");
			return;
		}
		
		PayCompany payCompany = new PayCompany();
		// Company and method codes follow payType; any other payType leaves the PayCompany unset.
		if (payType == PayType.WX) {
			payCompany.setPayCompany("tx");
			payCompany.setPayMethod("wxPay");
		} else if (payType == PayType.QB) {
			payCompany.setPayCompany("qb");
			payCompany.setPayMethod("qbPay");
		} else if (payType == PayType.HB) {
			payCompany.setPayCompany("cm");
			payCompany.setPayMethod("hbPay");
		}

		// Tag 16394 ties this dialog to onCancel, which cancels the pageTag request if the user
		// dismisses it.
		showTypedDialog(16394, getString(R.string.text_payment_ready_pay));
		AppUtils.hideKeyboard(this);

		// Shop and HTG orders go through shopPayLogic and keep their tag in shopRequestTag; the
		// other types use payLogic and store their tag in pageTag.
		switch (payInfo.getType()) {
		case ORDER_SHOP:
		case ORDER_HTG:
			shopRequestTag = shopPayLogic.getNewTnForShop(OrderBuilder.createOrderInfo(this, orderInfo, userInfo, payType));
			break;
		case SDM:
			pageTag = payLogic.getInForSdmPayment(billDetailInfo, payCompany);
			break;
		case PROPERTY:
			pageTag = payLogic.getTnForProperty(propertyList, payCompany);
			break;
		case PARK:
			pageTag = payLogic.getTnForPark(parkBillInfo, payCompany);
			break;
		case PHONE:
			pageTag = payLogic.getTnForPhoneBill(phoneBillInfo, payCompany);
			break;
		case TRAFFIC:
			pageTag = payLogic.sendTicketOnlineComfirm(ticketList, payCompany);
			break;
		}
	}

	// Messaging callbacks
	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);

		RespInfo respInfo = parseRespInfo(msg);
		switch (msg.what) {
		// Tn responses
		case 1073741831:
		case 1073741833:
		case 1073741841:
		case 1073741859:
		case 1073741861:
		case 1610612781:
			handleTnResult(respInfo);
			break;

		case 24591:
			handleQbPaySuccess(respInfo);
			break;

		case 24592:
			handleQbPayError(respInfo);
			break;

		// Just a tn error
		case 1073741832:
		case 1073741834:
		case 1073741842:
		case 1073741860:
		case 1073741862:
		case 1610612782:
			handleTnError(respInfo);
			break;

		case 268435484:
			handleIgnoredResponse(respInfo);
			break;

		default:
			break;
		}
	}

	/**
	 * Prepaid SDM bills always pass here, since isEnterPrepayBigOwePay already checked them. With
	 * a null payInfo the check also passes; otherwise, for example, a non-prepaid bill with
	 * payMoney 0 fails.
	 */
	private boolean isPayAmountValid() {
		boolean isValid = true;
		if (payInfo != null) {
			if (GlobalEnums.PayBusinessType.SDM == payInfo.getType()) { // 水电煤支付
				if (!"1".equals(billDetailInfo.getPrepaidFlag())) { // 非预付费
					if (payMoney <= 0) {
						isValid = false;
					}
				}
			}
			else {
				if (payMoney <= 0) {
					isValid = false;
				}
			}
		}
		return isValid;
	}

	private void initViews() {
		initTitle();
		initBody();
	}

	private void initTitle() {
		titleView = (TextView) getView(R.id.text_title);
		titleView.setText(getString(R.string.text_pay));
		getView(R.id.ll_back).setOnClickListener(this);
		getView(R.id.ll_ok).setOnClickListener(this);

		areaView = (TextView) getView(R.id.area);
		areaLayout = (LinearLayout) getView(R.id.ll_area);
	}

	private void initBody() {
		nameView = (TextView) getView(R.id.business_name);
		labelView = (TextView) getView(R.id.business_label);
		statusView = (TextView) getView(R.id.business_status);
		detailView = (TextView) getView(R.id.business_detail);
		valueView = (TextView) getView(R.id.business_detail);
		amountView = (TextView) getView(R.id.business_amount);
		wxCheckIcon = (ImageView) getView(R.id.check_wx_icon);
		qbCheckIcon = (ImageView) getView(R.id.check_qb_icon);
		getView(R.id.rl_check_wx).setOnClickListener(this);
		getView(R.id.rl_check_qb).setOnClickListener(this);
		prepaidLayout = (LinearLayout) getView(R.id.prepaid_layout);
		normalLayout = (LinearLayout) getView(R.id.normal_layout);
		typeLayout = (LinearLayout) getView(R.id.prepaid_type_layout);
		prepaidAmountView = (TextView) getView(R.id.prepaid_amount);
		prepaidTypeView = (TextView) getView(R.id.prepaid_type);
		amountInput = (EditText) getView(R.id.pay_amount_input);
		amountInput.addTextChangedListener(amountWatcher);
		balanceLayout = (LinearLayout) getView(R.id.ll_balance);
		balanceView = (TextView) getView(R.id.balance);
	}

	@Override
	protected void initLogic() {
		payLogic = LogicManager.getLogicByClass(PaymentService.class);
		qbPayLogic = LogicManager.getLogicByClass(FinanceService.class);
		shopPayLogic = LogicManager.getLogicByClass(LifeService.class);
	}

	/**
	 * 获取支付 接口要求的金额格式
	 */
	public String getPayAmount(String source) {
		StringBuffer buffer = new StringBuffer();
		if (StringUtils.isNotEmpty(source)) {
			buffer.append(source);
			buffer.append("00");
		}
		return buffer.toString();
	}

	// Validates the prepaid amount entered for prepaid SDM bills
	public boolean isEnterPrepayBigOwePay() {
		boolean isEnter = false;
		if (CollectionUtils.isNotEmpty(payInfo) && payInfo.getType() == PayBusinessType.SDM && "1".equals(billDetailInfo.getPrepaidFlag())) {
			try {
				if (StringUtils.isNotEmpty(amountInput.getText().toString().trim())) {
					if (Double.parseDouble(amountInput.getText().toString().trim()) < 1) {
						showToast("预付费支付至少一元，请重新输入");
					} else if (Double.parseDouble(amountInput.getText().toString()) < owedMoney) {
						showToast("预付费金额不能小于欠费金额!");
					} else if (Double.parseDouble(amountInput.getText().toString()) > 5000) {
						showToast(getString(R.string.text_prepaid_amount_toolarge));
					} else {
						// Writing the amount into the bill makes both the SDM request and startPay
						// use the typed value.
						billDetailInfo.setPayment(Double.parseDouble(amountInput.getText().toString()));
						isEnter = true;
					}
				} else {
					showToast("请输入预付费金额!");
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				showToast("数据异常!");
			}
		} else {
			isEnter = true;
		}
		return isEnter;
	}

	@Override
	public void onCancel() {
		// Do nothing
	}

	@Override
	public void onCancel(int msgTag, DialogInterface dialog) {
		super.onCancel(msgTag, dialog);
		switch (msgTag) {
		case 16394:
			payLogic.cancelRequest(pageTag);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Taps that come too quickly are dropped, so one tap cannot start two requests.
		if (ClickUtils.isFastClick(v)) {
			return;
		}
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.rl_check_wx:
			payType = GlobalEnums.PayType.WX;
			updatePayTypeIcons();
			break;
		case R.id.rl_check_qb:
			payType = GlobalEnums.PayType.QB;
			updatePayTypeIcons();
			break;
		case R.id.ll_ok:
			if (payType == PayType.WX) {
				// WX only proceeds when PayHelper reports the WX app as installed and supported;
				// otherwise the tap does nothing here.
				boolean isInstalled = PayHelper.isWXAppInstalledAndSupported(this, WXAPIFactory.createWXAPI(this, null));
				if (isInstalled) {
					payOperation();
				}
			}
			else if (payType == PayType.QB) {
				payOperation();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Guards against a zero amount before showing the keypad; the entered password comes back
	 * through onFinish.
	 */
	private void showPasswordDialog() {
		if (payMoney <= 0) {
			showToast("支付金额不能为0");
			return;
		}
		AppUtils.hideKeyboard(PayActivity.this);
		PasswordKeypadDialog dialog = new PasswordKeypadDialog(PayActivity.this);
		dialog.setCallback(PayActivity.this);
		dialog.show();
	}

	@Override
	public void onFinish(String result) {
		showMessageDialog("支付中...", false);
		QbPayInfo info = new QbPayInfo();
		info.setMemberId(getUserId2());
		info.setPayPwd(Md5Utils.getMD5String(result));
		info.setPayMoney(PayManager.getInstance().getPayCacheInfo().getPayMoney());
		info.setTn(payTnInfo.getPayTn());

		qbRequestTag = qbPayLogic.payByQb(info);

	}

	private void handleQbPayError(RespInfo respInfo) {
		dismissLoadingDialog();
		showReqErrorMsg(respInfo);
	}

	/**
	 * PayManager handles the QB result, and an event is broadcast through EventManager after it.
	 */
	private void handleQbPaySuccess(RespInfo respInfo) {
		dismissLoadingDialog();
		PayManager.getInstance().handlePayResult(PayActivity.this, PayType.QB);
		EventManager.getInstance().sendEmptyMesage(536870932);
	}

	/**
	 * The local payInfo shadows the field. A non-empty tn records the pay type and, for prepaid
	 * bills, the typed amount for later reuse; if that amount won't parse, submittedPrepaidMoney
	 * keeps its previous value. A null reply, null data or an empty tn shows the wrong-response
	 * toast.
	 */
	private void handleTnResult(RespInfo respInfo) {
		dismissLoadingDialog();
		CommonTnInfo payInfo = null;
		if (respInfo != null && respInfo.getData() != null) {
			payInfo = (CommonTnInfo) respInfo.getData();
			final String tn = payInfo.getPayTn();
			AppLogger.d(TAG, "TN = " + tn);
			if (!StringUtils.isNEmpty(tn)) {
				submittedPayType = payType;
				payTnInfo = payInfo;
				if (billDetailInfo != null && "1".equals(billDetailInfo.getPrepaidFlag())) {
					try {
						submittedPrepaidMoney = Double.parseDouble(amountInput.getText().toString());
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
				startPay(payInfo);
				if (payType == PayType.WX) {
					MobclickAgent.onEvent(this, "e_submit_pay_by_wx");
					PayHelper.payByWX(this, tn);
				} else if (payType == PayType.QB) {
					MobclickAgent.onEvent(PayActivity.this, "e_submit_pay_by_qb");
					showPasswordDialog();
				} else if (payType == PayType.HB) {
					// no HB payment flow
				}
			} else {
				// show error msg
				showToast(R.string.msg_payment_wrong_reponse_tn);
			}
		} else {
			// show error msg
			showToast(R.string.msg_payment_wrong_reponse_tn);
		}
	}

	private void handleIgnoredResponse(RespInfo respInfo) {
		// Nothing to do
	}

	private void handleTnError(RespInfo respInfo) {
		dismissLoadingDialog();
		showReqErrorMsg(respInfo);
	}

	private void initPayType() {
		// Users with isOpenCash get QB preselected and its row shown; all others get WX only, with
		// the QB row and its divider hidden.
		if (userInfo.isOpenCash()) {
			payType = GlobalEnums.PayType.QB;
			getView(R.id.rl_check_qb).setVisibility(View.VISIBLE);
			getView(R.id.line_4).setVisibility(View.VISIBLE);
		} else {
			payType = GlobalEnums.PayType.WX;
			getView(R.id.rl_check_qb).setVisibility(View.GONE);
			getView(R.id.line_4).setVisibility(View.GONE);
		}
		updatePayTypeIcons();
	}

	/**
	 * The QB icon is only updated when its row is visible, which matches the isOpenCash check in
	 * initPayType.
	 */
	private void updatePayTypeIcons() {
		if (userInfo.isOpenCash()) {
			qbCheckIcon.setBackgroundResource(payType == GlobalEnums.PayType.QB ? R.drawable.check_yes_icon : R.drawable.check_no_icon);
			wxCheckIcon.setBackgroundResource(payType == GlobalEnums.PayType.WX ? R.drawable.check_yes_icon : R.drawable.check_no_icon);
		} else {
			wxCheckIcon.setBackgroundResource(payType == GlobalEnums.PayType.WX ? R.drawable.check_yes_icon : R.drawable.check_no_icon);
		}
	}

	/**
	 * A stored tn is reused only when it is non-empty and was issued for the current payType.
	 * Non-SDM bills, non-prepaid SDM bills and a null bill then reuse it. For prepaid bills, a tn
	 * issued for 50 is reused only if the input still reads 50; changing it to 60 asks for a new
	 * tn.
	 */
	private boolean canUseExistingOrder() {
		if (payTnInfo == null) {
			return false;
		}
		if (StringUtils.isNEmpty(payTnInfo.getPayTn())) {
			return false;
		}
		if (submittedPayType == null) {
			return false;
		}
		if (payType != submittedPayType) {
			return false;
		}
		if (payInfo.getType() != PayBusinessType.SDM) {
			return true;
		}
		
		double newInputAmount = 0;
		try {
			// Text that won't parse leaves the amount at 0, which never equals a positive
			// submitted amount, so the tn is not reused.
			newInputAmount = Double.parseDouble(amountInput.getText().toString());
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		if (billDetailInfo == null) {
			return true;
		}
		if (!"1".equalsIgnoreCase(billDetailInfo.getPrepaidFlag())) {
			return true;
		}
		if (submittedPrepaidMoney <= 0) {
			return false;
		}
		if (newInputAmount != submittedPrepaidMoney) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Records the business object and its pay goods type in PayManager and sets payMoney again
	 * from that object; for prepaid SDM bills this is the amount validated earlier. The local
	 * payInfo shadows the field, so PROPERTY and TRAFFIC read the amount through this.payInfo.
	 */
	private void startPay(CommonTnInfo commonTnInfo) {
		GlobalEnums.PayBusinessType payBusType = payInfo.getType();
		GlobalEnums.PayGoodsType payGoodsType = null;
		Object payGoods = null;
		PayCacheInfo payInfo = new PayCacheInfo();
		switch(payBusType) {
		case ORDER_SHOP:
			payGoodsType = GlobalEnums.PayGoodsType.ORDER_SHOP;
			payGoods = orderInfo;
			payMoney = orderInfo.getTotalMoney();
			break;
		case ORDER_HTG:
			payGoodsType = GlobalEnums.PayGoodsType.ORDER_HTG;
			payGoods = orderInfo;
			payMoney = orderInfo.getTotalMoney();
			break;
		case PARK:
			payGoodsType = GlobalEnums.PayGoodsType.PAYMENT;
			payGoods = parkBillInfo;
			payMoney = parkBillInfo.getPayment();
			break;
		case PHONE:
			payGoodsType = GlobalEnums.PayGoodsType.PAYMENT;
			payGoods = phoneBillInfo;
			payMoney = phoneBillInfo.getSaleAmount();
			break;
		case PROPERTY:
			payGoodsType = GlobalEnums.PayGoodsType.PAYMENT;
			payGoods = propertyList;
			payMoney = this.payInfo.getPayMoney();
			break;
		case SDM:
			payGoodsType = GlobalEnums.PayGoodsType.PAYMENT;
			payGoods = billDetailInfo;
			payMoney = billDetailInfo.getPayment();
			break;
		case TRAFFIC:
			payGoodsType = GlobalEnums.PayGoodsType.PAYMENT;
			payGoods = ticketList;
			payMoney = this.payInfo.getPayMoney();
			break;
		default:
			break;
		
		}
		payInfo.setPayOrderTnInfo(commonTnInfo);
		payInfo.setPayType(payType);
		payInfo.setPayGoodsType(payGoodsType);
		payInfo.setPayMoney(payMoney);
		payInfo.setPayGoodsObj(payGoods);
		// PayManager keeps this entry for the later payment steps; onFinish reads the QB amount
		// from it.
		PayManager.getInstance().handlePayPrepare(payInfo);
	}
	
}
