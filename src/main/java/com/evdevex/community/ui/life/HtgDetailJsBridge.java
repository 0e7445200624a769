/*
 * Exposes JavaScript-callable methods to the detail page's web view. Each method logs its argument
 * and stops on an empty value. Otherwise it hands off to the activity: a call confirmation dialog,
 * or a comment or store screen opened with an id packed into a Bundle.
 */
package com.evdevex.community.ui.life;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.ui.common.jsbridge.WebJsBridge;

class HtgDetailJsBridge extends WebJsBridge
{
	final HtgDetailActivity activity;

	HtgDetailJsBridge(HtgDetailActivity htgdetailactivity)
	{
		super();
		activity = htgdetailactivity;
	}

	@Override
	@JavascriptInterface
	public void call(String phone)
	{
		AppLogger.e("HtgDetailActivity", (new StringBuilder()).append("call:").append(phone).toString());
		// An empty number gets the activity's toast instead of the confirm dialog.
		if (!StringUtils.isNEmpty(phone))
			activity.showConfirmDialog(phone);
		else
			activity.showToast("\u6682\u65E0\u5546\u5BB6\u8054\u7CFB\u7535\u8BDD");
	}

	@Override
	@JavascriptInterface
	public void showHtgEvaList(String goodsId)
	{
		AppLogger.e("HtgDetailActivity", (new StringBuilder()).append("showHtgEvaList:").append(goodsId).toString());
		// An empty goods id is dropped, and no screen opens.
		if (!StringUtils.isNEmpty(goodsId))
		{
			Bundle bundle = new Bundle();
			bundle.putString("extra_goods_id", goodsId);
			activity.openActivityWithBundle(StoreCommentActivity.class, bundle);
		}
	}

	@Override
	@JavascriptInterface
	public void showMerchantDetail(String storeId) {
		AppLogger.e("HtgDetailActivity", "showMerchantDetail:" + storeId);
		// The store id is passed under extra_store_id, the key StoreDetailActivity is opened with.
		if (!StringUtils.isNEmpty(storeId)) {
			Bundle bundle = new Bundle();
			bundle.putString("extra_store_id", storeId);
			activity.openActivityWithBundle(StoreDetailActivity.class, bundle);
		}
	}
}
