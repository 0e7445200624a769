/*
 * Turns advert pushes from the JPush SDK into AdvertPushInfo objects and acts on them, and each
 * entry point calls parsePushMessage first. Custom messages become a local notification whose tap
 * goes to NotificationReceiver, and they are also published through EventManager. Received
 * notifications are only published, and only when a login is persisted. A tap opens the advert
 * when app state allows it and otherwise calls doDefaultClickAction.
 */
package com.evdevex.community.logic.xmpp.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.StringUtils;
import cn.jpush.android.api.JPushInterface;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalConfig.GlobalDialogMode;
import com.evdevex.community.common.GlobalEnums.GoodsType;
import com.evdevex.community.common.GlobalEnums.MerchantType;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.logic.receiver.NotificationReceiver;
import com.evdevex.community.logic.upgrade.mgr.UpgradeMgr;
import com.evdevex.community.logic.xmpp.AbstractPushHandler;
import com.evdevex.community.logic.xmpp.PushUtil;
import com.evdevex.community.logic.xmpp.constant.PushConstants.AdvertActionType;
import com.evdevex.community.logic.xmpp.constant.PushConstants.BusinessType;
import com.evdevex.community.logic.xmpp.constant.PushConstants.NotificationSource;
import com.evdevex.community.logic.xmpp.model.AdvertPushInfo;
import com.evdevex.community.ui.basic.notification.NotificationHelper;
import com.evdevex.community.ui.basic.notification.NotificationHelper.PendingIntentType;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ImageUtils;

import org.json.JSONObject;

/**
 * 广告推送处理类
 */
public class AdvertPushHandler extends AbstractPushHandler<AdvertPushInfo> {

	@Override
	public void handleCustomEvent(Context context, Bundle bundle) {
		// The parser leaves the id unset for CUSTOM, so one is made from the advert business code.
		AdvertPushInfo info = parsePushMessage(context, bundle, NotificationSource.CUSTOM);
		if (info != null) {
			info.setNotificationId(NotificationHelper.createNotifyID(BusinessType.ADVERT.getCode()));
		}

		if (context == null || info == null) {
			AppLogger.e(tag, "handleCustomEvent & context = " + context + ", info = " + info);
			return;
		}

		AppLogger.e(tag, "handleCustomEvent & persistLogined = " + GlobalConfig.isPersistLogined(context));
		AppLogger.e(tag, "handleCustomEvent & ActionType = " + info.getActionType());

		// The tap comes back as a broadcast that carries the original push extras, so the click
		// path can parse the same data again.
		Intent notificationIntent = new Intent(context, NotificationReceiver.class);
		notificationIntent.setAction("android.intent.NOTIFICATION_INNER_OPENED");
		notificationIntent.addCategory("com.evdevex.community");
		notificationIntent.putExtras(bundle);

		if (bundle != null) {
			bundle.putInt("extra_key_push_advert_id", info.getNotificationId());
		}

		// Uses the default_notification_content string when StringUtils.isNEmpty reports the
		// message text empty.
		String notificationContent = !StringUtils.isNEmpty(info.getNotificationContent()) ? info
				.getNotificationContent()
				: context.getString(R.string.default_notification_content);

		NotificationHelper.notify(context, info.getNotificationId(), info.getNotificationTitle(),
				notificationContent, notificationIntent, PendingIntentType.BROADCAST);

		RespInfo respInfo = new RespInfo();
		respInfo.setData(info);
		// Publishes the parsed info under the same event code as handleNotificationEvent, so
		// listeners get both kinds of advert push alike.
		EventManager.getInstance().sendMessage(268435490, respInfo);
	}

	@Override
	public void handleNotificationClickEvent(Context context, Bundle bundle,
			NotificationSource notificationSource) {
		AdvertPushInfo info = parsePushMessage(context, bundle, notificationSource);

		// Each failed check below ends in doDefaultClickAction and a return. The checks run in
		// this order: missing context or unparsable push, token dialog mode, forced upgrade, no
		// persisted login, null action type.
		if (context == null || info == null) {
			AppLogger.e(tag, "handleNotificationClickEvent & context = " + context + ", info = " + info);
			doDefaultClickAction(context, bundle);
			return;
		}

		if (GlobalDialogMode.TOKEN == GlobalConfig.getInstance().getGlobalDialogMode()) {
			AppLogger.e(tag, "handleNotificationClickEvent & token dialog mode");
			doDefaultClickAction(context, bundle);
			return;
		}

		if (UpgradeMgr.getInstance().isForceUpgrade()) {
			AppLogger.e(tag, "handleNotificationClickEvent & force upgrade");
			doDefaultClickAction(context, bundle);
			return;
		}

		if (!GlobalConfig.isPersistLogined(context)) {
			AppLogger.e(tag, "handleNotificationClickEvent & Not Login");
			doDefaultClickAction(context, bundle);
			return;
		}

		if (info.getActionType() == null) {
			AppLogger.e(tag, "handleNotificationClickEvent & ActionType = null");
			doDefaultClickAction(context, bundle);
			return;
		}

		AppLogger.e(tag, "handleNotificationClickEvent & ActionType = " + info.getActionType());
		// Starts true, so the cold-start branch, which cannot learn whether the advert was shown,
		// never triggers the default action.
		boolean browsed = true;

		// With the UI running, the advert is shown in place. Otherwise MainActivity starts in a
		// new, cleared task with the info under the extar_push_advert_info key.
		if (AppUtils.isAppUIRunning(context)) {
			browsed = PushUtil.handleAdvertShow(context, info, true);
		} else {
			Bundle extrasBundle = new Bundle();
			extrasBundle.putSerializable("extar_push_advert_info", info);

			AppUtils.openActivity(context, MainActivity.class, extrasBundle,
					Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}

		if (!browsed) {
			AppLogger.e(tag, "handleNotificationClickEvent & not browsed");
			doDefaultClickAction(context, bundle);
		}
	}

	@Override
	public void handleNotificationEvent(Context context, Bundle bundle) {
		// Login is checked before parsing, so nothing is parsed or published for a logged-out
		// user.
		if (!GlobalConfig.isPersistLogined(context)) {
			AppLogger.e(tag, "[handleNotificationEvent] Not Login");
			return;
		}

		AdvertPushInfo info = parsePushMessage(context, bundle, NotificationSource.NOTIFICATION);

		if (info == null) {
			return;
		}

		AppLogger.e(tag, "[handleNotificationEvent] ActionType = " + info.getActionType());

		RespInfo respInfo = new RespInfo();
		respInfo.setData(info);
		EventManager.getInstance().sendMessage(268435490, respInfo);
	}

	@Override
	public AdvertPushInfo parsePushMessage(Context context, Bundle bundle,
			NotificationSource notificationSource) {
		AdvertPushInfo info = null;

		try {
			// A null bundle, or extras that are missing or not valid JSON, throws here. The catch
			// logs it, and null is returned because info is still unset.
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			JSONObject json = new JSONObject(extras);

			info = new AdvertPushInfo();
			info.setNotificationTitle(context.getString(R.string.app_name));
			// Shown notifications carry their id and text in the notification extras, while custom
			// messages carry the text in the message extra. Both copy that text into description.
			if (notificationSource == NotificationSource.NOTIFICATION) {
				info.setNotificationId(bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
				info.setNotificationContent(bundle.getString(JPushInterface.EXTRA_ALERT));
				info.setDescription(bundle.getString(JPushInterface.EXTRA_ALERT));
			} else {
				info.setNotificationContent(bundle.getString(JPushInterface.EXTRA_MESSAGE));
				info.setDescription(bundle.getString(JPushInterface.EXTRA_MESSAGE));
			}

			// optString gives an empty string for absent keys, so these ids are never null.
			info.setGoodsId(json.optString("ProductId"));// 商品流转
			info.setMerchantId(json.optString("MerchantId"));// 商家流转

			String imgUrl = json.optString("Img");
			String bigImgUrl = json.optString("BigImg");

			if (!StringUtils.isNEmpty(imgUrl) || !StringUtils.isNEmpty(bigImgUrl)) {
				info.setImgInfo(new ImageInfo(ImageUtils.mergeImgUrl(imgUrl), ImageUtils.mergeImgUrl(bigImgUrl)));
			}

			// The same FlipType value is tried as a goods type and then as a merchant type.
			if (!StringUtils.isNEmpty(json.optString("FlipType"))) {
				info.setGoodsType(GoodsType.enumOf(json.optString("FlipType")));
			}

			String flipType = json.optString("FlipType");

			if (!StringUtils.isNEmpty(flipType)) {
				info.setMerchantType(MerchantType.enumOf(flipType));
			}

			info.setLink(json.optString("Link"));// 链接
			info.setLinkTitle(json.optString("Title"));// 链接标题

			if (StringUtils.isNEmpty(info.getLinkTitle())) {
				info.setLinkTitle(context.getString(R.string.default_push_link_title));
			}

			// An unmatched Flip code gives a null action type, which sends a later tap to the
			// default click action.
			info.setActionType(AdvertActionType.enumOf(json.optString("Flip")));
		} catch (Exception e) {
			AppLogger.e(tag, "广告推送数据解析异常");
			e.printStackTrace();
		}
		return info;
	}

}
