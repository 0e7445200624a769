/*
 * Booking form for a housekeeping service: the user picks a service type and an hour from menu
 * dialogs, fills in address, name, phone and remark, and submits an AppointmentInfo through
 * MineApi. The merchant and the service list come from the launching intent's extras and feed the
 * two pickers, and the phone field is prefilled from the stored user. Submitting shows a
 * cancelable progress dialog and stores the request id so cancelling can abort the request. On
 * success, handleMessage opens AppointmentSuccessActivity and closes this screen; otherwise it
 * shows the error.
 */
package com.evdevex.community.ui.life;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.api.life.data.model.ServiceInfo;
import com.evdevex.community.logic.api.mine.data.model.AppointmentInfo;
import com.evdevex.community.logic.api.user.data.model.UserInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.dialog.MenuDialog;
import com.evdevex.community.utils.GoodsUtils;

import java.util.ArrayList;
import java.util.List;

public class AppointmentServiceActivity extends BasicActivity {
    /**
     * Created fresh when the screen starts and filled at submit time. Like the two texts below it
     * is package-private, so other classes in this package can reach it.
     */
    AppointmentInfo appointment;
    /**
     * At submit time its text is both the value checked and the service time stored.
     */
    TextView serviceTimeText;
    TextView serviceTypeText;
    private EditText addressEdit;
    private MineApi logic;
    private Button submitButton;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText remarkEdit;
    /**
     * Id returned by submitAppointment, which onCancel passes to cancelRequest; null until the
     * first submit.
     */
    private String requestId;
    private TextView titleText;
    private MerchantInfo merchant;
    private List<ServiceInfo> serviceList;

    @Override
    protected void initLogics() {
        this.logic = LogicManager.getLogicByClass(MineApi.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_houskeeping_appointment_service);
        createTempPhotoUri();
        showTokenExpiredDialog();
    }

    private void createTempPhotoUri() {
        getView(R.id.mine_title_back_btn).setOnClickListener(this);
        this.titleText = (TextView) getView(R.id.mine_title_text);
        this.titleText.setText("预约服务");
        this.submitButton = (Button) getView(R.id.activity_houskeeping_appointment_service_confirm_btn);
        this.submitButton.setOnClickListener(this);
        getView(R.id.activity_houskeeping_appointment_service_time_action_layout).setOnClickListener(this);
        getView(R.id.activity_houskeeping_appointment_service_type_action_layout).setOnClickListener(this);
        this.serviceTypeText = (TextView) getView(R.id.activity_houskeeping_appointment_service_type_content_text);
        this.serviceTimeText = (TextView) getView(R.id.activity_houskeeping_appointment_service_time_content_text);
        this.addressEdit = (EditText) getView(R.id.activity_houskeeping_appointment_service_address_edit);
        this.nameEdit = (EditText) getView(R.id.activity_houskeeping_appointment_service_name_edit);
        this.phoneEdit = (EditText) getView(R.id.activity_houskeeping_appointment_service_phone_edit);
        this.remarkEdit = (EditText) getView(R.id.activity_houskeeping_appointment_service_remak_edit);
    }

    /**
     * Prefills the phone only when GlobalConfig holds a user. merchant and serviceList stay null
     * when the intent carries no extras, and the pickers read them later.
     */
    private void showTokenExpiredDialog() {
        UserInfo info = GlobalConfig.getInstance().getUserInfo();
        if (info != null) {
            this.phoneEdit.setText(info.getPhone());
        }
        this.appointment = new AppointmentInfo();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.merchant = (MerchantInfo) bundle.get("extra_houskepping_store_data");
            // Unchecked cast of the extra; showServicePicker reads its elements as ServiceInfo.
            this.serviceList = (List) bundle.get("extra_houskepping_service_data");
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo resp = parseRespInfo(msg);
        switch (msg.what) {
            case 1879048209: // appointment submitted
                dispatchRespError(resp);
                return;
            case 1879048210: // submission failed
                handleError(resp);
                return;
            default:
                return;
        }
    }

    /**
     * Success path: the progress dialog is closed before the success screen opens, and this form
     * finishes so back does not return to it.
     */
    private void dispatchRespError(RespInfo resp) {
        dismissLoadingDialog();
        openActivity(AppointmentSuccessActivity.class);
        finish();
    }

    private void handleError(RespInfo resp) {
        dismissLoadingDialog();
        showReqErrorMsg(resp);
    }

    /**
     * Needs merchant from the intent; the chosen hour is handled by
     * AppointmentServiceMenuListener, not here.
     */
    private void showHourPicker() {
        // hours between the merchant's opening and closing time
        new MenuDialog(this, GoodsUtils.getHourMenuList(this.merchant.getUpdateDatetime(), this.merchant.getFinishDatetime()), new AppointmentServiceMenuListener(this)).show();
    }

    /**
     * Builds one menu entry per service, using the type id as code, the type name as text and the
     * store id as attached object, so two services give a two-row menu. With an empty or missing
     * list no dialog appears and the tap does nothing.
     */
    private void showServicePicker() {
        if (CollectionUtils.isNotEmpty(this.serviceList)) {
            List<MenuItemInfo> menuItemList = new ArrayList<>();
            for (int i = 0; this.serviceList != null && i < this.serviceList.size(); i++) {
                MenuItemInfo item = new MenuItemInfo();
                item.setMenuCode(this.serviceList.get(i).getTypeId());
                item.setMenuText(this.serviceList.get(i).getType());
                item.setObj(this.serviceList.get(i).getStoreId());
                menuItemList.add(item);
            }
            new MenuDialog(this, menuItemList, new AppointmentServiceMenuListener2(this)).show();
        }
    }

    @Override
    public void onCancel(int requestCode, DialogInterface dialog) {
        super.onCancel(requestCode, dialog);
        switch (requestCode) {
            // 24580 matches the progress dialog opened at submit, so dismissing it cancels the
            // request by requestId.
            case 24580:
                this.logic.cancelRequest(this.requestId);
                return;
            default:
                return;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_houskeeping_appointment_service_confirm_btn /*R.id.activity_houskeeping_appointment_service_confirm_btn*/:
                // Checks run in order (type, time, address, name, phone present, phone format) and
                // stop at the first failure with its toast. Only the phone is trimmed before
                // checking.
                if (StringUtils.isNEmpty(this.serviceTypeText.getText().toString())) {
                    showToast("请选择服务类型");
                    return;
                } else if (StringUtils.isNEmpty(this.serviceTimeText.getText().toString())) {
                    showToast("请选择服务时间");
                    return;
                } else if (StringUtils.isNEmpty(this.addressEdit.getText().toString())) {
                    showToast("请选择服务地址");
                    return;
                } else if (StringUtils.isNEmpty(this.nameEdit.getText().toString())) {
                    showToast("请填写姓名");
                    return;
                } else if (StringUtils.isNEmpty(this.phoneEdit.getText().toString().trim())) {
                    showToast("手机号为空");
                    return;
                } else if (!StringUtils.isPhoneNumber(this.phoneEdit.getText().toString().trim())) {
                    showToast("亲爱的,您的手机号码格式不对喔~~");
                    return;
                } else if (checkNetworkConnected()) {
                    showTypedDialog(24580, getString(R.string.do_request_ing));
                    // Text values are copied onto the same appointment object, with name and phone
                    // stored untrimmed.
                    this.appointment.setServiceTime(this.serviceTimeText.getText().toString());
                    this.appointment.setServiceAddress(this.addressEdit.getText().toString());
                    this.appointment.setUserId(getUserId2());
                    this.appointment.setPhoneNumber(this.phoneEdit.getText().toString());
                    this.appointment.setUserName(this.nameEdit.getText().toString());
                    this.appointment.setReMark(this.remarkEdit.getText().toString());
                    this.requestId = this.logic.submitAppointment(this.appointment);
                    return;
                } else {
                    return;
                }
            case R.id.activity_houskeeping_appointment_service_time_action_layout /*R.id.activity_houskeeping_appointment_service_time_action_layout*/:
                showHourPicker();
                return;
            case R.id.activity_houskeeping_appointment_service_type_action_layout /*R.id.activity_houskeeping_appointment_service_type_action_layout*/:
                showServicePicker();
                return;
            case R.id.mine_title_back_btn /*R.id.mine_title_back_btn*/:
                finish();
                return;
            default:
                return;
        }
    }
}
