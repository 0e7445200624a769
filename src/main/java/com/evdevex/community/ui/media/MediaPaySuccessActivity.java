/*
 * Confirmation screen shown after a media payment. It reads the PayCacheInfo under
 * "extra_key_pay_cache_data" and shows the paid amount highlighted, or finishes with a toast when
 * the data is missing. Swipe-back and the back button are turned off, and both the finish button
 * and the system back key return to MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.evdevex.community.ui.media;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.albeza.platform.logging.StringUtils;
import com.evdevex.community.R;
import com.evdevex.community.logic.pay.PayCacheInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.home.MainActivity;

public class MediaPaySuccessActivity extends BasicActivity
{

	private TextView titleView;
	
	private TextView moneyView;

	private void createTempPhotoUri()
	{
		titleView = (TextView) getView(R.id.txtTitle);
		titleView.setText("支付成功");
		moneyView = (TextView) getView(R.id.txtPayMoney);
		
		getView(R.id.btnFinish).setOnClickListener(this);
		getView(R.id.btn_back_left).setVisibility(View.GONE);
	}

	private void showTokenExpiredDialog()
	{
		PayCacheInfo payCache = (PayCacheInfo) getIntent().getSerializableExtra("extra_key_pay_cache_data");
		if(null != payCache)
		{
			String money = StringUtils.getDefaultNumber(payCache.getPayMoney());
			moneyView.setText(StringUtils.getHighlightText2(getString(R.string.txt_media_pay_amount_tips,money), money,
					getResources().getColor(R.color.blue)));
		}
		else
		{
			showToast("数据异常!");
			finish();
		}
	}
	
	/**
	 * CLEAR_TOP removes the activities above an existing MainActivity in the task, then this
	 * screen finishes.
	 */
	private void backToMain()
	{
		openActivityWithFlags(MainActivity.class,Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
	}
	
	@Override
	public void onBackPressed()
	{
		// The base call finishes this screen, and backToMain then still opens MainActivity.
		super.onBackPressed();
		backToMain();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		default:
			break;

		case R.id.btnFinish:
			backToMain();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setSwipeBackEnable(false);
		setContentView(R.layout.activity_media_pay_success);
		createTempPhotoUri();
		showTokenExpiredDialog();
	}

}
