/*
 * Collects free-text feedback and sends it through SettingApi. onCreate binds the views, then
 * attaches a FeedbackTextWatcher and an image click listener. The top-right button calls
 * submitFeedback, which shows a cancellable loading dialog and stores the request id that the
 * logic layer returns. handleMessage closes the dialog and either finishes with a success toast or
 * shows the error, and cancelling the dialog cancels the stored request.
 */
package com.evdevex.community.ui.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.setting.SettingApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.utils.AppUtils;

/** 
 * @ClassName: FeedbackActivity
 * @Description: 意见反馈
 */
public class FeedbackActivity extends BasicActivity {
    EditText contentEdit;

    TextView countView;

    CharSequence hintText;

    int minLength;

    int maxLength;

    private SettingApi feedbackLogic;

    private String content;

    private String requestId;

    private ImageView attachImage;

    private View attachView;

    /**
     * Failure path: the loading dialog is dismissed before the error text from the response is
     * shown.
     */
    private void dispatchRespError(RespInfo resp) {
        dismissLoadingDialog();
        showReqErrorMsg(resp);
    }

    private void createTempPhotoUri() {
        // 设置title
        TextView tv = (TextView) getView(R.id.top_left_txt);
        tv.setText("意见反馈");
        // 设置返回按钮
        getView(R.id.img_left).setOnClickListener(this);
        // 设置右侧发表按钮
        Button btn = (Button) getView(R.id.top_right_btn);
        btn.setText("发表");
        btn.setOnClickListener(this);

        contentEdit = (EditText) getView(R.id.cntent_edit);
        countView = (TextView) getView(R.id.count);
        attachImage = (ImageView) getView(R.id.select_img);

        attachView = getView(R.id.select_img);
    }

    private void showTokenExpiredDialog() {
        contentEdit.addTextChangedListener(new FeedbackTextWatcher(this));
        attachImage.setOnClickListener(this);
    }

    /**
     * Empty text only shows a toast, and non-empty text is sent only when canProceed passes. The
     * version is the app version name with a V prefix, so version name 2.3.1 is sent as V2.3.1,
     * together with the fixed platform and app labels.
     */
    private void submitFeedback() {
        content = contentEdit.getText().toString();
        if (StringUtils.isNotEmpty(content)) {
            if (canProceed()) {
                AppUtils.hideKeyboard(this);
                String loading = getString(R.string.tip_submitting);
                // Dialog type 4098 ties this dialog to the branch in onCancel that cancels the
                // request.
                showTypedDialog(4098, loading);
                String version = "V" + AppUtils.getVersionName(this);
                // The returned id is kept so onCancel can cancel this request; a second submit
                // overwrites it.
                requestId = feedbackLogic.submitFeedback(getUserId2(), content, "ANDROID", version, "移公社");
            }
        } else {
            showToast("快给我写写意见和建议吧,我会马上改正!");
        }
    }

    private void pickImage() {

    }

    @Override
    protected void initLogics() {
        // The SettingApi instance comes from LogicManager; submitFeedback and onCancel both use
        // it.
        feedbackLogic = LogicManager.getLogicByClass(SettingApi.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo resp = parseRespInfo(msg);
        // Responses are handled without checking their invoker. The first code is success, which
        // closes the screen, and the second is failure.
        switch (msg.what) {
        case 1879048221:
            dismissLoadingDialog();
            showToast("恭喜你!发表成功!");
            finish();
            break;
        case 1879048222:
            dispatchRespError(resp);
            break;
        }
    }

    @Override
    public void onCancel(int type, DialogInterface dialog) {
        super.onCancel(type, dialog);
        switch (type) {
        case 4098:
            this.feedbackLogic.cancelRequest(requestId);
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.img_left:
            this.finish();
            break;
        case R.id.top_right_btn:
            this.submitFeedback();
            break;
        case R.id.select_img:
            this.pickImage();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        createTempPhotoUri();
        showTokenExpiredDialog();
    }

}
