/*
 * Lets the user edit a phone number and hands it back to the caller. The number arrives in the
 * phonenum extra and prefills the field, and the save button returns the field text under
 * extra_user_account with RESULT_OK.
 */
package com.evdevex.community.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.ui.basic.BasicActivity;

/** 
 * @ClassName: PhoneNumberActivity
 * @Description: 变更手机号
 */
public class PhoneNumberActivity extends BasicActivity {

    private EditText phoneEdit;

    private String phoneNumber;

    private void createTempPhotoUri() {
    	// The launching intent must carry extras. If phonenum is absent, setText receives null and
    	// the field starts empty.
    	Bundle bundle = getIntent().getExtras();
        phoneNumber=bundle.getString("phonenum");
        // 设置标题
        TextView tv = (TextView) getView(R.id.top_left_txt);
        tv.setText("手机号");
        // 设置返回按钮
        getView(R.id.img_left).setOnClickListener(this);
        Button btn = (Button) getView(R.id.top_right_btn);
        btn.setText("保存");
        btn.setOnClickListener(this);
        phoneEdit=(EditText) getView(R.id.modify_txt);
        phoneEdit.setText(phoneNumber);
        
    }

    private void showTokenExpiredDialog() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.img_left:
            this.finish();
            break;
        case R.id.top_right_btn:
        	Intent it = new Intent();
        	// The text is returned as typed, with no trimming or format checks.
        	it.putExtra("extra_user_account", phoneEdit.getText().toString());
        	setResult(RESULT_OK, it);
            this.finish();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone_number_layout);
        createTempPhotoUri();
        showTokenExpiredDialog();
    }
}
