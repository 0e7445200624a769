/*
 * Handles actions that a row's photo grid reports for one flea market item. It acts only on action
 * 16389, opening ImageUtils.browserBigImage with the row's image list at the reported position. It
 * does nothing when the item's status is SHIELDING or BACKOUT, and it ignores other action codes.
 */
package com.evdevex.community.ui.mine.adapter;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.market.data.model.FleaMarketGoodsInfo;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.utils.ImageUtils;

import java.util.ArrayList;

class FleaMarketImageCallback implements ItemActionCallback {
    final FleaMarketAdapter adapter;
    private final FleaMarketGoodsInfo info;
    private final ArrayList images;

    FleaMarketImageCallback(FleaMarketAdapter adapter, FleaMarketGoodsInfo info, ArrayList images) {
        this.adapter = adapter;
        this.info = info;
        this.images = images;
    }

    @Override
    public void doItemAcion(View v, int stype, int position, Object object) {
        switch (stype) {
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
