/*
 * Sets a new payment password without asking for the old one. Two rows open PasswordKeypadDialog,
 * step sends its result to the new or confirm view through onFinish, and maskText shows asterisks
 * while keeping the digits in the tag. initData takes a CashInfo from "extra_finance_info" and
 * closes the screen if it is empty. Saving checks both entries, stores the MD5 of the new password
 * in that CashInfo and sends it with resetCashPassWord. On success the app returns to
 * CashActivity; code 139 shows a dialog that the back key cannot dismiss.
 */
package com.evdevex.community.ui.finance;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.Md5Utils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.finance.data.model.CashInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.cash.FinanceService;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.dialog.SingleConfirmDialog;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.DialogUtils;

/**
 * 重置支付密码界面
 */
public class ResetCashPasswordActivity extends BasicActivity implements PasswordInputCallback{

	/* UI */
	
	private TextView newPasswordView;
	/**
	 * Like newPasswordView, it shows asterisks while the raw digits are kept in its tag.
	 */
	private TextView confirmPasswordView;
	
	/* Service */
	private FinanceService cashService;//金融logic
	

	@Override
	protected void initService() {
		// The reset request and its cancellation both go through this instance.
		cashService = LogicManager.getLogicByClass(FinanceService.class);		
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);

		// 解析异步message
		RespInfo respInfo = parseRespInfo(msg);

		// Only the reset success and failure codes are acted on; other messages are ignored.
		switch (msg.what) {

		case 24587:// 重置密码成功
			onResetSuccess(respInfo);
			break;
		case 24588:// 重置密码失败
			handleResetError(respInfo);
			break;


		default:
			break;
		}
	}
	
	/**
	 * 方法说明：支付密码修改成功
	 * 
	 */
	private void onResetSuccess(RespInfo respInfo) {
		dismissLoadingDialog();

		showToast("支付密码修改成功~");
		// Posts the same empty event id as the change-password screen, so listeners react to
		// either kind of password update.
		EventManager.getInstance().sendEmptyMesage(536870932);

		// CashActivity is opened before this screen finishes, returning to the wallet home page.
		returnToCash();// 返回钱包首页
		
		finish();
	}

	/**
	 * 方法说明：重置支付密码失败
	 * 
	 */
	private void handleResetError(RespInfo respInfo) {
		dismissLoadingDialog();
		
		// Errors the base class handles globally end here.
		if (handleGlobalError(respInfo)) {
			return;
		}

		// code stays 0 when the business code is missing or not numeric, which falls to the
		// default branch and shows nothing.
		int code = 0;

		try {
			code = Integer.parseInt(respInfo.getBusinessCode());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only code 139 shows a dialog; every other code just closes the loading dialog.
		switch (code) {
		case 139:
			showResetFailDialog(respInfo.getErrorMsg());
			break;
		default:
			break;
		}
	}
	
	/** 修改失败提示框 */
	private SingleConfirmDialog dialog;
	/**
	 * 用一个对话框，简单展示错误提示
	 * 
	 * @param msg: 信息提示内容
	 */
	private void showResetFailDialog(String msg) {
		// Any earlier failure dialog is dismissed before the field is replaced, so repeated
		// failures leave one dialog.
		DialogUtils.dimssDialog(dialog);// 关闭之前的对话框
		// Button clicks go to ResetCashPasswordDialogHandler, which is given this activity.
		dialog = DialogUtils.showSingleConfirmDialog(this, "修改失败", msg, new ResetCashPasswordDialogHandler(this));

		// With back disabled, the user can leave the dialog only through its button.
		dialog.setCanBack(false);
	}
	
	private void initViews() {
		getView(R.id.top_icon_left).setOnClickListener(this);
		
		TextView title = (TextView) getView(R.id.top_text_title);
		title.setText("修改支付密码");

		newPasswordView = (TextView) getView(R.id.password_new_value_view);
		confirmPasswordView = (TextView) getView(R.id.password_new_confirm_view);
		// Save is reached through top_text_right_root on this screen.
		getView(R.id.top_text_right_root).setOnClickListener(this);
		getView(R.id.reset_password_new_row).setOnClickListener(this);
		getView(R.id.reset_password_new_confirm_row).setOnClickListener(this);
	}

	private void initData() {
		if (getIntent() != null) {
			// With no extra, cashInfo stays null; with an extra that is empty by CollectionUtils,
			// the screen shows a toast and closes at once.
			if (getIntent().hasExtra("extra_finance_info")) {
				cashInfo = (CashInfo) getIntent().getSerializableExtra("extra_finance_info");
				AppLogger.d("ResetCashPasswordActivity", "info=" + cashInfo);
				if (CollectionUtils.isNEmpty(cashInfo)) {
					showToast("数据异常");
					finish();// 异常退出
				}
			}
		}
	}
	
	private void returnToCash() {
		// CLEAR_TOP returns to an existing CashActivity and removes the screens above it.
		openActivityWithFlags(CashActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		
		switch (view.getId()) {
			case R.id.top_icon_left:
				finish();
				break;
				
			case R.id.reset_password_new_row:
				// On this screen step 1 means the new password and step 2 means the confirmation.
				step = 1;
				showPasswordInput();
				break;
		
			case R.id.reset_password_new_confirm_row:
				step = 2;	
				showPasswordInput();
				break;
		
			case R.id.top_text_right_root:
				// Checks run in the order new, confirm: first empty, then exactly 6 masked
				// characters. The first failure shows a toast and stops.
				if (StringUtils.isEmpty(newPasswordView.getText().toString().trim())) {
					showToast("新密码为空");
				} else if (newPasswordView.getText().toString().length() != 6) {
					showToast("请输入6位密码");
				} else if (StringUtils.isEmpty(confirmPasswordView.getText().toString().trim())) {
					showToast("再次输入密码为空");
				} else if (confirmPasswordView.getText().toString().length() != 6) {
					showToast("请输入6位密码");
				} else if (!newPasswordView.getTag().toString().trim().equals(confirmPasswordView.getTag().toString().trim())) {
					showToast("两次输入密码不一样");
				} else if (checkNetworkConnected()) {
					// 业务逻辑
					AppUtils.hideKeyboard(this);
					// Dialog id 28674 links the loading dialog to onCancel, which cancels the
					// reset request.
					showTypedDialog(28674, getString(R.string.waiting));
					
					submitReset();
				}
				break;
				
			default:
				break;
		}
		
	}
	
	private CashInfo cashInfo;
	/**
	 * 方法说明：提交修改
	 *
	 */
	private void submitReset() {
		// 重新设置支付密码
		cashInfo.setPayPass(Md5Utils.getMD5String(newPasswordView.getTag().toString().trim()));
		
		// The CashInfo from the intent is sent with its hashed new password, and the returned tag
		// is kept for cancelRequest.
		pageTag = cashService.resetCashPassWord(cashInfo);
	}
	
	private void showPasswordInput() {
		// Hides the soft keyboard before the keypad dialog opens.
		AppUtils.hideKeyboard(this);
		
		// 显示键盘
		PasswordKeypadDialog keypadDialog = new PasswordKeypadDialog(this);
		keypadDialog.setCallback(this);
		// A step outside 1 and 2 leaves the keypad's default title.
		if (1 == step) {
			keypadDialog.setmTitle("请输入新密码");
		} else if (2 == step) {
			keypadDialog.setmTitle("请再次输入新密码");
		} 
		keypadDialog.show();
	}

	@Override
	public void onCancel(int dialogId, DialogInterface dialog) {
		super.onCancel(dialogId, dialog);
		
		switch (dialogId) {
			case 28674:// 修改支付密码
				// Dismissing the loading dialog cancels the pending reset request.
				cashService.cancelRequest(pageTag);
				break;
				
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 设置主布局
		setContentView(R.layout.activity_cash_password_reset);
		
		initViews();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		// Cancels any request still pending for this screen before the base teardown.
		cashService.cancelRequest(pageTag);// 取消当前界面请求
		super.onDestroy();
	}
	
	/**
	 * 0 until a row is tapped, then 1 for the new password and 2 for the confirmation.
	 */
	private int step;

	/**
	 * 取消输入时不做处理
	 */
	@Override
	public void onCancel() {}

	/* (non-Javadoc)
	 * @see com.evdevex.community.ui.finance.PasswordInputCallback#onFinish(java.lang.String)
	 */
	@Override
	public void onFinish(String input) {
		
		// Sends the input to the view chosen by the row that was last tapped.
		if (1 == step) {
			
			maskText(newPasswordView, input);
		} else if (2 == step) {
			
			maskText(confirmPasswordView, input);
		} 
		
	}
	
	/** 显示为*号，原始输入存入tag */
	private boolean maskText(TextView tv, String src) {
		// Replacing the whole input with the same number of asterisks turns "123456" into
		// "******", while the tag keeps the digits; the result is always true and is ignored.
		CharSequence cs = src.subSequence(0, src.length());
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < src.length(); i++) {
			sb.append("*");
		}
		tv.setText(src.replace(cs, sb.toString()));
		tv.setTag(cs);
		return true;
	}
	
}
