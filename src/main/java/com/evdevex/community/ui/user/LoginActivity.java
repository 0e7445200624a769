/*
 * Runs the phone-and-password login screen: it checks the input, sends the login request, and
 * routes the user based on the reply. Taps arrive in onClick, which calls validateAndLogin; that
 * method checks the cached account and password and hands off to doLogin. doLogin builds a
 * LoginReqInfo, shows cancellable progress dialog 8194, stamps a fresh invokerTag and keeps the
 * returned requestId. Replies come back as handler messages, and only those whose invoker matches
 * the current tag are acted on: success navigates away, and failure picks a dialog by business
 * code. userLogic must be set by initLogic before any request or cancel.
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
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.api.user.data.model.LoginReqInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.upgrade.mgr.UpgradeMgr;
import com.evdevex.community.logic.user.UserLogicApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.dialog.ConfirmDialog;
import com.evdevex.community.ui.basic.view.dialog.SingleConfirmDialog;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.location.SelectXqActivity;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.DialogUtils;
import com.evdevex.community.utils.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.Md5Utils;
import cn.albeza.platform.logging.StringUtils;

public class LoginActivity extends BasicActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Written only by dialPropertyPhone, which reloads it from GlobalConfig on every call before
     * reading it.
     */
    private NeighborhoodInfo neighborhood;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The response is parsed once, before the switch, so both branches get the same RespInfo;
        // other message ids pass through after the base class has seen them.
        RespInfo info = parseRespInfo(msg);
        switch (msg.what) {
            case 536870914:
                // 登录成功
                handleLoginSuccess(info);
                break;
            case 536870915:
                // 登录失败
                handleLoginFailure(info);
                break;
        }
    }

    private void handleLoginSuccess(RespInfo info) {
        // Replies are matched by invoker tag, so a reply to an earlier or cancelled attempt, which
        // carried a different timestamp tag, neither closes the dialog nor navigates.
        if (invokerTag.equals(info.getInvoker())) {
            dismissLoadingDialog();
            showToast("\u767b\u5f55\u6210\u529f!\u4eb2\u7231\u7684\u6b22\u8fce\u56de\u6765");
            navigateAfterLogin(true);
        }
    }

    private void handleLoginFailure(RespInfo info) {
        if (invokerTag.equals(info.getInvoker())) {
            dismissLoadingDialog();
            // handleGlobalError gets the first chance at the failure; when it returns true, no
            // login-specific dialog is shown.
            if (handleGlobalError(info)) {
                return;
            }
            // A missing or non-numeric business code makes parseInt throw, which leaves errorCode
            // at 0. For example, "E12" gives 0, and the default branch then shows the generic
            // request error.
            int errorCode = 0;
            try {
                errorCode = Integer.parseInt(info.getBusinessCode());
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            // Only codes 214, 215 and 216 get their own dialog with the server's message; every
            // other value, including the 0 fallback, goes to showReqErrorMsg.
            switch (errorCode) {
                case 214:
                    showActionErrorDialog(info.getErrorMsg());
                    break;
                case 215:
                    showSingleErrorDialog(info.getErrorMsg());
                    break;
                case 216:
                    showLoginConfirmDialog(info.getErrorMsg());
                    break;
                default:
                    showReqErrorMsg(info);
            }
        }
    }

    private void navigateAfterLogin(boolean useFlag) {
        // Users with a stored default neighborhood go to MainActivity with CLEAR_TOP; all others
        // must first pick one in SelectXqActivity.
        if (GlobalConfig.getInstance().hasDefaultNeighborhood()) {
            openActivityWithFlags(MainActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            openActivity(SelectXqActivity.class);
        }
        // Finishing here keeps the login screen out of the back stack of the next screen.
        finish();
    }

    /**
     * Each dialog field holds the last dialog of its kind, so a repeated failure dismisses the old
     * one before showing a new one, leaving at most one of each on screen.
     */
    private ConfirmDialog loginErrorDialog;

    private void showLoginConfirmDialog(String msg) {
        dismissDialog(loginErrorDialog);
        loginErrorDialog = DialogUtils.showConfirmDialog(this, getString(R.string.default_dialog_title),
                msg, new LoginFindPasswordDialogListener(this));
        // With back disabled, the user must press a button; the cancel button is relabelled as
        // find password, and LoginFindPasswordDialogListener decides what each button does.
        loginErrorDialog.setCanBack(false);
        loginErrorDialog.setTitle(getString(R.string.dialog_title_info));
        loginErrorDialog.setConfirmText(getString(R.string.dialog_context_confirm));
        loginErrorDialog.setCancelText(getString(R.string.find_password));
    }

    private SingleConfirmDialog singleErrorDialog;

    private void showSingleErrorDialog(String msg) {
        dismissDialog(singleErrorDialog);
        // Single-button variant; its result goes to LoginDialogDismissListener.
        singleErrorDialog = DialogUtils.showSingleConfirmDialog(this, getString(R.string.default_dialog_title),
                msg, new LoginDialogDismissListener(this));
        singleErrorDialog.setCanBack(false);
        singleErrorDialog.setTitle(getString(R.string.dialog_title_info));
    }

    private ConfirmDialog actionErrorDialog;

    private void showActionErrorDialog(String msg) {
        dismissDialog(actionErrorDialog);
        actionErrorDialog = DialogUtils.showConfirmDialog(this, getString(R.string.default_dialog_title),
                msg, new LoginDialogListener(this));
        actionErrorDialog.setCanBack(false);
        actionErrorDialog.setTitle(getString(R.string.dialog_title_info));
        // Confirm is relabelled as exit and cancel as the server-error action; LoginDialogListener
        // handles both.
        actionErrorDialog.setConfirmText(getString(R.string.exit));
        actionErrorDialog.setCancelText(getString(R.string.login_error_server));
    }

    /**
     * Must run after setContentView, because every id looked up here comes from the activity_login
     * layout.
     */
    private void initViews() {
        ibBack = (ImageButton) getView(R.id.ib_back);
        ibRight = (ImageButton) getView(R.id.ib_right);
        tvTitle = (TextView) getView(R.id.tv_content);
        tvTitle.setText("登录");
        ibBack.setVisibility(View.GONE);
        ibRight.setVisibility(View.GONE);
        tvRegister = (TextView) getView(R.id.user_login_register);
        tvForgetPassword = (TextView) getView(R.id.user_login_forget_password);
        cbShowPassword = (ToggleButton) getView(R.id.user_login_show_password);

        etAccount = (EditText) getView(R.id.user_login_account);
        etPassword = (EditText) getView(R.id.user_login_password);
        btnYfbLogin = (ImageButton) getView(R.id.btn_yfb_login);
        btnLogin = (Button) getView(R.id.user_login_button);

        tvRegister.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
        cbShowPassword.setOnCheckedChangeListener(this);
        ibBack.setOnClickListener(this);
        getView(R.id.user_login_button).setOnClickListener(this);
        btnYfbLogin.setOnClickListener(this);
        // These are snapshots of the field text taken at this point. validateAndLogin checks these
        // fields, while doLogin reads the EditTexts again when it builds the request.
        account = etAccount.getText().toString().trim();
        password = etPassword.getText().toString();
    }

    private void initData() {
        // 添加TextChangeListener实现监听
        textWatcher = new LoginPhoneTextWatcher(this);
        etAccount.addTextChangedListener(this.textWatcher);
        etPassword.addTextChangedListener(this.textWatcher);
        // The account is prefilled only when the saved login type is YGS. The intent extra wins,
        // the stored user phone is the fallback, and an empty result leaves the field untouched.
        if (GlobalEnums.LoginType.enumOf(PreferenceUtils.getStringSPValue("user_login_type")) == GlobalEnums.LoginType.YGS) {
            String account = null;
            if (getIntent() != null && getIntent().hasExtra("extra_user_account")) {
                account = (String) getIntent().getSerializableExtra("extra_user_account");
            }
            if (StringUtils.isNEmpty(account)) {
                account = GlobalConfig.getInstance().getUserPhone();
            }
            if (StringUtils.isNotEmpty(account)) {
                etAccount.setText(account);
                // Places the cursor after the prefilled text so the user can keep typing without
                // tapping.
                moveCursorToEnd(etAccount);
            }

        }
        AppLogger.i("LoginActivity", "isBrowseUpgrade = " + UpgradeMgr.getInstance().isBrowseUpgrade());
        // A background upgrade check starts only when UpgradeMgr reports isBrowseUpgrade as false.
        if (!UpgradeMgr.getInstance().isBrowseUpgrade()) {
            UpgradeMgr.getInstance().checkUpgrade(GlobalEnums.ReqSendType.BACKGROUND);
        }
    }

    /**
     * Dials the current neighborhood's property phone when it is set and not empty; otherwise it
     * dials the fixed number below.
     */
    final void dialPropertyPhone() {
        neighborhood = GlobalConfig.getInstance().getCurNeighborhoodInfo();
        if (neighborhood != null && !StringUtils.isNEmpty(neighborhood.getWyTelephone())) {
            AppUtils.dial(this, neighborhood.getWyTelephone());
        } else {
            AppUtils.dial(this, "400-00-00000");
        }
    }

    /**
     * Checks run in order and stop at the first failure: the account must be non-empty and pass
     * isPhoneNumber, and the password must be 6 to 18 characters inclusive. For example, 5
     * characters shows a toast, while 18 goes on to doLogin. The method returns true in every
     * case.
     */
    private boolean validateAndLogin() {
        if (account.length() == 0 || !StringUtils.isPhoneNumber(account)) {
            showToast("\u4eb2\u7231\u7684,\u8f93\u5165\u7684\u8d26\u53f7\u4e0d\u5b58\u5728\u5594");
        } else if (password.length() == 0) {
            showToast("\u60a8\u8f93\u5165\u7684\u8d26\u53f7\u6216\u5bc6\u7801\u6709\u8bef\u5594,\u8bf7\u68c0\u67e5\u68c0\u67e5");
        } else if (password.length() < 6
                || password.length() > 18) {
            showToast("\u60a8\u8f93\u5165\u7684\u8d26\u53f7\u6216\u5bc6\u7801\u6709\u8bef\u5594,\u8bf7\u68c0\u67e5\u68c0\u67e5");
        } else {
            doLogin();
        }
        return true;
    }

    private void doLogin() {
        // 检查网络连接状态
        if (checkNetworkConnected()) {
            LoginReqInfo login = new LoginReqInfo();
            login.setAccount(etAccount.getText().toString().trim());
            // The request carries only the MD5 string of the password, taken exactly as typed,
            // while the account is trimmed.
            login.setPassword(Md5Utils.getMD5String(etPassword.getText().toString()));
            login.setLoginType(GlobalEnums.LoginType.YGS);
            login.setLoginChannel("android");
            login.setAppType("yigongshe");
            // The device info is built with the stored user phone, not the account typed into the
            // field.
            login.setDeviceInfo(AppUtils.getDeviceAppInfo(this, GlobalConfig.getInstance().getUserPhone()));

            // 提交数据前隐藏软键盘
            AppUtils.hideKeyboard(this);

            // 显示进度条对话框
            showTypedDialog(8194, "\u767b\u5f55\u4e2d...");

            // A new timestamp tag is set before the call, so replies to any earlier attempt stop
            // matching in the success and failure handlers. requestId is what onCancel later
            // passes to cancelRequest.
            invokerTag = String.valueOf(System.currentTimeMillis());
            requestId = userLogic.login(invokerTag, login);

        }
    }

    EditText etAccount;
    EditText etPassword;
    Button btnLogin;
    String account;
    String password;
    private TextView tvRegister;
    private TextView tvForgetPassword;
    private ToggleButton cbShowPassword;
    private TextWatcher textWatcher;
    private UserLogicApi userLogic;
    private ImageButton ibBack;
    private ImageButton ibRight;
    private ImageButton btnYfbLogin;
    private String requestId;
    private TextView tvTitle;

    @Override
    protected void initLogic() {
        // doLogin and onCancel both call through userLogic, so this lookup must have happened
        // before either runs.
        userLogic = LogicManager.getLogicByClass(UserLogicApi.class);
    }

    @Override
    public void onBackPressed() {
        // After the default Back handling, it cancels any upgrade download, notifies MobclickAgent
        // and kills the whole process, so Back here exits the app instead of only closing the
        // screen.
        super.onBackPressed();
        UpgradeMgr.getInstance().cancelDownload();
        MobclickAgent.onKillProcess(this);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onCancel(int dialogId, DialogInterface di) {
        super.onCancel(dialogId, di);
        switch (dialogId) {
            // Only dialog 8194, the login progress dialog, cancels the pending login request.
            case 8194:
                // 取消后同时取消该次请求的调用
                userLogic.cancelRequest(requestId);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Checked shows the password as plain text; unchecked masks it again.
        if (b) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_login);
        initViews();
        // initData must follow initViews, because it attaches watchers to etAccount and etPassword
        // and may set their text.
        initData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_login_register:
                // 点击注册
                openActivity(RegisterActivity.class);
                break;
            case R.id.user_login_forget_password:
                // 点击忘记密码
                openActivity(FindPasswordActivity.class);
                break;
            case R.id.btn_yfb_login:
                openActivity(YfbLoginActivity.class);
                break;
            case R.id.ib_back:
                finish();
                break;
            // The login button's listener is also set by id in initViews, so this branch is the
            // only path into validation.
            case R.id.user_login_button:
                validateAndLogin();
                break;
            default:

        }

    }
}
