/*
 * Runs a phone-and-password sign-in for the YFB login type. The boxes are validated locally, and
 * then the MD5 of the password goes to UserLogicApi.login, tagged with a timestamp, while a
 * cancelable loading dialog is shown. Replies come back through handleMessage under two codes, and
 * both handlers ignore any reply whose invoker is not the current timestamp. One code leads home,
 * or first to a message dialog for business code 303. The other maps business codes 301, 302, 304
 * and 305 to dedicated dialogs and anything else to a generic error. A toggle switches the
 * password box between masked and plain text.
 */
package com.evdevex.community.ui.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums.LoginType;
import com.evdevex.community.logic.api.user.data.model.LoginReqInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.user.UserLogicApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.dialog.ConfirmDialog;
import com.evdevex.community.ui.basic.view.dialog.SingleConfirmDialog;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.location.SelectXqActivity;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.DialogUtils;
import com.evdevex.community.utils.PreferenceUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.Md5Utils;
import cn.albeza.platform.logging.StringUtils;

public class YfbLoginActivity extends BasicActivity implements
        CompoundButton.OnCheckedChangeListener {

    private TextView titleView;

    private ToggleButton passwordToggle;

    Button loginButton;

    EditText accountEdit;

    EditText passwordEdit;


    /**
     * Snapshotted from the box at setup. validateAndLogin checks these fields, while doLogin reads
     * the boxes again.
     */
    String account;

    String password;

    private String requestToken;

    private UserLogicApi userLogic;

    private TextWatcher textWatcher;


    /**
     * Each dialog field holds the last dialog of its kind, so the next show call can dismiss it
     * first.
     */
    private SingleConfirmDialog accountErrorDialog;

    private SingleConfirmDialog networkErrorDialog;

    private ConfirmDialog passwordErrorDialog;
    private ConfirmDialog accountFrozenDialog;
    private ConfirmDialog accountBlockedDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_login_yfb);
        createTempPhotoUri();
        showTokenExpiredDialog();

    }

    private void dispatchRespError(RespInfo respInfo) {
        // Ignores replies tagged with another attempt's timestamp, such as a late response to an
        // earlier login.
        if (createTimeStamp.equals(respInfo.getInvoker())) {
            // The dialog is dismissed only after the invoker check, so a stale reply cannot close
            // the current attempt's loading dialog.
            dismissLoadingDialog();
            // A login the server accepts with a message (code 303) shows it first; the dialog's
            // confirm then goes home.
            if ("303".equals(respInfo.getBusinessCode())) {
                showNetworkErrorDialog(respInfo.getErrorMsg());
            } else {
                goToHome();
            }
        }

    }

    /**
     * Runs for the second reply code and turns the business code into a dialog or a message.
     */
    private void onLoginResult(RespInfo respInfo) {
        if (createTimeStamp.equals(respInfo.getInvoker())) {
            dismissLoadingDialog();
            // When handleGlobalError returns true, the reply counts as handled and none of the
            // dialogs below appear.
            if (!handleGlobalError(respInfo)) {
                int businessCode = 0;
                try{
                    // A null or non-numeric code leaves businessCode at 0, which falls through to
                    // the default. For example, "302" opens the password dialog, and "abc" gives
                    // the generic error message.
                    businessCode = Integer.parseInt(respInfo.getBusinessCode());
                } catch (NumberFormatException e){
                    e.printStackTrace();
                }
                switch (businessCode) {
                    case 301:
                        showAccountErrorDialog(respInfo.getErrorMsg());
                        break;
                    case 302:
                        showPasswordErrorDialog(respInfo.getErrorMsg());
                        break;
                    case 304:
                        showAccountFrozenDialog(respInfo.getErrorMsg());
                        break;
                    case 305:
                        showAccountBlockedDialog(respInfo.getErrorMsg());
                        break;
                    default:
                        showReqErrorMsg(respInfo);
                        break;
                }
            }
        }
    }


    private void showAccountErrorDialog(String content) {
        // Dismissing the previous instance first keeps repeated failures from stacking dialogs.
        dismissDialog(accountErrorDialog);
        accountErrorDialog = DialogUtils.showSingleConfirmDialog(this, getString(R.string.dialog_title_info), content, new YfbLoginRegisterListener(this));
        accountErrorDialog.setCanBack(false);
        // The title passed at creation is then replaced by the warm-tip title.
        accountErrorDialog.setTitle(getString(R.string.string_warm_tip));
    }

    private void showPasswordErrorDialog(String content) {
        dismissDialog(passwordErrorDialog);
        // Two-button dialog whose choices go to YfbLoginClearListener.
        passwordErrorDialog = DialogUtils.showConfirmDialog(this, getString(R.string.dialog_title_info), content, new YfbLoginClearListener(this));
        passwordErrorDialog.setCanBack(false);
        passwordErrorDialog.setTitle(getString(R.string.string_warm_tip));
        passwordErrorDialog.setConfirmText(getString(R.string.string_confirm));
        passwordErrorDialog.setCancelText(getString(R.string.string_cancel));
    }


    private void showNetworkErrorDialog(String content) {
        dismissDialog(networkErrorDialog);
        // Used for business code 303, with YfbLoginRetryListener receiving its button.
        networkErrorDialog = DialogUtils.showSingleConfirmDialog(this, getString(R.string.dialog_title_info), content, new YfbLoginRetryListener(this));
        networkErrorDialog.setCanBack(false);
        networkErrorDialog.setTitle(getString(R.string.string_warm_tip));
    }

    private void showAccountFrozenDialog(String content) {
        dismissDialog(accountFrozenDialog);
        // Frozen and blocked accounts share YfbLoginExitListener and differ only in their button
        // labels.
        accountFrozenDialog = DialogUtils.showConfirmDialog(this, getString(R.string.dialog_title_info), content, new YfbLoginExitListener(this));
        accountFrozenDialog.setCanBack(false);
        accountFrozenDialog.setTitle(getString(R.string.string_warm_tip));
        accountFrozenDialog.setConfirmText(getString(R.string.string_cancel));
        accountFrozenDialog.setCancelText(getString(R.string.string_service));
    }

    private void showAccountBlockedDialog(String content) {
        dismissDialog(accountBlockedDialog);
        accountBlockedDialog = DialogUtils.showConfirmDialog(this, getString(R.string.dialog_title_info), content, new YfbLoginExitListener(this));
        accountBlockedDialog.setCanBack(false);
        accountBlockedDialog.setTitle(getString(R.string.string_warm_tip));
        accountBlockedDialog.setConfirmText(getString(R.string.string_contact_service));
        accountBlockedDialog.setCancelText(getString(R.string.string_apply));
    }

    @Override
    protected void initLogic() {
        userLogic = LogicManager.getLogicByClass(UserLogicApi.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo respInfo = parseRespInfo(msg);
        // The first code goes to dispatchRespError, which can open the home screen. The second
        // goes to onLoginResult, which only shows messages.
        switch (msg.what) {
            case 536870914:
                dispatchRespError(respInfo);
                break;
            case 536870915:
                onLoginResult(respInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text; unchecked masks it again.
        if (isChecked) {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                this.finish();
                break;
            case R.id.button_login:
                validateAndLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Binds views and listeners. It must run before showTokenExpiredDialog, which uses accountEdit
     * and passwordEdit.
     */
    private void createTempPhotoUri() {
        titleView = (TextView) getView(R.id.text_top_center);
        titleView.setText("移付宝专用");
        passwordToggle = (ToggleButton) getView(R.id.show_password);
        accountEdit = (EditText) getView(R.id.text_account);
        passwordEdit = (EditText) getView(R.id.text_password);
        loginButton = (Button) getView(R.id.button_login);
        getView(R.id.img_top_right).setVisibility(View.GONE);
        getView(R.id.button_login).setOnClickListener(this);
        passwordToggle.setOnCheckedChangeListener(this);
        getView(R.id.ib_back).setOnClickListener(this);
        // Seeding these keeps them non-null, so validateAndLogin can call length() before any
        // edit.
        account = accountEdit.getText().toString().trim();
        password = passwordEdit.getText().toString();
    }

    private void showTokenExpiredDialog() {
        // The watcher is attached before the prefill below, so the setText call also reaches it.
        textWatcher = new YfbLoginWatcher(this);
        accountEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
        // Prefills only when the stored login type maps to YFB and the stored phone is non-empty.
        // The local account variable shadows the field.
        if (LoginType.enumOf(PreferenceUtils.getStringSPValue("user_login_type")) == LoginType.YFB) {
            String account = GlobalConfig.getInstance().getUserPhone();
            if (StringUtils.isNotEmpty(account)) {
                accountEdit.setText(account);
                moveCursorToEnd(accountEdit);
            }
        }
    }

    final void goToHome() {
        // Without a default neighborhood the user first picks one in SelectXqActivity. Either way,
        // this screen finishes.
        if (GlobalConfig.getInstance().hasDefaultNeighborhood()) {
            openActivityWithFlags(MainActivity.class,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            openActivity(SelectXqActivity.class);
        }
        finish();
    }

    final boolean validateAndLogin() {
        // The account must be non-empty and pass isPhoneNumber, and the password must be 6 to 18
        // characters long, so 5 or 19 characters fail. The method returns true in every case.
        if (account.length() == 0 || !StringUtils.isPhoneNumber(account)){//判断手机号合法性
            showToast("请使用移付宝账号登录");
        }else if (password.length() == 0) {
            showToast("请输入移付宝密码");
        } else if (password.length() < 6 || password.length() > 18) {
            showToast("密码与移付宝账号不匹配，请重新输入！");
        } else {
            doLogin();
        }
        return true;
    }

    /**
     * 登陆请求
     */
    private void doLogin() {
        // With no connection, nothing is sent and no loading dialog appears.
        if (checkNetworkConnected()) {
            LoginReqInfo loginInfo = new LoginReqInfo();
            loginInfo.setAccount(accountEdit.getText().toString().trim());
            // Only the MD5 digest of the password is placed in the request.
            loginInfo.setPassword(Md5Utils.getMD5String(passwordEdit.getText().toString()));
            loginInfo.setLoginType(LoginType.YFB);
            loginInfo.setLoginChannel("android");
            loginInfo.setAppType("yigongshe");
            loginInfo.setDeviceInfo(AppUtils.getDeviceAppInfo(this, GlobalConfig.getInstance().getUserPhone()));

            AppUtils.hideKeyboard(this);
            // Dialog id 8195 links this loading dialog to the cancel handling in onCancel.
            showTypedDialog(8195, "登录中...");
            // 请求标识，用于匹配登录响应
            createTimeStamp = String.valueOf(System.currentTimeMillis());
            // The token is kept so that cancelling the loading dialog can cancel this request.
            requestToken = userLogic.login(createTimeStamp, loginInfo);
        }
    }

    @Override
    public void onCancel(int msgId, DialogInterface dialog) {
        super.onCancel(msgId, dialog);
        switch (msgId) {
            // Cancelling the login loading dialog cancels the pending request through its stored
            // token.
            case 8195:
                userLogic.cancelRequest(requestToken);
                break;
            default:
                break;
        }
    }
}
