/*
 * Confirm callback for deleting a comment on the store detail page: sets a new time-based
 * listRefreshTag, shows a loading dialog and sends the delete for the comment at the stored
 * position, keeping the result in pageTag.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.logic.api.life.data.model.GoodsCommentInfo;
import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class StoreDetailDeleteCommentListener implements  DialogCallback {
    StoreDetailActivity activity;
    private final int position;
    StoreDetailDeleteCommentListener(StoreDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
    @Override
    public void onCancel(int requestCode) {

    }

    @Override
    public void onConfirm(int requestCode, Object object) {
        activity.listRefreshTag = String.valueOf(System.currentTimeMillis());
        activity.showLoadingDialogWithText("删除评论中");
        // The comment is read from comments at confirm time, so position must still point to it.
        activity.pageTag = activity.storeLogic.deleteStoreComments(
                activity.listRefreshTag, activity.comments.get(position).getId());
    }
}
