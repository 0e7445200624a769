/*
 * Shows wallet settings. The name and ID card number come from the CashInfo that CashActivity
 * passes under extra_cash_info, the phone comes from GlobalConfig, and the pay password comes from
 * the cached user info. onCreate binds the views in createTempPhotoUri before
 * showTokenExpiredDialog fills them, because bindData writes into those views. The right button
 * opens a MenuDialog of pass types, and CashSettingMenuHandler handles its choices.
 */
package com.evdevex.community.ui.finance;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.logic.api.finance.data.model.CashInfo;
import com.evdevex.community.logic.api.user.data.model.UserInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.dialog.MenuDialog;
import com.evdevex.community.utils.DialogUtils;
import com.evdevex.community.utils.GoodsUtils;

/**
 * 支付密码设置
 */
public class CashSettingActivity extends BasicActivity {
	private UserInfo userInfo;
	private CashInfo cashInfo;
	private MenuDialog passTypeDialog;

	private Button changeButton;
	private TextView phoneText;
	private TextView payPassText;
	TextView nameText;
	TextView idCardText;

	private void createTempPhotoUri() {
		getView(R.id.layoutLeft).setOnClickListener(this);
		((TextView)getView(R.id.titleTextView)).setText("钱包设置");
		changeButton = (Button) getView(R.id.rightButton);
		changeButton.setText("修改");
		changeButton.setOnClickListener(this);

		nameText = (TextView) getView(R.id.et_user_name);
		idCardText = (TextView) getView(R.id.et_user_id_card);
		phoneText = (TextView) getView(R.id.et_user_phone);
		payPassText = (TextView) getView(R.id.et_user_pay_pass);
	}

	private void showTokenExpiredDialog() {
		userInfo = GlobalConfig.getInstance().getUserInfo();

		// Fields are filled only when the intent has extras; otherwise the views keep their layout
		// text.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			cashInfo = (CashInfo) bundle.getSerializable("extra_cash_info");
			bindData();
		}
	}

	/**
	 * Expects cashInfo and userInfo to be set, as showTokenExpiredDialog does just before calling
	 * it.
	 */
	private void bindData(){
		nameText.setText(cashInfo.getName());
		idCardText.setText(cashInfo.getIdCardNum());
		phoneText.setText(GlobalConfig.getInstance().getUserPhone());
		payPassText.setText(userInfo.getPayPass());
	}
	
	private void showPassTypeDialog() {
		// The previous menu dialog is passed to DialogUtils.dimssDialog before a new one is built
		// and shown.
		DialogUtils.dimssDialog(passTypeDialog);
		passTypeDialog = new MenuDialog(this, GoodsUtils.getTypeListForPass(this),
				new CashSettingMenuHandler(this));
		passTypeDialog.show();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.layoutLeft:
			finish();
			break;
		case R.id.rightButton:
			showPassTypeDialog();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_setting);

		createTempPhotoUri();
		showTokenExpiredDialog();
	}

}
