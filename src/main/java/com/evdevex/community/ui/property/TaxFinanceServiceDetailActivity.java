/*
 * Shows a service detail: the SeekServiceInfo passed in the intent extras supplies the title, and
 * its HTML content is placed into a string-resource template and loaded into a WebView. When the
 * extra is missing, a toast is shown and the screen closes at once. The item-action and reload
 * callbacks have empty bodies.
 */
package com.evdevex.community.ui.property;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.property.data.model.SeekServiceInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.view.DataStatusCallback;

//税务财务服务详情
public class TaxFinanceServiceDetailActivity extends BasicActivity implements ItemActionCallback, DataStatusCallback {
	private TextView titleView;
	private WebView webView;

	private SeekServiceInfo seekServiceInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tax_financeservice_detail);
		initViews();
		initData();
	}

	private void initViews() {

		TextView titleTxt = (TextView) getView(R.id.header_title_txt);
		titleTxt.setText("详情");

		titleView = (TextView) getView(R.id.servicename_txt);
		webView = (WebView) getView(R.id.webview_ad);
		// A wide viewport with overview mode fits pages to the screen width, and single-column
		// layout reflows text; page events go to the two client classes set below.
		WebSettings websettings = webView.getSettings();
		websettings.setSupportZoom(true); // 支持缩放
		websettings.setJavaScriptEnabled(true);// 支持JavaScript
		websettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
		websettings.setBuiltInZoomControls(true); // 设置内置的缩放控件
		websettings.setUseWideViewPort(true);
		websettings.setLoadWithOverviewMode(true);
		websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setWebChromeClient(new TaxFinanceServiceChromeClient(this));
		webView.setWebViewClient(new TaxFinanceServiceWebViewClient(this));

		getView(R.id.header_back_layout).setOnClickListener(this);


	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		// Missing extras leave seekServiceInfo null, which sends initData to the error branch.
		if (bundle != null) {
			seekServiceInfo = (SeekServiceInfo) bundle.getSerializable("extra_seekservice_info");
		}
		if (CollectionUtils.isNotEmpty(seekServiceInfo)) {
			titleView.setText(seekServiceInfo.getTitle());
			// The content is substituted as the format argument of the template resource; a null
			// base URL makes the page load as about:blank.
			String html = getString(R.string.property_service_html, seekServiceInfo.getContenth5());
			webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		} else {
			showToast("咨询服务信息异常!");
			// finish follows the toast so the empty screen is not left open.
			finish();
		}

	}

	/**
	 * @see com.evdevex.community.ui.basic.BasicActivity#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// super.onClick runs first, then the back row closes the screen.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.header_back_layout:
			finish();
			break;
		}
	}

	/**
	 * @see com.evdevex.community.ui.basic.adapter.base.ItemActionCallback#doItemAcion(android.view.View,
	 *      int, int, java.lang.Object)
	 */
	@Override
	public void doItemAcion(View mView, int cmdCode, int rowPos, Object rowContent) {

	}

	/**
	 * @see com.evdevex.community.ui.basic.view.DataStatusCallback#onReloadData(android.view.View)
	 */
	@Override
	public void onReloadData(View v) {

	}

}
