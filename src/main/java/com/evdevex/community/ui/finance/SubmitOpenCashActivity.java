/*
 * Screen for opening a wallet: the user enters a name, an ID card number and an SMS code, sets a
 * six-digit payment password twice through PasswordKeypadDialog, and submits. The code button asks
 * UserLogicApi for an SMS; replies arrive in handleMessage, which starts or stops a 60-second
 * countdown whose ticks SubmitOpenCashProgressListener posts back as messages to relabel the
 * button. The password is shown masked while its plain value waits in payPassText's tag, until
 * submitOpenCash hashes it with MD5 and sends the form through FinanceService. A successful open
 * posts two events and moves on to CashActivity.
 */
package com.evdevex.community.ui.finance;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.Md5Utils;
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
 * @Description: (开通钱包)
 */
public class SubmitOpenCashActivity extends BasicActivity implements PasswordInputCallback {

	/**
	 * Loaded from GlobalConfig when the screen is created; its user ID goes into both the SMS
	 * request and the open request.
	 */
	private UserInfo userInfo;

	/** 获取短信验证码按钮 */
	private Button sendCodeButton;

	/** 姓名 */
	private EditText nameEdit;

	/** 身份证号码 */
	private EditText idCardEdit;

	/** 短信验证码 */
	private EditText smsCodeEdit;

	/** 手机号码 */
	private TextView phoneText;

	/** 支付密码 */
	private TextView payPassText;

	/** 逻辑 */
	private FinanceService financeLogic;

	private UserLogicApi userLogic;

	private ImageButton submitButton;
	/**
	 * The two keypad entries, compared by verifyPayPass once both are in.
	 */
	private String firstPayPass;
	private String secondPayPass;
	/** 密码输入次数 */
	int inputStep = 1;

	/**
	 * Binds the layout's views and routes the back, submit, get-code and set-password clicks to
	 * onClick; it must run after setContentView, as onCreate does.
	 */
	private void createTempPhotoUri() {
		getView(R.id.header_backbtn).setOnClickListener(this);
		((TextView) getView(R.id.title)).setText("开通钱包");
		submitButton = (ImageButton) getView(R.id.title_right_img);
		submitButton.setImageResource(R.drawable.title_submit_btn_selector);
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setOnClickListener(this);
		nameEdit = (EditText) getView(R.id.name);
		idCardEdit = (EditText) getView(R.id.id_card_num);
		phoneText = (TextView) getView(R.id.phone_num);
		smsCodeEdit = (EditText) getView(R.id.sms_code);
		payPassText = (TextView) getView(R.id.pay_pass);
		getView(R.id.get_verify_code).setOnClickListener(this);
		getView(R.id.set_pay_pass).setOnClickListener(this);
		sendCodeButton = (Button) getView(R.id.get_verify_code);
	}

	/**
	 * Loads the current user and fills the phone field from getUserPhone2; it needs phoneText, so
	 * it runs after the view binding in onCreate.
	 */
	private void showTokenExpiredDialog() {
		userInfo = GlobalConfig.getInstance().getUserInfo();
		phoneText.setText(getUserPhone2());
	}

	/**
	 * Finishes after opening CashActivity so back does not return to the completed form.
	 */
	private void gotoCashActivity() {
		openActivity(CashActivity.class);
		finish();
	}

	private void showFirstPayPassDialog() {
		AppUtils.hideKeyboard(this);
		PasswordKeypadDialog passwordKeypadDialog = new PasswordKeypadDialog(this);
		passwordKeypadDialog.setmTitle("请输入支付密码");
		passwordKeypadDialog.setCallback(this);
		passwordKeypadDialog.show();

	}

	/**
	 * Runs after the second entry. On a match the field shows one asterisk per digit, so "123456"
	 * shows "******", and the plain password goes into the tag; a mismatch only shows a toast and
	 * leaves the field and tag as they were.
	 */
	private void verifyPayPass() {
		if (firstPayPass.equals(secondPayPass)) {
			CharSequence subSequence = secondPayPass.subSequence(0, secondPayPass.length());
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < secondPayPass.length(); i++) {
				builder.append("*");
			}
			payPassText.setText(firstPayPass.replace(subSequence, builder.toString()));
			payPassText.setTag(subSequence);
		} else {
			showToast("两次输入密码不一致");
		}

	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onCancel(int reqType, DialogInterface dialog) {
		// 28673 is the submitting dialog shown in onClick; cancelling it cancels the open request
		// through the tag that openCash returned.
		switch (reqType) {
			case 28673:
				financeLogic.cancelRequest(pageTag);
				break;
		}

	}

	private void showSecondPayPassDialog() {
		AppUtils.hideKeyboard(this);
		PasswordKeypadDialog passwordKeypadDialog2 = new PasswordKeypadDialog(this);
		passwordKeypadDialog2.setCallback(this);
		passwordKeypadDialog2.setmTitle("请再次输入支付密码");
		passwordKeypadDialog2.show();

	}

	private void submitOpenCash() {
		// Builds the request from the trimmed form fields; the member ID is set only when user
		// info is present.
		CashInfo info = new CashInfo();
		if (CollectionUtils.isNotEmpty(userInfo)) {
			info.setMemberId(userInfo.getUserId());
		}
		info.setName(nameEdit.getText().toString().trim());
		info.setIdCardNum(idCardEdit.getText().toString().trim());
		info.setPhoneNum(phoneText.getText().toString().trim());
		info.setSmsCode(smsCodeEdit.getText().toString().trim());
		// The tag holds the plain password stored by verifyPayPass, and only its MD5 hash is sent.
		info.setPayPass(Md5Utils.getMD5String(payPassText.getTag().toString().trim()));
		// Kept so that onCancel can cancel this request.
		pageTag = financeLogic.openCash(info);
	}

	private void sendSmsCode() {
		// The button stays disabled until a failure reply or the end of the countdown re-enables
		// it, which blocks a repeat request while one is pending.
		sendCodeButton.setEnabled(false);
		sendCodeButton.setText("正在发送中...");
		userLogic.getOpenSmsVerifyCode(userInfo.getUserId(), "activateMycard", phoneText.getText().toString().trim());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			// 返回
			case R.id.header_backbtn:
				finish();
				break;

			case R.id.get_verify_code:
				// Checks run in order, and the first failure shows a toast and stops; only a
				// present, well-formed phone number sends a code.
				if (StringUtils.isNEmpty(phoneText.getText().toString().trim())) {
					showToast("电话号码为空");
				} else if (!StringUtils.isPhoneNumber(phoneText.getText().toString().trim())) {
					showToast("亲爱的,您的手机号码格式不对喔~~");
				} else {
					sendSmsCode();
				}

				break;
			case R.id.title_right_img:
				// Submission needs, in order: a name, a valid ID card number, a six-character SMS
				// code and a six-character password field, which after verifyPayPass holds six
				// asterisks; only then, and with a network, is the submitting dialog shown and the
				// request sent.
				if (StringUtils.isEmpty(nameEdit.getText().toString().trim())) {
					showToast("姓名为空");
				} else if (StringUtils.isEmpty(idCardEdit.getText().toString().trim())) {
					showToast("身份证号为空");
				} else if (!StringUtils.isIDCard(idCardEdit.getText().toString().trim())) {
					showToast("身份证号格式不正确");
				} else if (StringUtils.isEmpty(smsCodeEdit.getText().toString().trim())) {
					showToast("验证码为空");
				} else if (smsCodeEdit.length() != 6) {
					showToast("请输入正确的6位验证码");
				} else if (StringUtils.isEmpty(payPassText.getText().toString().trim())) {
					showToast("密码为空");
				} else if (payPassText.length() != 6) {
					showToast("请输入6位密码");
				} else if (checkNetworkConnected()) {
					AppUtils.hideKeyboard(this);
					showTypedDialog(28673, getString(R.string.submitting));
					submitOpenCash();
				}
				break;
			case R.id.set_pay_pass:
				// Resets the step so the next two keypad results are read as the first and second
				// entry.
				inputStep = 1;
				showFirstPayPassDialog();
				break;

			default:
				break;
		}

	}

	@Override
	protected void initLogic() {
		userLogic = LogicManager.getLogicByClass(UserLogicApi.class);
		financeLogic = LogicManager.getLogicByClass(FinanceService.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_open_cash);
		createTempPhotoUri();
		showTokenExpiredDialog();

	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = parseRespInfo(msg);
		switch (msg.what) {
		// 获取短信验证码成功
			case 536870934:
				dismissLoadingDialog();
				// The countdown starts only once the server accepts the request, not when the
				// button is tapped.
				startCountDown();
				showToast("验证码发送成功!请留意您的短信喔");
				break;
			case 536870935:
				showReqErrorMsg(respInfo);
				// A failed send cancels any countdown and restores the button at once.
				stopCountDown();
				break;
			case 268435459:
				sendCodeButton.setEnabled(false);
				// Timer start shows the full 60 seconds before the first tick arrives; later ticks
				// show the value the listener puts in obj.
				sendCodeButton.setText(60 + this.getString(R.string.countdown_sufix));
				break;
			case 268435460:
				sendCodeButton.setText(msg.obj + this.getString(R.string.countdown_sufix));
				break;
			case 268435461:
				sendCodeButton.setEnabled(true);
				sendCodeButton.setText(getString(R.string.get_verify_code));
				break;
			case 24577:
				// On success the loading dialog closes, two app-wide events are posted through
				// EventManager, and the screen hands over to CashActivity.
				dismissLoadingDialog();
				EventManager.getInstance().sendEmptyMesage(1879048236);
				EventManager.getInstance().sendEmptyMesage(536870932);
				gotoCashActivity();
				break;
			case 24578:
				dismissLoadingDialog();
				showReqErrorMsg(respInfo);
				break;
		}
	}

	private void startCountDown() {
		// 60 * 1000L is 60,000 ms, matching the 60 shown at start; the listener relays each phase
		// back to this activity's handler.
		CountdownTimerMgr.getInstance().startTimer(60 * 1000L, new SubmitOpenCashProgressListener(this));
	}

	private void stopCountDown() {
		// Stops the shared timer and restores the button's normal label without waiting for the
		// end message.
		CountdownTimerMgr.getInstance().stopTimer();
		sendCodeButton.setEnabled(true);
		sendCodeButton.setText(this.getString(R.string.get_verify_code));
	}

	@Override
	public void onFinish(String password) {
		// Each completed entry advances the step: from 1 to 2 stores the first entry and opens the
		// second dialog, and from 2 to 3 stores the second and compares them. A later result
		// without a reset goes to 4 and is ignored.
		inputStep++;
		if (inputStep == 2) {
			this.firstPayPass = password;
			showSecondPayPassDialog();

		}
		if (inputStep == 3) {
			this.secondPayPass = password;
			verifyPayPass();
		}

	}
}
