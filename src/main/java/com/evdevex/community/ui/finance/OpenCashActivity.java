/*
 * Shows the wallet-opening page, where the back icon closes the screen and the open button hands
 * off to SubmitOpenCashActivity.
 */
package com.evdevex.community.ui.finance;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.ui.basic.BasicActivity;

/**
 * 开通钱包界面
 */
public class OpenCashActivity extends BasicActivity {

	private void initViews() {
		getView(R.id.top_icon_left).setOnClickListener(this);
		
		TextView head = (TextView) getView(R.id.top_text_title);
		head.setText("开通钱包");
		
		getView(R.id.open_cash).setOnClickListener(this);
		
	}

	/**
	 * Nothing is read from the intent; the page needs no data.
	 */
	private void initData() {
		
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
			case R.id.top_icon_left:
				finish();
				break;
			case R.id.open_cash:
				openActivity(SubmitOpenCashActivity.class);
				// Finishing after starting the next screen takes this page off the back stack, so
				// pressing back there does not return here.
				finish();
				break;
			default:
				break;
				
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 设置主布局
		setContentView(R.layout.activity_cash_open_page);
		
		initViews();
		initData();
	}

}
