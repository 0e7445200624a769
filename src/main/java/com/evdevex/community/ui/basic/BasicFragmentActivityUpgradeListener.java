/*
 * Drives BasicFragmentActivity's upgrade dialog through UpgradeMgr, sharing the activity's
 * downloadStatus, upgradeInfo and upgradeDialog. Cancelling resets the status, and for a forced
 * upgrade stops the download and ends the process. Confirming installs after updateDownloadStatus
 * has set SUCCESSED; otherwise it starts a download. For a forced upgrade the dialog stays open
 * and locked, and for a normal one it is closed.
 */
package com.evdevex.community.ui.basic;

import android.os.Process;

import com.umeng.analytics.MobclickAgent;
import com.evdevex.community.logic.api.upgrade.data.model.UpgradeInfo;
import com.evdevex.community.logic.upgrade.mgr.UpgradeMgr;
import com.evdevex.community.logic.upgrade.mgr.UpgradeMgr.DownloadStatus;
import com.evdevex.community.logic.upgrade.mgr.UpgradeMgr.UpgradeStatus;
import com.evdevex.community.ui.basic.view.dialog.DialogCallback;
import com.evdevex.community.utils.DialogUtils;

class BasicFragmentActivityUpgradeListener implements DialogCallback {

  final BasicFragmentActivity activity;
  private final UpgradeInfo upgradeInfo;

  BasicFragmentActivityUpgradeListener(BasicFragmentActivity activity, UpgradeInfo upgradeInfo) {
    this.activity = activity;
    this.upgradeInfo = upgradeInfo;
  }
  
  @Override
  public void onCancel(int actionType) {
    activity.downloadStatus = DownloadStatus.INIT;
    UpgradeMgr.getInstance().setBrowseUpgrade(true);
    UpgradeMgr.getInstance().setUpgradeStatus(UpgradeStatus.NONE);
    // The activity's upgradeInfo is the one showUpgradeDialog stored before it created this
    // listener with the same object.
    if (activity.upgradeInfo != null && activity.upgradeInfo.isForceUpgrade()) {
      UpgradeMgr.getInstance().cancelDownload();
      MobclickAgent.onKillProcess(activity);//杀进程前,保存统计数据
      Process.killProcess(Process.myPid());//强制退出
    }
  }

  @Override
  public void onConfirm(int actionType, Object data) {
    // FAILED, CANCELED, INIT and DOWNLOADING all take the default branch, so confirm after a
    // failure downloads again.
    switch (activity.downloadStatus) {
      case SUCCESSED:
        activity.upgradeDialog.setConfirmBtnEnable(true);
        UpgradeMgr.getInstance().installUpgradeApk();
        break;
      default:
        activity.downloadStatus = DownloadStatus.DOWNLOADING;
        UpgradeMgr.getInstance().setBrowseUpgrade(true);
        UpgradeMgr.getInstance().setUpgradeStatus(activity.upgradeInfo.isForceUpgrade() ? UpgradeStatus.FORCE_UPGRADING : UpgradeStatus.NORMAL_UPGRADING);
        activity.showToast("正在下载最新版本，请稍后!");
        if (activity.upgradeInfo.isForceUpgrade()) {
          activity.upgradeDialog.setConfirmText("下载中");
          // The dialog stays showing, so updateDownloadStatus re-enables the button when the
          // download ends or fails.
          activity.upgradeDialog.setConfirmBtnEnable(false);
        } else {
          // Once closed, the dialog no longer counts as showing, so updateDownloadStatus ignores
          // later download messages for this upgrade.
          DialogUtils.dimssDialog(activity.upgradeDialog);
        }
        UpgradeMgr.getInstance().downloadApp(upgradeInfo);
        break;
    }
  }
  
}
