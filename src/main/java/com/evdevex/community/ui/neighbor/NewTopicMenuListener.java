/*
 * Receives the outcome of the topic-type menu dialog on the new-topic screen. Picking an item
 * writes the item's text into the activity's type label and stores the item as the selected type,
 * replacing any earlier pick. Cancel and confirm only log their dialog code and, for confirm, the
 * passed object.
 */
package com.evdevex.community.ui.neighbor;

import cn.albeza.platform.logging.AppLogger;

import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.dialog.MenuCallback;

class NewTopicMenuListener implements MenuCallback {
  final NewTopicActivity activity;

  NewTopicMenuListener(NewTopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(int code) {
    AppLogger.i(activity.TAG, "onCancel=" + code);
  }

  @Override
  public void onConfirm(int dialogCode, Object obj) {
    AppLogger.i(activity.TAG, "onConfirm=" + dialogCode + ":" + obj.toString());
  }

  @Override
  public void onMenuClick(int dialogCode, int itemPosition, MenuItemInfo itemInfo) {
    activity.topicTypeView.setText(itemInfo.getMenuText());
    activity.selectedTopicType = itemInfo;
    AppLogger.i(activity.TAG, "onMenuClick=" + dialogCode + ":" + itemPosition + ":"
        + itemInfo.toString());
  }
  
}
