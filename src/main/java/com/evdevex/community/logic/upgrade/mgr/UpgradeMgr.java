/*
 * Singleton that coordinates the upgrade check and the APK download. checkUpgrade sends the
 * request through SettingApi, and the handler registered with EventManager processes check
 * messages through UpgradeMessageHandler. downloadApp hands an UpgradeInfo to ApkDownloader with a
 * new UpgradeDownloadCallback, which updates downloadStatus and maxProgress and calls the
 * notification methods here. init must supply a Context before checkUpgrade or any notification
 * method runs. upgradeStatus and browseUpgrade are only stored and read here for callers.
 */
package com.evdevex.community.logic.upgrade.mgr;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.ReqSendType;
import com.evdevex.community.logic.api.upgrade.data.model.UpgradeInfo;
import com.evdevex.community.logic.setting.SettingApi;
import com.evdevex.community.ui.basic.notification.NotificationHelper;
import com.evdevex.community.utils.AppUtils;

import java.io.File;

/**
 * 更新管理器 ，单例
 */
public final class UpgradeMgr {

    private volatile static UpgradeMgr sInstance;

    /**
     * Null until init; every notification and checkUpgrade call dereferences it.
     */
    Context context;

    private UpgradeStatus upgradeStatus = UpgradeStatus.NONE;

    /** 下载状态 */
    DownloadStatus downloadStatus = DownloadStatus.INIT;

    /** 更新下载完成后的APK路径 */
    private String apkPath;

    /** 客户端 */
    private SettingApi upgradeLogic;

    /** 浏览更新信息标识 */
    private boolean browseUpgrade = false;

    /** 下载的进度 */
    int maxProgress;

    /** 获取最新的app信息失败的次数 */
    int failedCount = 0;

    /**
     * Handler(Callback) binds to the constructing thread's Looper. The first getInstance call must
     * therefore come from a thread that has one, or the constructor throws.
     */
    Handler handler = new Handler(new UpgradeMessageHandler(this));

    /**
     * Fetches the SettingApi logic and registers handler with EventManager; runs once, from
     * getInstance.
     */
    private UpgradeMgr() {
        // 升级接口
        upgradeLogic = LogicManager.getLogicByClass(SettingApi.class);

        // 事件管理 -- 获取更新信息
        EventManager.getInstance().addHandler(handler);
    }

    /**
     * 显示下载通知
     */
    final void showDownloadNotification() {
        // Each show or stop method first broadcasts its own event code through EventManager before
        // touching the notification.
        EventManager.getInstance().sendEmptyMesage(-1879048188);

        String title = context.getString(R.string.label_upgrade_title);
        String tickerText = context.getString(R.string.label_upgrade_ticker);

        Notification notification = NotificationHelper.getDefaultNotification(context, title, tickerText, tickerText);
        setContentIntent(notification);
        // Plain assignment, so any flags set by NotificationHelper are replaced rather than
        // combined.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Every upgrade notification uses the same id, so each one replaces the previous one.
        NotificationHelper.notifyCommon(context, getNotificationId(), notification);
    }

    /**
     * 显示升级下载进度的通知
     */
    void showProgressNotification(int progress) {
        AppLogger.i("UpgradeMgr", "notifyProgress: progress = %" + progress);

        String title = context.getString(R.string.label_upgrade_title);
        String contentText = context.getString(R.string.label_upgrade_is_downloading) + " " + progress + "%";

        Notification notification = NotificationHelper.getDefaultNotification(context, title, contentText, "", progress);
        setContentIntent(notification);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationHelper.notifyCommon(context, getNotificationId(), notification);
    }

    /**
     * 设置点击后的返回动作
     */
    private void setContentIntent(Notification notification) {
        Intent notificationIntent = new Intent();
        // An empty Intent with request code 0 and no flags.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        notification.contentIntent = contentIntent;
    }

    /**
     * 显示下载完成的提示栏通知
     */
    void showInstallNotification(String apkPath) {
        // Kept so installUpgradeApk can open the same file later.
        this.apkPath = apkPath;
        EventManager.getInstance().sendEmptyMesage(-1879048186);
        // 点击通知时打开安装界面
        Intent notificationIntent = new Intent();
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.setAction(Intent.ACTION_VIEW);
        // A file Uri with the package-archive MIME type lets ACTION_VIEW open the installer.
        notificationIntent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        String contentTitle = context.getString(R.string.label_upgrade_title);
        String tickerText = context.getString(R.string.label_upgrade_finish);
        NotificationHelper.notify(context, getNotificationId(), contentTitle, tickerText, notificationIntent);
    }

    /**
     * 通知下载停止
     */
    final void onDownloadStopped() {
        EventManager.getInstance().sendEmptyMesage(-1879048184);
        // A stopped download leaves no notification behind.
        clearNotification();
    }

    /**
     * 通知下载出错
     *
     * @param errType
     */
    final void showErrorNotification(int errType) {
        EventManager.getInstance().sendEmptyMesage(-1879048185);
        Intent notificationIntent = new Intent();
        String contentTitle = context.getString(R.string.label_upgrade_title);
        String tickerText = context.getString(R.string.label_upgrade_error);
        NotificationHelper.notify(context, getNotificationId(), contentTitle, tickerText, notificationIntent);
    }

    /**
     * 返回通知ID <br/>
     *
     * @return id
     */
    private int getNotificationId() {
        // The one id shared by showing, progress, install, error and clearing.
        return 8193;
    }

    /**
     * 清除通知 <br/>
     */
    final void clearNotification() {
        NotificationHelper.clearById(getNotificationId());
    }

    /**
     * 返回更新管理器单例
     *
     * @return UpgradeMgr 更新管理器
     */
    public static UpgradeMgr getInstance() {
        if (sInstance == null) {
            synchronized (UpgradeMgr.class) {
                if (sInstance == null) {
                    sInstance = new UpgradeMgr();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化
     *
     * @param ctx
     *            上下文对象
     */
    public void init(Context ctx) {
        context = ctx;
    }

    /**
     * 取消检查更新请求
     *
     * @param tag
     *            请求标识
     */
    public void cancelCheckUpgrade(String tag) {
        upgradeLogic.cancelRequest(tag);
    }

    /**
     * 取消更新程序下载
     */
    public void cancelDownload() {
        // Set before cancelling so callbacks that arrive during or after the cancel only clear the
        // notification.
        downloadStatus = DownloadStatus.CANCELED;

        // 发送取消请求
        ApkDownloader.getInstance().cancelDownload();

        // Cleared here because ApkDownloader's reset makes the task's own cancel event be ignored.
        clearNotification();
    }

    /**
     * 发送检查请求
     *
     * @param reqType
     *            请求类型 {@link ReqSendType}
     * @return String 由reqType产生一个String
     */
    public String checkUpgrade(ReqSendType reqType) {
        // Returns whatever getAppUpgradeInfo returns for this request. The current version code
        // comes from the Context, so init must have run.
        return upgradeLogic.getAppUpgradeInfo(reqType, "yigongshe", String.valueOf(AppUtils.getVersionCode(context)),
				"APP");
    }

    /**
     * 下载APP
     *
     * @param upgradeInfo
     */
    public void downloadApp(UpgradeInfo upgradeInfo) {
        // A fresh callback each time, but all callbacks share this manager's status and progress
        // fields.
        ApkDownloader.getInstance().startDownload(upgradeInfo, new UpgradeDownloadCallback(this));
    }

    /**
     * 获取更新状态
     *
     * @return
     */
    public UpgradeStatus getUpgradeStatus() {
        return this.upgradeStatus;
    }

    /**
     * 设置更新状态
     *
     * @param us
     *            更新状态
     */
    public void setUpgradeStatus(UpgradeStatus us) {
        upgradeStatus = us;
    }

    /**
     * 判断当前是否强制更新
     *
     * @return
     */
    public boolean isForceUpgrade() {
        // Both the prompt state and the in-progress state count as a forced upgrade.
        return (upgradeStatus == UpgradeStatus.SHOW_FORCE_UPGRADE)
                || (upgradeStatus == UpgradeStatus.FORCE_UPGRADING);
    }

    /**
     * 安装已经下载好的更新APK包
     */
    public void installUpgradeApk() {
        // Installs only when StringUtils.isNEmpty reports false for apkPath, which only
        // showInstallNotification sets.
        if (!StringUtils.isNEmpty(apkPath)) {
            AppUtils.installApk(context, apkPath);
        }
    }

    /**
     * 设置浏览更新状态
     *
     * @param browser
     */
    public void setBrowseUpgrade(boolean browser) {
        browseUpgrade = browser;
    }

    /**
     * 判断是否浏览了信息
     *
     * @return 是否浏览了更新信息
     */
    public boolean isBrowseUpgrade() {
        return browseUpgrade;
    }

    /**
     * 下载状态
     */
    public enum DownloadStatus {
        /** 初始化 */
        INIT,

        /** 下载中 */
        DOWNLOADING,

        /** 下载完成 */
        SUCCESSED,

        /** 下载失败 */
        FAILED,

        /** 取消下载 */
        CANCELED,
    }

    /**
     * 更新状态
     *
     */
    public enum UpgradeStatus {

        /** 不提示 */
        NONE,

        /** 显示普通更新状态 */
        SHOW_NORMAL_UPGRADE,

        /** 显示强制更新状态 */
        SHOW_FORCE_UPGRADE,

        /** 普通更新中 */
        NORMAL_UPGRADING,

        /** 强制更新中 */
        FORCE_UPGRADING,
    }
}
