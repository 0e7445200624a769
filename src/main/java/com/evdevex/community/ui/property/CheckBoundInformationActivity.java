/*
 * Verifies a user's details before binding them to a neighborhood room, working on the
 * NeighborhoodBoundInfo passed in the launching intent. When that info carries a comma-separated
 * phone list, one entry is shown as a fixed prefix and the user types only a four-character
 * remainder, with a button to cycle through the entries. Without the list, the user enters a name
 * and a full eleven-digit number. Sending a code locks the send button and starts a 60-second
 * countdown, whose messages relabel the button in handleMessage. Submitting writes the inputs into
 * the same bound-info object and passes it to bindNeighborhood.
 */
package com.evdevex.community.ui.property;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums.RelationType;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodBoundInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.timer.CountdownTimerMgr;
import com.evdevex.community.logic.neighborhood.PropertyApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.utils.AppUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.StringUtils;

/**
 * 检查绑定信息<br>
 */
public class CheckBoundInformationActivity extends BasicActivity {

    /** 逻辑 */
    private PropertyApi logic;

    /** 请求标识 */
    private String requestId;
    /** 小区基本信息 */
    private NeighborhoodBoundInfo boundInfo;

    /**
     * Shows the selected entry of phones; its text is joined in front of phoneInput to form the
     * number used for both the code request and the binding.
     */
    private TextView phonePrefixView;
    private TextView tipView;

    private EditText nameInput;
    private EditText phoneInput;
    private EditText codeInput;

    private Button sendCodeButton;

    /**
     * Parsed from the bound info's identity; it decides which inputs submitBinding requires and
     * which tip text is shown.
     */
    private RelationType relationType;

    /**
     * Split from the bound info's comma-separated user phone. Null selects manual entry; non-null
     * selects the prefix-plus-four-characters layout.
     */
    private String[] phones;

    /**
     * Index of the phones entry that switchPhone shows next; index 0 is the one displayed on load.
     */
    private int phoneIndex = 0;

    /**
     * Makes the first switch jump straight to index 1, because index 0 is already on screen.
     */
    private boolean firstPass = true;

    /**
     * Last prefix and typed text read by validatePhone.
     */
    private String phoneText;

    private String phoneInputText;

    /**
     * 处理绑定小区成功<br>
     * 
     * @param resp
     *            响应信息
     */
    private void dispatchRespError(RespInfo resp) {
        // Despite its name, this handles bind success: it closes the loading dialog, reports
        // RESULT_OK to the caller and closes the screen.
        dismissLoadingDialog();
        setResult(RESULT_OK);// 设置返回结果成功
        showToast(R.string.binding_success);
        finish();

    }

    private void onBindError(RespInfo resp) {
        // The screen stays open after a failed bind, so the inputs remain for another submit.
        dismissLoadingDialog();
        showReqErrorMsg(resp);
    }

    /**
     * 初始化界面元素<br>
     */
    private void initViews() {
        ((TextView) getView(R.id.head_title)).setText("验证信息");

        phonePrefixView = (TextView) getView(R.id.real_name_prefix_phone);
        tipView = (TextView) getView(R.id.real_name_check_tip);

        nameInput = (EditText) getView(R.id.real_name_edt);
        phoneInput = (EditText) getView(R.id.real_name_phone_edt);
        codeInput = (EditText) getView(R.id.real_name_code_edt);

        sendCodeButton = (Button) getView(R.id.real_name_sendcode);

        getView(R.id.real_name_change_phone).setOnClickListener(this);

        getView(R.id.real_name_sendcode).setOnClickListener(this);
        getView(R.id.fbtn_submit).setOnClickListener(this);
        getView(R.id.head_back).setOnClickListener(this);
    }

    /**
     * 加载绑定的小区信息<br>
     */
    private void loadBoundInfo() {
        // Missing extras close the screen with a toast. Extras without bound info or without an
        // identity leave the layout as inflated.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            boundInfo = (NeighborhoodBoundInfo) bundle.getSerializable("extra_neighborhood_info");

            if (boundInfo != null && boundInfo.getIdentity() != null) {

                try {
                    // A non-numeric identity throws here and the exception is swallowed, so
                    // relationType keeps its earlier value.
                    relationType = RelationType.enumOf(Integer.parseInt(boundInfo.getIdentity()));
                }
                catch (Exception e) {
                }

                if (!StringUtils.isNEmpty(boundInfo.getUserPhone())) {
                    // For example "a,b" gives two entries, which makes the change-phone button
                    // visible; a single value gives one entry and hides it.
                    phones = boundInfo.getUserPhone().split(",");
                }

                updateVerifyView();
            }
        }
        else {
            showToast("小区信息错误!");
            finish();
        }
    }

    private void updateVerifyView() {

        // These owner-only visibilities are overridden below when there is no phone list.
        getView(R.id.real_name_input_container).setVisibility(relationType == RelationType.OWNER ? View.VISIBLE : View.GONE);
        getView(R.id.real_name_container).setVisibility(relationType == RelationType.OWNER ? View.VISIBLE : View.GONE);

        tipView.setText(relationType == RelationType.OWNER ? "如业主已更换手机，需前往服务中心更新；" : "如业主已更换手机，需业主前往服务中心更新；");

        // Manual-entry mode shows every input container whatever the relation type, hides the tip,
        // and prefills the name from the global user name.
        if (phones == null) {

            getView(R.id.real_name_checked_container).setVisibility(View.GONE);
            getView(R.id.real_name_tipview_container).setVisibility(View.VISIBLE);
            getView(R.id.real_name_name_container).setVisibility(View.VISIBLE);
            getView(R.id.real_name_input_container).setVisibility(View.VISIBLE);
            getView(R.id.real_name_container).setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);

            if (!StringUtils.isNEmpty(GlobalConfig.getInstance().getUserName())) {
                nameInput.setText(GlobalConfig.getInstance().getUserName());
                moveCursorToEnd(nameInput);
            }

            phoneInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
            phoneInput.setHint("请输入手机号码");

        }
        else {

            // phoneInput is cleared so that characters typed for the previous prefix are not
            // joined to the new one.
            phonePrefixView.setText(phones[phoneIndex].toString());
            phoneInput.setText("");
            phoneInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});

            getView(R.id.real_name_change_phone).setVisibility(phones.length > 1 ? View.VISIBLE : View.GONE);

        }
    }

    /**
     * 切换验证的手机号码<br>
     */
    private void switchPhone() {
        // With three phones, the clicks show phones[1], phones[2], phones[0] and so on. With two
        // phones they alternate phones[1] and phones[0].
        if (firstPass) {
            phoneIndex = 1;
            firstPass = false;
        }

        // With a single phone, index 1 fails this range check and nothing changes; the change
        // button is hidden in that case.
        if (!(phones == null || phoneIndex < 0 || phoneIndex > phones.length - 1)) {
            if (phoneIndex == phones.length - 1) {
                // updateVerifyView reads phoneIndex before it is advanced or wrapped, so each
                // click shows the index prepared by the previous one.
                updateVerifyView();
                phoneIndex = 0;
            }
            else {
                updateVerifyView();
                phoneIndex++;
            }
        }

    }

    /**
     * 发送验证码<br>
     */
    private void sendVerifyCode() {
        // The tag is replaced before validation, even on a rejected attempt; code-error replies
        // are matched only against the newest value.
        createTimeStamp = String.valueOf(System.currentTimeMillis());

        if (validatePhone()) {
            // Disabling the button at once stops repeated taps from sending several codes;
            // stopCountdown re-enables it if the send fails.
            sendCodeButton.setEnabled(false);
            startCountdown();
            // 发送验证码
            logic.getXqSmsVerifyCode(createTimeStamp, phonePrefixView.getText().toString().trim() + phoneInput.getText().toString().trim(),
                    boundInfo.getRoomId());
        }
    }

    /**
     * 启动倒计数<br>
     */
    private void startCountdown() {
        // 60000 ms matches the "60" written on the button when the countdown-start message
        // arrives.
        CountdownTimerMgr.getInstance().startTimer(60000L, new BoundInfoProgressListener(this));
    }

    private void stopCountdown() {
        // Reverses startCountdown after a failed send: it stops the shared timer and restores the
        // button's enabled state and label.
        CountdownTimerMgr.getInstance().stopTimer();
        sendCodeButton.setEnabled(true);
        sendCodeButton.setText(getString(R.string.submit_code));
    }

    /**
     * 提交小区绑定<br>
     */
    private void submitBinding() {

        // Checks run in the order name, phone, code and stop at the first failure with a toast.
        // The name is required only in manual-entry mode. Owners always need a code; tenants and
        // relatives need one only in manual-entry mode.
        switch (relationType) {
            case OWNER:

                // 检查姓名
                if (phones == null && StringUtils.isNEmpty(nameInput.getText().toString().trim())) {
                    showToast("姓名为空");
                    return;
                }
                // 检查手机
                if (!validatePhone()) {
                    return;
                }
                // 检查验证码
                if (StringUtils.isNEmpty(codeInput.getText().toString().trim())) {
                    showToast("验证码为空");
                    return;
                }

                break;
            case TENANTS:
            case RELATIVES:
                // 检查姓名
                if (phones == null && StringUtils.isNEmpty(nameInput.getText().toString().trim())) {
                    showToast("姓名为空");
                    return;
                }
                // 检查手机
                if (!validatePhone()) {
                    return;
                }
                // 检查验证码
                if (phones == null && StringUtils.isNEmpty(codeInput.getText().toString().trim())) {
                    showToast("验证码为空");
                    return;
                }

                break;
        }

        if (checkNetworkConnected()) {
            AppUtils.hideKeyboard(this);
            // Dialog id 20486 is what onCancel uses to cancel requestId if the user dismisses the
            // dialog.
            showTypedDialog(20486, getString(R.string.submit_data));

            boundInfo.setSMSCode(codeInput.getText().toString().trim());
            // The comma list is replaced by the single chosen number; for example prefix "1234567"
            // plus typed "8901" gives "12345678901".
            boundInfo.setUserPhone(phonePrefixView.getText().toString().trim() + phoneInput.getText().toString().trim());

            // The typed name is sent when no global user name exists or in manual-entry mode;
            // otherwise boundInfo keeps its own name.
            if (StringUtils.isNEmpty(GlobalConfig.getInstance().getUserName()) || phones == null) {
                boundInfo.setUserName(nameInput.getText().toString().trim());
            }

            requestId = logic.bindNeighborhood(boundInfo);
        }
    }

    private boolean validatePhone() {
        // An empty typed part fails with one of two toasts, depending on whether a prefix is
        // shown. Any typed text passes, even with an empty prefix, because length is limited only
        // by the input filters.
        boolean result = false;
        phoneText = phonePrefixView.getText().toString();
        phoneInputText = phoneInput.getText().toString();
        if (StringUtils.isNEmpty(phoneInputText) && StringUtils.isNEmpty(phoneText)) {
            showToast("亲爱的,请先填写号码喔~~");

        }
        else if (StringUtils.isNEmpty(phoneInputText) && !StringUtils.isNEmpty(phoneText)) {
            showToast("亲爱的,请先补全号码喔~~");
        }
        else {
            result = true;
        }

        return result;
    }

    @Override
    protected void initLogic() {
        logic = LogicManager.getLogicByClass(PropertyApi.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo resp = parseRespInfo(msg);
        switch (msg.what) {

            // 倒计时开始
            case 268435459:
                sendCodeButton.setEnabled(false);
                sendCodeButton.setText(60 + getString(R.string.submit_code2));
                break;
            // 倒计时中
            case 268435460:
                // msg.obj holds the remaining count, shown before the suffix label.
                sendCodeButton.setText(String.valueOf(msg.obj) + getString(R.string.submit_code2));
                break;
            // 倒计时结束
            case 268435461:
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(getString(R.string.submit_code));
                break;

            case 1342177301:
                // 绑定小区成功
                dispatchRespError(resp);
                break;

            case 1342177302:
                // 绑定小区错误
                onBindError(resp);
                break;

            case 1342177322:
                // 发送验证码错误
                if (resp != null && createTimeStamp.equals(resp.getInvoker())) {
                    showReqErrorMsg(resp);
                    stopCountdown();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.property_checkbinding_info);
        // initViews must run before loadBoundInfo, because updateVerifyView writes to the views it
        // looks up.
        initViews();
        loadBoundInfo();
    }

    @Override
    public void onCancel(int tid, DialogInterface dialog) {
        super.onCancel(tid, dialog);

        switch (tid) {
            case 20486:
                // Cancels the pending bind request when its loading dialog is dismissed.
                logic.cancelRequest(requestId);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.fbtn_submit:
                submitBinding();

                break;

            case R.id.real_name_change_phone:
                switchPhone();
                break;

            case R.id.real_name_sendcode:
                sendVerifyCode();
                break;

            case R.id.head_back:
                finish();

                break;
        }
    }
}
