/*
 * Lets the user exchange honey points for money at a rate fetched from the server. onCreate binds
 * the views and reads the HoneyInfo balance from the intent. It then requests the exchange rule
 * through MineApi behind a loading dialog. The rule's point value becomes exchangeStep, and only
 * multiples of it are accepted. The confirm button parses the typed amount and checks it against
 * that step, the balance and a 50000 cap before calling exChangeHoney. Replies are routed through
 * handleMessage to the exchange and rule handlers, and a successful exchange sends two events and
 * closes the screen.
 */
package com.evdevex.community.ui.mine;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.mine.data.model.HoneyInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.utils.DialogUtils;

public class ExchangeHoneyActivity extends BasicActivity {

	private TextView titleText;
	private TextView honeyText;
	private TextView rateText;
	TextView hintText;
	EditText amountInput;
	private Button confirmButton;
	private HoneyInfo honeyInfo;
	private HoneyInfo ruleInfo;
	private MineApi logic;
	private Dialog checkDialog;
	private Dialog sumDialog;
	private Dialog reChangeDialog;
	private Dialog maxDialog;
	private Dialog rulesFailDialog;
	/**
	 * Per-exchange cap, checked only after the balance check passes.
	 */
	private double maxAmount = 50000;
	/**
	 * Stays 0 until a rule arrives, and exchange refuses every amount while it is 0.
	 */
	double exchangeStep;
	/**
	 * Invoker id of the latest rule request; rule replies with any other invoker are ignored. The
	 * exchange call does not use it.
	 */
	private String requestId = String.valueOf(System.currentTimeMillis());
	private String ruleRequestId;
	TextWatcher amountWatcher = new HoneyAmountTextWatcher(this);
	
	/**
	 * Checks run in this order: nonzero, rule loaded, multiple of the step, within the balance,
	 * within maxAmount. Example with a step of 100 and a balance of 3000: 250 % 100 = 50 opens the
	 * check dialog, 3500 opens the balance dialog, and 2000 is sent. The remainder is taken on
	 * doubles, so an input such as 100.5 fails the multiple check.
	 */
	private void exchange(double honey) {
		
		if (honey != 0.0) {
			if (exchangeStep != 0) {
				if (honey % exchangeStep != 0.00) {
					showCheckDialog();
				} else {
					if (honey > honeyInfo.getPoint()) {
						showSumDialog();
					} else if (honey > maxAmount) {
						showMaxDialog();
					} else {
						logic.exChangeHoney(getUserId2(), honey);
					}
				}
			} else {
				showToast("暂未获取到兑换规则，无法兑换");
			}
		} else {
			showToast("兑换蜂蜜额不能为0");

		}
	}

	/**
	 * Any non-null reply counts as success. The screen sends two empty events through EventManager
	 * and then finishes.
	 */
	private void dispatchRespError(RespInfo resp) {
		if (resp != null) {
			showToast("兑换成功");
			EventManager.getInstance().sendEmptyMesage(536870932);
			EventManager.getInstance().sendEmptyMesage(1879048236);
			finish();
		}
	}

	/**
	 * handleGlobalError gets the first chance. Only when it returns false does the screen toast
	 * the server message and offer a retry dialog.
	 */
	private void handleExchangeError(RespInfo resp) {
		if (resp != null) {
			if (!handleGlobalError(resp)) {
				showToast(resp.getErrorMsg());
				showReChangeDialog();
			}
		}

	}

	private void handleRuleResponse(RespInfo resp) {
		if (resp != null && requestId.equals(resp.getInvoker())) {
			dismissLoadingDialog();
			ruleInfo = (HoneyInfo) resp.getData();
			AppLogger.d("ExchangeHoneyActivity", "mRuleInfo=" + ruleInfo);
			if (CollectionUtils.isNotEmpty(ruleInfo)) {
				// The label shows the point value cast to int, while exchangeStep keeps the full
				// double. For example, a rule of 100.5 displays as 100 but the multiple check
				// still uses 100.5.
				rateText.setText((new StringBuilder(String.valueOf(((int) ruleInfo.getPoint())))).append("滴").append("=")
						.append("1元").toString());
				exchangeStep = ruleInfo.getPoint();
			}
		}
	}

	/**
	 * Dismisses the loading dialog and, unless handleGlobalError takes the reply, offers to fetch
	 * the rule again.
	 */
	private void handleRuleError(RespInfo resp) {
		if (resp != null && requestId.equals(resp.getInvoker())) {
			dismissLoadingDialog();
			if (!handleGlobalError(resp)) {
				showRuleFailDialog();
			}
		}
	}

	private void createTempPhotoUri() {
		titleText = (TextView) getView(R.id.title_textview);
		titleText.setText("兑换蜂蜜");
		honeyText = (TextView) getView(R.id.txt_honey_num);
		rateText = (TextView) getView(R.id.txt_honey_rate);
		hintText = (TextView) getView(R.id.exchange_hint);
		amountInput = (EditText) getView(R.id.edtxt_honey_amount);
		confirmButton = (Button) getView(R.id.btn_exchange_honey);
		rateText.setText("0滴=0元");
		getView(R.id.btn_back).setOnClickListener(this);
		getView(R.id.btn_exchange_honey).setOnClickListener(this);
		amountInput.addTextChangedListener(amountWatcher);
	}

	/**
	 * Shows the balance as an int. If the HoneyInfo fails its check, the screen toasts and
	 * finishes. The rule is requested either way.
	 */
	private void showTokenExpiredDialog() {
		Bundle bb = getIntent().getExtras();
		if (bb != null) {
			honeyInfo = (HoneyInfo) bb.getSerializable("extra_honey_info");
			if (CollectionUtils.isNotEmpty(honeyInfo)) {
				honeyText.setText(String.valueOf((int) honeyInfo.getPoint()));
			} else {
				showToast("数据异常");
				finish();
			}
		}
		requestRule();
	}

	/**
	 * Cancels any earlier rule request, sets a new invoker id and shows a loading dialog of type
	 * 28676. Cancelling that dialog reaches onCancel, which abandons the request and closes the
	 * screen.
	 */
	final void requestRule() {
		logic.cancelRequest(ruleRequestId);
		requestId = String.valueOf(System.currentTimeMillis());
		showTypedDialog(28676, "正在获取兑换规则...");
		ruleRequestId = logic.getExChangeHoneyRule(requestId, "yigongshe");
	}

	final void submitExchange() {
		// The trimmed text is parsed as a double. A non-numeric entry throws
		// NumberFormatException, which is caught and only logged, so no dialog or toast appears.
		if (StringUtils.isNotEmpty(amountInput.getText().toString().trim())) {
			try {
				exchange(Double.parseDouble(amountInput.getText().toString().trim()));
			} catch (Exception e) {
				AppLogger.i("ExchangeHoneyActivity", e.getStackTrace().toString());
			}
		} else {
			showToast("请输入要兑换的蜂蜜");
		}
	}

	private void showRuleFailDialog() {
		DialogUtils.dimssDialog(rulesFailDialog);
		rulesFailDialog = DialogUtils.showConfirmDialog(this, getString(R.string.notice), "获取蜂蜜兑换规则失败", "重新获取",
				"取消", new ExchangeHoneyFinishDialogListener(this));
	}

	@Override
	protected void initLogic() {
		logic = LogicManager.getLogicByClass(MineApi.class);
	}

	@Override
	protected void handleMessage(Message msg) {

		super.handleMessage(msg);
		RespInfo resp = parseRespInfo(msg);
		switch (msg.what) {
		case 1879048234:
			dispatchRespError(resp);
			break;
		case 1879048235:
			handleExchangeError(resp);
			break;
		case 1879048237:
			handleRuleResponse(resp);
			break;
		case 1879048238:
			handleRuleError(resp);
			break;
		}

	}

	@Override
	public void onCancel(int type, DialogInterface dialog) {
		super.onCancel(type, dialog);
		switch (type) {
		case 28676:
			logic.cancelRequest(ruleRequestId);
			finish();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_exchange_honey:
			submitExchange();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchangehoneys);
		createTempPhotoUri();
		showTokenExpiredDialog();
	}

	public void showCheckDialog() {
		DialogUtils.dimssDialog(checkDialog);
		checkDialog = DialogUtils.showConfirmDialog(this, getString(R.string.notice), "不是正倍，无法识别并兑换噢 ！", "重新输入", "取消",
				new ExchangeHoneyClearDialogListener(this));
		checkDialog.show();
	}

	public void showMaxDialog() {
		DialogUtils.dimssDialog(maxDialog);
		maxDialog = DialogUtils.showConfirmDialog(this, getString(R.string.notice), "兑换失败，单次单日兑换最高50000滴，请重新输入。", "重新输入",
				"取消", new ExchangeHoneyResetDialogListener(this));
		maxDialog.show();
	}

	public void showReChangeDialog() {
		DialogUtils.dimssDialog(reChangeDialog);
		reChangeDialog = DialogUtils.showConfirmDialog(this, getString(R.string.notice), "兑换失败，请稍后再试。", "再兑换", "取消",
				new ExchangeHoneyConfirmDialogListener(this));
	}

	public void showSumDialog() {
		DialogUtils.dimssDialog(sumDialog);
		sumDialog = DialogUtils.showConfirmDialog(this, getString(R.string.notice), "您输入的数字大于蜂蜜余额，马上了解赚蜂蜜？", "查看规则",
				"取消", new ExchangeHoneyRuleDialogListener(this));
		sumDialog.show();
	}
}
