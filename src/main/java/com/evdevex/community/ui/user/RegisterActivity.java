/*
 * Drives the phone registration screen: it binds the form views, checks phone, password, SMS code
 * and agreement, asks UserLogicApi for an SMS code and submits the registration. Results and
 * countdown ticks arrive as Message codes in handleMessage. That method updates the send-code
 * button, shows errors, or on success opens LoginActivity with the phone filled in and finishes.
 * onCreate must run createTempPhotoUri before showTokenExpiredDialog, because the second attaches
 * watchers to EditText fields the first looks up. The cached phone, password, code and inviteCode
 * strings and agreedToProtocol are state shared by validation and submission.
 */
package com.evdevex.community.ui.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.evdevex.community.R;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.model.WebInfo;
import com.evdevex.community.logic.timer.CountdownTimerMgr;
import com.evdevex.community.logic.user.UserLogicApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.common.BrowseProtocolActivity;
import com.evdevex.community.utils.AppUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.Md5Utils;
import cn.albeza.platform.logging.StringUtils;

public class RegisterActivity extends BasicActivity implements
        CompoundButton.OnCheckedChangeListener {

    private TextView titleView;

    private ImageButton backButton;

    private ImageButton topRightButton;

    private ToggleButton passwordToggle;

    private Button sendCodeButton;
    Button registerButton;

    EditText phoneEdit;

    EditText passwordEdit;

    EditText codeEdit;

    EditText inviteCodeEdit;

    /**
     * Cached form values that validateAndSubmit and doRegister read instead of the EditTexts, so
     * they must match the current input before a submit; phone is trimmed when read here, the
     * others are not.
     */
    String phone;

    String password;

    String code;

    String inviteCode;

    private CheckBox agreeCheckBox;

    private TextView protocolLink;
    private TextView secondaryLink;

    /**
     * Token returned by registerUser and passed to cancelRequest in onCancel; it stays null until
     * a registration request has been sent.
     */
    private String requestToken;

    private UserLogicApi userLogic;

    private TextWatcher textWatcher;

    /**
     * Starts true, so the agreement check passes until something sets it false; message 536870930
     * re-reads it from agreeCheckBox.
     */
    boolean agreedToProtocol = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_register);
        // Order matters: view lookup first, then the watchers and link texts that use those views.
        createTempPhotoUri();
        showTokenExpiredDialog();

    }

    private void dispatchRespError(RespInfo respInfo) {
        // 跳转到登陆页面并显示登陆账号phone
        showToast("恭喜你!注册成功啦,欢迎成为我们的一份子");
        // Runs on message 536870916: shows the success toast, closes the loading dialog and hands
        // over to navigateToLogin.
        dismissLoadingDialog();
        navigateToLogin(true, respInfo);
    }

    private void navigateToLogin(boolean isSuccess, RespInfo respInfo) {
        Bundle bundle = new Bundle();
        // The login screen receives the entered phone under extra_user_account.
        bundle.putString("extra_user_account", phone);
        // Above API 11 CLEAR_TASK is added so login starts a fresh task with this screen removed;
        // older levels get only NEW_TASK and CLEAR_TOP.
        if (Build.VERSION.SDK_INT > 11) {
            openActivityWithBundleFlags(LoginActivity.class, bundle,
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            openActivityWithBundleFlags(LoginActivity.class, bundle,
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        finish();
    }

    private void onSendCodeFailed(RespInfo respInfo) {
        dismissLoadingDialog();
        showReqErrorMsg(respInfo);
    }

    private void onRegisterFailed(RespInfo respInfo) {
        dismissLoadingDialog();
        showReqErrorMsg(respInfo);
    }

    @Override
    protected void initLogic() {
        // Fetched once here; requestSmsCode, doRegister and onCancel all use this instance.
        userLogic = LogicManager.getLogicByClass(UserLogicApi.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo respInfo = parseRespInfo(msg);
        switch (msg.what) {
            case 536870916:
                dispatchRespError(respInfo);
                break;
            // Countdown start: the button is disabled and labelled with the full 60, matching the
            // 60 000 ms that startCountdown gives the timer.
            case 268435459:
                // 设置按钮为不可点击状态
                sendCodeButton.setEnabled(false);
                sendCodeButton.setText(60 + getString(R.string.string_resend));
                break;
            case 268435460:
                // 重写button内容
                sendCodeButton.setText(msg.obj + getString(R.string.string_resend));
                break;
            case 268435461:
                // 设置按钮为可点击状态
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(getString(R.string.string_send_verify_code));
                break;
            case 536870917:
                onSendCodeFailed(respInfo);
                break;
            case 536870919:
                // The error is shown and the countdown stopped so the user can ask for a new code
                // at once.
                showReqErrorMsg(respInfo);
                // 修改发送验证码按钮的显示状态
                resetSendCodeButton();
                break;
            case 536870918:
                dismissLoadingDialog();
                showToast("验证码发送成功!请留意您的短信喔");
                startCountdown();
                break;
            case 536870930:
                dismissLoadingDialog();
                // Submits only if phone, password and code are all non-empty; if any is empty
                // nothing is shown. If the agreement flag is false, the toast appears and the flag
                // is refreshed from the checkbox so a later attempt can pass.
                if (phone.length() != 0 && password.length() != 0
                        && code.length() != 0) {
                    if (agreedToProtocol) {
                        // 调用注册接口
                        doRegister();
                    } else {
                        showToast("请勾选同意移公社用户协议");
                        agreedToProtocol = agreeCheckBox.isChecked();
                    }

                }
                break;
            case 536870931:
                onRegisterFailed(respInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows plain text, unchecked masks it; only passwordToggle uses this listener,
        // since the agreement checkbox gets its own.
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
            case R.id.button_register:
                validateAndSubmit();
                break;
            case R.id.btn_send_code:
                requestSmsCode();
                break;
            case R.id.link_protocol:
                // Builds a WebInfo with the protocol title and page address and passes it as a
                // Serializable extra to BrowseProtocolActivity.
                WebInfo info = new WebInfo();
                Bundle bundle = new Bundle();
                info.setTitle(getString(R.string.string_protocol_content));
                info.setUrl("http://community.example/bjsm/userAgreement_20151228.html");
                bundle.putSerializable("extra_browse_protocol_url", info);
                openActivityWithBundle(BrowseProtocolActivity.class, bundle);
                break;
            default:
                break;
        }
    }



    private void createTempPhotoUri() {
        // Looks up and wires every view; register, send-code, back and protocol link all use this
        // activity as click listener.
        backButton = (ImageButton) getView(R.id.ib_back);
        topRightButton = (ImageButton) getView(R.id.img_top_right);
        titleView = (TextView) getView(R.id.text_top_center);
        backButton.setOnClickListener(this);
        passwordToggle = (ToggleButton) getView(R.id.show_password);
        passwordToggle.setOnCheckedChangeListener(this);
        titleView.setText("注册");
        topRightButton.setVisibility(View.GONE);
        sendCodeButton = (Button) getView(R.id.btn_send_code);
        getView(R.id.button_register).setOnClickListener(this);
        getView(R.id.btn_send_code).setOnClickListener(this);
        registerButton = (Button) getView(R.id.button_register);
        phoneEdit = (EditText) getView(R.id.text_account);
        passwordEdit = (EditText) getView(R.id.text_password);
        codeEdit = (EditText) getView(R.id.text_code);
        inviteCodeEdit = (EditText) getView(R.id.text_invite_code);
        protocolLink = (TextView) getView(R.id.link_protocol);
        protocolLink.setOnClickListener(this);
        secondaryLink = (TextView) getView(R.id.link_secondary);
        // Snapshots the fields as the layout first shows them, so the cached strings start with
        // that initial text.
        phone = phoneEdit.getText().toString().trim();
        password = passwordEdit.getText().toString();
        code = codeEdit.getText().toString();
        inviteCode = inviteCodeEdit.getText().toString();
        agreeCheckBox = (CheckBox) getView(R.id.agree_check_box);

        // The agreement checkbox gets its own listener instead of this activity's
        // onCheckedChanged, which only toggles password visibility.
        RegisterAgreementListener listener = new RegisterAgreementListener(
                this);
        agreeCheckBox.setOnCheckedChangeListener(listener);
    }

    private void showTokenExpiredDialog() {
        // One watcher instance is shared by all four inputs.
        textWatcher = new RegisterTextWatcher(this);
        phoneEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
        codeEdit.addTextChangedListener(textWatcher);
        inviteCodeEdit.addTextChangedListener(textWatcher);
        protocolLink.setText(getString(R.string.string_protocol_content));
        secondaryLink.setText(getString(R.string.string_protocol_and));
    }

    private boolean validateAndSubmit() {
        // Checks run in order and only the first failure shows a toast; for example a valid phone
        // with password "abc12" (5 chars) fails the 6–18 length rule and stops there.
        if (phone.length() == 0 || !StringUtils.isPhoneNumber(phone)) { //判断手机号合法性
            showToast("亲爱的,您的手机号码格式不对喔~~");
        } else if (password.length() == 0) {
            showToast("亲爱的,您输入的密码长度不对喔~~");
        } else if (password.length() < 6 || password.length() > 18) {
            showToast("亲爱的,您输入的密码长度不对喔~~");
        } else if (codeEdit.length() != 6) {
            showToast("快输入手机收到的验证码吧!");
        } else if (!agreedToProtocol) {
            showToast("请勾选同意移公社用户协议");
        } else {
            doRegister();
        }
        // Always returns true, whatever the outcome.
        return true;
    }

    private void requestSmsCode() {
        // Unlike registration, this also demands exactly 11 characters before calling
        // isPhoneNumber.
        if (phone.length() != 11 || !StringUtils.isPhoneNumber(phone)) {
            Toast.makeText(RegisterActivity.this,
                    "亲爱的,您的手机号码格式不对喔~~",
                    Toast.LENGTH_SHORT).show();
            return;
        } else {

            // The button stays disabled with the sending label until a handled message or
            // resetSendCodeButton enables it again.
            sendCodeButton.setEnabled(false);
            sendCodeButton.setText("正在发送中...");
            userLogic
                    .getRegSmsVerifyCode(phone, "register");
        }
    }

    /**
     * 注册请求
     */
    private void doRegister() {
        // Without a network connection nothing is sent and requestToken keeps its previous value.
        if (checkNetworkConnected()) {
            // Only the MD5 hash of the password goes to registerUser, never the plain text.
            String MDPassword = Md5Utils.getMD5String(password);
            AppUtils.hideKeyboard(this);
            // Stops any running countdown and re-enables the send button before the request
            // starts.
            resetSendCodeButton();
            // Dialog id 8196 ties this loading dialog to onCancel, which cancels the request by
            // its token.
            showTypedDialog(8196, getString(R.string.loading_please_wait));
            requestToken = userLogic.registerUser(phone, MDPassword, code,
                    inviteCode);
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // 60 * 1000 gives 60 000 ms, the same 60 that message 268435459 first shows on the button.
        CountdownTimerMgr.getInstance().startTimer(60 * 1000,
                new RegisterProgressListener(this));
    }

    /**
     * 重置获取验证码按钮状态
     */
    private void resetSendCodeButton() {
        // The timer comes from a shared getInstance, so stopping it ends whatever countdown it is
        // running.
        CountdownTimerMgr.getInstance().stopTimer();
        sendCodeButton.setEnabled(true);
        sendCodeButton.setText(getString(R.string.string_send_verify_code));
    }

    @Override
    public void onCancel(int msgId, DialogInterface dialog) {
        super.onCancel(msgId, dialog);
        switch (msgId) {
            case 8196:
                // Cancels the pending registration when the loading dialog is cancelled; other
                // dialog ids are ignored.
                userLogic.cancelRequest(requestToken);
                break;
            default:
                break;
        }
    }
}
