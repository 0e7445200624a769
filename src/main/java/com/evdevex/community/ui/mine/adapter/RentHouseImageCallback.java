/*
 * Handles photo grid actions for one rental item. Action 16389 opens ImageUtils.browserBigImage
 * with the adapter's context, the shared image list and the reported position. The item's status
 * is compared against the MarketStatusType constants, so only SHIELDING and BACKOUT block the
 * preview. Other action codes are ignored.
 */
package com.evdevex.community.ui.mine.adapter;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.property.data.model.RentHouseInfo;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.utils.ImageUtils;

import java.util.ArrayList;

class RentHouseImageCallback implements ItemActionCallback {
    final RentHouseAdapter adapter;
    private final RentHouseInfo info;
    private final ArrayList images;

    RentHouseImageCallback(RentHouseAdapter adapter, RentHouseInfo info, ArrayList images) {
        this.adapter = adapter;
        this.info = info;
        this.images = images;
    }

    @Override
    public void doItemAcion(View v, int type, int position, Object object) {
        switch (type) {
            case 16389:
                // 图片预览
                if (info.getStatus() != GlobalEnums.MarketStatusType.SHIELDING
                        && info.getStatus() != GlobalEnums.MarketStatusType.BACKOUT) {
                    ImageUtils.browserBigImage(adapter.context, images, position);
                }
                break;
        }
    }
}
