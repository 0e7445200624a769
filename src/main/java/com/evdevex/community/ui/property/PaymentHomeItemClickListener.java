/*
 * Routes taps in the payment feature list. Phone and traffic items open their target screen
 * directly. Every other item first needs current neighborhood info. Property and park payments in
 * a cooperating neighborhood also need binding and view permission. In a non-cooperating
 * neighborhood, only gas, water and electric pass. Whenever a screen opens, it receives the item's
 * value under extra_key_selected_type.
 */
package com.evdevex.community.ui.property;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums.CheckType;
import com.evdevex.community.common.GlobalEnums.FeatureType;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.utils.ClickUtils;

/**
 * 缴费子功能列表
 */
class PaymentHomeItemClickListener implements AdapterView.OnItemClickListener {

    final PaymentHomeActivity activity;

    PaymentHomeItemClickListener(PaymentHomeActivity act) {
        this.activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Repeated fast taps on the same view are dropped, so at most one screen opens.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        FeatureType info = activity.paymentAdapter.getItem(position);
        // Phone and traffic skip every check and fall through to the direct open at the end.
        if (info != FeatureType.PAYMENT_PHONE && info != FeatureType.PAYMENT_TRAFFIC) {
            NeighborhoodInfo neighborInfo = GlobalConfig.getInstance().getCurNeighborhoodInfo();
            // Missing neighborhood info stops the tap with a toast, because every check below
            // reads it.
            if(!CollectionUtils.isNotEmpty(neighborInfo)) {
                activity.showToast("当前小区信息异常!");
                return;
            }
            AppLogger.error(activity.TAG,"绑定状态=" + neighborInfo.getIsCheck());
            // Binding checks apply only to property or park payments in a cooperating
            // neighborhood. All other items go to the else branch.
            if (neighborInfo.isCooperation()
                    && (info == FeatureType.PAYMENT_PROPERTY || info == FeatureType.PAYMENT_PARK)) {
                // A check still ONGOING without a binding shows the single-button dialog instead
                // of opening.
                if (CheckType.ONGOING.getVal() == neighborInfo.getIsCheck() && !neighborInfo.isBinded()) {
                    activity.showSingleConfirmDialog();
                    return;
                }
                // A FAILED check, or any state without a binding, shows the confirm dialog. Only
                // bound users get past this point.
                if(CheckType.FAILED.getVal() == neighborInfo.getIsCheck() || !neighborInfo.isBinded()) {
                    activity.showConfirmDialog();
                    return;
                }
                // A bound user still needs the matching permission. Without it, a tip naming the
                // fee is shown.
                if (info == FeatureType.PAYMENT_PROPERTY) {
                    if (!neighborInfo.getPermissionInfo().isCanViewProperty()) {
                        activity.showTipDialog("物业费");
                        return;
                    }
                }
                if (info == FeatureType.PAYMENT_PARK) {
                    if (! neighborInfo.getPermissionInfo().isCanViewPark()) {
                        activity.showTipDialog("停车费");
                        return;
                    }
                }
            } else {
                // In this branch only gas, water and electric may open. For example, a property
                // payment in a non-cooperating neighborhood gets the generic tip.
                if(info != FeatureType.PAYMENT_GAS && info != FeatureType.PAYMENT_WATER
                        && info != FeatureType.PAYMENT_ELECTRIC) {
                    activity.showTipDialog("此项");
                    return;
                }
            }
            // Every check has passed, so the item's target screen opens with its type value.
            Bundle bundle = new Bundle();
            bundle.putInt("extra_key_selected_type", info.getValue());
            activity.openActivityWithBundle(info.getTarget(), bundle);
            return;
        }
        // Reached only for phone and traffic, with the same bundle as above.
        Bundle bundle = new Bundle();
        bundle.putInt("extra_key_selected_type", info.getValue());
        activity.openActivityWithBundle(info.getTarget(), bundle);
    }
}
