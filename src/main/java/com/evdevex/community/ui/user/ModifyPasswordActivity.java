/*
 * Lets a logged-in user change their password. The three fields are checked locally, then the old
 * and new passwords go as MD5 strings through UserLogicApi.modifyPassword, with progress dialog
 * 8198 shown. The reply arrives as a handler message: success ends the session through
 * GlobalConfig.logout, and failure shows the request error. Cancelling the progress dialog cancels
 * the request stored in requestId.
 */
package com.evdevex.community.ui.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.user.UserLogicApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.Md5Utils;

/**
 * 类 密码修改界面
 */
public class ModifyPasswordActivity extends BasicActivity {

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Replies are dispatched by message id alone; no invoker tag is compared here.
        RespInfo respInfo = parseRespInfo(msg);
        switch (msg.what) {
            case 536870922:
                // 修改密码成功
                handleModifySuccess(respInfo);
                break;
            case 536870923:
                // 修改密码失败
                handleModifyFailure(respInfo);
                break;
            default:
                break;
        }
    }

    private void handleModifyFailure(RespInfo respInfo) {
        dismissLoadingDialog();
        showReqErrorMsg(respInfo);
    }

    private void handleModifySuccess(RespInfo respInfo) {
        showToast("\u606d\u559c\u4f60!\u5bc6\u7801\u4fee\u6539\u6210\u529f\u5566!");
        dismissLoadingDialog();
        // The toast is shown before the dialog closes, and the session then ends through
        // GlobalConfig.logout.
        GlobalConfig.getInstance().logout(this);
    }

    @Override
    public void onCancel(int dialogId, DialogInterface di) {
        super.onCancel(dialogId, di);
        switch (dialogId) {
            case 8198:
                // 取消后同时取消该次请求的调用
                userLogic.cancelRequest(requestId);
                // Only the 8198 progress dialog shown by submitModify cancels the stored request.
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        initViews();
        initWatchers();
    }

    private void initViews() {
        getView(R.id.ib_back).setOnClickListener(this);
        tvTitle = (TextView) getView(R.id.tv_content);
        tvTitle.setText("修改登录密码");
        btnSubmit = (Button) getView(R.id.common_submit_info);
        btnSubmit.setOnClickListener(this);
        etOldPassword = (EditText) getView(R.id.common_old_password);
        etNewPassword = (EditText) getView(R.id.common_new_password);
        etConfirmPassword = (EditText) getView(R.id.common_confirm_password);
        // These are snapshots of the field text; validateInput checks these three fields rather
        // than the EditTexts.
        oldPassword = etOldPassword.getText().toString();
        newPassword = etNewPassword.getText().toString();
        confirmPassword = etConfirmPassword.getText().toString();

    }

    EditText etOldPassword;
    EditText etNewPassword;
    EditText etConfirmPassword;
    Button btnSubmit;
    String oldPassword;
    String newPassword;
    String confirmPassword;
    private TextWatcher textWatcher;
    private UserLogicApi userLogic;
    private TextView tvTitle;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.common_submit_info:
                validateInput();
                break;
            default:
        }
    }

    private void initWatchers() {
        // A single watcher instance is shared by all three password fields.
        textWatcher = new ModifyPasswordWatcher(this);
        etOldPassword.addTextChangedListener(textWatcher);
        etNewPassword.addTextChangedListener(textWatcher);
        etConfirmPassword.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initLogic() {
        userLogic = LogicManager.getLogicByClass(UserLogicApi.class);
    }

    private String requestId;

    /**
     * Checks stop at the first failure, in this order: both passwords non-empty, old and new each
     * 6 to 18 characters, then new equal to confirm. For example, new "abcdefg" with confirm
     * "abcdefG" passes the length checks and shows the mismatch toast. The method returns true in
     * every case.
     */
    private boolean validateInput() {
        if (oldPassword.length() == 0) {
            showToast("\u5bc6\u7801\u6700\u591a\u53ea\u80fd6-18\u4f4d\u54e6~");
        } else if (newPassword.length() == 0) {
            showToast("\u65b0\u5bc6\u7801\u6700\u591a\u53ea\u80fd6-18\u4f4d\u54e6~");
        } else if (oldPassword.length() < 6
                || oldPassword.length() > 18) {
            showToast("\u5bc6\u7801\u6700\u591a\u53ea\u80fd6-18\u4f4d\u54e6~");
        } else if (newPassword.length() < 6
                || newPassword.length() > 18) {
            showToast("\u65b0\u5bc6\u7801\u6700\u591a\u53ea\u80fd6-18\u4f4d\u54e6~");
        } else if (!newPassword.equals(confirmPassword)) {
            showToast("\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u4e00\u6837\u554a,\u5feb\u68c0\u67e5\u68c0\u67e5\u5427!");
        } else {
            submitModify();
        }
        return true;
    }

    /**
     * 提交密码修改信息
     */
    private void submitModify() {
        // When checkNetworkConnected returns false, nothing is sent and no dialog is shown.
        if (checkNetworkConnected()) {
            AppUtils.hideKeyboard(this);
            showTypedDialog(8198, getString(R.string.do_request_ing));
            // Old and new are read again from the EditTexts just before hashing; the confirm value
            // is compared only during validation and is never sent.
            oldPassword = etOldPassword.getText().toString();
            newPassword = etNewPassword.getText().toString();
            // The analytics event is recorded before the request is sent.
            MobclickAgent.onEvent(this, "e_submit_modify_password");
            // The request takes the user id from getUserId2, both passwords as MD5 strings, and an
            // empty last argument; the returned id is kept for onCancel.
            requestId = userLogic.modifyPassword(getUserId2(), Md5Utils.getMD5String(oldPassword), Md5Utils.getMD5String(newPassword), "");
        }
    }
}
