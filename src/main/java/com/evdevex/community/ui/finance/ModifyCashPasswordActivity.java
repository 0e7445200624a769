/*
 * Lets the user change the payment password. Three rows each open a PasswordKeypadDialog, and its
 * input comes back through onFinish, where the shared step field picks the old, new or confirm
 * view. Each view shows asterisks while the raw digits sit in its tag. Saving checks all three
 * entries, opens a loading dialog and sends the MD5 hashes of the old and new passwords through
 * FinanceService. The reply arrives later as a Message in handleMessage, and pageTag keeps the
 * pending request so that cancelling the dialog or destroying the screen can cancel it.
 */
package com.evdevex.community.ui.finance;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.Md5Utils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.finance.data.model.CashInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.cash.FinanceService;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.dialog.ConfirmDialog;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.DialogUtils;

/**
 * 修改支付密码界面
 */
public class ModifyCashPasswordActivity extends BasicActivity implements PasswordInputCallback{

	/* UI */
	private TextView forgetPasswordView;
	/**
	 * Points at the title bar's right text view, cast to Button; its clicks reach onClick as
	 * top_text_right.
	 */
	private Button saveButton;
	
	/**
	 * Each of these three views shows only asterisks; maskText keeps the entered digits in the
	 * view's tag, and the comparison and the submit read them back from there.
	 */
	private TextView oldPasswordView;
	private TextView newPasswordView;
	private TextView confirmPasswordView;
	
	/* Service */
	private FinanceService cashService;//金融logic
	
	/** 联系客服弹出框 */
	private ConfirmDialog confirmDialog;
	
	/**
	 * Read from the launching intent's "extra_finance_info" extra and passed unchanged to
	 * FindCashPasswordActivity; it stays null when the intent has no extras.
	 */
	private CashInfo cashInfo;
	
	/** 1: 原密码 2: 新密码 3: 确认新密码 */
	private int step;

	@Override
	protected void initService() {
		// Every submit and cancel on this screen goes through this one service instance.
		cashService = LogicManager.getLogicByClass(FinanceService.class);		
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);

		// 解析异步message
		RespInfo respInfo = parseRespInfo(msg);

		// msg.what tells which response arrived; only the two password-change codes are acted on
		// and all others are ignored.
		switch (msg.what) {

		case 24581:// 修改支付密码成功
			onModifySuccess(respInfo);
			break;
		case 24582:// 修改支付密码失败
			handleModifyError(respInfo);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 方法说明：支付密码修改成功
	 * 
	 */
	private void onModifySuccess(RespInfo respInfo) {
		// Closes the loading dialog that was opened before submitModify; the failure path does the
		// same first.
		dismissLoadingDialog();

		showToast("支付密码修改成功~");
		// Posts an empty event with a fixed id through EventManager, so listeners registered
		// elsewhere learn that the password changed.
		EventManager.getInstance().sendEmptyMesage(536870932);

		finish();
		
		// FLAG_ACTIVITY_CLEAR_TOP brings back an existing CashActivity in the task and removes the
		// screens above it, instead of stacking a new copy.
		openActivityWithFlags(CashActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	/**
	 * 方法说明：修改支付密码失败
	 * 
	 */
	private void handleModifyError(RespInfo respInfo) {
		dismissLoadingDialog();
		
		// A null response, or one the base class already treated as a global error, ends here with
		// nothing more shown.
		if (null == respInfo || handleGlobalError(respInfo)) {
			return;
		}

		// code stays 0 when the business code is missing or not numeric; for example "abc" makes
		// parseInt throw, and the check below then shows the generic request error.
		int code = 0;

		try {
			code = Integer.parseInt(respInfo.getBusinessCode());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (0 == code) {// 异常数据
			showReqErrorMsg(respInfo);
			return;
		}

		// 201 shows a one-button message and 202 offers to contact customer service; any other
		// nonzero code shows nothing after the loading dialog closes.
		switch (code) {
		case 201:
			showSingleError(respInfo.getErrorMsg());
			break;
		case 202:// 提示联系客服
			showContactDialog(respInfo.getErrorMsg());
			break;
		default:
			break;
		}
	}
	
	/**
	 * 用一个对话框，简单展示错误提示
	 * 
	 * @param msg: 信息提示内容
	 */
	private void showSingleError(String msg) {
		DialogUtils.showSingleConfirmDialog(this, msg).show();
	}
	
	/**
	 * 显示联系客服——对话框
	 * 
	 * @param msg 错误信息
	 */
	private void showContactDialog(String msg) {
		// Any contact dialog already on screen is dismissed before the field is replaced, so
		// repeated 202 replies do not stack dialogs.
		DialogUtils.dimssDialog(confirmDialog);

		// Button clicks go to ModifyCashPasswordDialogHandler, which is given this activity.
		confirmDialog = DialogUtils.showConfirmDialog(this, getString(R.string.pay_keypad_error_tip), msg + "\n"
				 + "请联系客服:" + "400-00-00000", getString(R.string.to_cs), getString(R.string.cancel), new ModifyCashPasswordDialogHandler(this));

	}
		
	private void initViews() {
		getView(R.id.top_icon_left).setOnClickListener(this);
		
		TextView head = (TextView) getView(R.id.top_text_title);
		head.setText("修改支付密码");
		
		saveButton = (Button) getView(R.id.top_text_right);
		saveButton.setText("保存");
		saveButton.setOnClickListener(this);

		oldPasswordView = (TextView) getView(R.id.password_old_value_view);
		newPasswordView = (TextView) getView(R.id.password_new_value_view);
		confirmPasswordView = (TextView) getView(R.id.password_new_confirm_view);
		
		forgetPasswordView = (TextView)getView(R.id.password_forget_view);
		forgetPasswordView.setOnClickListener(this);
		
		getView(R.id.top_text_right).setOnClickListener(this);
		getView(R.id.password_old_row).setOnClickListener(this);
		getView(R.id.password_new_row).setOnClickListener(this);
		getView(R.id.password_new_confirm_row).setOnClickListener(this);
	}

	private void initData() {
		Bundle extras = getIntent().getExtras();
		if (null != extras) {
			cashInfo = (CashInfo) extras.getSerializable("extra_finance_info");
		}
	}
	
	/**
	 * 方法说明：拨打客服电话
	 *
	 */
	final void callCustomerService() {
		// Package-private, so other classes in this package can reach it.
		AppUtils.dial(this, "400-00-00000");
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
				
			case R.id.password_old_row:
				// step must be set before the keypad opens, because onFinish reads it to decide
				// which view receives the digits.
				step = 1;
				showPasswordInput();
				break;
				
			case R.id.password_forget_view:
				// The forget link does nothing unless cashInfo is non-empty by CollectionUtils,
				// including when it is null.
				if (CollectionUtils.isNotEmpty(cashInfo)) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("extra_finance_info", cashInfo);
					openActivityWithBundle(FindCashPasswordActivity.class, bundle);
				}
				break;
	
			case R.id.password_new_row:
				step = 2;
				showPasswordInput();
				break;
	
			case R.id.password_new_confirm_row:
				step = 3;
				showPasswordInput();
				break;
	
			case R.id.top_text_right:
				// Checks run in the order old, new, confirm: first empty, then exactly 6
				// characters. The first failure shows a toast and stops. The length is measured on
				// the masked text, whose length equals the input length; five digits show as
				// "*****" and fail.
				if (StringUtils.isEmpty(oldPasswordView.getText().toString().trim())) {
					showToast("原密码为空");
				} else if (oldPasswordView.getText().toString().length() != 6) {
					showToast("请输入6位密码");
				} else if (StringUtils.isEmpty(newPasswordView.getText().toString().trim())) {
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
					// Dialog id 28674 links this loading dialog to onCancel, which cancels the
					// request if the user dismisses it.
					showTypedDialog(28674, getString(R.string.waiting));
					
					submitModify();
				}
				break;
				
			default:
				break;
		}
		
	}
	
	/**
	 * 方法说明：提交修改
	 *
	 */
	private void submitModify() {
		// Only the old and new passwords are sent, each hashed with MD5 from its tag; the
		// confirmation is checked only on the device. The returned tag identifies the request for
		// cancelRequest.
		pageTag = cashService.modifyCashPassWord(getUserId2(), 
				Md5Utils.getMD5String(oldPasswordView.getTag().toString().trim()),
				Md5Utils.getMD5String(newPasswordView.getTag().toString().trim()));
	}
	
	private void showPasswordInput() {
		// Hides the soft keyboard before the custom keypad dialog is shown.
		AppUtils.hideKeyboard(this);
		
		// 显示键盘
		PasswordKeypadDialog keypadDialog = new PasswordKeypadDialog(this);
		keypadDialog.setCallback(this);
		if (1 == step) {
			keypadDialog.setmTitle("请输入支付密码");
		} else if (2 == step) {
			keypadDialog.setmTitle("请输入新支付密码");
		} else if (3 == step) {
			keypadDialog.setmTitle("请确认新支付密码");
		}
		keypadDialog.show();
	}

	@Override
	public void onCancel(int dialogId, DialogInterface dialog) {
		super.onCancel(dialogId, dialog);
		
		switch (dialogId) {
			case 28674:// 修改支付密码
				// Cancels the pending password-change request that the loading dialog was waiting
				// for.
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
		setContentView(R.layout.activity_cash_password_modify);
		
		initViews();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		// Cancels any request still pending for this screen before the base class tears it down.
		cashService.cancelRequest(pageTag);// 取消当前界面请求
		super.onDestroy();
	}
	
	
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
		
		// Sends the finished input to the view chosen by the row that was last tapped.
		if (1 == step) {
			maskText(oldPasswordView, input);
		} else if (2 == step) {
			maskText(newPasswordView, input);
		} else if (3 == step) {
			maskText(confirmPasswordView, input);
		}
		
	}
	
	/** 显示为*号，原始输入存入tag */
	private boolean maskText(TextView tv, String src) {
		// cs is the whole input, so replacing it with an asterisk string of the same length turns
		// "123456" into "******". The method returns true in every case and callers ignore the
		// result.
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
