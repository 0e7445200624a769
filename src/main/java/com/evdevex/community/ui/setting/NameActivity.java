/*
 * Edits the user's real name and saves it through UserLogicApi. showTokenExpiredDialog prefills
 * the field from the UserInfo passed as extra_user_info. save then sends a new UserInfo that
 * copies the nickname and head image from it and carries a timestamp tag as invoker. handleMessage
 * routes save results to dispatchRespError on success or to handleSaveError on failure, and each
 * ignores responses whose invoker differs from the current tag. On success the trimmed name goes
 * back to the caller under extra_user_nane.
 */
package com.evdevex.community.ui.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.StringUtils;

import com.umeng.analytics.MobclickAgent;
import com.evdevex.community.R;
import com.evdevex.community.logic.api.user.data.model.UserInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.user.UserLogicApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.utils.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 
 * @ClassName: NameActivity
 * @Description: 修改姓名
 */
public class NameActivity extends BasicActivity {

    private UserLogicApi userLogic;

    private UserInfo userInfo;

    EditText nameEdit;

    private TextWatcher textWatcher = new NameTextWatcher(this);

    // 去除所有空白字符
    public static String StringFilter(String str) {
        // Removes every whitespace run, then trims; for example "a b\tc" becomes "abc".
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(str);
        String after = m.replaceAll("");
        String temp = after.trim();
        return temp;
    }

    private void dispatchRespError(RespInfo resp) {
        // Success handler. It acts only when the response's invoker equals the createTimeStamp set
        // in save, so results of saves started elsewhere are ignored. It then shows the success
        // toast, posts an EventManager event and returns the trimmed name with RESULT_OK;
        // PersonSettingActivity reads this key for request 12293.
        if (resp != null && createTimeStamp.equals(resp.getInvoker())) {
            dismissLoadingDialog();
            showToast("信息保存成功");
            EventManager.getInstance().sendEmptyMesage(536870932);
            Intent intent = new Intent();
            intent.putExtra("extra_user_nane", nameEdit.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void handleSaveError(RespInfo resp) {
        // Uses the same invoker check as the success path, so only this screen's save dismisses
        // the dialog and shows an error.
        if (resp != null && createTimeStamp.equals(resp.getInvoker())) {
            dismissLoadingDialog();
            showReqErrorMsg(resp);
        }
    }

    private void createTempPhotoUri() {
        // 设置标题
        TextView tv = (TextView) getView(R.id.top_left_txt);
        tv.setText("姓名");
        Button btn = (Button) getView(R.id.top_right_btn);
        btn.setText("保存");
        nameEdit = (EditText) getView(R.id.modify_txt);
        btn.setOnClickListener(this);
        // 设置返回按钮
        getView(R.id.img_left).setOnClickListener(this);
        nameEdit.addTextChangedListener(textWatcher);
    }

    private void showTokenExpiredDialog() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("extra_user_info")) {
                userInfo = (UserInfo) getIntent().getSerializableExtra("extra_user_info");
                // The field is prefilled only when the passed name is non-empty, and
                // moveCursorToEnd then puts the caret after the text.
                if (StringUtils.isNotEmpty(userInfo.getUserName())) {
                    nameEdit.setText(userInfo.getUserName());
                    moveCursorToEnd(nameEdit);
                }
            }
        }
    }

    private void save() {
        String content = nameEdit.getText().toString().trim();
        // Blank input only shows a toast. Otherwise the new UserInfo keeps the nickname and head
        // image from the passed userInfo, so save needs extra_user_info to have been supplied.
        if (!StringUtils.isNEmpty(content)) {
            if (canProceed()) {
                showTypedDialog(8193, getString(R.string.tip_submitting));
                AppUtils.hideKeyboard(this);
                UserInfo info = new UserInfo();
                info.setUserId(getUserId2());
                info.setUserName(nameEdit.getText().toString().trim());
                info.setNickName(userInfo.getNickName());
                info.setHeadImgInfo(userInfo.getHeadImgInfo());
                // This timestamp string is both the invoker sent with the request and the value
                // the response handlers compare against, so it must be set before saveUserInfo is
                // called.
                createTimeStamp = String.valueOf(System.currentTimeMillis());
                MobclickAgent.onEvent(NameActivity.this, "e_submit_modify_username");
                // pageTag, the request handle returned here, is what onCancel cancels for dialog
                // type 8193.
                pageTag = userLogic.saveUserInfo(createTimeStamp, info);
            }
        } else {
            showToast("姓名为空,请重新填写");
        }
    }

    @Override
    protected void initLogics() {
        userLogic = LogicManager.getLogicByClass(UserLogicApi.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo resp = parseRespInfo(msg);
        switch (msg.what) {
        case 536870926:
            this.dispatchRespError(resp);
            break;
        case 536870927:
            this.handleSaveError(resp);
            break;
        }
    }

    @Override
    public void onCancel(int type, DialogInterface dialog) {
        super.onCancel(type, dialog);
        switch (type) {
        case 8193:
            this.userLogic.cancelRequest(pageTag);
            break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.img_left:
            this.finish();
            break;
        case R.id.top_right_btn:
            this.save();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_stuff_information);
        createTempPhotoUri();
        showTokenExpiredDialog();
    }

}
