/*
 * Closes the user's topic list screen by finishing its activity when the back control is tapped.
 */
package com.evdevex.community.ui.neighbor;

import android.view.View;

class TopicListBackClickListener implements View.OnClickListener {
  final MyTopicListActivity activity;

  TopicListBackClickListener(MyTopicListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
  
}
