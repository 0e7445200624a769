/*
 * Base fragment activity that screens extend for shared helpers: loading dialogs, toasts, fragment
 * switching, view lookup, starting activities and login checks. handleMessage sends version-check
 * replies to showUpgradeDialog, download messages to updateDownloadStatus, and global errors to
 * handleGlobalError, which opens a token dialog when the HTTP code is "401". The upgrade fields
 * are package-visible because BasicFragmentActivityUpgradeListener changes them while its dialog
 * is open. onCreate registers the activity with CApplication and may start auto-login, and
 * onDestroy removes it again.
 */
package com.evdevex.community.ui.basic;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.albeza.platform.base.ui.BaseFragmentActivity;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.umeng.analytics.MobclickAgent;
import com.evdevex.community.CApplication;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalConfig.GlobalDialogMode;
import com.evdevex.community.common.GlobalEnums.ReqSendType;
import com.evdevex.community.logic.api.upgrade.data.model.UpgradeInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.upgrade.mgr.UpgradeMgr;
import com.evdevex.community.logic.upgrade.mgr.UpgradeMgr.DownloadStatus;
import com.evdevex.community.logic.upgrade.mgr.UpgradeMgr.UpgradeStatus;
import com.evdevex.community.ui.basic.view.dialog.CancelCallback;
import com.evdevex.community.ui.basic.view.dialog.ConfirmDialog;
import com.evdevex.community.ui.basic.view.dialog.LoadingDialog;
import com.evdevex.community.ui.basic.view.dialog.SingleConfirmDialog;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.DialogUtils;
import com.evdevex.community.utils.NetworkUtils;
import com.evdevex.community.utils.ToastUtils;
import com.evdevex.community.logic.user.UserLogicApi;
import cn.albeza.platform.base.manager.LogicManager;

public abstract class BasicFragmentActivity extends BaseFragmentActivity implements View.OnClickListener, CancelCallback {
  
  private SingleConfirmDialog tokenDialog;
  /**
   * Null until the first upgrade dialog is shown; updateDownloadStatus and the upgrade listener
   * both check or change it.
   */
  ConfirmDialog upgradeDialog;
  UpgradeInfo upgradeInfo;
  /**
   * Shared with the upgrade listener, which installs only when this is SUCCESSED and otherwise
   * starts a download.
   */
  DownloadStatus downloadStatus = DownloadStatus.INIT;
  
  protected int retryCount = 0;
  protected String photoPath;
  /**
   * Set once when the instance is created, as decimal milliseconds since the epoch.
   */
  protected String launchTimestamp = String.valueOf(System.currentTimeMillis());
  
  /**
   * Only one loading dialog is held; each showLoadingDialog call dismisses the previous one before
   * replacing it.
   */
  private LoadingDialog loadingDialog;
  
  //处理全局错误信息
  private void dispatchGlobalError(RespInfo respInfo) {
    handleGlobalError(respInfo);
  }
  
  /**
   * Changes are made only while the upgrade dialog is showing. A normal upgrade closes its dialog
   * when the download starts, so these messages do nothing for it. The fourth code that
   * handleMessage routes here falls into default and also changes nothing.
   */
  private void updateDownloadStatus(int msgType) {
    switch (msgType) {
      case -1879048186://下载成功
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
          downloadStatus = DownloadStatus.SUCCESSED;
          // After this, the next confirm reaches the listener's SUCCESSED branch and installs the
          // package.
          upgradeDialog.setConfirmText("立即安装");
          upgradeDialog.setConfirmBtnEnable(true);
        }
        break;

      case -1879048185://下载失败
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
          downloadStatus = DownloadStatus.FAILED;
          // FAILED sends the next confirm down the listener's default branch, which downloads
          // again.
          upgradeDialog.setConfirmText("重新下载");
          upgradeDialog.setConfirmBtnEnable(true);
        }
        break;
        
      case -1879048184://下载取消
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
          // Only the status changes; the button text and enabled state stay as they were.
          downloadStatus = DownloadStatus.CANCELED;
        }
        break;
        
      default:
        break;
    }
  }
  
  protected LoadingDialog showLoadingDialog(int type, String message) {
    return showLoadingDialog(type, message, true);
  }
  
  protected LoadingDialog showLoadingDialog(int type, String message, boolean cancelable) {
    // The old dialog is dismissed first so it is not left open with no field pointing to it.
    dismissLoadingDialog();
    // Messages that StringUtils.isNotEmpty rejects are replaced with the common loading string.
    String msg = StringUtils.isNotEmpty(message) ? message : getString(R.string.common_msg_loading);
    loadingDialog = new LoadingDialog(this, msg, cancelable, this);
    loadingDialog.setCancelable(cancelable);
    loadingDialog.setType(type);
    loadingDialog.show();
    return loadingDialog;
  }
  
  @Override
  protected void showToast(final int resId) {
    ToastUtils.showDefaultToast(this, resId);
  }
  
  /**
   * Each fragment in the list that is already added is hidden. The target is added only the first
   * time, then shown. If the target is also in the list, it is hidden and then shown in the same
   * transaction, so it stays visible. commitAllowingStateLoss lets this run after
   * onSaveInstanceState without throwing, but the change may then be lost on restore.
   */
  protected void switchFragment(int containerId, Fragment fragment, String tag, Fragment ... fragments) {
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();

    if (CollectionUtils.isNotEmpty(fragments)) {
      for (Fragment f : fragments) {
        if (f.isAdded()) {
          ft.hide(f);
        }
      }
    }
    if (!fragment.isAdded()) {
      ft.add(containerId, fragment, tag);
    }
    ft.show(fragment);
    ft.commitAllowingStateLoss();
  }
  
  @Override
  protected void handleMessage(Message msg) {
    super.handleMessage(msg);
    // respInfo is null when msg.obj is not a RespInfo, so each case must handle null.
    RespInfo respInfo = getRespInfo(msg);
    switch (msg.what) {
      case -1879048190://检测版本
        if (respInfo != null && respInfo.getReqSendType() != null) {
          // Only background version checks are handled, and only while this activity is on top.
          // The failure toast is off, so a background check with no new version stays silent.
          if (respInfo.getReqSendType() == ReqSendType.BACKGROUND && this.isTopActivity()) {
            showUpgradeDialog((UpgradeInfo) respInfo.getData(), false);
          }
        }
        break;

      case -1879048188:
      case -1879048186:
      case -1879048185:
      case -1879048184:
        updateDownloadStatus(msg.what);
        break;
        
      case 536870929://全局错误
        // The handled/unhandled result is dropped here.
        dispatchGlobalError(respInfo);
        break;
    }
  }
  
  /**
   * A null info only shows the optional toast. While an upgrade dialog is already showing, the
   * call does nothing, not even the toast. Otherwise the dialog opens only when the URL passes the
   * check and the installed version code is lower. For example, installed 41 and offered 42 opens
   * it; offered 41 gives the optional failure toast.
   */
  protected void showUpgradeDialog(UpgradeInfo upgradeInfo, boolean showFailureToast) {
    AppLogger.info(TAG, "UpgradeInfo = " + upgradeInfo);
    if (upgradeInfo == null) {
      if (showFailureToast) {
        showToast(R.string.up_version_failed);
      }
    } else if (upgradeDialog == null || !upgradeDialog.isShowing()) {
      if (!StringUtils.isNEmpty(upgradeInfo.getUrl()) && AppUtils.getVersionCode(this) < upgradeInfo.getVersionCode()) {
        // Resetting the status stops a SUCCESSED left from an earlier dialog from making the first
        // confirm install at once.
        downloadStatus = DownloadStatus.INIT;
        this.upgradeInfo = upgradeInfo;
        //需要更新，显示对话框
        upgradeDialog = DialogUtils.showConfirmDialog(this, getString(R.string.common_title_upgrade_app), this.upgradeInfo.getDescription(),
            getString(R.string.common_button_upgrade),
            this.upgradeInfo.isForceUpgrade() ? getString(R.string.common_exit_app): getString(R.string.common_cancel), new BasicFragmentActivityUpgradeListener(this, upgradeInfo));
        upgradeDialog.setTitle(getString(this.upgradeInfo.isForceUpgrade() ? R.string.common_upgrade_title_force : R.string.common_upgrade_title_normal));
        // Confirm does not close the dialog by itself; the listener decides to keep it (forced) or
        // dismiss it (normal). Not cancelable, so back or an outside tap cannot close it either.
        upgradeDialog.setAutoCloseConfirmAction(false);
        upgradeDialog.setCancelable(false);
        
        UpgradeMgr.getInstance().setUpgradeStatus(this.upgradeInfo.isForceUpgrade() ? UpgradeStatus.SHOW_FORCE_UPGRADE : UpgradeStatus.SHOW_NORMAL_UPGRADE);
        
      } else {
        if (showFailureToast) {
          showToast(R.string.up_version_failed);
        }
      }
    }
  }
  
  /**
   * Throws when no fragment has this id. The unchecked cast means a wrong T fails with
   * ClassCastException at the caller's assignment.
   */
  public <T extends Fragment> T getFragment(int resId) {
    Fragment fragment = getSupportFragmentManager().findFragmentById(resId);
    if (fragment == null) {
      throw new IllegalArgumentException("fragment 0x" + Integer.toHexString(resId) + " doesn't exist");
    }
    @SuppressWarnings("unchecked")
    T ft = (T) fragment;
    return ft;
  }
  
  /**
   * Unlike the id variant, this returns null when the tag is not found.
   */
  public <T extends Fragment> T getFragment(String tag) {
    @SuppressWarnings("unchecked")
    T ft = (T) getSupportFragmentManager().findFragmentByTag(tag);
    return ft;
  }
  
  /**
   * Throws when the id is not in the activity's view tree; a wrong T fails at the caller as above.
   */
  public <T extends View> T getView(int resId){
    View view = findViewById(resId);
    if(view == null){
      throw new IllegalArgumentException("view " + "0x"+Integer.toHexString(resId) +" doesn't exist");
    }
    @SuppressWarnings("unchecked")
    T t = (T) view;
    return t;
  }
  
  public <T extends View> T getView(View view, int resId){
    return AppUtils.getView(view, resId);
  }
  
  protected void openActivity(Class<?> clazz){
    openActivityWithExtras(clazz, null);
  }
  
  protected void openActivityWithFlags(Class<?> clazz, int flags) {
    Intent intent = new Intent(this,clazz);
    intent.addFlags(flags);
    startActivity(intent);
  }
  
  protected void openActivityWithExtras(Class<?> clazz,Bundle extras){
    Intent intent = new Intent(this,clazz);
    if(extras != null){
      intent.putExtras(extras);
    }
    startActivity(intent);
  }
  
  /**
   * Called through CancelCallback when the loading dialog, which gets this activity as its
   * callback, is cancelled; subclasses override it to react.
   */
  @Override
  public void onCancel(int actionType, DialogInterface dialog) {} 
  
  @Override
  protected void showToast(String msg){
    ToastUtils.showDefaultToast(this, msg);
  }
  
  @Override
  public void onClick(View v) {}

 /**
  * 获取RespInfo
  */
  protected RespInfo getRespInfo(Message msg) {
    RespInfo respInfo = null;
    if(msg != null && (msg.obj instanceof RespInfo)){
      respInfo = (RespInfo) msg.obj;
      // The RespInfo in the message is changed in place to record the message's what value.
      respInfo.setRespMsgType(msg.what);
    }
    return respInfo;
  }
  
  protected LoadingDialog showLoadingDialog(int type){
    // The empty message gives the default loading text.
    return showLoadingDialog(type, "", true);
  }
  
  protected LoadingDialog showLoadingDialog(String message){
    // Type 0 is used when none is given.
    return showLoadingDialog(0, message, true);
  }

  // Other-version names of the members above, as the screens of BasicActivity's version call them.
  protected RespInfo parseRespInfo(Message msg) { return getRespInfo(msg); }
  protected void openActivityWithBundle(Class<?> clazz, Bundle extras) { openActivityWithExtras(clazz, extras); }
  protected void openActivity(Class<?> clazz, Bundle extras) { openActivityWithExtras(clazz, extras); }
  protected LoadingDialog showTypedDialog(int type, String message) { return showLoadingDialog(type, message); }
  protected LoadingDialog showLoadingDialogByRes(int type) { return showLoadingDialog(type); }
  protected LoadingDialog showLoadingDialogWithText(String message) { return showLoadingDialog(message); }
  protected boolean isLogined2() { return isUserLogined(); }
  
  protected boolean isUserLogined(){
    return GlobalConfig.getInstance().isLogined();
  }
  
  // Named getMemberId because Context has an int getUserId() on this SDK.
  protected String getMemberId() {
    return GlobalConfig.getInstance().getUserID();
  }
  
  /**
   *  是否需要跟踪此Activity到app管理表中
   */
  protected boolean shouldTrackActivity() {
    return true;
  }
  
  /**
   *  未登录时是否需要自动登录
   */
  protected boolean shouldAutoLogin() {
    return true;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (shouldTrackActivity()) {
      ((CApplication) getApplication()).addActivity(this);//添加到运营管理表中
    }
    
    // Auto-login runs only when allowed and not already logged in; if no UserLogicApi is
    // registered, it is skipped without error.
    if (shouldAutoLogin()) {
      if (!isUserLogined()) {//没有登录，执行自动登录
        UserLogicApi api = LogicManager.getLogicByClass(UserLogicApi.class);
        if (api != null) {
          api.autoLogin();//自动登陆
        }
      }
    }
  }
  
  /**
   * 从APP运行态activity集合管理表中移除此Activity的数据
   * 
   */
  @Override
  protected void onDestroy() {
    // The activity is removed from the app's list before the superclass tears it down.
    if (shouldTrackActivity()) {
      ((CApplication) getApplication()).removeActivty(this);
    }
    super.onDestroy();
  }
  
  @Override
  public void onPause() {
    super.onPause();
    // The MobclickAgent pause and resume calls are paired with the lifecycle so each visible
    // period is reported.
    MobclickAgent.onPause(this);
  }
  
  @Override
  public void onResume(){
    super.onResume();
    MobclickAgent.onResume(this);
  }
  
  /**
   * Shows the no-network toast itself, so callers only need the boolean.
   */
  protected boolean checkNetworkConnected() {
    boolean isConnected = NetworkUtils.isNetworkConnected(this);
    if (!isConnected) {
      showToast(R.string.common_no_network);
    }
    return isConnected;
  }
  
  /**
   * 操作登出
   */
  protected void logoutUser() {
    GlobalConfig.getInstance().logout(this);
  }
  
  /**
   * 统一处理全局错误
   * @return true: 已经处理；false：未处理
   */
  public boolean handleGlobalError(RespInfo respInfo) {
    //token失效，重新登录
    if (respInfo != null && "401".equals(respInfo.getHttpCode())) {
      showUserTokenDialog();
      return true;
    } else {
      return false;
    }
  }
  
  protected void dismissLoadingDialog(){
    DialogUtils.dimssDialog(loadingDialog);
  }
  
  public boolean isTopActivity() {
    boolean isTopActivity = false;
    CApplication app = CApplication.getInstance();
    if (app != null) {
      isTopActivity = app.isCurrentActivity(this);
    }
    return isTopActivity;
  }
  
  public boolean showReqErrorMsg(RespInfo respInfo) {
    return showReqErrorMsg(respInfo, false);
  }
  
  /**
   * Returns false only when respInfo is non-null, not handled globally, and showErrorPage is true;
   * the caller then shows its error page instead of a toast. A null respInfo returns true and
   * shows nothing.
   */
  public  boolean showReqErrorMsg(RespInfo respInfo, boolean showErrorPage) {
    if (respInfo != null) {
      AppLogger.info(TAG, "errorMsg:" + respInfo.getErrorMsg() + ", httpCode:" + respInfo.getHttpCode());
      boolean isHandled = handleGlobalError(respInfo);
      if (!isHandled) {
        if (showErrorPage) {
          return false;
        }
        showToast(respInfo.getErrorMsg());
      }
    }
    return true;
  }
  
  public void showUserTokenDialog() {
    // At most one token dialog is shown at a time. The global mode is set to TOKEN, and
    // BasicFragmentActivityTokenDialogListener resets it to NONE only on confirm.
    if (tokenDialog == null || !tokenDialog.isShowing()) {
      tokenDialog = DialogUtils.showSingleConfirmDialog(this, 
              getString(R.string.common_dialog_title_hint),
              getString(R.string.common_token_login_fail_msg), new BasicFragmentActivityTokenDialogListener(this));
      tokenDialog.setTitle(getString(R.string.common_title_token_login_fail));
      tokenDialog.setConfirmText(getString(R.string.common_ok));
      tokenDialog.setCanBack(false);//不可返回
      GlobalConfig.getInstance().setGlobalDialogMode(GlobalDialogMode.TOKEN);//修改当前界面最前端弹出框类型标识
    }
  }

}
