/*
 * Runs the utility-bill lookup screen for water, electric and gas. The bill type comes from the
 * launch intent, and the community comes from the stored current neighborhood or from a list the
 * user picks from. The charging unit is picked from a company list fetched for the chosen type and
 * city. Replies come back through handleMessage, and each result or error code goes to its own
 * handler. A found bill is filled in from this screen's state and opened in the payment page or
 * the confirmation page. Each loading dialog's type code lets onCancel cancel the matching
 * request.
 */
package com.evdevex.community.ui.payment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.umeng.analytics.MobclickAgent;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums.PayBusinessType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.payment.data.model.BillDetailInfo;
import com.evdevex.community.logic.api.payment.data.model.SdmCompanyInfo;
import com.evdevex.community.logic.api.payment.data.model.SearchSdmInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.payment.PaymentService;
import com.evdevex.community.logic.neighborhood.PropertyApi;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.logic.model.PayInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.dialog.MenuDialog;
import com.evdevex.community.utils.ClickUtils;
import com.evdevex.community.utils.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdmSearchActivity extends BasicActivity {

	private PaymentService paymentLogic;
	private PropertyApi neighborhoodLogic;
	private TextView titleView;
	private EditText userNumberEdit;
	private Button submitButton;
	private LinearLayout communityLayout, companyLayout;
	/**
	 * Holds 301, 302 or 303 from the intent. It picks the title, the stored user number and the
	 * "6011"/"6012"/"6013" code sent with company and bill requests; it stays 0 when the intent
	 * carries no value.
	 */
	private int selectedType;
	private String userNumber;
	private BillDetailInfo billDetail;
	// 小区信息变量
	private String communityId;
	private String communityName;
	/**
	 * The community, floor, room, company and city values are set only by updateUI from
	 * currentNeighborhood, and handleBillDetail copies them into the bill.
	 */
	private String floorNumber;
	private String roomNumber;
	private String companyId;
	private String cityId;
	private NeighborhoodInfo currentNeighborhood;

	TextView communityNameView;
	TextView chargingUnitView;
	private Dialog promptDialog;
	private List<NeighborhoodInfo> neighborhoods;
	/**
	 * Refreshed before each neighborhood list request, so that a list reply is accepted only if it
	 * carries the latest invoker.
	 */
	private String requestInvoker = String.valueOf(System
			.currentTimeMillis());
	/**
	 * Kept so that cancelling the 20481 loading dialog can cancel this request;
	 * sdmCompanyRequestId plays the same part for dialog 20489.
	 */
	private String neighborhoodRequestId;
	private String sdmCompanyRequestId;
	List<SdmCompanyInfo> sdmCompanies;
	String sdmCompanyId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_sdm_search);
		// Views must be bound first, because initExtras writes the title and user-number field and
		// initNeighborInfo writes the community name.
		initViews(); 
		initExtras();
		initNeighborInfo();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initLogic() {
		paymentLogic = LogicManager
				.getLogicByClass(PaymentService.class);
		neighborhoodLogic = LogicManager
				.getLogicByClass(PropertyApi.class);
	}

	private void initViews() {
		communityNameView = (TextView) getView(R.id.et_community_name);
		chargingUnitView = (TextView) getView(R.id.et_charging_unit);
		userNumberEdit = (EditText) getView(R.id.et_user_number);
		titleView = (TextView) getView(R.id.title);
		submitButton = (Button) getView(R.id.btn_commit);
		communityLayout = (LinearLayout) getView(R.id.community_layout);
		companyLayout = (LinearLayout) getView(R.id.company_layout);

		this.getView(R.id.icon_back).setOnClickListener(this);
		this.submitButton.setOnClickListener(this);
		communityLayout.setOnClickListener(this);
		companyLayout.setOnClickListener(this);
	}

	private void initExtras() {
		Bundle bundle = null;
		if (getIntent().getExtras() != null) {
			bundle = getIntent().getExtras();
		}

		if (bundle != null) {
			// 封装类型值
			selectedType = bundle
					.getInt("extra_key_selected_type");
			// For example, selected type 302 sets the electric title and pre-fills the number
			// stored under 302; any other value leaves the title and number unset.
			switch (selectedType) {
			case 301:
				titleView.setText(getString(R.string.user_sdm_search_title_water));
				userNumber = GlobalConfig.getInstance().getUserNumber(301);
				break;
			case 302:
				titleView.setText(getString(R.string.user_sdm_search_title_electric));
				userNumber = GlobalConfig.getInstance().getUserNumber(302);
				break;
			case 303:
				titleView.setText(getString(R.string.user_sdm_search_title_gas));
				userNumber = GlobalConfig.getInstance().getUserNumber(303);
				break;
			}
		}
		// The saved number is shown only when non-empty, with the cursor at its end so the user
		// can keep typing.
		if (StringUtils.isNotEmpty(userNumber)) {
			userNumberEdit.setText(userNumber);
			// 用户编号光标定位到尾部
			moveCursorToEnd(userNumberEdit);
		}

	}

	private void loadNeighborhoods() {
		// Once a list has loaded it is reused, so later taps open the picker without a network
		// call.
		if (CollectionUtils.isNotEmpty(neighborhoods)) {
			showNeighborhoodDialog();
		} else {
			if (checkNetworkConnected()) {
				showTypedDialog(20481, getString(R.string.loading_text));
				QueryInfo query = new QueryInfo();
				query.setPageNumber(1);
				// Asks for one page of up to 1000 rows ordered by id, so the whole list comes back
				// in one reply.
				query.setPageSize(1000);
				query.setOrderBy("id");
				query.setOrderType("asc");
				Map<String, String> keyMap = new HashMap<String, String>();
				keyMap.put("memberId", getUserId2());
				query.setKeyMap(keyMap);
				// A new timestamp here makes replies to earlier list requests fail the invoker
				// check in the list handlers.
				requestInvoker = String.valueOf(System.currentTimeMillis());
				neighborhoodRequestId = neighborhoodLogic.getMyXqList(requestInvoker, query);
			}
		}
	}

	private void loadSdmCompanies() {
		if (checkNetworkConnected()) {
			showTypedDialog(20489, getString(R.string.loading_text));
			SdmCompanyInfo info = new SdmCompanyInfo();
			// Maps the bill type to the same code used by the bill query, so the company list
			// matches the chosen utility and the current city.
			if (selectedType == 301) {
				info.setSdmType("6011");
			} else if (selectedType == 302) {
				info.setSdmType("6012");

			} else if (selectedType == 303) {
				info.setSdmType("6013");
			}

			info.setCityId(cityId);
			sdmCompanyRequestId = paymentLogic.getSdmCompany(info);
		}

	}

	/**
	 * 验证输入框内容的合法性
	 * 
	 * @return
	 */
	public boolean checkInputFormat() {
		// Fields are checked in screen order, and only the first empty one gets a toast; all three
		// must be non-empty before the bill query is sent.
		if (!StringUtils.isNotEmpty(communityNameView.getText().toString())) {
			showToast(R.string.init_communityName_is_empty);
			return false;
		} else if (!StringUtils.isNotEmpty(chargingUnitView.getText()
				.toString())) {
			showToast(R.string.init_chargingUnit_is_empty);
			return false;
		} else if (!StringUtils.isNotEmpty(userNumberEdit.getText().toString())) {
			showToast(R.string.prompt_sdm_user_number);
			return false;
		}
		return true;
	}

	public void initNeighborInfo() {
		currentNeighborhood = GlobalConfig.getInstance()
				.getCurNeighborhoodInfo();
		// With no stored neighborhood, the community fields stay null until the user picks one
		// from the list.
		if (currentNeighborhood != null) {
			updateUI();
		}
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = parseRespInfo(msg);
		// Sends each reply code to its handler: bill result, bill error, neighborhood list,
		// neighborhood error, company list and company error; other codes are ignored.
		switch (msg.what) {
		case 1073741825: // 缴费查询
			handleBillDetail(respInfo);
			break;
		case 1073741826:
			handlePaymentError(respInfo);
			break;
		case 1342177303:
			handleNeighborhoodList(respInfo);
			break;
		case 1342177304:
			handleNeighborhoodError(respInfo);
			break;
		case 1073741843: // 缴费单位查询
			dispatchRespError(respInfo);
			break;
		case 1073741844:
			handleSdmCompanyError(respInfo);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 处理缴费单位列表返回结果
	 * @param respInfo
	 */
	private void dispatchRespError(RespInfo respInfo) {
		dismissLoadingDialog();
		// Closes the loader, then stores the company list and opens the picker; an empty reply
		// only closes the loader.
		if (CollectionUtils.isNotEmpty(respInfo)) {
			sdmCompanies = (List<SdmCompanyInfo>) respInfo.getData();
				showCompanyDialog();
		}
	}

	/**
	 * 处理缴费查询返回结果
	 * 
	 * @param respInfo
	 */
	private void handleBillDetail(RespInfo respInfo) {
		dismissLoadingDialog();
		if (CollectionUtils.isNotEmpty(respInfo)) {
			// The reply holds one bill. Before it moves on, the bill is stamped with the type code
			// and a readable name, such as "6013" and the gas text for type 303.
			billDetail = (BillDetailInfo) respInfo.getData();
			if (CollectionUtils.isNotEmpty(billDetail)) {
				switch (selectedType) {
				case 301:
					billDetail.setType("6011");
					billDetail.setBillContent(getString(R.string.water_text));
					break;
				case 302:
					billDetail.setType("6012");
					billDetail
							.setBillContent(getString(R.string.electric_text));
					break;
				case 303:
					billDetail.setType("6013");
					billDetail.setBillContent(getString(R.string.gas_text));
					break;
				}
				// Copies the user, the typed number, the chosen unit and the community, city, room
				// and floor values from updateUI onto the bill, so later screens need not ask for
				// them again.
				billDetail.setMemberId(getUserId2());
				billDetail.setUserNum(userNumberEdit.getText().toString());
				billDetail.setChargingUnit(chargingUnitView.getText()
						.toString());
				billDetail.setComapyanyId(companyId);
				billDetail.setComminityId(communityId);
				billDetail.setCityId(cityId);
				billDetail.setHouseNo(roomNumber);
				billDetail.setBuildingNo(floorNumber);
				billDetail.setUserPhone(getUserPhone2());
				Bundle bundle = new Bundle();
				bundle.putSerializable(
						"extra_sdm_detail_info", billDetail);
				// 预存标志为"1"时直接进入支付页面
				if (StringUtils.isNotEmpty(billDetail.getPrepaidFlag())
						&& "1".equals(billDetail.getPrepaidFlag())) {
					// When the prepaid flag is "1", the confirmation screen is skipped and the
					// bill goes straight to the payment page inside a PayInfo of type SDM.
					Bundle arg = new Bundle();
					PayInfo payBean = new PayInfo();
					payBean.setType(PayBusinessType.SDM);
					payBean.setObj(billDetail);
					arg.putSerializable("extra_user_property",
							payBean);
					openActivityWithBundle(PayActivity.class, arg);
				} else {
					// Otherwise the bill goes to the confirmation screen under
					// "extra_sdm_detail_info".
					openActivityWithBundle(SdmComfirmActivity.class, bundle);
				}
			}
		}
	}

	/**
	 * 处理缴费查询错误信息
	 * 
	 * @param respInfo
	 */
	private void handlePaymentError(RespInfo respInfo) {
		dismissLoadingDialog();
		// 全局错误处理
		if (!handleGlobalError(respInfo)) {
			if (CollectionUtils.isNotEmpty(respInfo)
					&& respInfo.isHttpSessionSuccess()
					&& !StringUtils.isNEmpty(respInfo.getBusinessMsg())) {
				showPromptDialog(respInfo.getBusinessMsg());
			} else {
				// 辅助的错误处理
				showReqErrorMsg(respInfo);
			}
		}
	}

	private void showNeighborhoodDialog() {
		if (CollectionUtils.isNotEmpty(neighborhoods)) {
			List<MenuItemInfo> menuItems = new ArrayList<MenuItemInfo>();
			// Menu items are built in list order, so the position the picker reports is the index
			// into neighborhoods used by setCurrentNb.
			for (int i = 0; i < neighborhoods.size(); i++) {
				MenuItemInfo menuItem = new MenuItemInfo(neighborhoods.get(i)
						.getCommunityName());
				menuItems.add(menuItem);
			}
			
			final MenuDialog neighborhoodDialog = new MenuDialog(this,
					menuItems, new SdmProvinceMenuListener(
							SdmSearchActivity.this));
			neighborhoodDialog.show();
		}
	}
	
	private void showCompanyDialog() {
		// Company names are listed in reply order, so a picked position matches its index in
		// sdmCompanies.
		if (CollectionUtils.isNotEmpty(sdmCompanies)) {
			List<MenuItemInfo> menuItems = new ArrayList<MenuItemInfo>();
			for (int i = 0; i < sdmCompanies.size(); i++) {
			
				MenuItemInfo menuItem = new MenuItemInfo(sdmCompanies.get(i)
						.getSdmCompanyName());
				menuItems.add(menuItem);
			}
			final MenuDialog neighborhoodDialog = new MenuDialog(this,
					menuItems, new SdmCompanyMenuListener(
							SdmSearchActivity.this));
			neighborhoodDialog.show();
		}
	}
	public void querySdmBillDetail() {
		if (checkNetworkConnected()) {
			// Type 16388 ties this loading dialog to the pageTag cancel in onCancel.
			showTypedDialog(16388,
					getString(R.string.loading_text));
			SearchSdmInfo info = new SearchSdmInfo();
			info.setUserId(getUserId2());
			if (selectedType == 301) {
				info.setSearchType("6011");
				// 友盟统计探针
				MobclickAgent.onEvent(SdmSearchActivity.this, "e_query_water");
			} else if (selectedType == 302) {
				info.setSearchType("6012");
				// 友盟统计探针
				MobclickAgent.onEvent(SdmSearchActivity.this,
						"e_query_electric");
			} else if (selectedType == 303) {
				info.setSearchType("6013");
				// 友盟统计探针
				MobclickAgent.onEvent(SdmSearchActivity.this, "e_query_gas");
			}
			// The numeric bill type is sent along with the string code in searchType.
			info.setSdmType(selectedType);
			info.setCityId(cityId);
			info.setComminityId(communityId);
			info.setSdmCompanyId(sdmCompanyId);
			info.setUserNumber(userNumberEdit.getText().toString());
			// Kept so that cancelling the loading dialog cancels this bill query.
			pageTag = paymentLogic.getSdmBillDetail(info);

		}
	}
	
	private void handleSdmCompanyError(RespInfo respInfo) {
		dismissLoadingDialog();
		showReqErrorMsg(respInfo);
	}
	
	/**
	 * 显示提示框
	 * 
	 * @param message
	 *            提示内容
	 */
	public void showPromptDialog(String message) {
		// Any open prompt is closed first, so only one prompt shows at a time.
		DialogUtils.dimssDialog(promptDialog);
		promptDialog = DialogUtils.showSingleConfirmDialog(this,
				getString(R.string.app_base_title), message, "确认", new SdmConfirmListener(SdmSearchActivity.this));
	}

	
	private void handleNeighborhoodList(RespInfo respInfo) {
		dismissLoadingDialog();
		// A missing reply or one for an older invoker is dropped after the loader closes; an empty
		// list gives a toast instead of the picker.
		if (respInfo != null && requestInvoker.equals(respInfo.getInvoker())) {
			neighborhoods = (List<NeighborhoodInfo>) respInfo.getData();
			if (CollectionUtils.isNotEmpty(neighborhoods)) {
				showNeighborhoodDialog();
			} else {
				showToast("暂无小区列表数据!");
			}
		}
	}
	
	private void handleNeighborhoodError(RespInfo respInfo) {
		dismissLoadingDialog();
		// Errors from stale requests are dropped, as in the list handler.
		if (respInfo != null && requestInvoker.equals(respInfo.getInvoker())) {
			showReqErrorMsg(respInfo);
		}
	}

	@Override
	public void onCancel(int dialogType, DialogInterface dialog) {
		super.onCancel(dialogType, dialog);
		// Each loading dialog type cancels only the request it was shown for.
		switch(dialogType){
		case 16388:
			paymentLogic.cancelRequest(pageTag);
			break;
		case 20481:
			neighborhoodLogic.cancelRequest(neighborhoodRequestId);
			break;
		case 20489:
			paymentLogic.cancelRequest(sdmCompanyRequestId);
			break;
		}
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Repeated fast taps are ignored, so double taps cannot start duplicate requests.
		if (ClickUtils.isFastClick(v)) {return;}
		switch (v.getId()) {
		case R.id.community_layout: // 选择小区
			loadNeighborhoods();
			// The charging unit is cleared when the community picker opens, so a new unit must be
			// chosen before checkInputFormat will pass.
			chargingUnitView.setText("");
			break;
		case R.id.company_layout: 
			loadSdmCompanies();
			
			break;
		case R.id.icon_back: // 返回
			finish();
			break;
		case R.id.btn_commit: // 确认

			// The bill query is sent only when all three fields are filled.
			if (checkInputFormat()) {
				querySdmBillDetail();
			}
			break;
		}
	}

	public void updateUI() {
		// Copies every field from currentNeighborhood even when empty; only the shown name is kept
		// when the new name is empty.
		companyId = currentNeighborhood.getComapyanyId();
		communityName = currentNeighborhood.getCommunityName();
		communityId = currentNeighborhood.getId();
		cityId = currentNeighborhood.getCityId();
		roomNumber = currentNeighborhood.getRoomNumber();
		floorNumber = currentNeighborhood.getFloorNumber();
		if (StringUtils.isNotEmpty(communityName)) {
			communityNameView.setText(communityName);
		}
	}

	public void setCurrentNb(int pos) {
		if(CollectionUtils.isNotEmpty(neighborhoods)){
			// pos is the index the community picker reports, matching the order of neighborhoods.
			currentNeighborhood = neighborhoods.get(pos);				
			if (currentNeighborhood != null) {
				// 打印小区绑定状态
				AppLogger.info(logTag,"绑定状态="+currentNeighborhood.getIsCheck());
				updateUI();

			}
		}
		
	}

}
