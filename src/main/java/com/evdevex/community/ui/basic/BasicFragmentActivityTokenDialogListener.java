/*
 * Callback for BasicFragmentActivity's token-expiry dialog: confirming first clears the global
 * dialog mode set by showUserTokenDialog and then logs the user out; cancelling does nothing.
 */
package com.evdevex.community.ui.basic;

import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalConfig.GlobalDialogMode;
import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class BasicFragmentActivityTokenDialogListener implements DialogCallback {

  final BasicFragmentActivity activity;

  BasicFragmentActivityTokenDialogListener(BasicFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(int actionType) {}

  @Override
  public void onConfirm(int actionType, Object data) {
    GlobalConfig.getInstance().setGlobalDialogMode(GlobalDialogMode.NONE);
    activity.logoutUser();
  }

}
