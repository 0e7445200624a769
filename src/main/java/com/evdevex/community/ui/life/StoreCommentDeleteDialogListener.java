/*
 * Confirm callback for deleting one store comment: records a new time-based tag, shows a loading
 * dialog and sends the delete for the comment at the stored position, keeping the call's return
 * value in pageTag.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.logic.api.life.data.model.GoodsCommentInfo;
import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class StoreCommentDeleteDialogListener implements DialogCallback {
    StoreCommentActivity activity;
    private final int position;
    StoreCommentDeleteDialogListener(StoreCommentActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
    @Override
    public void onCancel(int requestCode) {

    }

    @Override
    public void onConfirm(int requestCode, Object object) {
        // The tag is set before the request and passed to it as the first argument.
        activity.createTimeStamp = String.valueOf(System.currentTimeMillis());
        activity.showLoadingDialogWithText("删除评论中");
        // The comment is looked up at confirm time, so position must still index it in
        // commentList.
        activity.pageTag = activity.lifeService.deleteStoreComments(
                activity.createTimeStamp, activity.commentList.get(position).getId());
    }
}
