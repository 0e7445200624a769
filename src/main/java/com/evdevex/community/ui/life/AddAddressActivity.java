/*
 * Form screen that collects a contact name, phone, region and street address, then submits a new
 * address through MineApi. The region comes from SelectAreaActivity2 via onActivityResult, which
 * also supplies the AddressInfo object that the save step fills in. The save button checks the
 * fields in order, shows a cancelable progress dialog and keeps the request tag so cancelling can
 * abort the request. handleMessage then routes the reply either to success (toast, EventManager
 * message, finish) or to an error message. An optional list of existing addresses passed in the
 * intent sets the starting state of the default checkbox.
 */
package com.evdevex.community.ui.life;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;
import com.evdevex.community.R;
import com.evdevex.community.logic.api.mine.data.model.AddressInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.location.SelectAreaActivity2;
import com.evdevex.community.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class AddAddressActivity extends BasicActivity {
    private CheckBox defaultCheckBox;
    private EditText addressEdit;
    private MineApi logic;
    /**
     * Not created here but taken from the area picker's result; the save path writes its fields
     * into this same object, so it must be set before saving.
     */
    private AddressInfo address;
    private Button submitButton;
    /**
     * Addresses handed over by the caller, used only to pick the checkbox's initial state; stays
     * null when the intent has no such extra.
     */
    private List<AddressInfo> addressList;
    private EditText phoneEdit;
    private EditText nameEdit;
    private TextView regionText;

    @Override
    protected void initLogics() {
        this.logic = LogicManager.getLogicByClass(MineApi.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_add_address);
        // Views must be bound first, because the next call sets defaultCheckBox.
        createTempPhotoUri();
        showTokenExpiredDialog();
    }

    /**
     * Finds the title, the form fields and the checkbox, and sends taps on the region row, the
     * back button, the save button and the default row to this activity's onClick.
     */
    private void createTempPhotoUri() {
        ((TextView) getView(R.id.mine_title_text)).setText("添加新地址");
        this.submitButton = (Button) getView(R.id.mine_title_right_btn);
        this.submitButton.setText("保存");
        this.nameEdit = (EditText) getView(R.id.activity_mine_add_address_name_edit);
        this.phoneEdit = (EditText) getView(R.id.activity_mine_add_address_phone_edit);
        this.regionText = (TextView) getView(R.id.activity_mine_add_address_region_text);
        this.addressEdit = (EditText) getView(R.id.activity_mine_add_address_address_edit);
        this.defaultCheckBox = (CheckBox) getView(R.id.activity_mine_add_address_default_checkbox);
        getView(R.id.activity_mine_add_address_region_layout).setOnClickListener(this);
        getView(R.id.mine_title_back_btn).setOnClickListener(this);
        getView(R.id.mine_title_right_btn).setOnClickListener(this);
        getView(R.id.activity_mine_add_address_default_layout).setOnClickListener(this);
    }

    /**
     * Starts the checkbox checked only when the passed list has no address flagged default. For
     * example, three addresses with one default leave it unchecked, and an empty list checks it.
     * Without the extra, the checkbox keeps its layout state.
     */
    private void showTokenExpiredDialog() {
        if (getIntent() != null && getIntent().hasExtra("extra_onlineshop_shoping_address_info")) {
            this.addressList = (List) getIntent().getSerializableExtra("extra_onlineshop_shoping_address_info");
            // the first address becomes the default one
            if (CollectionUtils.isNotEmpty(hasDefaultAddress(this.addressList))) {
                this.defaultCheckBox.setChecked(false);
            } else {
                this.defaultCheckBox.setChecked(true);
            }
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo resp = parseRespInfo(msg);
        switch (msg.what) {
            case 1879048203: // address saved
                dispatchRespError(resp);
                return;
            case 1879048204: // saving failed
                handleSaveError(resp);
                return;
            default:
                return;
        }
    }

    /**
     * Success path: closes the progress dialog, shows a toast and sends an empty message through
     * EventManager before finishing.
     */
    private void dispatchRespError(RespInfo resp) {
        dismissLoadingDialog();
        showToast("保存地址成功");
        EventManager.getInstance().sendEmptyMesage(1610612814);
        finish();
    }

    private void handleSaveError(RespInfo resp) {
        dismissLoadingDialog();
        showReqErrorMsg(resp);
    }

    /**
     * Returns a new list of the entries whose isDefault is true. Null or empty input gives an
     * empty list, never null, so the caller can test the result with isNotEmpty.
     */
    public List<AddressInfo> hasDefaultAddress(List<AddressInfo> list) {
        List<AddressInfo> isDefaultAddressList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(list)) {
            for (AddressInfo address : list) {
                if (address.isDefault()) {
                    isDefaultAddressList.add(address);
                }
            }
        }
        return isDefaultAddressList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 12302:
                // -1 is Activity.RESULT_OK; a cancelled picker leaves address and regionText
                // unchanged.
                if (resultCode == -1) {
                    // The picked AddressInfo replaces any earlier one, and its user address is
                    // shown as the region. Saving later overwrites userAddress with the detail
                    // field's text.
                    this.address = (AddressInfo) data.getExtras().get("extra_onlineshop_shoping_address_info");
                    this.regionText.setText(this.address.getUserAddress());
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onCancel(int requestCode, DialogInterface dialog) {
        super.onCancel(requestCode, dialog);
        switch (requestCode) {
            // 24585 is the code this screen gives its progress dialog, so dismissing that dialog
            // cancels the add request tracked by pageTag.
            case 24585:
                this.logic.cancelRequest(this.pageTag);
                return;
            default:
                return;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_mine_add_address_default_layout /*R.id.activity_mine_add_address_default_layout*/:
                // The whole row flips the checkbox, so a tap anywhere on it toggles the state.
                if (this.defaultCheckBox.isChecked()) {
                    this.defaultCheckBox.setChecked(false);
                    return;
                } else {
                    this.defaultCheckBox.setChecked(true);
                    return;
                }
            case R.id.activity_mine_add_address_region_layout /*R.id.activity_mine_add_address_region_layout*/:
                // Quick repeated taps filtered out by isFastClick do nothing.
                if (!ClickUtils.isFastClick(v)) {
                    openActivityForResult(SelectAreaActivity2.class, 12302);
                    return;
                }
                return;
            case R.id.mine_title_back_btn /*R.id.mine_title_back_btn*/:
                finish();
                return;
            case R.id.mine_title_right_btn /*R.id.mine_title_right_btn*/:
                if (!ClickUtils.isFastClick(v)) {
                    // Checks stop at the first failure, each with its own toast. Fields are
                    // trimmed before checking, so whitespace-only input is rejected.
                    if (StringUtils.isEmpty(getUserId2())) {
                        showToast("用户ID为空");
                        return;
                    } else if (StringUtils.isEmpty(this.nameEdit.getText().toString().trim())) {
                        showToast("用户姓名不能为空哦~");
                        return;
                    } else if (StringUtils.isEmpty(this.phoneEdit.getText().toString().trim())) {
                        showToast("手机号码不能为空哦");
                        return;
                    } else if (StringUtils.isEmpty(this.regionText.getText().toString().trim())) {
                        showToast("省市不能为空哦");
                        return;
                    } else if (StringUtils.isEmpty(this.addressEdit.getText().toString().trim())) {
                        showToast("详细地址不能为空哦");
                        return;
                    } else if (checkNetworkConnected()) {
                        showTypedDialog(24585, getString(R.string.do_request_ing));
                        this.address.setMemberId(getUserId2());
                        // Name, phone and address are stored untrimmed, even though the checks
                        // above used trimmed text.
                        this.address.setUserName(this.nameEdit.getText().toString());
                        this.address.setPhoneNumber(this.phoneEdit.getText().toString());
                        this.address.setUserAddress(this.addressEdit.getText().toString());
                        this.address.setDefault(this.defaultCheckBox.isChecked());
                        // The returned tag is kept so onCancel can abort this request.
                        this.pageTag = this.logic.addAddress(this.address);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }
}
