/*
 * Receives page load progress from the goods detail WebView that OnlineGoodsInfoFragment sets up,
 * and only writes each progress value to the log under that fragment's tag.
 */
package com.evdevex.community.ui.life.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.albeza.platform.logging.AppLogger;

// WebChromeClient
class GoodsInfoChromeClient extends WebChromeClient {

	final OnlineGoodsInfoFragment fragment;

	GoodsInfoChromeClient(OnlineGoodsInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		AppLogger.i("OnlineGoodsInfoFragment", "onProgressChanged & progress = " + newProgress);
	}

}
