/*
 * Hub for property service requests. Three rows go through checkServiceAccess to open the
 * maintenance, complaint and suggestion screens, and a fourth offers to dial the property's phone.
 * checkServiceAccess reads the current community from GlobalConfig on every tap and runs a fixed
 * order of checks: review status and binding first, then the permission for the chosen screen, and
 * it opens the screen only when all of them pass. The call dialog instead uses the community
 * cached once at creation in the neighborhood field.
 */
package com.evdevex.community.ui.property;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.DialogUtils;

/**
 * 报事服务页面
 */
public class BSServiceActivity extends BasicActivity {
    /**
     * statusDialog is shared by the review-in-progress and unbound dialogs, so showing one
     * dismisses the other.
     */
    private Dialog callDialog, statusDialog, permissionDialog;
    private NeighborhoodInfo neighborhood;

    /**
     * 检查服务是否可以进入
     *
     * @param activityType - 目标Activity类型
     *
     * @return true-可以进入，false-无法进入
     */
    private boolean checkServiceAccess(Class<?> activityType) {
        // Returns false on each blocking branch and when no community is set. It returns true
        // after a screen is opened and also after the non-cooperating alert. onClick ignores the
        // result.
        boolean canAccess = false;

        NeighborhoodInfo neighborhoodInfo = GlobalConfig.getInstance().getCurNeighborhoodInfo();
        if (CollectionUtils.isNotEmpty(neighborhoodInfo)) {
            AppLogger.i("BSServiceActivity", "绑定状态=" + neighborhoodInfo.getIsCheck());
            if (neighborhoodInfo.isCooperation()) {
                // Checked first, so a community under review and not yet bound gets the
                // in-progress dialog. Example: status ONGOING and not bound shows the in-progress
                // dialog; ONGOING and bound passes both checks; FAILED and bound shows the unbound
                // dialog.
                if (GlobalEnums.CheckType.ONGOING.getVal() == neighborhoodInfo.getIsCheck() && !neighborhoodInfo.isBinded()) {
                    showOngoingDialog();
                    return canAccess;
                }
                if (GlobalEnums.CheckType.FAILED.getVal() == neighborhoodInfo.getIsCheck() || !neighborhoodInfo.isBinded()) {
                    showUnboundDialog();
                    return canAccess;
                }
                if (activityType == SubmitMaintenanceActivity.class) {
                    // A missing permission object counts as allowed; only an explicit false
                    // blocks.
                    if (neighborhoodInfo.getPermissionInfo() != null
                            && !neighborhoodInfo.getPermissionInfo().isCanViewMaintenance()) {
                        AppLogger.i("BSServiceActivity", "权限状态=" + neighborhoodInfo.getPermissionInfo().isCanViewMaintenance());
                        showPermissionAlert("报修");
                        return canAccess;
                    }
                } else if (activityType == SubmitComplainActivity.class) {
                    if (neighborhoodInfo.getPermissionInfo() != null
                            && !neighborhoodInfo.getPermissionInfo().isCanViewComplain()) {
                        AppLogger.i("BSServiceActivity", "权限状态=" + neighborhoodInfo.getPermissionInfo().isCanViewComplain());
                        showPermissionAlert("投诉");
                        return canAccess;
                    }
                } else if (activityType == SuggestActivity.class && neighborhoodInfo.getPermissionInfo() != null
                        && !neighborhoodInfo.getPermissionInfo().isCanViewSuggest()) {
                    AppLogger.i("BSServiceActivity", "意见与建议权限状态=" + neighborhoodInfo.getPermissionInfo().isCanViewSuggest());
                    showPermissionAlert("意见");
                    return canAccess;
                }
                // Screens other than the three listed skip the permission step. The suggestion
                // check sits inside the else-if condition, so an allowed suggestion also reaches
                // this line.
                openActivity(activityType);
            } else {
                // 非合作小区
                showPermissionAlert("此项");
            }
            canAccess = true;
        } else {
            showToast("当前小区信息异常!");
        }

        return canAccess;
    }

    /**
     * 显示权限提示
     *
     * @param message - 提示消息
     */
    private void showPermissionAlert(String message) {
        DialogUtils.dimssDialog(permissionDialog);
        // The given word is inserted into the service_permission_alert string resource, and any
        // earlier permission dialog is dismissed first.
        permissionDialog = DialogUtils.showSingleConfirmDialog(this, "温馨提示", getString(R.string.service_permission_alert,
                        message), "确定", new BSServiceCancelListener(this));
    }

    /**
     * 初始化视图
     */
    private void createTempPhotoUri() {
        // Binds the back button and the four service rows to onClick.
        getView(R.id.header_back).setOnClickListener(this);
        ((TextView) getView(R.id.header_tv_title)).setText("报事服务");
        getView(R.id.service_view_wybx).setOnClickListener(this);
        getView(R.id.service_view_wytn).setOnClickListener(this);
        getView(R.id.service_view_wyht).setOnClickListener(this);
        getView(R.id.service_view_wytel).setOnClickListener(this);
    }

    /**
     * 初始化当前小区信息
     */
    private void showTokenExpiredDialog() {
        // Cached at creation for the phone dialog; it is null if no community is set, which
        // showCallDialog checks before use.
        neighborhood = GlobalConfig.getInstance().getCurNeighborhoodInfo();
    }

    /**
     * 显示拨打物业电话对话框
     */
    private void showCallDialog() {
        // The community is cached once in onCreate, so a community set later is not seen here.
        if (neighborhood == null) {
            showToast("当前小区信息异常!");
            return;
        }
        DialogUtils.dimssDialog(callDialog);
        callDialog = DialogUtils.showConfirmDialog(this, getString(R.string.dialog_default_title),
                neighborhood.getWyTelephone(), getString(R.string.gobtn_txt_mine_reg_tel_call),
                getString(R.string.cancel), new BSServiceConfirmListener(this));
    }

    /**
     * 拨打物业电话
     */
    final void callProperty() {
        // Dials the number from the cached neighborhood, the same one shown in the call dialog.
        AppUtils.dial(BSServiceActivity.this, neighborhood.getWyTelephone());
    }

    /**
     * 显示未绑定对话框
     */
    private void showUnboundDialog() {
        DialogUtils.dimssDialog(statusDialog);
        statusDialog = DialogUtils.showConfirmDialog(this, "温馨提示", getString(R.string.cooperation_unbound_hint),
                new BSServiceSubmitListener(this));
    }

    /**
     * 显示审核中对话框
     */
    private void showOngoingDialog() {
        DialogUtils.dimssDialog(statusDialog);
        statusDialog = DialogUtils.showSingleConfirmDialog(this, "温馨提示", getString(R.string.cooperation_ongoing_hint),
                "确定", new BSServiceNoopConfirmListener(this));
    }

    /**
     * 打开小区绑定页面
     */
    final void openBindActivity() {
        Bundle mBundle = new Bundle();
        // Reads the current community afresh rather than using the cached field; request code
        // 12296 identifies the result when it returns.
        mBundle.putSerializable("extra_neighborhood_info", GlobalConfig.getInstance().getCurNeighborhoodInfo());
        openActivityForResultWithBundle(XqBoundActivity.class, mBundle, 12296);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.service_view_wybx:
                checkServiceAccess(SubmitMaintenanceActivity.class);
                break;
            case R.id.service_view_wytn:
                checkServiceAccess(SubmitComplainActivity.class);
                break;
            case R.id.service_view_wyht:
                checkServiceAccess(SuggestActivity.class);
                break;
            case R.id.service_view_wytel:
                showCallDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bs_service);
        // Views are bound first, then the community is cached for the call dialog.
        createTempPhotoUri();
        showTokenExpiredDialog();
    }
}
