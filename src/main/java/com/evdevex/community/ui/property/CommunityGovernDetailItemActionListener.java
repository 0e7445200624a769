/*
 * Item callback for the detail screen's image list. It opens the large-image browser over the
 * activity's community image list.
 */
package com.evdevex.community.ui.property;

import android.view.View;

import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.utils.ImageUtils;

/**
 * 详情点击监听
 */
class CommunityGovernDetailItemActionListener implements ItemActionCallback {

    final CommunityGoverrnDetailActivity activity;

    CommunityGovernDetailItemActionListener(CommunityGoverrnDetailActivity act) {
        this.activity = act;
    }

    @Override
    public void doItemAcion(View child, int action, int position, Object data) {
        // Only action 16389 is handled, and any other action is ignored. The clicked position
        // selects which image in getImagelist is shown first.
        switch(action) {
            // 点击图片，查看大图
            case 16389:
                ImageUtils.browserBigImage(activity.context, activity.communityInfo.getImagelist(), position);
                break;
        }
    }
}
