/*
 * Process-wide singleton that downloads the upgrade APK into StoragePaths.upgradeDir under a name
 * built from the MD5 of its URL. startDownload ignores a repeat request for an equal UpgradeInfo
 * and otherwise cancels the current run before calling downloadApk. downloadApk checks the URL,
 * storage, any existing finished file and free space, then clears the directory and starts a
 * DownloadTask that writes a .tmp file. Each run gets a fresh invokerTag that its
 * DownloadResponseHandler must match, so events from cancelled or replaced runs are dropped. reset
 * ends every run, whether it succeeds, fails or exits early.
 */
package com.evdevex.community.logic.upgrade.mgr;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.Md5Utils;
import cn.albeza.platform.logging.StringUtils;
import cn.albeza.platform.net.http.DownloadTask;

import com.evdevex.community.common.StoragePaths;
import com.evdevex.community.logic.api.upgrade.data.model.UpgradeInfo;
import com.evdevex.community.utils.SdcardUtils;

import java.io.File;

/**
 * 类: ApkDownloader
 */
final class ApkDownloader {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private volatile static ApkDownloader sInstance;

    /** 调用者标识 */
    private String invokerTag = "";

    /** 下载标志 */
    private boolean downloading = false;

    /** 升级信息 */
    UpgradeInfo upgradeInfo;

    /**
     * The latest run's task, kept so a later run or cancelDownload can cancel it; reset leaves it
     * in place.
     */
    private DownloadTask downloadTask;

    /**
     * 初始化下载
     */
    private ApkDownloader() {
    }

    /**
     * 下载APK <br/>
     * 流程。 <br/>
     * 1、若本地已存在<md5>.apk，且文件大小一致，则不下载，直接安装 <br/>
     * 2、开始下载。下载下来的文件都存放为<md5>.apk.tmp <br/>
     * 3、下载完毕后，比较下载文件大小和理论告诉的文件大小是否一致，如果一致，则命名为<md5>.apk，否则回调下载错误 <br/>
     *
     * @param cb
     */
    private void downloadApk(DownloadCallback cb) {
        // Set before the checks so isDownloading is true during them; every early return below
        // calls reset to clear it again.
        downloading = true;
        // A null UpgradeInfo or an empty URL ends with ERROR_INVALID_URL and no onStart.
        if (upgradeInfo == null || StringUtils.isEmpty(upgradeInfo.getUrl())) {
            AppLogger.e("DownloadPkgMgr", "download app url error!");
            reset();
            if (cb != null) {
                cb.onError(DownloadCallback.ERROR_INVALID_URL);
            }
            return;
        }

        // getDownloadDir returns an empty string when external storage is not writeable, which
        // maps to ERROR_SDCARD.
        String downloadDir = getDownloadDir();
        if (!StringUtils.isNotEmpty(downloadDir)) {
            reset();
            if (cb != null) {
                cb.onError(DownloadCallback.ERROR_SDCARD);
            }
            return;
        }

        // The result is upgradeDir + MD5(url) + ".apk", so the same URL always maps to the same
        // file.
        String finalFileName = getApkPath();
        // A finished file of exactly the expected length is reported through onFinish with no
        // onStart or download. A file of another length is deleted here because deleteDismatch is
        // true.
        if (isApkReady(finalFileName, upgradeInfo.getSize(), true)) {
            reset();
            if (cb != null) {
                cb.onFinish(finalFileName);
            }
            return;
        }

        try {
            // A size of zero or less skips the free-space check. An exception from the check is
            // only printed, and the download goes on.
            long fileSize = upgradeInfo.getSize();
            if (fileSize > 0) // 有文件大小信息，则校验SDCARD空间
            {
                long availSdcardSize = SdcardUtils.getAvailableExternalMemorySize();
                if (fileSize > availSdcardSize) // SDCARD空间不足
                {
                    AppLogger.e("DownloadPkgMgr", "sdcard space error!");
                    reset();
                    if (cb != null) {
                        cb.onError(DownloadCallback.ERROR_SDCARD_SPACE);
                    }
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 清空缓存目录
        deleteRecursively(downloadDir);

        // Cancels the previous task. Its later events also fail the tag check, because the tag is
        // replaced below.
        if (downloadTask != null) {
            downloadTask.cancel();
        }

        if (cb != null) {
            cb.onStart();
        }

        String apkUrl = upgradeInfo.getUrl();
        String tmpFileName = finalFileName + ".tmp";
        File tmpFile = new File(tmpFileName);
        // deleteRecursively removes only files, so the directory normally survives; this recreates
        // it if it was never made.
        if (!tmpFile.exists() && !tmpFile.getParentFile().exists()) {
            tmpFile.getParentFile().mkdirs();
        }

        // A millisecond timestamp serves as this run's identity; the handler gets a copy to
        // compare against later.
        invokerTag = String.valueOf(System.currentTimeMillis());

        downloadTask = new DownloadTask(apkUrl, tmpFileName,
                new DownloadResponseHandler(this, invokerTag, cb, finalFileName, tmpFileName));
        // Progress and outcome come back through DownloadResponseHandler, not as a return value.
        downloadTask.exec();
    }

    /**
     * 递归删除文件
     *
     * @param f
     */
    private void deleteRecursively(String f) {
        // Deletes every file at any depth below f but keeps the directories themselves. A path
        // that does not exist is left alone.
        File file = new File(f);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (CollectionUtils.isNotEmpty(files)) {
                for (File file1 : files) {
                    if (file1.isFile()) {
                        file1.delete();
                    } else if (file1.isDirectory()) {
                        deleteRecursively(file1.getAbsolutePath());
                    }
                }
            }
        }else if(file.isFile()){
            file.delete();
        }
    }

    /**
     * 本地是否有可安装的APP
     *
     * @param finalFileName
     *            文件路径
     * @param size
     *            文件大小
     * @param deleteDismatch
     *            校验失败是否删除
     *
     * @return
     */
    private boolean isApkReady(String finalFileName, long size, boolean deleteDismatch) {
        // True only when the file exists and its length equals size exactly.
        File finalFile = new File(finalFileName);
        if (finalFile.exists()) {
            if (finalFile.length() == size) // 已存在文件
            {
                AppLogger.i("DownloadPkgMgr", "升级APK已存在，直接安装！");
                return true;
            } else if (deleteDismatch) {
                finalFile.delete();
            }
        }
        return false;
    }

    /**
     * 重置 <br/>
     */
    final void reset() {
        // Clearing the tag makes isCurrentInvoker fail for every pending event. upgradeInfo
        // becomes null, so callers must read its size before calling this.
        invokerTag = "";
        upgradeInfo = null;
        downloading = false;
    }

    /**
     * 当前调用者是否有效
     *
     * @param invoker
     *            调用者标识
     * @return
     */
    final boolean isCurrentInvoker(String invoker) {
        // An empty tag never matches, so a reset downloader ignores all events.
        return StringUtils.isNotEmpty(invoker) && invoker.equals(invokerTag);
    }

    private String getDownloadDir() {
        String downloadDir = "";
        if (SdcardUtils.isExternalSdcardWriteable()) {
            downloadDir = StoragePaths.upgradeDir;
        }
        return downloadDir;
    }

    private String getApkPath() {
        String apkPath = "";
        if (upgradeInfo != null) {
            String md5UpgradeInfo = Md5Utils.getMD5String(upgradeInfo.getUrl());
            if (SdcardUtils.isExternalSdcardWriteable()) {
                apkPath = StoragePaths.upgradeDir + md5UpgradeInfo + ".apk";
            }
        }
        return apkPath;
    }

    /**
     * 返回APK下载对象 <br/>
     *
     * @return ApkDownloader
     */
    public static ApkDownloader getInstance() {
        // Double-checked locking: the lock is taken only while the instance is still null.
        if (sInstance == null) {
            synchronized (ApkDownloader.class) {
                if (sInstance == null) {
                    sInstance = new ApkDownloader();
                }
            }
        }
        return sInstance;
    }

    /**
     * 取消下载. Synchronized with DownloadResponseHandler, so an event being handled ends before the
     * invoker is reset, and none is handled after.
     */
    synchronized void cancelDownload() {
        // Resetting before the cancel means the task's own CANCEL event fails the tag check.
        // UpgradeDownloadCallback.onCancel is therefore not reached this way, and callers clear
        // their own UI.
        reset();
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }

    /**
     * 开始下载 <br/>
     *
     * @param upgradeInfo
     *            更新信息
     * @param downloadCallback
     *            下载回调
     */
    void startDownload(UpgradeInfo upgradeInfo, DownloadCallback downloadCallback) {
        // Duplicates are detected with UpgradeInfo.equals. A different or null request cancels the
        // running download first.
        if (downloading) {
            if (upgradeInfo != null && this.upgradeInfo != null && this.upgradeInfo.equals(upgradeInfo)) {
                AppLogger.e("DownloadPkgMgr", "当前升级包正在下载中,忽略此次请求!");
                return;
            } else {
                cancelDownload();
            }
        }

        // downloadApk reads this field, so it must be set before the call.
        this.upgradeInfo = upgradeInfo;
        downloadApk(downloadCallback);
    }

    /**
     * 是否在下载中 <br/>
     *
     * @return true 下载中
     */
    public boolean isDownloading() {
        // True from the start of downloadApk until reset.
        return downloading;
    }

}
