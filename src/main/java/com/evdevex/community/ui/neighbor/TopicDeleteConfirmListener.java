/*
 * Holds the list position of a topic across a delete-confirmation dialog on the user's topic list.
 * On confirm it marks that topic as selected, shows a loading dialog and sends a delete request
 * tagged with the current time; cancel does nothing.
 */
package com.evdevex.community.ui.neighbor;

import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.logic.api.neighbor.data.model.NeighborInfo;
import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class TopicDeleteConfirmListener implements DialogCallback {
  private final int position;
  final MyTopicListActivity activity;

  TopicDeleteConfirmListener(MyTopicListActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }
  
  @Override
  public void onCancel(int code) {
  }

  @Override
  public void onConfirm(int dialogCode, Object obj) {
    // The position was captured when the dialog opened, so it is checked against the list as it is
    // now.
    if (CollectionUtils.containIndex(activity.topics, position)) {
      NeighborInfo delInfo = activity.topics.get(position);
      if (delInfo != null) {
        activity.selectedTopic = delInfo;
        activity.showLoadingDialog(false);
        // The tag is kept on the activity and the same value is sent with the request.
        activity.requestTag = String.valueOf(System.currentTimeMillis());
        activity.neighborLogic.delTopicInfo(activity.requestTag, activity.getUserId2(),
            delInfo.getTopicId());
      }
    }
  }
  
}
