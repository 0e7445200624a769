/*
 * Turns download events into UpgradeMgr state and notifications. Each method first checks
 * downloadStatus: while it is CANCELED, every event only clears the notification. No method here
 * moves the status off CANCELED, so only code in UpgradeMgr can start reporting again.
 */
package com.evdevex.community.logic.upgrade.mgr;

import com.evdevex.community.logic.upgrade.mgr.UpgradeMgr.DownloadStatus;
import com.evdevex.community.utils.AppUtils;

import cn.albeza.platform.logging.AppLogger;

/**
 * 升级管理类的下载通知回调类<br>
 *
 */
class UpgradeDownloadCallback implements DownloadCallback {

	final UpgradeMgr upgradeMgr;

	UpgradeDownloadCallback(UpgradeMgr upgradeMgr) {
		this.upgradeMgr = upgradeMgr;
	}

	@Override
	public void onCancel() {
		// The first cancel records CANCELED and notifies the stop. A repeat only clears the
		// notification.
		if (upgradeMgr.downloadStatus != DownloadStatus.CANCELED) {
			upgradeMgr.downloadStatus = DownloadStatus.CANCELED;
			upgradeMgr.onDownloadStopped();
		} else {
			upgradeMgr.clearNotification();
		}
	}

	@Override
	public void onError(int errorCode) {
		if (upgradeMgr.downloadStatus != DownloadStatus.CANCELED) {
			upgradeMgr.downloadStatus = DownloadStatus.FAILED;
			upgradeMgr.showErrorNotification(errorCode);
		} else {
			upgradeMgr.clearNotification();
		}
	}

	@Override
	public void onFinish(String filePath) {
		if (upgradeMgr.downloadStatus != DownloadStatus.CANCELED) {
			upgradeMgr.downloadStatus = DownloadStatus.SUCCESSED;
			// Installation starts right away. showInstallNotification then keeps the path so the
			// user can install later.
			AppUtils.installApk(upgradeMgr.context, filePath);
			upgradeMgr.showInstallNotification(filePath);
		} else {
			upgradeMgr.clearNotification();
		}
	}

	@Override
	public void onProgress(long curLen, long totalLen) {
		// Multiplying before dividing keeps integer precision. For example, 512 of 2048 gives
		// 51200 / 2048 = 25.
		int progress = (int) (100 * curLen / totalLen);
		AppLogger.d("UpgradeMgr", "Download: progress = %" + progress + ", curLen = " + curLen
				+ ", totalLen = " + totalLen);
		if (upgradeMgr.downloadStatus != DownloadStatus.CANCELED) {
			upgradeMgr.downloadStatus = DownloadStatus.DOWNLOADING;
			// The notification is redrawn only when the percentage rises. For example, 25, 25, 26
			// redraws twice.
			if (progress > upgradeMgr.maxProgress) {
				upgradeMgr.maxProgress = progress;
				upgradeMgr.showProgressNotification(progress);
			}
		} else {
			upgradeMgr.clearNotification();
		}
	}

	@Override
	public void onStart() {
		if (upgradeMgr.downloadStatus != DownloadStatus.CANCELED) {
			upgradeMgr.downloadStatus = DownloadStatus.INIT;
			// Reset so the new run redraws from its first percentage.
			upgradeMgr.maxProgress = 0;
			upgradeMgr.showDownloadNotification();
		} else {
			upgradeMgr.clearNotification();
		}
	}

}
