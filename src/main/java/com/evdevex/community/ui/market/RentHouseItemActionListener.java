/*
 * Handles item actions on the rent-house detail screen. Action 16389 opens the house's image list
 * in the big-image browser at the tapped position, and all other actions are ignored.
 */
package com.evdevex.community.ui.market;

import android.view.View;

import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.utils.ImageUtils;

class RentHouseItemActionListener implements ItemActionCallback {
    final RentHouseDetaliActivity activity;

    RentHouseItemActionListener(RentHouseDetaliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doItemAcion(View view, int type, int position, Object obj) {
        switch (type) {
            case 16389:
                ImageUtils.browserBigImage(activity.context, activity.houseInfo.getImagelist(), position);
                break;
        }
    }
}
