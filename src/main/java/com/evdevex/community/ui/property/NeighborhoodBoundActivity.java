/*
 * Lets a signed-in user bind themselves to a home in the neighborhood passed in through the
 * launching intent. The user picks a building and unit from lists fetched from the server, picks
 * their relation to the owner, and types the room, name, phone and an SMS code. Clicks in onClick
 * start requests through the property and user logic objects. The replies arrive as messages in
 * handleMessage, which opens selection dialogs, drives the verify-code countdown button or closes
 * the screen. Building and unit replies are matched to the latest request by a timestamp tag, and
 * on success the neighborhood info goes back to the caller with RESULT_OK.
 */
package com.evdevex.community.ui.property;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;
import cn.albeza.platform.base.manager.LogicManager;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.logic.api.property.data.model.BuildingInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodBoundInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.api.user.data.model.UserInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.neighborhood.PropertyApi;
import com.evdevex.community.logic.timer.CountdownTimerMgr;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.logic.user.UserLogicApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.dialog.MenuDialog;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.GoodsUtils;
import com.evdevex.community.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 业主绑定界面
 */
public class NeighborhoodBoundActivity extends BasicActivity {

	/**
	 * Shows the chosen relation to the owner; the submit checks only require it to be non-empty,
	 * while the value actually sent is the identity field.
	 */
	TextView relationText;
	TextView buildingText;
	TextView unitText;
	private EditText roomNumberEdit;
	private EditText userNameEdit;
	private EditText phoneEdit;
	private EditText smsCodeEdit;
	private Button sendCodeButton;
	private Button submitButton;

	/**
	 * Copies of the form input, taken in submitBinding just before the request body is filled.
	 */
	private String buildingNoValue;
	private String unitNoValue;
	private String roomNoValue;
	private String userNameValue;
	private String phoneValue;
	private String smsCodeValue;

	/**
	 * Id returned by bindNeighborhood, kept so onCancel can cancel that request when the progress
	 * dialog opened with id 20486 is dismissed.
	 */
	private String bindRequestId;
	// 小区信息
	NeighborhoodInfo neighborhoodInfo;
	/**
	 * Request body created once in onCreate and refilled on each submit, so a second attempt
	 * overwrites every field set in submitBinding.
	 */
	private NeighborhoodBoundInfo boundInfo;

	/**
	 * Set in initLogic through LogicManager; used for the building and unit lookups, for binding
	 * and for cancelling.
	 */
	PropertyApi propertyLogic;
	private UserLogicApi smsLogic;

	/**
	 * Building list from the last matched reply; when it is non-empty, tapping the building row
	 * reopens the dialog without a new request.
	 */
	private List<BuildingInfo> buildingList;

	/**
	 * Unit list for the chosen building; whether it is empty also decides which set of checks the
	 * submit click runs.
	 */
	private List<BuildingInfo> unitList;

	/**
	 * Tag of the latest building request, refreshed from the clock on each request and compared
	 * with the reply's invoker, so only that reply is acted on.
	 */
	private String buildingRequestTag = String.valueOf(System.currentTimeMillis());

	/**
	 * Plays the same role as buildingRequestTag, but for unit requests.
	 */
	String unitRequestTag = String.valueOf(System.currentTimeMillis());
	// 楼栋
	String buildingNo;
	// 单元
	String unitNo;
	/**
	 * Sent as the binding identity; buildingNo, unitNo and this value are read as they stand at
	 * submit time.
	 */
	String identity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.neighborhood_binding_layout);
		/*------------设置标题栏样式---------------*/
		// 设置返回键
		getView(R.id.back_layout).setOnClickListener(this);
		// 标题栏标题
		((TextView) getView(R.id.title_text)).setText("业户绑定");
		// 绑定
		submitButton = (Button) getView(R.id.submit_button);
		submitButton.setOnClickListener(this);
		// 发送验证码
		getView(R.id.send_code_button).setOnClickListener(this);
		sendCodeButton = (Button) getView(R.id.send_code_button);
		buildingText = (TextView) getView(R.id.building_text);
		unitText = (TextView) getView(R.id.unit_text);
		// 与业主关系
		relationText = (TextView) getView(R.id.relation_text);
		roomNumberEdit = (EditText) getView(R.id.room_number_text);
		userNameEdit = (EditText) getView(R.id.user_name_text);
		phoneEdit = (EditText) getView(R.id.phone_text);
		smsCodeEdit = (EditText) getView(R.id.sms_code_text);

		getView(R.id.building_layout).setOnClickListener(this);
		getView(R.id.unit_layout).setOnClickListener(this);
		getView(R.id.relation_layout).setOnClickListener(this);

		/*------------获取需要的参数-------------*/
		Bundle data = getIntent().getExtras();
		// The neighborhood info is required; if there are no extras, or that key is missing, the
		// screen shows an error and finishes.
		if (data != null) {
			neighborhoodInfo = (NeighborhoodInfo) data.getSerializable("extra_neighborhood_info");
			if (neighborhoodInfo == null) {
				ToastUtils.showDefaultToast(this, "小区信息错误!");
				finish();
			}
		} else {
			ToastUtils.showDefaultToast(this, "小区信息错误!");
			finish();
		}

		/*-------------- 组装数据 --------------*/
		boundInfo = new NeighborhoodBoundInfo();
		// 添加用户姓名或联系方式
		UserInfo user = GlobalConfig.getInstance().getUserInfo();
		// Prefills the name and phone from the logged-in user, trimmed, when those values are
		// non-empty.
		if (user != null) {
			if (StringUtils.isNotEmpty(user.getUserName())) {
				userNameEdit.setText(user.getUserName().trim());
			}
			if (StringUtils.isNotEmpty(user.getPhone())) {
				phoneEdit.setText(user.getPhone().trim());
			}
		}
	}

	/** 初始化逻辑管理类 */
	@Override
	protected final void initLogic() {
		propertyLogic = LogicManager.getLogicByClass(PropertyApi.class);
		smsLogic = LogicManager.getLogicByClass(UserLogicApi.class);
	}

	/** 处理消息 */
	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 获取接口响应信息对象
		RespInfo respInfo = parseResponse(msg);
		switch (msg.what) {
		// The same neighborhood info goes back to the caller in the result intent, alongside
		// RESULT_OK.
		case 1342177301: // 绑定成功
			hideLoading();
			// 设置返回值
			Intent intent = new Intent();
			intent.putExtra("extra_neighborhood_info", neighborhoodInfo);
			setResult(RESULT_OK, intent);
			showToast(R.string.msg_binding_success);
			finish();
			break;

		case 1342177302: // 绑定失败
			hideLoading();
			handleError(respInfo);
			break;

		// A failed code send stops the running countdown and restores the button at once, so the
		// user can ask again without waiting out the 60 seconds.
		case 536870919: // 验证码发送失败
			handleError(respInfo);
			CountdownTimerMgr.getInstance().stopTimer();
			sendCodeButton.setEnabled(true);
			sendCodeButton.setText(getString(R.string.get_verify_code_text));
			break;
		case 268435460: // 倒计时进行中
			// msg.obj carries the remaining seconds; for example, 42 is shown as 42 followed by
			// the seconds suffix.
			sendCodeButton.setText(String.valueOf(msg.obj) + getString(R.string.second_suffix));
			break;
		case 268435459: // 倒计时开始
			sendCodeButton.setEnabled(false);
			// Shows 60 to match the 60 * 1000 ms timer started in onClick.
			sendCodeButton.setText(60 + getString(R.string.second_suffix));
			break;
		case 268435461: // 倒计时结束
			sendCodeButton.setEnabled(true);
			sendCodeButton.setText(getString(R.string.get_verify_code_text));
			break;

		// 根据小区ID查询楼栋
		case 1342177307:
			// Building and unit lookups share one message code. Business type "1" marks a building
			// reply and "2" a unit reply, matching the argument passed to getXqBuildingList, and
			// the invoker tag must also equal the latest request's tag.
			if (respInfo != null) {
				String tag = String.valueOf(respInfo.getInvoker());
				String stringArg1 = respInfo.getBusinessType();
				if ("1".equalsIgnoreCase(stringArg1) && buildingRequestTag.equals(tag)) {
					hideLoading();
					if (respInfo != null) {
						buildingList = (ArrayList<BuildingInfo>) respInfo.getData();
						if (CollectionUtils.isNotEmpty(buildingList)) {
							showBuildingDialog();
						} else {
							ToastUtils.showDefaultToast(this, "楼栋列表为空!");
						}
					} else {
						ToastUtils.showDefaultToast(this, "楼栋列表为空!");
					}
					// Returns here rather than breaking, so the unit branch below is not reached.
					return;
				}
				
				if ("2".equalsIgnoreCase(stringArg1) && unitRequestTag.equals(tag)) {
					hideLoading();
					if (respInfo != null) {
						unitList = (ArrayList<BuildingInfo>) respInfo.getData();
						// 判断是否需要显示单元信息
						if (respInfo.getStrArg1().equals("check")) {
							if (CollectionUtils.isNotEmpty(unitList)) {
								getView(R.id.unit_layout).setVisibility(View.VISIBLE);
								getView(R.id.unit_line).setVisibility(View.VISIBLE);
							}
							else{
								getView(R.id.unit_layout).setVisibility(View.GONE);
								getView(R.id.unit_line).setVisibility(View.GONE);
							}
							return;
						}
						if (CollectionUtils.isNotEmpty(unitList)) {
							if (CollectionUtils.isNotEmpty(unitList)) {
								// Each menu item pairs a unit's house name with its id, for
								// UnitSelectListener to receive.
								List<MenuItemInfo> menuItems = new ArrayList<MenuItemInfo>();
								for (int i = 0; i < unitList.size(); i++) {
									BuildingInfo xq = unitList.get(i);
									menuItems.add(new MenuItemInfo(xq.getHouseName(), xq.getId()));
								}
								new MenuDialog(this, menuItems, new UnitSelectListener(this)).show();
							}
						}
					}
					return;
				}
			}
			break;
		case 1342177308: // 查询楼栋失败
			hideLoading();
			handleError(respInfo);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCancel(int acid, DialogInterface dialog) {
		super.onCancel(acid, dialog);
		switch (acid) {
		// 20486 is the id given to showProgress in submitBinding, so cancelling that dialog aborts
		// the pending bind call.
		case 20486: // 绑定请求
			propertyLogic.cancelRequest(bindRequestId);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		// Two check sequences. When neighborhoodInfo and unitList both pass isNotEmpty, the unit
		// text is required as well; otherwise the unit is not checked. Each sequence stops at the
		// first failing field with a toast and only then calls submitBinding.
		case R.id.submit_button: {
			if(CollectionUtils.isNotEmpty(neighborhoodInfo) && CollectionUtils.isNotEmpty(unitList)){
				if (StringUtils.isNEmpty(GlobalConfig.getInstance().getUserID())) {
					ToastUtils.showDefaultToast(this, "用户ID为空");
					return;
				}
				if (StringUtils.isNEmpty(neighborhoodInfo.getId())) {
					ToastUtils.showDefaultToast(this, "小区ID为空");
					return;
				}
				if (StringUtils.isNEmpty(neighborhoodInfo.getBeanId())) {
					ToastUtils.showDefaultToast(this, "小区实体ID为空");
					return;
				}
				if (StringUtils.isNEmpty(buildingText.getText().toString().trim())) {
					ToastUtils.showDefaultToast(this, "楼栋号为空");
					return;
				}
				if (StringUtils.isNEmpty(unitText.getText().toString())) {
					ToastUtils.showDefaultToast(this, "单元号为空");
					return;
				}
				if (StringUtils.isNEmpty(relationText.getText().toString())) {
					ToastUtils.showDefaultToast(this, "与业主关系为空");
					return;
				}
				if (StringUtils.isNEmpty(roomNumberEdit.getText().toString())) {
					ToastUtils.showDefaultToast(this, "房间号为空");
					return;
				}
				if (StringUtils.isNEmpty(userNameEdit.getText().toString())) {
					ToastUtils.showDefaultToast(this, "姓名为空");
					return;
				}
				if (StringUtils.isNEmpty(phoneEdit.getText().toString().trim())) {
					ToastUtils.showDefaultToast(this, "电话号码为空");
					return;
				}
				// The phone is trimmed before both the empty check and the format check.
				if (!StringUtils.isPhoneNumber(phoneEdit.getText().toString().trim())) {
					ToastUtils.showDefaultToast(this, "亲爱的,您的手机号码格式不对喔~~");
					return;
				}
				if (StringUtils.isNEmpty(smsCodeEdit.getText().toString())) {
					ToastUtils.showDefaultToast(this, "验证码为空");
					return;
				}
				submitBinding();
			}
			else{
				if (StringUtils.isNEmpty(GlobalConfig.getInstance().getUserID())) {
					ToastUtils.showDefaultToast(this, "用户ID为空");
					return;
				}
				if (StringUtils.isNEmpty(neighborhoodInfo.getId())) {
					ToastUtils.showDefaultToast(this, "小区ID为空");
					return;
				}
				if (StringUtils.isNEmpty(neighborhoodInfo.getBeanId())) {
					ToastUtils.showDefaultToast(this, "小区实体ID为空");
					return;
				}
				if (StringUtils.isNEmpty(buildingText.getText().toString().trim())) {
					ToastUtils.showDefaultToast(this, "楼栋号为空");
					return;
				}
				if (StringUtils.isNEmpty(relationText.getText().toString())) {
					ToastUtils.showDefaultToast(this, "与业主关系为空");
					return;
				}
				if (StringUtils.isNEmpty(roomNumberEdit.getText().toString())) {
					ToastUtils.showDefaultToast(this, "房间号为空");
					return;
				}
				if (StringUtils.isNEmpty(userNameEdit.getText().toString())) {
					ToastUtils.showDefaultToast(this, "姓名为空");
					return;
				}
				if (StringUtils.isNEmpty(phoneEdit.getText().toString().trim())) {
					ToastUtils.showDefaultToast(this, "电话号码为空");
					return;
				}
				if (!StringUtils.isPhoneNumber(phoneEdit.getText().toString().trim())) {
					ToastUtils.showDefaultToast(this, "亲爱的,您的手机号码格式不对喔~~");
					return;
				}
				if (StringUtils.isNEmpty(smsCodeEdit.getText().toString())) {
					ToastUtils.showDefaultToast(this, "验证码为空");
					return;
				}
				submitBinding();
			}
		}
			break;

		case R.id.send_code_button: {
			if (StringUtils.isNEmpty(phoneEdit.getText().toString().trim())) {
				ToastUtils.showDefaultToast(this, "无提示语");
				return;
			}

			if (!StringUtils.isPhoneNumber(phoneEdit.getText().toString().trim())) {
				ToastUtils.showDefaultToast(this, "亲爱的,您的手机号码格式不对喔~~");
				return;
			}
			// Disabling the button blocks further taps until a countdown-end or send-failure
			// message enables it again.
			sendCodeButton.setEnabled(false);
			CountdownTimerMgr.getInstance().startTimer(60 * 1000L, new SendCodeCountdownListener(this));
			smsLogic.getSmsVerifyCode(phoneEdit.getText().toString().trim(), "BinDingUser");

		}
			break;

		case R.id.building_layout:
			// Uses the cached list when it is present. Otherwise it shows loading and requests
			// buildings with business type "1" and an empty last argument, and the matched reply
			// opens the dialog from handleMessage.
			if (CollectionUtils.isNotEmpty(buildingList)) {
				showBuildingDialog();
			} else {
				showLoading("获取楼栋列表中...");
				if (neighborhoodInfo != null && StringUtils.isNotEmpty(neighborhoodInfo.getId())) {
					// A fresh tag for each request makes any earlier, slower reply fail the tag
					// match in handleMessage and be ignored.
					buildingRequestTag = String.valueOf(System.currentTimeMillis());
					propertyLogic.getXqBuildingList("click", buildingRequestTag, neighborhoodInfo.getId(), "1", "");
				} else {
					ToastUtils.showDefaultToast(this, "小区ID错误!");
				}
			}
			break;

		case R.id.unit_layout:
			// 如果没有选择楼栋先提示用户
			if (StringUtils.isNEmpty(buildingNo)) {
				ToastUtils.showDefaultToast(this, "请先选择楼栋!");
			} else {
				showLoading("获取单元列表中...");
				if (neighborhoodInfo != null && StringUtils.isNotEmpty(neighborhoodInfo.getId())) {
					unitRequestTag = String.valueOf(System.currentTimeMillis());
					propertyLogic.getXqBuildingList("click", unitRequestTag, neighborhoodInfo.getId(), "2",
					        buildingNo);
				} else {
					ToastUtils.showDefaultToast(this, "小区ID错误!");
				}
			}
			break;
		case R.id.relation_layout:
			// The relation options come from GoodsUtils, and the chosen one is handled by
			// RelationSelectListener.
			List<MenuItemInfo> menuItems = GoodsUtils.getTypeListForRelation(this);
			new MenuDialog(this, menuItems, new RelationSelectListener(this)).show();
			break;

		default:
			break;
		}
	}

	/**
	 * 绑定操作
	 */
	private void submitBinding() {
		// Proceeds only when checkInput() returns true; the checks in onClick have already passed
		// by this point.
		if (checkInput()) {
			// 隐藏输入法面板
			AppUtils.hideKeyboard(this);
			// 显示加载框
			showProgress(20486, getString(R.string.loading_submit_text));
			// 保存输入数据
			buildingNoValue = buildingText.getText().toString().trim();
			unitNoValue = unitText.getText().toString();
			roomNoValue = roomNumberEdit.getText().toString();
			userNameValue = userNameEdit.getText().toString();
			phoneValue = phoneEdit.getText().toString();
			smsCodeValue = smsCodeEdit.getText().toString();

			// 设置提交数据
			boundInfo.setMemberId(GlobalConfig.getInstance().getUserID());
			// The floor and unit numbers come from the buildingNo and unitNo fields, not from the
			// displayed text, while the room, name, phone and code come straight from the inputs.
			boundInfo.setID(neighborhoodInfo.getId());
			boundInfo.setBeanId(neighborhoodInfo.getBeanId());
			boundInfo.setFloorNumber(buildingNo);
			boundInfo.setUnitNumber(unitNo);
			boundInfo.setRoomNumber(roomNoValue);
			boundInfo.setIdentity(identity);
			boundInfo.setUserName(userNameValue);
			boundInfo.setUserPhone(phoneValue);
			boundInfo.setSMSCode(smsCodeValue);

			// The reply arrives later in handleMessage as either the success or the failure
			// message; the returned id is kept for onCancel.
			bindRequestId = propertyLogic.bindNeighborhood(boundInfo);
		}
	}

	/**
	 * 显示楼栋选择对话框
	 */
	private void showBuildingDialog() {
		// Each item pairs a building's house name with its id; the selection is handled by
		// BuildingSelectListener.
		if (CollectionUtils.isNotEmpty(buildingList)) {
			// 组装数据
			List<MenuItemInfo> menuItems = new ArrayList<MenuItemInfo>();
			for (int i = 0; i < buildingList.size(); i++) {
				BuildingInfo building = buildingList.get(i);
				menuItems.add(new MenuItemInfo(building.getHouseName(), building.getId()));
			}
			new MenuDialog(this, menuItems, new BuildingSelectListener(this)).show();
		}
	}
}
