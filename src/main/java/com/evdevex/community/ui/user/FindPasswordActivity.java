/*
 * Password recovery screen: the user enters a phone number, requests an SMS code and submits it
 * for checking. sendSmsCode and verifySmsCode call UserLogicApi, whose results arrive as messages
 * in handleMessage. A successful send starts a 60 second countdown, and handleMessage relabels the
 * send button for the countdown cases. A successful check opens ResetPasswordActivity with the
 * phone and code and closes this screen. userLogic is set in initLogic and must exist before
 * either button is used.
 */
package com.evdevex.community.ui.user;

import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.timer.CountdownTimerMgr;
import com.evdevex.community.logic.user.UserLogicApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.utils.AppUtils;

public class FindPasswordActivity extends BasicActivity {
	EditText phoneEdit, codeEdit;

	private Button sendCodeButton;

	private TextWatcher textWatcher;

	Button submitButton;

	String phoneNumber;

	String smsCode;

	private TextView titleView;

	private UserLogicApi userLogic;

	@Override
	protected void initLogic() {
		userLogic = LogicManager.getLogicByClass(UserLogicApi.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password);
		createTempPhotoUri();
		showTokenExpiredDialog();
	}

	/**
	 * 初始化视图
	 */
	private void createTempPhotoUri() {
		submitButton = (Button) getView(R.id.btn_submit);
		getView(R.id.iv_left_action).setOnClickListener(this);
		titleView = (TextView) this.getView(R.id.tv_title);
		submitButton.setOnClickListener(this);
		titleView.setText("找回密码");
		sendCodeButton = (Button) getView(R.id.btn_send_code);
		sendCodeButton.setOnClickListener(this);
		phoneEdit = (EditText) getView(R.id.et_mobile);
		codeEdit = (EditText) getView(R.id.et_smscode);
		// phoneNumber and smsCode are copied here once. The checks in onSubmitClick and
		// sendSmsCode read the phoneNumber field, not the edit text.
		phoneNumber = phoneEdit.getText().toString();
		smsCode = codeEdit.getText().toString();

	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = parseRespInfo(msg);
		switch (msg.what) {
		case 536870918:
			// 启动计时器
			startCountdown();
			showToast("验证码发送成功!请留意您的短信喔");
			break;
		case 536870930:
			dispatchRespError(respInfo);
			break;
		// 验证码发送错误
		case 536870919:
			showReqErrorMsg(respInfo);
			// 停止计时器
			stopCountdown();
			break;
		// 处理验证码校验错误
		case 536870931:
			this.handleResetFailure(respInfo);
			break;
		case 268435460:
			sendCodeButton.setText(String.valueOf(msg.obj)
					+ getString(R.string.btn_send_code_wait));
			break;
		case 268435459:
			// Disables the send button and shows 60 with the wait text, matching the 60000 ms
			// passed to startTimer.
			sendCodeButton.setEnabled(false);
			sendCodeButton.setText(String.valueOf(60)
					+ getString(R.string.btn_send_code_wait));
			break;
		case 268435461:
			// Re-enables the send button and restores its normal label.
			sendCodeButton.setEnabled(true);
			sendCodeButton.setText(getString(R.string.user_send_code));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_left_action:
			finish();
			break;
		case R.id.btn_submit:
			onSubmitClick();
			break;
		case R.id.btn_send_code:
			sendSmsCode();
			break;
		}
	}

	/**
	 * 设置输入监听
	 */
	private void showTokenExpiredDialog() {
		// One watcher instance serves both the phone and the code field.
		textWatcher = new FindPasswordTextWatcher(this);
		phoneEdit.addTextChangedListener(textWatcher);
		codeEdit.addTextChangedListener(textWatcher);
	}

	private boolean onSubmitClick() {
		// The phone is checked first, and an empty number or one failing StringUtils.isPhoneNumber
		// gets a toast. Only then must the code be exactly 6 characters; a 5 character code gets
		// the prompt instead.
		if (phoneNumber.length() == 0 || !StringUtils.isPhoneNumber(phoneNumber)) {
			showToast("亲爱的,您的手机号码格式不对喔~~");
		} else {
			if (codeEdit.length() == 6) {
				verifySmsCode();
			} else {
				showToast("快输入手机收到的验证码吧!");
			}
		}
		return true;
	}

	/**
	 * 发送短信验证码
	 */
	private void sendSmsCode() {
		if (phoneNumber.length() == 0 || !StringUtils.isPhoneNumber(phoneNumber)) {
			Toast.makeText(FindPasswordActivity.this, "亲爱的,您的手机号码格式不对喔~~",
					Toast.LENGTH_SHORT).show();
		} else {
			// The button is disabled and relabeled before the request so it cannot be pressed
			// twice. A send-failure message re-enables it through stopCountdown.
			sendCodeButton.setText("正在发送中...");
			sendCodeButton.setEnabled(false);
			// The request sends the trimmed edit text, while the check above used the phoneNumber
			// field.
			userLogic.getSmsVerifyCode(phoneEdit.getText().toString().trim(),
					"mobliephone");
		}
	}

	/**
	 * 校验短信验证码
	 */
	private void verifySmsCode() {
		// When offline, no loading dialog is shown and no request is sent.
		if (checkNetworkConnected()) {
			AppUtils.hideKeyboard(this);
			showLoadingDialogWithText(getString(R.string.dialog_loading));
			userLogic.checkSmsCode(phoneEdit.getText().toString().trim(),
					"mobliephone", codeEdit.getText().toString());
		}
	}

	/**
	 * 处理验证码校验错误
	 * 
	 * @param respInfo
	 */
	private void handleResetFailure(RespInfo respInfo) {
		// Closes the loading dialog opened by verifySmsCode before showing the request error.
		dismissLoadingDialog();
		showReqErrorMsg(respInfo);
	}

	/**
	 * 验证码校验成功后跳转到重置密码页面
	 * 
	 * @param respInfo
	 */
	private void dispatchRespError(RespInfo respInfo) {
		// Stops the countdown before leaving. Phone and code are re-read from the fields so
		// ResetPasswordActivity gets the submitted values, and finish() drops this screen.
		dismissLoadingDialog();
		stopCountdown();
		phoneNumber = phoneEdit.getText().toString();
		smsCode = codeEdit.getText().toString();
		Bundle bundle = new Bundle();
		bundle.putString("extra_user_smscode", smsCode);
		bundle.putString("extra_user_account",
				phoneNumber);
		openActivityWithBundle(ResetPasswordActivity.class, bundle);
		finish();
	}

	/**
	 * 开始倒计时
	 */
	private void startCountdown() {
		// 60000 ms matches the 60 shown when the countdown starts. A FindPasswordTaskListener for
		// this activity is passed as the timer listener.
		CountdownTimerMgr.getInstance().startTimer(
				60000L,
				new FindPasswordTaskListener(FindPasswordActivity.this));
	}

	/**
	 * 停止倒计时
	 */
	private void stopCountdown() {
		// Also resets the button, so after a failed send the user can request a new code at once.
		CountdownTimerMgr.getInstance().stopTimer();
		sendCodeButton.setEnabled(true);
		sendCodeButton.setText(getString(R.string.user_send_code));
	}
}
