/*
 * Callback for a BasicActivity's token-expiry dialog: confirming clears the global dialog mode to
 * NONE and then calls the activity's logout2; cancelling leaves both untouched.
 */
package com.evdevex.community.ui.basic;

import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalConfig.GlobalDialogMode;
import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class BasicActivityTokenDialogListener implements DialogCallback {

  final BasicActivity activity;

  BasicActivityTokenDialogListener(BasicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(int actionType) {}

  @Override
  public void onConfirm(int actionType, Object data) {
    GlobalConfig.getInstance().setGlobalDialogMode(GlobalDialogMode.NONE);//点击确定后，恢复弹出窗口的类型
    activity.logout2();
  }

}
