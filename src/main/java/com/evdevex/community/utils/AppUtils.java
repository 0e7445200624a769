/*
 * Static helpers that read device, package and network facts from Android system services and that
 * start common activities and intents. Several getters fall back in stages: the device id goes
 * from IMEI to Wi-Fi MAC to ANDROID_ID, and getDeviceAppInfo gathers that id with channel, version
 * and phone model into one DeviceAppInfo. The meta-data, version and package lookups catch
 * NameNotFoundException and return null, 0, false or a default instead of throwing. Three
 * foreground checks query ActivityManager in different ways with different defaults, and every
 * openActivity and openActivityForResult overload builds an explicit Intent for the given class.
 */
package com.evdevex.community.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evdevex.community.common.StoragePaths;
import com.evdevex.community.logic.api.common.data.model.DeviceAppInfo;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import java.net.Inet4Address;

/**
 * Has no fields; every method is static, so calls share no state of their own.
 */
public final class AppUtils {
	
	/**
	 * 将一个int转成ip的字符串
	 */
	private static String intToIp(int i) {
		// Reads the int as four bytes, lowest byte first; for example 0x0100A8C0 gives
		// 192.168.0.1. Because >> binds tighter than &, the last term is (i >> 24) & 0xFF, and the
		// mask drops the sign bits that >> copies in for a negative int.
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
	}
	
	@SuppressLint("NewApi")
	public static void copy(Context aContext, String aText) {
		// Up to Honeycomb the older android.text.ClipboardManager is used, and later levels use
		// android.content.ClipboardManager; @SuppressLint covers the newer class. Both paths store
		// the text trimmed, so aText must not be null.
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager clip = (ClipboardManager) aContext.getSystemService(Context.CLIPBOARD_SERVICE);
			clip.setText(aText.trim());
		}
		else {
			android.content.ClipboardManager clip = (android.content.ClipboardManager) aContext.getSystemService(Context.CLIPBOARD_SERVICE);
			clip.setText(aText.trim());
		}
	}
	
	public static void dial(Context aContext, String aTel) {
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call;
		// Uri.parse does not encode the number.
		Intent dialIntent = new Intent(Intent.ACTION_DIAL);
		dialIntent.setData(Uri.parse("tel:" + aTel));
		aContext.startActivity(dialIntent);
	}
	
	/**
	 * 获取<meta-data>里面的数据
	 * @param context
	 * @param pClass, Activity,ActivityAlias,Service,Receiver..等class对象
	 * @param pKey,<meta-data>中的key值
	 */
	public static Object getActivityMetaData(Context context,Class<?> pClass, String pKey) {
		// Looks the class up as an activity component with GET_META_DATA. Only
		// NameNotFoundException is caught, and null is returned in that case; a key that is absent
		// also gives null from Bundle.get.
		Object value = null;
		try {
			ComponentName cn = new ComponentName(context, pClass);
			ActivityInfo info = context.getPackageManager().getActivityInfo(
					cn, PackageManager.GET_META_DATA);
			value = info.metaData.get(pKey);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * 获得App的渠道
	 */
	public static String getAppChannel(Context context) {
		// String.valueOf on a null Object returns the text "null", so a missing channel entry
		// gives the string "null" rather than null.
		Object UMENG_CHANNEL = getApplicationMetaData(context, "UMENG_CHANNEL");
		return String.valueOf(UMENG_CHANNEL);
	}
	
	
	/**
	 * 获取<meta-data>里面的数据
	 * @param context Context
	 * @param pKey String, <meta-data>中的key值
	 */
	public static Object getApplicationMetaData(Context context, String pKey) {
		Object value = null;
		try {
			// Reads application-level meta-data for the package name that getPackageName resolves.
			// Null is returned when the lookup fails or the key is absent.
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(getPackageName(context), PackageManager.GET_META_DATA);
			value = info.metaData.get(pKey);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * 获得手机设备的信息
	 */
	public static DeviceAppInfo getDeviceAppInfo(Context aContext, String userPhone) {
		DeviceAppInfo info = new DeviceAppInfo();
		String deviceId = getDeviceId(aContext);
		// The regex must match the whole string, so only an id made entirely of zeros gets the
		// user's phone appended; for example "000" with phone "123" becomes "000123", while "0012"
		// is kept as it is.
		deviceId = !StringUtils.isNEmpty(deviceId) && deviceId.matches("0+")?deviceId + userPhone:deviceId;
		info.setDeviceID(deviceId);
		info.setDevicePlatform("android");
		info.setAppChannel(getAppChannel(aContext));
		info.setAppVersion(getVersionName(aContext));
		info.setPhoneVersion(getPhoneSystemVersion());
		String phoneModel = (getPhoneBrand() + "-" + getPhoneModel());
		// The character class removes whitespace, '|' and '+'; for example brand "Acme" and model
		// "X 1+" give "Acme-X1".
		info.setPhoneModel(phoneModel.replaceAll("[\\s|+]", ""));

		return info;
	}
	
	/**
	 * 获取设备ID
	 */
	public static String getDeviceId(Context aCon)
	{
		// Tries three sources in order and moves on while isNEmpty holds for the current value:
		// IMEI from TelephonyManager, then the Wi-Fi MAC address, then Settings.Secure.ANDROID_ID.
		// If all three come back empty, that value is returned.
		String deviceID = getIMEI(aCon);
		
		if (StringUtils.isNEmpty(deviceID))
		{
			WifiManager wm = (WifiManager) aCon.getSystemService(Context.WIFI_SERVICE);
			if (wm.getConnectionInfo() != null)
				deviceID = wm.getConnectionInfo().getMacAddress();
		}
		
		if (StringUtils.isNEmpty(deviceID))
			deviceID = Settings.Secure.getString(aCon.getContentResolver(), Settings.Secure.ANDROID_ID);
		
		return deviceID;
	}
	
	
	/**
	 * 获得设备的Imei
	 */
	public static String getIMEI(Context aContext) {
		TelephonyManager tm = (TelephonyManager) aContext.getSystemService(Context.TELEPHONY_SERVICE);
		// TelephonyManager returns null when no device id is available.
		return tm.getDeviceId();
	}
	
	/**
	 * 获得sim卡的Imsi
	 */
	public static String getIMSI(Context aContext) {
		TelephonyManager tm = (TelephonyManager) aContext.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}
	
	/**
	 * 获取ip地址
	 */
	public static String getIpAddr(Context context) {
		// The source depends on the network type: on Wi-Fi the address comes from WifiManager,
		// otherwise from a scan of the network interfaces.
		if (NetworkUtils.isWifiNetwork(context)) {
			return getWifiIp(context);
		} else {
			return getLocalIpAddress();
		}
	}
	
	/**
	 * 获取手机的ip
	 * 
	 * @return 前提是要给权限<uses-permission
	 *         android:name="android.permission.INTERNET"/><uses-permission
	 *         android:name="android.permission.ACCESS_NETWORK_STATE"/>
	 */
	public static String getLocalIpAddress() {
		try {
			// Walks every interface and address in enumeration order and returns the first IPv4
			// address that is not loopback, so with several active interfaces the result depends
			// on that order. IPv6 addresses are skipped. Null is returned when nothing matches or
			// when any exception is thrown.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						if (inetAddress instanceof Inet4Address) {
							return inetAddress.getHostAddress().toString();
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	public static String getPackageName(Context aContext) {
		PackageInfo p = null;
		try {
			// If the PackageInfo lookup fails or yields a name that isNEmpty rejects, the
			// context's own package name is returned instead.
			p = aContext.getPackageManager().getPackageInfo(
					aContext.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			AppLogger.e("ActivityUtil", "getPackageName error" + e.getMessage(), e);
		}

		String packageName = null;
		if (p != null) {
			packageName = p.packageName;
		}

		if (StringUtils.isNEmpty(packageName)) {
			packageName = aContext.getPackageName();
		}

		return packageName;
	}
	
	/**
	 * 获得手机的品牌名
	 */
	public static String getPhoneBrand() {
		return Build.BRAND;
	}

	/**
	 * 获得手机的型号名
	 */
	public static String getPhoneModel() {
		return Build.MODEL;
	}

	/**
	 * 获得手机的系统版本
	 */
	public static String getPhoneSystemVersion() {
		return Build.VERSION.RELEASE;
	}
	
	/**
	 * 获取<meta-data>里面的数据
	 * @param context Context
	 * @param pClass, Activity,ActivityAlias,Service,Receiver..等class对象
	 * @param pKey,<meta-data>中的key值
	 */
	public static Object getReceiverMetaData(Context context, Class<?> pClass, String pKey) {
		Object value = null;
		ComponentName cn = new ComponentName(context, pClass);
		try {
			ActivityInfo info = context.getPackageManager().getReceiverInfo(cn, PackageManager.GET_META_DATA);
			value = info.metaData.get(pKey);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static String getSerialNumber() {
		String ret = null;
		try {
			// SystemProperties is reached by reflection. Its get(String) is static, so the class
			// object passed as the receiver is ignored. Any failure, such as a missing class or
			// method, is printed and null is returned.
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			ret = (String) get.invoke(c, "ro.serialno");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 获取<meta-data>里面的数据
	 * @param context Context
	 * @param pClass, Activity,ActivityAlias,Service,Receiver..等class对象
	 * @param pKey,<meta-data>中的key值
	 */
	public static Object getServiceMetaData(Context context, Class<?> pClass, String pKey) {
		Object value = null;
		ComponentName cn = new ComponentName(context, pClass);
		try {
			ServiceInfo info = context.getPackageManager().getServiceInfo(cn, PackageManager.GET_META_DATA);
			value = info.metaData.get(pKey);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * 获得状态栏的高度
	 */
	public static int getStatusHeight(Activity activity) {
		int statusHeight = 0;
		Rect localRect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
		// The top of the window's visible frame is taken as the status bar height.
		statusHeight = localRect.top;
		// Fallback when that top is 0: reflection on com.android.internal.R$dimen gets the
		// status_bar_height resource id, and getDimensionPixelSize converts it to pixels for this
		// screen. If the reflection fails, 0 is returned.
		if (0 == statusHeight) {
			Class<?> localClass;
			try {
				localClass = Class.forName("com.android.internal.R$dimen");
				Object localObject = localClass.newInstance();
				int dimenResId = Integer.parseInt(localClass
						.getField("status_bar_height").get(localObject)
						.toString());
				statusHeight = activity.getResources().getDimensionPixelSize(dimenResId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusHeight;
	}
	
	/**
	 * 获取当前版本号码
	 */
	public static int getVersionCode(Context aContext) {
		// Returned unchanged, as 0, when the package lookup fails.
		int versionCode = 0;

		PackageManager pm = aContext.getPackageManager();

		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(aContext.getApplicationContext()
					.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (NameNotFoundException e) {
			AppLogger.e("ActivityUtil", "getVersionCode error" + e.getMessage(), e);
		}

		return versionCode;
	}
	
	/**
	 * 获取当前版本号码
	 */
	public static String getVersionName(Context aContext) {
		PackageManager pm = aContext.getPackageManager();

		PackageInfo pi;
		// Returned when the package lookup throws.
		String versionName = "1.0.0";
		try {
			pi = pm.getPackageInfo(aContext.getApplicationContext()
					.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (NameNotFoundException e) {
			AppLogger.e("ActivityUtil", "getVersionName error", e);
		}

		return versionName;
	}
	
	@SuppressWarnings("unchecked")
	public static <T extends View> T getView(View aContainer, int aResId) {
		// Both a null container and an id that is not found throw IllegalArgumentException instead
		// of returning null; for id 0x7f0a0001 the message reads "view 0x7f0a0001 doesn't exist".
		// The cast to T is unchecked, so a wrong view type shows up as ClassCastException where
		// the caller assigns the result.
		if (aContainer == null)
			throw new IllegalArgumentException(
					"container must be not null!");
		View view = aContainer.findViewById(aResId);
		if (view == null)
			throw new IllegalArgumentException("view 0x"
					+ Integer.toHexString(aResId) + " doesn't exist");
		return (T) view;
	}
	
	
	
	/**
	 * 获取wifi的ip
	 */
	public static String getWifiIp(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// Turns Wi-Fi on when it is off, then reads the connection at once. An address of 0 is
		// rendered by intToIp as 0.0.0.0.
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return intToIp(wifiInfo.getIpAddress());
	}
	
	/**
	 * 隐藏键盘
	 */
	public static void hideKeyboard(Activity act) {
		((InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(act
						.getWindow().getDecorView().getWindowToken(), 0);
	}

	/**
	 * 安装应用
	 */
	public static void installApk(Context aContext, String path) {
		Intent intent = new Intent();
		// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-Activity context,
		// such as an application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// The path becomes a file Uri typed as an APK, so the view intent is routed to the package
		// installer.
		intent.setDataAndType(Uri.fromFile(new File(path)),
				"application/vnd.android.package-archive");
		aContext.startActivity(intent);
	}

	public static boolean isApkInstalled(Context context, String packageName) {
		boolean result = false;
		// Returns false without asking PackageManager when the context is null or packageName
		// fails isNotEmpty; a NameNotFoundException also means the package is not installed.
		if (context != null && StringUtils.isNotEmpty(packageName)) {
			try {
				ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
				if (info != null) {
					result = true;
				}
			} catch (NameNotFoundException e) {
			}
		}
		return result;
	}
	
	/**
	 * 判断应用界面是否处于打开状态
	 */
	public static boolean isAppUIRunning(Context aCon) {
		// Passing null skips the class-name check, so any qualifying task rooted in this package
		// counts.
		return isAppUIRunningWithLogined(aCon, null);
	}

	/**
	 * 判断应用界面，并且是否登录，是否处于打开状态
	 * 
	 * @param aActivityName
	 *            如果为空，则表示只判断应用界面是否打开，否则判断是否登录了，该参数也是登录功能的类名
	 */
	public static boolean isAppUIRunningWithLogined(Context aCon,
			String aActivityName) {
		boolean isUIRunning = false;
		String packageName = aCon.getPackageName();

		ActivityManager am = (ActivityManager) aCon
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Examines up to 100 running tasks. A task qualifies only if its base activity is in this
		// package and it has at least one activity and at least one running activity; when a class
		// name is given, the base activity's class name must also equal it exactly.
		List<RunningTaskInfo> taskInfos = am.getRunningTasks(100);
		for (RunningTaskInfo taskInfo : taskInfos) {
			if (taskInfo.baseActivity != null
					&& taskInfo.baseActivity.getPackageName().equals(
							packageName) && taskInfo.numActivities > 0
					&& taskInfo.numRunning > 0) {
				if (StringUtils.isNEmpty(aActivityName)) {
					isUIRunning = true;
					break;
				} else if (StringUtils.isNotEmpty(aActivityName)) {
					if (taskInfo.baseActivity.getClassName().equals(
							aActivityName)) {
						isUIRunning = true;
						break;
					}
				}
			}
		}

		// Logged at error level on every call.
		AppLogger.e("ActivityUtil", "isUIRunning = " + isUIRunning);

		return isUIRunning;
	}
	
	/**
	 * 判断应用是否在手机的最前方
	 */
	public static boolean isForeground(Context aCon) {
		boolean isForeground = false;
		try {
			ActivityManager am = (ActivityManager) aCon
					.getSystemService(Context.ACTIVITY_SERVICE);
			// Only the most recent task is fetched, and its top activity decides. An empty list or
			// any other failure is swallowed and gives false.
			List<RunningTaskInfo> rti = am.getRunningTasks(1);
			String currentPackageName = rti.get(0).topActivity.getPackageName();
			if (!StringUtils.isEmpty(currentPackageName)) {
				isForeground = currentPackageName.equals(aCon.getPackageName());
			}
		} catch (Exception e) {

		}
		return isForeground;
	}
	
	/**
	 * 判断APP是否处于前台模式（未找到处于后台的本应用进程即视为前台）
	 */
	public static boolean isForegroundV2(Context aContext) {
		// Starts as true and becomes false only when a process named after the package is at
		// IMPORTANCE_BACKGROUND, so a missing process or any other importance level counts as
		// foreground.
		boolean isForeground = true;
		ActivityManager am = (ActivityManager) aContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
			if (appProcess.processName.equals(aContext.getPackageName())
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
				isForeground = false;
				break;
			}
		}
		return isForeground;
	}
	
	/**
	 * 判断APP是否处于前台模式
	 */
	public static boolean isForegroundV3(Context aContext) {
		// Opposite default to isForegroundV2: false unless a process named after the package is
		// exactly at IMPORTANCE_FOREGROUND.
		boolean isForeground = false;
		ActivityManager am = (ActivityManager) aContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		Iterator<RunningAppProcessInfo> ps = am.getRunningAppProcesses()
				.iterator();
		while (ps.hasNext()) {
			RunningAppProcessInfo info = ps.next();
			if (info.processName.equals(aContext.getPackageName())
					&& info.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				isForeground = true;
				break;
			}
		}
		return isForeground;
	}
	
	/**
	 * 判断intent是否是第三方应用
	 */
	public static boolean isOpenOtherIntent(Context aContext, Intent intent) {
		boolean isOpenOtherIntent = false;
		try {
			// Only the first matching activity is checked, and a package that differs from this
			// app's means the intent opens another app. No match, or any exception, gives false.
			List<ResolveInfo> resolves = aContext.getPackageManager()
					.queryIntentActivities(intent, 0);
			if (resolves != null && resolves.size() > 0) {
				ResolveInfo resolve = resolves.get(0);
				String packageName = resolve.activityInfo.packageName;
				isOpenOtherIntent = !aContext.getPackageName().equals(
						packageName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isOpenOtherIntent;
	}
	
	/**
	 * 启动activity
	 */
	public static void openActivity(Context aContext, Class<?> pClass){
		// The null literal selects the Bundle overload, because an int parameter cannot take null,
		// so the activity starts with no extras and no flags.
		openActivity(aContext,pClass,null);
	}
	
	/**
	 * 启动Activity
	 */
	public static void openActivity(Context aContext, Class<?> pClass,int pFlag) {
		Intent intent = new Intent(aContext, pClass);
		// addFlags ORs the value into the intent's flags, so a flag of 0 changes nothing.
		intent.addFlags(pFlag);
		aContext.startActivity(intent);
	}
	
	/**
	 * 启动Activity
	 * @param pBundle 数据
	 */
	public static void openActivity(Context aContext, Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent(aContext, pClass);
		// A null bundle is allowed and adds no extras.
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		aContext.startActivity(intent);
	}
	
	/**
	 * 启动Activity
	 * @param pBundle 数据
	 */
	public static void openActivity(Context aContext, Class<?> pClass, Bundle pBundle, int pFlag) {
		Intent intent = new Intent(aContext, pClass);
		intent.addFlags(pFlag);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		aContext.startActivity(intent);
	}
	
	/**
	 * 启动Activity for result
	 */
	public static void openActivityForResult(Context context,Class<?> pClass, int requestCode) {
		// context must be an Activity because it is cast for startActivityForResult; any other
		// Context throws ClassCastException.
		Intent intent = new Intent(context, pClass);
		((Activity)context).startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 启动Activity for result
	 */
	public static void openActivityForResult(Context context,Class<?> pClass,Bundle pBundle, int requestCode) {
		// Needs an Activity just as the overload above does; a non-null bundle is attached as
		// extras before the start.
		Intent intent = new Intent(context, pClass);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		((Activity)context).startActivityForResult(intent, requestCode);
	}

	@SuppressLint("NewApi")
	public static String paste(Context aContext) {
		// Splits on the same API level as copy, and both branches return the clip text trimmed.
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager clip = (ClipboardManager) aContext.getSystemService(Context.CLIPBOARD_SERVICE);
			// getText returns null on an empty clipboard, which gives an empty string here.
			CharSequence text = clip.getText();
			return text == null ? "" : text.toString().trim();
		}
		else {
			android.content.ClipboardManager clip = (android.content.ClipboardManager) aContext.getSystemService(Context.CLIPBOARD_SERVICE);
			CharSequence text = clip.getText();
			return text == null ? "" : text.toString().trim();
		}
	}
	
	/**
	 * 截取指定View所在区域的屏幕并保存为图片
	 */
	public static String saveImage(Activity aContext, View aTarget) {
		// Every call writes the same file name under StoragePaths.TEMP_DIR, so each call
		// overwrites the image from the call before. The file path is returned on success and null
		// on failure.
		String fileUrl = StoragePaths.TEMP_DIR + "media_advert_preview.png";
		View targetView = aContext.getWindow().getDecorView();
		// The whole decor view is rendered into its drawing cache, and the target's area is then
		// cropped out using the target's on-screen position and size, so the target must be laid
		// out and inside the window.
		targetView.setDrawingCacheEnabled(true);
		targetView.buildDrawingCache();
		Bitmap bitmap = targetView.getDrawingCache();
		Rect frame = new Rect();
		aContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int[] location = new int[2];
		aTarget.getLocationOnScreen(location);

		try
		{
			// createBitmap throws IllegalArgumentException when the width or height is not
			// positive or the area runs past the cached bitmap; that is logged and null is
			// returned.
			Bitmap b = Bitmap.createBitmap(bitmap, location[0], location[1],
					aTarget.getWidth(), aTarget.getHeight());
			FileOutputStream fos = new FileOutputStream(fileUrl);
			b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		}
		catch (FileNotFoundException e)
		{
			AppLogger.e("ActivityUtil", "生成预览图片失败：" + e);
			return null;
		}
		catch (IllegalArgumentException e)
		{
			AppLogger.e("ActivityUtil", "width is <= 0, or height is <= 0");
			return null;
		}
		finally
		{
			// Runs on every path, including the early returns, so the drawing cache is released
			// every time.
			targetView.destroyDrawingCache();
		}

		return fileUrl;
	}
}
