/*
 * Removes one image from the goods evaluation screen after the user confirms the delete dialog;
 * cancel keeps every image.
 */
package com.evdevex.community.ui.mine;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * 删除图片对话框回调监听器
 *
 */
class GoodsEvaDeleteDialogListener implements DialogCallback {

    final GoodsEvaInfoActivity activity;
    /**
     * The index is captured when the dialog is created and passed unchanged to removeImage on
     * confirm.
     */
    private final int position;

    GoodsEvaDeleteDialogListener(GoodsEvaInfoActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onCancel(int dialogType) {

    }

    @Override
    public void onConfirm(int dialogType, Object target) {
        activity.removeImage(position);
    }
}
