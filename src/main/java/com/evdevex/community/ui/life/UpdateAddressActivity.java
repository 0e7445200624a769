/*
 * Screen for editing an existing delivery address. onCreate binds the form views, then reads the
 * address passed in the intent and fills the form. The area picker can replace editedAddress with
 * the chosen area. Save validates the fields, copies them into editedAddress and sends it through
 * MineApi.updateAddress. The reply reaches handleMessage: on success it shows a toast, broadcasts
 * an event and closes the screen; on failure it shows the error. Cancelling the progress dialog
 * cancels the pending request through pageTag.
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
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.mine.data.model.AddressInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.mine.MineApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.location.SelectAreaActivity2;

/**
 * 修改收货地址页面
 *
 */
public class UpdateAddressActivity extends BasicActivity {

	/**
	 * Address received from the intent. Its id is reused on submit, so it must be set before
	 * submitUpdate runs.
	 */
	private AddressInfo originalAddress;

	/**
	 * Address object sent to the server. It starts with the original's province, district and
	 * community, and can be replaced as a whole by the area picker's result.
	 */
	private AddressInfo editedAddress = new AddressInfo();

	private MineApi addressLogic;

	private Button submitButton;

	private EditText nameEditText;

	private EditText phoneEditText;

	private TextView areaTextView;

	private EditText addressDetailEditText;

	private CheckBox defaultCheckBox;

	private void onUpdateSucceeded(RespInfo resp) {
		dismissLoadingDialog();
		showToast("修改地址成功");
		// Broadcasts an empty event with this id through EventManager before the screen closes.
		EventManager.getInstance().sendEmptyMesage(1610612814);
		finish();
	}

	private void onUpdateFailed(RespInfo resp) {
		dismissLoadingDialog();
		showReqErrorMsg(resp);
	}

	private void initViews() {
		((TextView) getView(R.id.tv_title_name_0)).setText("编辑收货地址");

		submitButton = (Button) getView(R.id.btn_confirm_submit);
		submitButton.setText("保存");

		nameEditText = (EditText) getView(R.id.userNameEdt);
		phoneEditText = (EditText) getView(R.id.phoneNumberEdt);
		areaTextView = (TextView) getView(R.id.area_text);
		addressDetailEditText = (EditText) getView(R.id.editor_address_detail_adr);
		defaultCheckBox = (CheckBox) getView(R.id.default_adr_setting_btn);

		getView(R.id.iv_title_back).setOnClickListener(this);
		getView(R.id.btn_confirm_submit).setOnClickListener(this);
		getView(R.id.linearLayout_citySelect).setOnClickListener(this);
		getView(R.id.default_adr_setting_layout).setOnClickListener(this);
	}

	private void loadAddressFromIntent() {
		// When the extra is absent, the form stays blank and originalAddress stays null.
		if (getIntent() != null && getIntent().hasExtra("extra_onlineshop_shoping_address_info")) {
			originalAddress = (AddressInfo) getIntent().getSerializableExtra("extra_onlineshop_shoping_address_info");
			// An address that CollectionUtils reports as empty is treated as bad data, and the
			// screen closes.
			if (CollectionUtils.isNotEmpty(originalAddress)) {
				// fillForm writes into the views bound by initViews, so it only works after
				// initViews has run in onCreate.
				fillForm();
				// Only the region parts are copied now; the other fields are filled from the form
				// on submit.
				editedAddress.setUserProvince(originalAddress.getUserProvince());
				editedAddress.setUserCommunity(originalAddress.getUserCommunity());
				editedAddress.setUserDistrict(originalAddress.getUserDistrict());
			} else {
				showToast("数据异常");
				this.finish();
			}
		}
	}

	/**
	 * 填充表单数据，以供修改
	 */
	private void fillForm() {
		nameEditText.setText(originalAddress.getUserName());
		moveCursorToEnd(nameEditText);
		phoneEditText.setText(originalAddress.getPhoneNumber());
		areaTextView.setText(originalAddress.getUserSSQ());
		addressDetailEditText.setText(originalAddress.getUserStreet());
		defaultCheckBox.setChecked(originalAddress.isDefault());
		AppLogger.e("EditorAddressActivity", "mCkbSetDefaultAdr=" + defaultCheckBox.isChecked());
	}

	/**
	 * 提交修改
	 */
	private void submitUpdate() {
		// Checks run in order and stop at the first failure, showing one toast. The request is
		// sent only when every field is non-blank after trimming and the network is connected.
		if (StringUtils.isEmpty(this.getUserId2())) {
			showToast("用户ID为空");
		} else if (StringUtils.isEmpty(nameEditText.getText().toString().trim())) {
			showToast("用户姓名不能为空哦~");
		} else if (StringUtils.isEmpty(phoneEditText.getText().toString().trim())) {
			showToast("手机号码不能为空哦");
		} else if (StringUtils.isEmpty(areaTextView.getText().toString().trim())) {
			showToast("省市不能为空哦");
		} else if (StringUtils.isEmpty(addressDetailEditText.getText().toString().trim())) {
			showToast("详细地址不能为空哦");
		} else if (checkNetworkConnected()) {
			// Dialog id 24585 is the same id onCancel watches, so cancelling this dialog cancels
			// the request.
			showTypedDialog(24585, getString(R.string.do_request_ing));

			editedAddress.setAddressId(originalAddress.getAddressId());
			editedAddress.setMemberId(this.getUserId2());

			// Values are sent untrimmed, even though the blank checks above trim them.
			editedAddress.setUserName(nameEditText.getText().toString());
			editedAddress.setPhoneNumber(phoneEditText.getText().toString());
			editedAddress.setUserAddress(addressDetailEditText.getText().toString());
			editedAddress.setDefault(defaultCheckBox.isChecked());

			// The returned tag is kept in pageTag so the request can be cancelled later.
			this.pageTag = addressLogic.updateAddress(editedAddress);
		}
	}

	@Override
	protected void initLogic() {
		addressLogic = LogicManager.getLogicByClass(MineApi.class);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo resp = this.parseRespInfo(msg);
		switch (msg.what) {
		// super.handleMessage runs first for every message; only these two codes are handled here.
		case 1879048232:
			onUpdateSucceeded(resp);
			break;
		case 1879048233:
			onUpdateFailed(resp);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 12302 matches the request code used when opening SelectAreaActivity2 in onClick.
		case 12302:
			if (resultCode == RESULT_OK) {
				// The picker's result replaces editedAddress entirely, so its region fields take
				// the place of those copied from the original. Its getUserAddress text becomes the
				// area label.
				editedAddress = (AddressInfo) data.getExtras().get("extra_onlineshop_shoping_address_info");
				areaTextView.setText(editedAddress.getUserAddress());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCancel(int dialogId, DialogInterface dialog) {
		super.onCancel(dialogId, dialog);
		switch (dialogId) {
		case 24585:
			addressLogic.cancelRequest(this.pageTag);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_title_back:
			finish();
			break;
		case R.id.btn_confirm_submit:
			submitUpdate();
			break;
		case R.id.linearLayout_citySelect:
			this.openActivityForResult(SelectAreaActivity2.class, 12302);
			break;
		case R.id.default_adr_setting_layout:
			// Tapping the row toggles the checkbox; its state is read only when the form is
			// submitted.
			if (defaultCheckBox.isChecked()) {
				defaultCheckBox.setChecked(false);
			} else {
				defaultCheckBox.setChecked(true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_address_edit_activity);

		initViews();
		loadAddressFromIntent();
	}

}
