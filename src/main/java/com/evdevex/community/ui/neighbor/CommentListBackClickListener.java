/*
 * Closes the comment list screen by finishing its activity when the back control is tapped.
 */
package com.evdevex.community.ui.neighbor;

import android.view.View;

class CommentListBackClickListener implements View.OnClickListener {
  final MyCommentListActivity activity;

  CommentListBackClickListener(MyCommentListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
  
}
