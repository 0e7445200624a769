/*
 * Builds notifications through NotificationCompat with shared defaults (small icon, auto cancel,
 * optional ticker, optional progress, big-text or inbox style), attaches a PendingIntent whose
 * request code is the notification ID, and posts them. Every posting path ends in notifyCommon,
 * which records the ID in notifiedIds and lazily fetches the system NotificationManager. The clear
 * methods do nothing until that manager exists. Static state holds the IDs kept through a
 * selective clear and the per-type ID counters.
 */
package com.evdevex.community.ui.basic.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.logic.xmpp.constant.PushConstants.BusinessType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 简化通知栏使用
 */
public final class NotificationHelper {
	public enum PendingIntentType {
		NONE, ACTIVITY, BROADCAST, SERVICE;
	}
	/**
	 * Cached system service that stays null until notifyCommon first runs; clearAll and clearById
	 * test it rather than fetching it.
	 */
	private static NotificationManager notificationManager;
	/**
	 * IDs posted through notifyCommon; copy-on-write sets let one thread iterate while another
	 * adds or removes.
	 */
	private static Set<Integer> notifiedIds = new CopyOnWriteArraySet<Integer>();
	private static Set<Integer> persistentIds = new CopyOnWriteArraySet<Integer>();// 保持在通知栏上面的消息
	/**
	 * Next ID to hand out for each business type code; only types registered here get sequential
	 * IDs from createNotifyID.
	 */
	private static Map<String, Integer> notifyIdCounters = new ConcurrentHashMap<String, Integer>();
	static {
		// ID 4098 is exempt from clearAll(true), and the ADVERT counter starts at 12289, so its
		// IDs run 12289, 12290 and onward.
		persistentIds.add(4098);
		notifyIdCounters.put(BusinessType.ADVERT.getCode(), 12289);
	}

	/**
	 * Synchronized so concurrent first callers fetch and store the service only once.
	 */
	private static synchronized NotificationManager getNotificationManager(Context context) {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return notificationManager;
	}

	/**
	 * 创建一个Builder
	 */
	private static NotificationCompat.Builder buildDefaultBuilder(Context context,
			String contentTitle, String contentTxt, String ticker) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setContentTitle(contentTitle);
		builder.setContentText(contentTxt);
		// When StringUtils.isNEmpty rejects the ticker, null is set and no ticker text is shown.
		if (!StringUtils.isNEmpty(ticker)) {
			builder.setTicker(ticker);
		} else {
			builder.setTicker(null);
		}
		builder.setSmallIcon(R.drawable.ic_notification);
		// Auto cancel dismisses the notification on tap; the notify methods later overwrite flags
		// with their mask, so this setting only holds for callers of getDefaultNotification.
		builder.setAutoCancel(true);
		return builder;
	}

	public static synchronized void clearAll() {
		clearAll(false);
	}

	/**
	 * 清除通知栏通知消息
	 * 
	 * @param isClearImediate
	 *            true：只清除不在保留列表中的通知；false：全部清除
	 */
	public static synchronized void clearAll(boolean isClearImediate) {
		// Until notifyCommon has run once the manager is null and nothing happens.
		if (notificationManager != null) {
			// persistentIds 中的现在不能清除
			if (isClearImediate) {
				// IDs are collected first and cancelled afterwards; for example, notifiedIds
				// {4098, 12289} gives temp [12289], so only 12289 is cancelled.
				Iterator<Integer> it = notifiedIds.iterator();
				List<Integer> temp = new ArrayList<Integer>();
				while (it.hasNext()) {
					Integer id = it.next();
					if (!persistentIds.contains(id)) {
						temp.add(id);
					}
				}
				notifiedIds.remove(temp);
				for (Integer id : temp) {
					clearById(id);
				}
			} else {
				// Cancels every notification of this app, including those in persistentIds.
				notificationManager.cancelAll();
			}
		}
	}

	/**
	 * Cancels the ID and drops it from notifiedIds, but does nothing while the manager is null.
	 */
	public static synchronized void clearById(int notificationId) {
		if (notificationManager != null) {
			notificationManager.cancel(notificationId);
			notifiedIds.remove(notificationId);
		}
	}

	/**
	 * Returns the type's current counter and stores that value plus one, so the first two ADVERT
	 * calls give 12289 and then 12290. An unregistered type gets 0 each time and no counter is
	 * created, so such notifications share ID 0 and replace one another.
	 */
	public static int createNotifyID(String notifyType) {
		int id = 0;// 默认为0号
		if (notifyIdCounters.containsKey(notifyType)) {
			id = notifyIdCounters.get(notifyType);
			notifyIdCounters.put(notifyType, id + 1);
		}
		return id;
	}

	/**
	 * 创建一个缺省配置的Notification实例，可由调用方进行进一步更改
	 * 
	 * Note:其他业务逻辑也可以调用这个函数进行统一的配置..
	 * 
	 * @param contentTitle
	 *            ,此为必要项
	 * @param contentTxt
	 *            ,此为必要项
	 * @param ticker
	 *            简短提示信息，不为空或空字符串时，将在状态条上显示，否则不显示.
	 */
	public static Notification getDefaultNotification(Context context, String contentTitle,
			String contentTxt, String ticker) {
		NotificationCompat.Builder builder = buildDefaultBuilder(context, contentTitle, contentTxt,
				ticker);
		return builder.build();
	}

	/**
	 * 多展示一个带进度条的
	 * 
	 * @param contentTitle
	 *            ,此为非必要项
	 * @param contentTxt
	 *            ,此为必要项
	 * @param ticker
	 *            简短提示信息，不为空或空字符串时，将在状态条上显示，否则不显示.
	 * @param completedProcess
	 *            已完成进度，范围在0-100以内，包含0和100
	 */
	public static Notification getDefaultNotification(Context context, String contentTitle,
			String contentTxt, String ticker, int completedProcess) {

		NotificationCompat.Builder builder = buildDefaultBuilder(context, contentTitle, contentTxt,
				ticker);
		// The progress bar is determinate on a 0 to 100 scale, so completedProcess is a
		// percentage; for example, 40 fills the bar to 40%.
		final int max = 100;
		builder.setProgress(max, completedProcess, false);

		return builder.build();
	}

	/**
	 * 多显示一行副标题信息
	 * 
	 * @param contentTitle
	 *            ,此为必要项
	 * @param contentTxt
	 *            ,此为必要项
	 * @param ticker
	 *            简短提示信息，不为空或空字符串时，将在状态条上显示，否则不显示.
	 * @param bigContentTitle
	 *            ,显示时，为副标题，在上，此为非必要项.
	 * @param bigContentTxt
	 *            ,显示时，为副文字内容，较小，在下,此为非必要项.
	 * @param summaryTxt
	 *            ,此为非必要项
	 */
	public static Notification getDefaultNotification(Context context, String contentTitle,
			String contentTxt, String ticker, String bigContentTitle, String bigContentTxt,
			String summaryTxt) {
		NotificationCompat.Builder builder = buildDefaultBuilder(context, contentTitle, contentTxt,
				ticker);
		NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
		// A null big text is skipped and the summary is set only when non-empty, but the big title
		// is set even when null.
		if (bigContentTxt != null) {
			bigStyle.bigText(bigContentTxt);
		}
		bigStyle.setBigContentTitle(bigContentTitle);
		if (StringUtils.isNotEmpty(summaryTxt)) {
			bigStyle.setSummaryText(summaryTxt);
		}
		builder.setStyle(bigStyle);
		return builder.build();
	}

	/**
	 * 多显示若干行副文字内容
	 * 
	 * @param contentTitle
	 *            ,此为必要项
	 * @param contentTxt
	 *            ,此为必要项
	 * @param ticker
	 *            简短提示信息，不为空或空字符串时，将在状态条上显示，否则不显示.
	 * @param bigContentTitle
	 *            ,显示时，为副标题，在上，此为非必要项
	 * @param bigTxtLines
	 *            ,显示时，为副文字内容，较小，在下,此为非必要项
	 * @param summaryTxt
	 *            ,此为非必要项
	 */
	public static Notification getDefaultNotification(Context context, String contentTitle,
			String contentTxt, String ticker, String bigContentTitle, String[] bigTxtLines,
			String summaryTxt) {
		NotificationCompat.Builder builder = buildDefaultBuilder(context, contentTitle, contentTxt,
				ticker);
		NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
		// Each array element becomes one inbox line in order; a null array gives an inbox with no
		// lines.
		if (bigTxtLines != null) {
			for (int i = 0; i < bigTxtLines.length; i++) {
				inboxStyle.addLine(bigTxtLines[i]);
			}
		}
		inboxStyle.setBigContentTitle(bigContentTitle);
		if (StringUtils.isNotEmpty(summaryTxt)) {
			inboxStyle.setSummaryText(summaryTxt);
		}
		builder.setStyle(inboxStyle);
		return builder.build();
	}

	/**
	 * 创建一个缺省配置PendingIntent实例，可由调用方进行进一步更改
	 */
	public static PendingIntent getDefaultPendingIntent(Context context,
			PendingIntentType pendingIntentType, final int intentRequestCode, Intent intent) {
		// NONE returns null, which leaves the notification with no tap action. FLAG_UPDATE_CURRENT
		// makes an existing matching PendingIntent with the same request code take the new
		// intent's extras.
		PendingIntent pi = null;
		switch (pendingIntentType) {
		case ACTIVITY:
			pi = PendingIntent.getActivity(context, intentRequestCode, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			break;
		case BROADCAST:
			pi = PendingIntent.getBroadcast(context, intentRequestCode, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			break;
		case SERVICE:
			pi = PendingIntent.getService(context, intentRequestCode, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			break;
		case NONE:
			break;
		}
		return pi;
	}

	/**
	 * @param notificationId
	 *            ,主要是同一时间，不同目的的通知, 覆盖时，起关键作用
	 */
	public static void notify(Context context, int notificationId, String contentTitle,
			String contentTxt, final int mask, Intent intent, PendingIntentType type) {
		// The title also serves as the ticker.
		Notification notification = getDefaultNotification(context, contentTitle, contentTxt,
				contentTitle);
		// The notification ID doubles as the request code, so different IDs get separate
		// PendingIntents, while reposting the same ID updates its extras.
		PendingIntent pi = getDefaultPendingIntent(context, type, notificationId, intent);
		notification.contentIntent = pi;// 设置PendingIntent
		// The mask replaces every flag the builder set, including auto cancel; include
		// Notification.FLAG_AUTO_CANCEL in it to keep tap-to-dismiss.
		notification.flags = mask;

		notifyCommon(context, notificationId, notification);
	}

	/**
	 * Shorthand that opens an activity on tap and auto cancels.
	 */
	public static void notify(Context context, int notificationId, String contentTitle,
			String contentTxt, Intent intent) {
		notify(context, notificationId, contentTitle, contentTxt,
				Notification.FLAG_AUTO_CANCEL, intent,
				PendingIntentType.ACTIVITY);
	}

	/**
	 * Auto cancels like the shorthand above, but lets the caller choose the PendingIntent target.
	 */
	public static void notify(Context context, int notificationId, String contentTitle,
			String contentTxt, Intent intent, PendingIntentType type) {
		notify(context, notificationId, contentTitle, contentTxt,
				Notification.FLAG_AUTO_CANCEL, intent, type);
	}

	/**
	 * The ID is recorded before posting so clearAll(true) can find it later; posting an ID already
	 * shown replaces that notification.
	 */
	public static void notifyCommon(Context context, int notificationId, Notification notification) {
		notifiedIds.add(notificationId);
		getNotificationManager(context).notify(notificationId, notification);
	}

	/**
	 * Big-text variant of notify, with the same ticker, request code and flag handling.
	 */
	public static void notifyEx(Context context, int notificationId, String contentTitle,
			String contentTxt, String bigContentTitle, String bigContentTxt, String summaryTxt,
			Intent intent, final int mask, PendingIntentType type) {
		Notification notification = getDefaultNotification(context, contentTitle, contentTxt,
				contentTitle, bigContentTitle, bigContentTxt, summaryTxt);
		PendingIntent pi = getDefaultPendingIntent(context, type, notificationId, intent);
		notification.contentIntent = pi;// 设置PendingIntent
		notification.flags = mask;
		notifyCommon(context, notificationId, notification);
	}

	/**
	 * Inbox variant of notify, showing one line per array element.
	 */
	public static void notifyEx(Context context, int notificationId, String contentTitle,
			String contentTxt, String bigContentTitle, String[] bigContentTxtLines,
			String summaryTxt, Intent intent, final int mask, PendingIntentType type) {
		Notification notification = getDefaultNotification(context, contentTitle, contentTxt,
				contentTitle, bigContentTitle, bigContentTxtLines, summaryTxt);
		PendingIntent pi = getDefaultPendingIntent(context, type, notificationId, intent);
		notification.contentIntent = pi;// 设置PendingIntent
		notification.flags = mask;
		notifyCommon(context, notificationId, notification);
	}
}
