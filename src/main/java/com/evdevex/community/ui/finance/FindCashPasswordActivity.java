/*
 * Checks name, ID card number, phone and an SMS code before the pay password can be reset. Sending
 * a code starts a 60-second countdown on success, and the countdown message codes in handleMessage
 * keep the button's text and enabled state in step. Saving validates the fields in a fixed order,
 * shows a cancellable loading dialog and submits. A successful reply opens
 * ResetCashPasswordActivity with the entered name and ID card number. pageTag holds the submit
 * request so that cancelling the dialog, or onDestroy, can cancel it.
 */
package com.evdevex.community.ui.finance;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.logic.api.finance.data.model.CashInfo;
import com.evdevex.community.logic.api.user.data.model.UserInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.cash.FinanceService;
import com.evdevex.community.logic.timer.CountdownTimerMgr;
import com.evdevex.community.logic.user.UserLogicApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.utils.AppUtils;

/**
 * 找回密码
 */
public class FindCashPasswordActivity extends BasicActivity {
	private UserLogicApi userLogic;
	private FinanceService cashLogic;

	private Button saveButton;
	private Button sendCodeButton;

	private UserInfo userInfo;
	private CashInfo cashInfo;

	private EditText nameEdit;
	private EditText idCardEdit;
	private TextView phoneText;
	private EditText smsCodeEdit;

	/**
	 * Runs on the find-success reply. It builds a fresh CashInfo from the current user id and the
	 * trimmed name and ID card number, and passes it under extra_finance_info.
	 */
	private void dispatchRespError(RespInfo respInfo) {
		dismissLoadingDialog();
		CashInfo info = new CashInfo();
		info.setMemberId(getUserId2());
		info.setIdCardNum(idCardEdit.getText().toString().trim());
		info.setName(nameEdit.getText().toString().trim());
		Bundle bundle = new Bundle();
		bundle.putSerializable("extra_finance_info", info);
		openActivityWithBundle(ResetCashPasswordActivity.class,bundle);
	}
	
	private void handleFindError(RespInfo respInfo){
		dismissLoadingDialog();
		showReqErrorMsg(respInfo);
	}

	private void createTempPhotoUri() {
		getView(R.id.layoutLeft).setOnClickListener(this);
		((TextView)getView(R.id.titleTextView)).setText("找回密码");
		saveButton = (Button) getView(R.id.rightButton);
		saveButton.setText("保存");
		saveButton.setOnClickListener(this);

		nameEdit = (EditText) getView(R.id.et_name);
		idCardEdit = (EditText) getView(R.id.et_id_card);
		phoneText = (TextView) getView(R.id.et_user_phone);
		smsCodeEdit = (EditText) getView(R.id.et_sms_code);

		getView(R.id.btnSendCode).setOnClickListener(this);
		sendCodeButton = (Button) getView(R.id.btnSendCode);
	}

	/**
	 * Shows the user's phone. When a non-empty CashInfo arrives under extra_finance_info, its name
	 * and ID card number go into the inputs as hints rather than text, so the user must still type
	 * them.
	 */
	private void showTokenExpiredDialog() {
		userInfo = GlobalConfig.getInstance().getUserInfo();
		phoneText.setText(getUserPhone2());

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			cashInfo = (CashInfo) bundle.getSerializable("extra_finance_info");
			if(CollectionUtils.isNotEmpty(cashInfo)){
				fillHints();
			}
		}
	}

	private void fillHints() {
		nameEdit.setHint(cashInfo.getName());
		idCardEdit.setHint(cashInfo.getIdCardNum());
	}

	/**
	 * Sends the entered values in a new local CashInfo that hides the cashInfo field.
	 */
	private void submitFind(){
		CashInfo cashInfo = new CashInfo();
		cashInfo.setMemberId(userInfo.getUserId());
		cashInfo.setName(nameEdit.getText().toString().trim());
		cashInfo.setIdCardNum(idCardEdit.getText().toString().trim());
		cashInfo.setPhoneNum(phoneText.getText().toString().trim());
		cashInfo.setSmsCode(smsCodeEdit.getText().toString().trim());
		pageTag = cashLogic.findCashPassWord(cashInfo);
	}
	
	/**
	 * Disables the button while the code is being sent. A failure reply re-enables it through
	 * stopCountdown.
	 */
	private void requestSmsCode() {
		sendCodeButton.setText("正在发送中...");
		sendCodeButton.setEnabled(false);
		userLogic.getOpenSmsVerifyCode(userInfo.getUserId(), "resetPayPsd",phoneText.getText().toString().trim());
	}

	/**
	 * 60000L is in milliseconds, which is the 60 seconds shown by the first countdown message.
	 */
	private void startCountdown() {
		CountdownTimerMgr.getInstance().startTimer(60000L,new FindCashPasswordProgressListener(this));
	}

	private void stopCountdown() {
		CountdownTimerMgr.getInstance().stopTimer();
		sendCodeButton.setEnabled(true);
		sendCodeButton.setText(getString(R.string.get_sms_verifycode));
	}

	@Override
	protected void initLogics() {
		userLogic = LogicManager.getLogicByClass(UserLogicApi.class);
		cashLogic = LogicManager.getLogicByClass(FinanceService.class);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);

		RespInfo respInfo = parseRespInfo(msg);
		switch (msg.what) {
		case 536870934:
			dismissLoadingDialog();
			startCountdown();
			showToast("验证码发送成功!请留意您的短信喔");
			break;
		case 536870935:
			showReqErrorMsg(respInfo);
			stopCountdown();
			break;
		case 24583:
			dispatchRespError(respInfo);
			break;
		case 24584:
			handleFindError(respInfo);
			break;
		// The first countdown message shows 60. Later ticks show the value in msg.obj, and the
		// last one re-enables the button.
		case 268435459:
			sendCodeButton.setEnabled(false);
			sendCodeButton.setText(60 + getString(R.string.wait_get_verifycode_hint));
			break;
		case 268435460:
			sendCodeButton.setText(msg.obj + getString(R.string.wait_get_verifycode_hint));
			break;
		case 268435461:
			sendCodeButton.setEnabled(true);
			sendCodeButton.setText(getString(R.string.get_sms_verifycode));
			break;
		}
	}

	@Override
	public void onCancel(int flag, DialogInterface dialog) {
		super.onCancel(flag, dialog);
		switch (flag) {
		// 28675 is the flag given to the loading dialog on save, so cancelling that dialog cancels
		// the submit request.
		case 28675:
			cashLogic.cancelRequest(pageTag);
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.layoutLeft:
			finish();
			break;
		case R.id.btnSendCode:
			if (StringUtils.isNEmpty(phoneText.getText().toString().trim())) {
				showToast("电话号码为空");
				break;
			}
			if (!StringUtils.isPhoneNumber(phoneText.getText().toString().trim())) {
				showToast("亲爱的,您的手机号码格式不对喔~~");
				break;
			}

			requestSmsCode();
			break;
		case R.id.rightButton:
			// Checks run in order and stop at the first failure with its own toast, so only one
			// message shows per press.
			if (StringUtils.isEmpty(nameEdit.getText().toString().trim())) {
				showToast("姓名为空");
				break;
			}
			if (StringUtils.isEmpty(idCardEdit.getText().toString().trim())) {
				showToast("身份证号为空");
				break;
			}
			if (!StringUtils.isIDCard(idCardEdit.getText().toString().trim())) {
				showToast("身份证号格式不正确");
				break;
			}
			if (StringUtils.isNEmpty(phoneText.getText().toString().trim())) {
				showToast("电话号码为空");
				break;
			}
			if (!StringUtils.isPhoneNumber(phoneText.getText().toString().trim())) {
				showToast("亲爱的,您的手机号码格式不对喔~~");
				break;
			}
			if (StringUtils.isEmpty(smsCodeEdit.getText().toString().trim())) {
				showToast("验证码为空");
				break;
			}
			// length() counts the field's untrimmed text and must be exactly 6: "123456" passes,
			// while "12345" is refused.
			if (smsCodeEdit.length()!=6) {
				showToast("请输入正确的6位验证码");
				break;
			}

			// Nothing is sent without a network connection. Otherwise the keyboard is hidden and
			// the loading dialog appears before the request is made.
			if(checkNetworkConnected()){
				AppUtils.hideKeyboard(this);
				showTypedDialog(28675, getString(R.string.do_request_ing));
				submitFind();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_cash_password);

		createTempPhotoUri();
		showTokenExpiredDialog();
	}
	
	@Override
	protected void onDestroy() {
		cashLogic.cancelRequest(pageTag);
		super.onDestroy();
	}
}
