/*
 * Shows one merchant's details and lets the user phone that merchant after confirming. onCreate
 * binds the views, puts the status view into LOADING, and reads the store id from the intent
 * extras. When the network check passes, it asks the LifeService logic for the store detail. The
 * reply arrives in onMessage as a success or failure message code. On success the views are filled
 * and merchantInfo is kept for the contact button and callMerchant. On failure the status view
 * shows ERROR.
 */
package com.evdevex.community.ui.life;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.callback.LifeService;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.DataStatusCallback;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ImageUtils;
import com.evdevex.community.utils.DialogUtils;
import com.evdevex.community.utils.ToastUtils;

public class LifeCircleServiceDetailActivity extends BasicActivity implements DataStatusCallback {

    private TextView titleView;
    private TextView nameView;
    private TextView timeView;
    private TextView typeView;
    private TextView phoneView;
    private TextView addressView;

    private ImageView imageView;
    private LinearLayout contentLayout;
    private DataStatusView statusView;

    private Dialog confirmDialog;

    /**
     * Set in initLogic and used by onCreate to request the store detail.
     */
    private LifeService logic;

    /**
     * Stays null when the intent has no extras, and is then still passed to the detail request.
     */
    private String storeId;

    @Override
    protected final void initLogic() {
        logic = LogicManager.getLogicByClass(LifeService.class);
    }

    public LifeCircleServiceDetailActivity() {
    }

    /**
     * Null until a success message arrives. The contact click and callMerchant both read its phone
     * number.
     */
    MerchantInfo merchantInfo;

    // Dials the merchant once the call has been confirmed
    void callMerchant() {
        // Checks the phone number again at dial time, so an empty number gives a toast instead of
        // a dial attempt.
        if (StringUtils.isNotEmpty(merchantInfo.getPhoneNumber())) {
            AppUtils.dial(this, merchantInfo.getPhoneNumber());
        } else {
            ToastUtils.showDefaultToast(this, "暂无联系信息");
        }
    }

    @Override
    protected final void onMessage(Message msg) {
        super.onMessage(msg);
        // Parsed once before the switch so both the success branch and the failure branch use the
        // same response.
        RespInfo response = parseResponse(msg);
        switch (msg.what) {
        case 1610612767: {
            // A null response changes nothing, so the status view stays in LOADING.
            if (response != null) {
                merchantInfo = (MerchantInfo) response.getData();
                // This check on the returned object decides between filling the views with NORMAL
                // and showing EMPTY.
                if (CollectionUtils.isNotEmpty(merchantInfo)) {
                    nameView.setText(merchantInfo.getName());
                    // The hours line joins the two datetimes with "~", showing update time then
                    // finish time.
                    timeView.setText(merchantInfo.getUpdateDatetime() + "~" + merchantInfo.getFinishDatetime());
                    phoneView.setText(merchantInfo.getPhoneNumber());
                    addressView.setText(merchantInfo.getAddress());
                    typeView.setText(merchantInfo.getBusinessType());
                    // The image is loaded from the merchant's image info into the single header
                    // image view.
                    ImageUtils.displayImage(imageView, merchantInfo.getImageInfo());
                    statusView.setDataStatus(DataStatusType.NORMAL);
                } else {
                    statusView.setDataStatus(DataStatusType.EMPTY);
                }
            }
            break;
        }
        case 1610612768: {
            // The response goes to the status view for its error display and then to the shared
            // error handler.
            statusView.setDataStatus(DataStatusType.ERROR, response);
            handleErrorResp(response);
            break;
        }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.header_left_action_btn: {
            finish();
            break;
        }
        case R.id.mebeblog_iv_contact_service: {
            if (StringUtils.isNotEmpty(merchantInfo.getPhoneNumber())) {
                // Any earlier confirm dialog is dismissed before the new one replaces it in
                // confirmDialog, so repeated taps keep only one open.
                DialogUtils.dimssDialog(confirmDialog);
                // The title and the cancel and call labels come from string resources, and the
                // message is the phone number itself. The listener is bound to this activity.
                confirmDialog = DialogUtils.showConfirmDialog(this, getString(R.string.my_merchant_phone), merchantInfo.getPhoneNumber(), getString(R.string.title_dialog_cancel),
                        getString(R.string.btn_call), new CallConfirmListener(this));
            } else {
                ToastUtils.showDefaultToast(this, "暂无联系信息");
            }
            break;
        }
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serivce_detail);

        titleView = (TextView) getView(R.id.header_btn_title);
        titleView.setText("商家详情");

        nameView = (TextView) getView(R.id.mebeblog_tv_title);
        timeView = (TextView) getView(R.id.mebeblog_tv_time);
        imageView = (ImageView) getView(R.id.commview_iv_img);
        typeView = (TextView) getView(R.id.mebeblog_tv_type);
        phoneView = (TextView) getView(R.id.mebeblog_tv_phone);

        addressView = (TextView) getView(R.id.favorble_tv_address);
        contentLayout = (LinearLayout) getView(R.id.mdb_ll_content);

        getView(R.id.header_left_action_btn).setOnClickListener(this);
        getView(R.id.mebeblog_iv_contact_service).setOnClickListener(this);

        statusView = (DataStatusView) getView(R.id.common_dsv_status_view);
        // contentLayout becomes the data view that the status view shows or hides as the state
        // changes.
        statusView.setDataView(contentLayout);
        statusView.setCallback(this);
        // LOADING stays on screen until a success or failure message changes it.
        statusView.setDataStatus(DataStatusType.LOADING);

        Bundle bundle = getIntent().getExtras();
        if (CollectionUtils.isNotEmpty(bundle)) {
            storeId = bundle.getString("extra_houskepping_store_id");
            AppLogger.i("LifeCircleServiceDetailActivity", "商家ＩＤ＝" + storeId);
        }

        // Without network the request is never sent and the screen stays in LOADING. The first
        // argument is the current time in milliseconds as a string.
        if (checkNetwork()) {
            AppUtils.hideKeyboard(this);
            logic.getStorteDetail(String.valueOf(System.currentTimeMillis()), storeId, GlobalConfig.getInstance().getUserID());
        }
    }

    @Override
    public void onReloadData(View v) {
    }

}
