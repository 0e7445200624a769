/*
 * Shows the user agreement layout with the title 用户协议, and the left action button closes the
 * screen.
 */
package com.evdevex.community.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.ui.basic.BasicActivity;

/**
 * 用户协议
 * 
 */
public class UserAgreementActivity extends BasicActivity {
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userargeemnet);
		initViews();
		initData();
	}

	private void initViews() {
		getView(R.id.iv_left_action).setOnClickListener(this);
		TextView tv_title=(TextView)getView(R.id.tv_title);
		tv_title.setText("用户协议");
	}

	private void initData() {
	}

	@Override
	public void onClick(View v) {
		// The base class gets the click first, before the back button here finishes the screen.
		super.onClick(v);

		switch (v.getId()) {
		case R.id.iv_left_action:
			
			finish();
			break;
		}
	}
}
