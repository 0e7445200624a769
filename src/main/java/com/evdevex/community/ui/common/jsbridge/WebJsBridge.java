/*
 * Exposes six one-string methods to page JavaScript; @JavascriptInterface makes each one callable
 * from scripts in any WebView to which an instance has been added as an interface.
 */
package com.evdevex.community.ui.common.jsbridge;

import android.webkit.JavascriptInterface;

public class WebJsBridge {
    @JavascriptInterface
    public void loadHtmlContent(String title, String content){

    }

    @JavascriptInterface
    public void call(String phoneNum) {

    }

    @JavascriptInterface
    public void share(String shareContentDescription) {

    }

    @JavascriptInterface
    public void showHtgEvaList(String goodsId) {

    }

    @JavascriptInterface
    public void showMerchantDetail(String merchantId) {

    }

    @JavascriptInterface
    public void showGoodsDetail(String shopId) {

    }
}
