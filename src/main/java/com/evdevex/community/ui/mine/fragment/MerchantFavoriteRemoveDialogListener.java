package com.evdevex.community.ui.mine.fragment;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

import cn.albeza.platform.logging.CollectionUtils;

/**
 * 删除收藏商家对话框回调监听
 *
 */
class MerchantFavoriteRemoveDialogListener implements DialogCallback {

    final MerchantFavoriteFragment fragment;
    /**
     * Row of the merchant to remove, fixed when the dialog opens.
     */
    private final int position;

    /**
     * position is an index into favorites and is checked against it again on confirm.
     */
    MerchantFavoriteRemoveDialogListener(MerchantFavoriteFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onCancel(int dialogType) {

    }

    @Override
    public void onConfirm(int dialogType, Object target) {
        // The list may have been reloaded while the dialog was open.
        if (CollectionUtils.containIndex(fragment.favorites, position)) {
            // The false flag and the loading text both mean the merchant favourite is removed, not
            // added.
            fragment.showLoadingDialog(0, "取消收藏中...", false);
            fragment.favoriteLogic.addOrCancelMerchantFavorite(fragment.getUserId(),
                    fragment.favorites.get(position).getId(), false);
        }
    }
}
