/*
 * Lets a user redeem a voucher by entering its number and password and submitting them through
 * MineApi. Text watchers strip whitespace from both fields and switch their gravity between
 * centered when empty and left-aligned once typing starts. A click on the exchange button checks
 * both fields, shows a cancellable progress dialog and keeps the returned request id. The result
 * arrives later as a Message: one code clears the form and sends two events, the other shows the
 * error. Cancelling the progress dialog cancels the pending request by its stored id.
 */
package com.evdevex.community.ui.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.DialogUtils;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChitExchangeActivity extends BasicActivity implements View.OnClickListener {

    EditText codeInput;
    EditText passwordInput;

    private Button exchangeButton;

    private Dialog dialog;
    /**
     * Id of the most recent exchangeChit call, read by onCancel to cancel that request.
     */
    private String exchangeRequestId;

    private MineApi logicService;

    @Override
    protected void initLogic() {
        // Both submitExchange and onCancel call through this field.
        logicService = LogicManager.getLogicByClass(MineApi.class);
    }

    @Override
    protected void handleMessage(Message inMsg) {
        super.handleMessage(inMsg);
        // Parsed once before the switch so both branches receive the same RespInfo.
        RespInfo info = parseRespInfo(inMsg);
        switch (inMsg.what) {
            case 1879048239:
                dispatchRespError(info);
                break;
            case 1879048240:
                handleExchangeError(info);
                break;
        }
    }

    /**
     * Handles a successful exchange. It closes the loading dialog, shows the validity-period
     * toast, sends two empty events through EventManager and clears both fields so another voucher
     * can be entered. The info argument is not read.
     */
    private void dispatchRespError(RespInfo info) {
        dismissLoadingDialog();
        showToast("兑换成功,代金券具有时效性，请有效期內使用");
        EventManager.getInstance().sendEmptyMesage(536870932);
        EventManager.getInstance().sendEmptyMesage(1879048241);
        passwordInput.setText("");
        codeInput.setText("");
    }

    private void handleExchangeError(RespInfo info) {
        // With null info the loading dialog stays open and no error is shown.
        if (info != null) {
            dismissLoadingDialog();
            showReqErrorMsg(info);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chit_exchange_activity);
        createTempPhotoUri();
    }

    /**
     * Wires the back button, title, input fields, exchange button and both watchers. It needs the
     * layout set in onCreate first, because every lookup reads views from it.
     */
    private void createTempPhotoUri() {
        getView(R.id.btn_back).setOnClickListener(this);
        TextView tvTitle = (TextView) getView(R.id.tv_title);
        tvTitle.setText("兑券");

        codeInput = (EditText) findViewById(R.id.conpupon_input);
        passwordInput = (EditText) findViewById(R.id.password_input);

        exchangeButton = (Button) findViewById(R.id.btn_exchange);
        exchangeButton.setOnClickListener(this);

        codeInput.addTextChangedListener(codeWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);

    }

    /**
     * Checks the code before the password, so when both are empty only the code message appears.
     * It submits only when both are non-empty. It always returns true, and onClick ignores the
     * result.
     */
    private boolean showTokenExpiredDialog() {
        if (codeInput.length() == 0) {
            showToast("输入的代金券号为空");
        } else if (passwordInput.length() == 0) {
            showToast("输入的代金券密码为空");
        } else {
            submitExchange();
        }
        return true;
    }

    private void submitExchange() {
        // Without a connection nothing is sent and no dialog is shown.
        if (checkNetworkConnected()) {
            AppUtils.hideKeyboard(this);
            // The dialog id matches the case in onCancel, so cancelling this dialog cancels the
            // request.
            showTypedDialog(1879048242, getString(R.string.request_hint));
            exchangeRequestId = logicService.exchangeChit(getUserId2(), codeInput.getText().toString(), passwordInput.getText().toString());
        }
    }

    @Override
    public void onCancel(int id, DialogInterface dialog) {
        super.onCancel(id, dialog);
        switch (id) {
            case 1879048242:
                logicService.cancelRequest(exchangeRequestId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_exchange:
                showTokenExpiredDialog();
                break;
            default:
                break;
        }
    }


    TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String codeContent = s.toString();

            // Rewrites the text only when it is not purely letters and digits and contains
            // whitespace. For example, "12 3" becomes "123", while "123" or "12-3" is left alone.
            if (!StringUtils.isNumberAndLetter(codeContent) && !codeContent.equals(removeWhitespace(codeContent))) {
                codeInput.setText(removeWhitespace(codeContent));
                // setText moves the cursor, so it is put back at the end. setText also fires this
                // watcher again, but the stripped text skips this branch on that pass.
                codeInput.setSelection(codeInput.length());

            } else if (codeInput.getText().length() == 1) {
                // Gravity changes only at lengths 1 and 0. Longer text keeps whatever gravity was
                // set last.
                codeInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            } else if (codeInput.getText().length() == 0) {
                codeInput.setGravity(Gravity.CENTER);
            }
        }
    };

    final String removeWhitespace(String str) {
        // The pattern's alternatives all match whitespace, so replaceAll deletes every space, tab
        // and line break. For example, " a b\n" becomes "ab".
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(str);
        String after = m.replaceAll("").trim();
        return after;
    }

    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String passContent = s.toString();
            // Applies the same stripping, cursor and gravity rules as codeWatcher, but to the
            // password field.
            if (!StringUtils.isNumberAndLetter(passContent) && !passContent.equals(removeWhitespace(passContent))) {
                passwordInput.setText(removeWhitespace(passContent));
                passwordInput.setSelection(passwordInput.length());
            } else if (passwordInput.getText().length() == 1) {
                passwordInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else if (passwordInput.getText().length() == 0) {
                passwordInput.setGravity(Gravity.CENTER);
            }
        }
    };

    /**
     * Dismisses any dialog held in the field before replacing it, so only one dialog is kept. Both
     * buttons only dismiss the dialog.
     */
    public void showEerroDialog() {
        DialogUtils.dimssDialog(dialog);
        dialog = DialogUtils.showConfirmDialog(this, "兑换失败", "代金券号或密码输入有误。", "取消", "重新输入", new NavigateDialogListener());
        dialog.show();
    }

    public void showExchangeDialog() {
        DialogUtils.dimssDialog(dialog);
        // Either button closes the activity through FinishDialogListener.
        dialog = DialogUtils.showConfirmDialog(this, "兑换成功", "代金券具有时效性，请有效期內使用。", "确定", "继续领券", new FinishDialogListener());
        dialog.show();
    }

    public class NavigateDialogListener implements DialogUtils.OnConfirmListener {
        @Override
        public void onLeftClick(AlertDialog frameDialog) {
            frameDialog.dismiss();
        }

        @Override
        public void onRightClick(AlertDialog frameDialog) {
            frameDialog.dismiss();
        }
    }

    public class FinishDialogListener implements DialogUtils.OnConfirmListener {
        @Override
        public void onLeftClick(AlertDialog frameDialog) {
            finish();
        }

        @Override
        public void onRightClick(AlertDialog frameDialog) {
            finish();
        }
    }
}
