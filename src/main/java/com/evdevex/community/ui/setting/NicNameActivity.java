/*
 * Edits the user's nickname and saves it through UserLogicApi, in the same way as the name screen.
 * The field is prefilled from the UserInfo in extra_user_info. save builds a UserInfo with the new
 * nickname plus the passed name and head image, and tags the request with a millisecond timestamp
 * held in requestId. Save results count only when their invoker equals requestId, and success
 * returns the trimmed nickname under extra_user_nicnane, which PersonSettingActivity reads for
 * request 12291.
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
 * @ClassName: NicNameActivity
 * @Description: 修改昵称
 */
public class NicNameActivity extends BasicActivity {

    private UserLogicApi userLogic;

    private UserInfo userInfo;

	EditText nicNameEdit;
	
	/**
	 * Tag of the latest save; set in save and compared with each response's invoker.
	 */
	private String requestId;

    private TextWatcher textWatcher = new NicNameTextWatcher(this);

    // 去除所有空白字符
    public static String StringFilter(String str) {
    	// Deletes all whitespace runs, then trims, so "a b\tc" becomes "abc".
    	Pattern p=Pattern.compile("\\s*|\t|\r|\n");
    	Matcher m=p.matcher(str);
    	String after=m.replaceAll("");
    	String temp=after.trim();
		return temp;
    }

	private void dispatchRespError(RespInfo resp) {
		// Success path. It is ignored unless the response belongs to this screen's latest save;
		// otherwise it posts the EventManager event and finishes with the nickname as the result.
		if(resp!=null && requestId.equals(resp.getInvoker())){
			dismissLoadingDialog();
        	showToast("信息保存成功");
        	EventManager.getInstance().sendEmptyMesage(536870932);
        	Intent intent = new Intent();
    		intent.putExtra("extra_user_nicnane", nicNameEdit.getText().toString().trim());
    		setResult(RESULT_OK,intent);
        	finish();
		}
    }

	private void handleSaveError(RespInfo resp) {
		// Failure path, with the same invoker guard as the success path.
		if(resp!=null && requestId.equals(resp.getInvoker())){
			dismissLoadingDialog();
        	showReqErrorMsg(resp);
		}
    }

    private void createTempPhotoUri() {
        TextView tv = (TextView) getView(R.id.top_left_txt);
        tv.setText("昵称");
        Button btn = (Button) getView(R.id.top_right_btn);
        btn.setText("保存");
        nicNameEdit = (EditText) getView(R.id.modify_txt);
        nicNameEdit.addTextChangedListener(textWatcher);
        // 设置返回按钮
        getView(R.id.img_left).setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    private void showTokenExpiredDialog() {
    	Intent intent = getIntent();
    	if(intent!=null){
    		if(intent.hasExtra("extra_user_info")){
    			userInfo=(UserInfo) getIntent().getSerializableExtra("extra_user_info");
				if(StringUtils.isNotEmpty(userInfo.getNickName())){
					nicNameEdit.setText(userInfo.getNickName());
					moveCursorToEnd(nicNameEdit);
				}
			}
    	}
    }

    private void save() {
		String content = nicNameEdit.getText().toString().trim();
		// Blank input only shows a toast. Saving needs canProceed to pass and userInfo to have
		// been loaded from the intent, since the name and head image are copied from it.
		if(!StringUtils.isNEmpty(content)){
			if (canProceed()) {
				showTypedDialog(8193, getString(R.string.tip_submitting));
				AppUtils.hideKeyboard(this);
				UserInfo info = new UserInfo();
				info.setUserId(getUserId2());
				info.setNickName(nicNameEdit.getText().toString().trim());
				info.setUserName(userInfo.getUserName());
				info.setHeadImgInfo(userInfo.getHeadImgInfo());
				// Assigned before saveUserInfo so that a response can already be matched against
				// it; the same value is passed as the invoker.
				requestId = String.valueOf(System.currentTimeMillis());
				MobclickAgent.onEvent(NicNameActivity.this, "e_submit_modify_nickname");
				pageTag = userLogic.saveUserInfo(requestId, info);
			}
		}else{
			showToast("昵称为空,请重新填写");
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
            // Cancels the save by pageTag, the handle returned from saveUserInfo, not by
            // requestId.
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
        setContentView(R.layout.activity_modify_nickname);
        createTempPhotoUri();
        showTokenExpiredDialog();
    }

}
