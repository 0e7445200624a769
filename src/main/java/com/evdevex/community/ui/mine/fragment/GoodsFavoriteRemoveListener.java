package com.evdevex.community.ui.mine.fragment;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

import cn.albeza.platform.logging.CollectionUtils;

/**
 * 删除收藏商品对话框回调监听
 *
 */
class GoodsFavoriteRemoveListener implements DialogCallback {

    final GoodsFavoriteFragment fragment;
    /**
     * Row of the goods item to remove, fixed when the dialog opens.
     */
    private final int position;

    /**
     * position is an index into goodsList and is checked against it again on confirm.
     */
    GoodsFavoriteRemoveListener(GoodsFavoriteFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onCancel(int dialogType) {

    }

    @Override
    public void onConfirm(int dialogType, Object target) {
        // The list may have been reloaded while the dialog was open.
        if (CollectionUtils.containIndex(fragment.goodsList, position)) {
            // The false flag and the loading text both mean the favourite is removed, not added.
            fragment.showLoadingDialog(0, "取消收藏中...", false);
            fragment.mineApi.addOrCancelGoodsFavorite(fragment.getUserId(),
                    fragment.goodsList.get(position).getId(), false);
        }
    }
}
