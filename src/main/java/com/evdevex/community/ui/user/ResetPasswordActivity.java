/*
 * Lets a user set a new password for the account passed in the intent, using the SMS code from
 * another extra. The two password boxes are checked locally, and then the MD5 of the new password
 * goes to UserLogicApi.resetPassword while a cancelable loading dialog is shown. The reply comes
 * back through handleMessage: one code shows a success toast and returns to LoginActivity, and the
 * other dismisses the dialog and shows the error. Cancelling the loading dialog cancels the
 * pending request through the stored token.
 */
package com.evdevex.community.ui.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.user.UserLogicApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.utils.AppUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.Md5Utils;

public class ResetPasswordActivity extends BasicActivity {

    private TextView titleView;

    Button submitButton;

    EditText newPasswordEdit;

    EditText confirmPasswordEdit;

    /**
     * Copied from the edit box at setup; validateAndSubmit checks this field, not the box itself.
     */
    String newPassword;

    String confirmPassword;
    private String smsCode;
    private String account;
    private TextWatcher textWatcher;

    private String requestToken;
    private UserLogicApi userLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_reset_password);
        // The cast requires the extra to be a String; if the extra is missing, account stays null.
        account = (String) getIntent().getSerializableExtra(
                "extra_user_account");
        // View binding has to run first, because showTokenExpiredDialog attaches watchers to the
        // edit boxes that this step assigns.
        createTempPhotoUri();
        showTokenExpiredDialog();
    }

    /**
     * Runs for the success code: it shows the toast, closes the loading dialog, and then replaces
     * the task stack with LoginActivity.
     */
    private void dispatchRespError(RespInfo respInfo) {
        showToast("恭喜你!密码修改成功啦!");
        dismissLoadingDialog();
        navigateToLogin(true, respInfo);
    }

    private void navigateToLogin(boolean isSuccess, RespInfo respInfo) {
        // On API 11 and below only NEW_TASK and CLEAR_TOP are set. Above that, CLEAR_TASK also
        // empties the task, so LoginActivity becomes its root.
        if (Build.VERSION.SDK_INT <= 11) {
            openActivityWithFlags(LoginActivity.class,
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            openActivityWithFlags(LoginActivity.class,
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        finish();
    }

    private void onResetFailed(RespInfo respInfo) {
        dismissLoadingDialog();
        showReqErrorMsg(respInfo);
    }

    @Override
    protected void initLogic() {
        userLogic = LogicManager.getLogicByClass(UserLogicApi.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo respInfo = parseRespInfo(msg);
        switch (msg.what) {
            case 536870924:
                dispatchRespError(respInfo);
                break;
            case 536870925:
                onResetFailed(respInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_back:
                this.finish();
                break;
            case R.id.button_reset:
                validateAndSubmit();
                break;
            default:
                break;
        }
    }

    private void createTempPhotoUri() {
        // 初始化view
        getView(R.id.ib_back).setOnClickListener(this);
        titleView = (TextView) getView(R.id.text_top_center);
        titleView.setText("重置密码");
        submitButton = (Button) getView(R.id.button_reset);
        submitButton.setOnClickListener(this);
        newPasswordEdit = (EditText) getView(R.id.text_new_password);
        confirmPasswordEdit = (EditText) getView(R.id.text_confirm_password);
        // Seeding the fields here keeps them non-null, so validateAndSubmit can call length() even
        // before any edit.
        newPassword = newPasswordEdit.getText().toString();
        confirmPassword = confirmPasswordEdit.getText().toString();

    }

    private void showTokenExpiredDialog() {
        if (getIntent() != null
                && getIntent().hasExtra("extra_user_smscode")) {
            smsCode = getIntent().getStringExtra(
                    "extra_user_smscode");
        }
        textWatcher = new ResetPasswordWatcher(this);
        newPasswordEdit.addTextChangedListener(textWatcher);
        confirmPasswordEdit.addTextChangedListener(textWatcher);
    }

    private boolean validateAndSubmit() {
        // Empty and out-of-range lengths show the same toast: 5 characters fail, 6 or 18 pass, and
        // 19 fail. The method returns true in every case.
        if (newPassword.length() == 0) {
            showToast("密码最多只能6-18位哦~");
        } else if (newPassword.length() < 6 || newPassword.length() > 18) {
            showToast("密码最多只能6-18位哦~");
        } else if (!newPassword.equals(confirmPassword)) {
            showToast("两次输入的密码不一样啊,快检查检查吧!");
        } else {
            doResetPassword();
        }
        return true;
    }

    /**
     * 重置密码请求
     */
    private void doResetPassword() {
        // With no connection, nothing is sent and no loading dialog appears.
        if (checkNetworkConnected()) {
            String MDPassword = Md5Utils
                    .getMD5String(newPassword);
            AppUtils.hideKeyboard(this);
            // Dialog id 8197 ties this loading dialog to the request cancel in onCancel.
            showTypedDialog(8197, getString(R.string.loading_please_wait));
            // Only the MD5 digest goes into the request. The returned token is kept so that a
            // cancel can target this request.
            requestToken = userLogic.resetPassword(account, MDPassword, smsCode);
        }
    }

    @Override
    public void onCancel(int msgId, DialogInterface dialog) {
        super.onCancel(msgId, dialog);
        switch (msgId) {
            case 8197:
                userLogic.cancelRequest(requestToken);
                break;
            default:
                break;
        }
    }
}
