/*
 * Shows one appointment passed in by AppointmentActivity and lets the user cancel it or open its
 * store page. onCreate reads the serialized AppointmentInfo, and createTempPhotoUri then fills
 * every field from it and wires the back, store and cancel clicks. A cancel goes through MineApi,
 * and handleMessage takes the reply. On failure it hides the loading dialog and shows the error;
 * on success it shows a toast, sends the message code that makes AppointmentActivity reload its
 * list, and closes.
 */
package com.evdevex.community.ui.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.mine.data.model.AppointmentInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.life.HouseKeepingDetailActivity;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;

public class AppointmentDetailActivity extends BasicActivity {

    private AppointmentInfo appointment;

    private MineApi logicService;

    private ImageView statusImage;
    private RelativeLayout cancelLayout, storeLayout;
    private TextView statusText, orderNoText, timeText, storeNameText, projectText, costText, serviceTimeText, phoneText, addressText;
    private Button cancelButton;

    private void dispatchRespError(RespInfo info) {
        dismissLoadingDialog();
        showReqErrorMsg(info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointment_detail_activity);
        // The key matches the one AppointmentActivity writes. The object must be present, because
        // createTempPhotoUri reads it straight away.
        appointment = (AppointmentInfo) getIntent().getSerializableExtra("extra_user_notice");

        createTempPhotoUri();

        showTokenExpiredDialog();
    }

    private void createTempPhotoUri() {
        getView(R.id.btn_back).setOnClickListener( this);
        TextView tvTitle = (TextView) getView(R.id.tv_title);
        tvTitle.setText("预约详情");

        orderNoText = (TextView) getView(R.id.order_no_text);
        orderNoText.setText(appointment.getAppointOrder());
        statusImage = (ImageView) getView(R.id.image);
        cancelLayout = (RelativeLayout) getView(R.id.layout_cancel);
        statusText = (TextView) getView(R.id.text_status);
        cancelButton = (Button) getView(R.id.btn_cancel);
        cancelButton.setOnClickListener( this);

         // Each status code maps to one label. Only a cancelled appointment hides the cancel row
         // and button, and a status not listed keeps the layout's default text and image.
         // getStatus() is dereferenced, so a status must be set.
         if (appointment.getStatus().equals("Order_Cancel")) {
            statusText.setText("已取消");
            cancelLayout.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);

        }
        if (appointment.getStatus().equals("Order_Submit")) {
            statusText.setText("等待处理");
        }
        if (appointment.getStatus().equals("Order_Service")) {
            statusText.setText("处理中");
            statusImage.setBackgroundResource(R.drawable.home_appont_icon01);
        }
        if (appointment.getStatus().equals("Order_Complete")) {
            statusText.setText("已完成");
            statusImage.setBackgroundResource(R.drawable.home_appont_icon02);
        }

        timeText = (TextView) getView(R.id.text_create_time);
        timeText.setText(appointment.getSingletime());

        storeNameText = (TextView) getView(R.id.store_name_text);
        storeNameText.setText(appointment.getStoreName());
        projectText = (TextView) getView(R.id.project_text);
        projectText.setText(appointment.getProjectName());
        costText = (TextView) getView(R.id.cost_text);
        costText.setText(appointment.getCost());
        serviceTimeText = (TextView) getView(R.id.text_appointment_time);
        serviceTimeText.setText(appointment.getServiceTime());
        phoneText = (TextView) getView(R.id.mobile_text);
        phoneText.setText(appointment.getPhoneNumber());
        addressText = (TextView) getView(R.id.address_text);
        addressText.setText(appointment.getServiceAddress());

        storeLayout = (RelativeLayout) getView(R.id.layout_store);
        storeLayout.setOnClickListener(this);

    }

    private void showTokenExpiredDialog() {
    }


    private void cancelAppointment() {
        // Without a connection nothing is sent and no loading dialog appears. Otherwise the reply
        // arrives in handleMessage, whose failure branch dismisses the dialog.
        if (checkNetworkConnected()) {
            showDefaultLoading();
            // The cancel uses the appointment's appontId, not the id used to open the store page.
            logicService.cancelAppointment(appointment.getAppontId(), getUserId2());
        }
    }

    @Override
    protected void initLogic() {
        logicService = LogicManager.getLogicByClass(MineApi.class);
    }

    @Override
    protected void handleMessage(Message inMsg) {
        super.handleMessage(inMsg);
        RespInfo info = parseRespInfo(inMsg);
        switch (inMsg.what) {
            case 1879048216:
                dispatchRespError(info);
                break;
            case 1879048215:
                showToast("取消预约成功");
                // AppointmentActivity reloads its list from page 1 when it gets this code, so the
                // cancelled status shows after returning.
                EventManager.getInstance().sendEmptyMesage(536870933);
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.layout_store:
                Bundle mBundle2 = new Bundle();
                // The store page opens only when the appointment id is non-empty. It uses the same
                // extra key as the list screen's store action.
                if(CollectionUtils.isNotEmpty(appointment.getId())) {
                    mBundle2.putString("extra_store_id", appointment.getId());
                    openActivityWithBundle(HouseKeepingDetailActivity.class, mBundle2);
                }
                break;
            case R.id.btn_cancel:
                cancelAppointment();
                break;
    
        }
    }
}
