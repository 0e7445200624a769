/*
 * Shows one goods item in detail: its name, spec and origin as text, and its HTML summary in a
 * WebView. The GoodsInfo arrives serialized in the fragment arguments. onCreateView inflates the
 * layout, then initViews finds the views and sets up the WebView, then fillData writes values into
 * them. fillData must run after initViews, because it writes to the views that initViews assigns.
 */
package com.evdevex.community.ui.life.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.ui.basic.BasicFragment;

public class OnlineGoodsInfoFragment extends BasicFragment {

	/**
	 * Null when the "extra_goods_info" argument is absent; fillData then leaves every view
	 * untouched.
	 */
	private GoodsInfo goodsInfo;

	private TextView nameView;
	private TextView specView;
	private TextView originView;
	private WebView webView;

	@Override
	protected void readArguments() {
		goodsInfo = (GoodsInfo) getArguments().getSerializable(
				"extra_goods_info");
	}

	@SuppressLint("NewApi")
	@Override
	protected void initViews() {
		nameView = getView(R.id.tv_goods_detail_name);
		specView = getView(R.id.tv_detail_spec);
		originView = getView(R.id.tv_detail_origin);
		webView = getView(R.id.wv_goods_detail_html);
		WebSettings ws = webView.getSettings();
		ws.setSupportZoom(true);
		ws.setJavaScriptEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setBuiltInZoomControls(true);
		// setDisplayZoomControls exists only from API 11, so older devices skip it; newer ones
		// keep pinch zoom but hide the on-screen zoom buttons.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			ws.setDisplayZoomControls(false);
		}
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setWebChromeClient(new GoodsInfoChromeClient(this));
		webView.setWebViewClient(new GoodsInfoWebViewClient(this));
	}

	@Override
	protected void fillData() {
		if (goodsInfo != null) {
			// Each text field shows the shared general_unknown string when StringUtils.isNEmpty
			// reports its value empty. For example, an empty spec shows "unknown" instead of a
			// blank.
			if (StringUtils.isNEmpty(goodsInfo.getName())) {
				nameView.setText(R.string.general_unknown);
			} else {
				nameView.setText(goodsInfo.getName());
			}
			if (StringUtils.isNEmpty(goodsInfo.getSpec())) {
				specView.setText(R.string.general_unknown);
			} else {
				specView.setText(goodsInfo.getSpec());
			}
			if (StringUtils.isNEmpty(goodsInfo.getOrigin())) {
				originView.setText(R.string.general_unknown);
			} else {
				originView.setText(goodsInfo.getOrigin());
			}
			// The summary is inserted as a format argument into the web_basic_html template, then
			// loaded as UTF-8 text/html with no base URL.
			String htmlData = getString(R.string.web_basic_html,
					goodsInfo.getHtmlSummary());
			webView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8",
					null);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_online_goods_detail,
				container, false);
		setRootView(rootView);
		initViews();
		fillData();
		return rootView;
	}

}
