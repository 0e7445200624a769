/*
 * Runs a traffic-violation search form. On create it reads the current neighborhood's city id and
 * asks for a default province and city. Once both are filled, it asks how much of the vehicle
 * identifier and engine number that region needs, which sets the two hints and whether those
 * fields may stay blank. Province and city menus are fetched when needed and shown through
 * MenuDialog. A search checks the input, builds a TicketQueryInfo and asks the service for the
 * violation list. Each reply comes back through handleMessage, and each loading dialog type is
 * tied to one request id so that cancelling the dialog cancels its request.
 */
package com.evdevex.community.ui.payment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.umeng.analytics.MobclickAgent;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.logic.api.payment.data.model.EngineIdentifierInfo;
import com.evdevex.community.logic.api.payment.data.model.TicketInitInfo;
import com.evdevex.community.logic.api.payment.data.model.TicketOnlineComfirmInfo;
import com.evdevex.community.logic.api.payment.data.model.TicketQueryInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.payment.PaymentService;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.dialog.MenuDialog;
import com.evdevex.community.utils.ClickUtils;
import com.evdevex.community.utils.DialogUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 交通违章查询主界面
 */
public class TrafficSearchActivity extends BasicActivity{
	private TextView titleView;
	private Button searchButton;
	
	/**
	 * Package-visible so the menu listeners can write to them. getCarNumber and getCity build
	 * their strings from these two views.
	 */
	TextView provinceView;
	TextView cityView;
	private EditText carNumberEdit;
	private EditText identifierEdit;
	private EditText engineEdit;

	/**
	 * Set in initLogic. Every request here goes through it and returns an id that is kept for
	 * cancelling.
	 */
	private PaymentService ticketLogic;
	/**
	 * The province list is kept after the first fetch and reused by showProvinceOperation.
	 * cityList is fetched again on every city click because it depends on the province.
	 */
	private List<MenuItemInfo> provinceList;
	private List<MenuItemInfo> cityList;
	
	/**
	 * Request ids are kept so that onCancel can cancel the request that belongs to the loading
	 * dialog being dismissed.
	 */
	private String provinceRequestId;
	private String cityRequestId;
	
	private TicketInitInfo ticketInit;
	
	/**
	 * Kept so that showPromptDialog can dismiss an earlier prompt before showing a new one.
	 */
	private Dialog promptDialog;
	private List<TicketOnlineComfirmInfo> trafficList;
	private EngineIdentifierInfo engineInfo;	
    private NeighborhoodInfo neighborhood;
    
//    是否配置发动机识别码的标志
    private boolean identifierDefault = false;
    /**
     * Both flags start false, so the identifier and engine fields are required until a region
     * reply or a failed lookup changes them. chenckInput lets a field stay empty only when its
     * flag is true.
     */
    private boolean engineDefault = false;
    
    private String cityId;
    private String provinceCityRequestId;
    
    /**
     * The last city picked from the menu. TrafficCityMenuListener compares each pick with it, and
     * a province click sets it back to empty.
     */
    String selectedCity = "";
    /**
     * A new timestamp key is made before each request. Success handlers accept a reply only when
     * its invoker equals the current key, so replies to older requests are ignored.
     */
    private String provinceCityKey = String.valueOf(System.currentTimeMillis());
    private String provinceKey = String.valueOf(System.currentTimeMillis());
    private String cityKey = String.valueOf(System.currentTimeMillis());
    
//    查询缓存信息
    private TicketQueryInfo queryInfo;
    /**
     * Id of the identifier/engine rule request, cancelled when dialog type 16390 is cancelled.
     */
    private String identifierRequestId;
	
    /**
     * Handles the region rule reply that handleMessage sends here. carcode and cardrivenumber are
     * treated the same way. Empty or "0" makes the field optional. "99" asks for the complete
     * value. Any other value N shows a hint for the last N characters and makes the field
     * required; for example, carcode "6" gives a "last 6" hint with identifierDefault false.
     */
    private void dispatchRespError(RespInfo respInfo) {
        dismissLoadingDialog();
        if(CollectionUtils.isNotEmpty(respInfo.getData())) {
            engineInfo = (EngineIdentifierInfo)respInfo.getData();
            if(CollectionUtils.isNotEmpty(engineInfo)) {
                if(StringUtils.isNotEmpty(engineInfo.getCarcode()) && !"0".equalsIgnoreCase(engineInfo.getCarcode())) {
                    if("99".equalsIgnoreCase(engineInfo.getCarcode())) {
                        identifierEdit.setHint("请输入完整的车辆识别码");
                    } else {
                        identifierEdit.setHint("识别码后" + engineInfo.getCarcode() + "位");
                    }
                    // The hint color is set again in both branches because setDefaultIdentifier
                    // and setDefaultEngine set it too.
                    identifierEdit.setHintTextColor(getResources().getColor(R.color.help_text_hint_color));
                    identifierDefault = false;
                } else {
                    setDefaultIdentifier();
                }
                if(StringUtils.isNotEmpty(engineInfo.getCardrivenumber()) && !"0".equalsIgnoreCase(engineInfo.getCardrivenumber())) {
                    if("99".equalsIgnoreCase(engineInfo.getCardrivenumber())) {
                        engineEdit.setHint("请输入完整的发动机号");
                    } else {
                        engineEdit.setHint("发动机后" + engineInfo.getCardrivenumber() + "位");
                    }

                    engineEdit.setHintTextColor(getResources().getColor(R.color.help_text_hint_color));
                    engineDefault = false;
                } else {
                    setDefaultEngine();
                }
            }
        }
	}

	/**
	 * When the rule lookup fails, both fields become optional, so the failure does not block a
	 * search.
	 */
	private void onCarInfoFailed(RespInfo respInfo) {
        dismissLoadingDialog();
        showReqErrorMsg(respInfo);
        setDefaultIdentifier();
        setDefaultEngine();
    }

    /**
     * This activity is the click listener for back, search, province and city, and onClick tells
     * them apart by view id.
     */
    private void initViews() {
		titleView = (TextView) getView(R.id.title_text_tv);		
		searchButton = (Button) getView(R.id.traffic_search_bt);
		
		provinceView = (TextView) getView(R.id.province_text);
		cityView = (TextView) getView(R.id.city_text);
		titleView.setText(getString(R.string.traffic_search_title));
		
		carNumberEdit = (EditText) getView(R.id.car_number_edit);
		identifierEdit = (EditText) getView(R.id.identifier_edit);
		engineEdit = (EditText) getView(R.id.engine_edit);
		getView(R.id.back_btn).setOnClickListener(this);
		searchButton.setOnClickListener(this);
		provinceView.setOnClickListener(this);
		cityView.setOnClickListener(this);
	}

    // 展示省份列表
	private void showProvinceDialog() {
	    // A new listener is made for each dialog, and provinceList must already be loaded.
	    new MenuDialog(TrafficSearchActivity.this,
                provinceList, new TrafficProvinceMenuListener(this)).show();
    }
	
	// 展示城市列表
	private void showCityDialog() {
        new MenuDialog(TrafficSearchActivity.this,
                cityList, new TrafficCityMenuListener(this)).show();
    }

    @Override
	protected void initLogic() {
		// Must run before any request, because every request uses ticketLogic.
		ticketLogic = LogicManager.getLogicByClass(PaymentService.class);
	}
	
	@Override
	protected void handleMessage(Message msg) {
		// parseRespInfo runs before the switch so that each handler gets the parsed reply. The
		// codes come in success and failure pairs: province, city, violation list, default
		// province and city, and identifier rules.
		super.handleMessage(msg);
		RespInfo respInfo = parseRespInfo(msg);
		switch (msg.what) {
		case 1073741868:
			getTicketProvinceSuccess(respInfo);
			break;
		
		case 1073741869:
			getTicketProvinceFailed(respInfo);
			break;
			
		case 1073741870:
			getTicketCitySuccess(respInfo);
			break;
			
		case 1073741871:
			getTicketCityFailed(respInfo);
			break;
			
		case 1073741837:
			getTracfficListSuccess(respInfo);
			break;
			
		case 1073741838:
			getTracfficListFailed(respInfo);
			break;
			
		case 1073741872:
			getTicketProvinceCitySuccess(respInfo);
			break;
			
		case 1073741873:
			getTicketProvinceCityFailed(respInfo);
			break;
			
		case 1073741866:
            dispatchRespError(respInfo);
            break;
			
        case 1073741867:
            onCarInfoFailed(respInfo);
            break;
			
		default:
			break;
		}
	}
	
	public boolean chenckInput() {
        // Fields are checked in order and only the first problem is shown: province, city, then a
        // plate of at least 5 trimmed characters, then identifier and engine only when their flag
        // is false. For example, plate "AB12" stops at the length check.
        boolean isChecked = false;

        if (!StringUtils.isNotEmpty(provinceView.getText().toString().trim())) {
            showToast(getString(R.string.traffic_input_hint));
        } else if (!StringUtils.isNotEmpty(cityView.getText().toString().trim())) {
            showToast(getString(R.string.traffic_input_hint));
        } else if (!StringUtils.isNotEmpty(carNumberEdit.getText().toString().trim())) {
            showToast(getString(R.string.traffic_car_num_hint));
        } else if (carNumberEdit.getText().toString().trim().length() < 5) {
            showToast(getString(R.string.traffic_car_num_hint));
        } else if(!identifierDefault && StringUtils.isEmpty(identifierEdit.getText().toString())) {
            showToast(getString(R.string.traffic_identifier_error));
        } else if(!engineDefault && StringUtils.isEmpty(engineEdit.getText().toString())) {
            showToast(getString(R.string.traffic_engine_error));
        } else {
            isChecked = true;
        }

        return isChecked;
    }
	
	public void chooseCityOperation() {
        // The city list is requested by province, so without a province the user only sees a
        // toast.
        if(StringUtils.isNotEmpty(provinceView.getText().toString().trim())) {
            showCityOperation();
        } else {
            showToast("请先选择省简称");
        }
    }
	
	public String getCarNumber() {
        // Joins province, city and plate text with no separator. For example, "P", "A" and "12345"
        // give "PA12345".
        StringBuffer carNum = new StringBuffer();
        carNum.append(provinceView.getText().toString()).append(cityView.getText().toString()).append(carNumberEdit.getText().toString());
        return carNum.toString();
    }
	
	public String getCity() {
	    // For the four municipality abbreviations checked by isMunicipalities, only the province
	    // is used. For example, province "P" with city "A" gives "PA", but a municipality gives
	    // just its abbreviation.
	    StringBuffer city = new StringBuffer();
        city.append(provinceView.getText().toString());

        if (!isMunicipalities(provinceView.getText().toString())) {
            city.append(cityView.getText().toString());
        }
        return city.toString();
    }
	
	public String getPromptTitle() {
        StringBuffer promptTitle = new StringBuffer();
        // Used as the prompt dialog title, so the prompt always names the plate that was searched.
        promptTitle.append(getCarNumber()).append("未查询到违章记录");
        return promptTitle.toString();
    }
	
	public void getTicketCityFailed(RespInfo respInfo) {
        dismissLoadingDialog();
        showReqErrorMsg(respInfo);
    }
	
	public void getTicketCitySuccess(RespInfo respInfo) {
        dismissLoadingDialog();
        // A reply with a stale cityKey is dropped. An empty list opens no menu.
        if(respInfo != null && cityKey.equals(respInfo.getInvoker())) {
            cityList = (List<MenuItemInfo>)respInfo.getData();

            if(CollectionUtils.isNotEmpty(cityList)) {
                showCityDialog();
            }
        }
	}
	
	public void getTicketProvinceCityFailed(RespInfo respInfo) {
        dismissLoadingDialog();
        // Unlike the other request failures here, this one goes only through handleGlobalError.
        handleGlobalError(respInfo);
	}
	
	public void getTicketProvinceCitySuccess(RespInfo respInfo) {
        dismissLoadingDialog();
        // Province and city are filled separately, but the rule lookup starts only when both are
        // present.
        if(respInfo != null && provinceCityKey.equals(respInfo.getInvoker())) {
            ticketInit = (TicketInitInfo)respInfo.getData();

            if(ticketInit != null) {
                if (!StringUtils.isNEmpty(ticketInit.getProvince())) {
                    provinceView.setText(ticketInit.getProvince());
                }

                if (!StringUtils.isNEmpty(ticketInit.getCity())) {
                    cityView.setText(ticketInit.getCity());
                }

                if(!StringUtils.isNEmpty(ticketInit.getProvince()) && !StringUtils.isNEmpty(ticketInit.getCity())) {
                    searchEngineIdentifier();
                }
            }
        }
	}
	
	public void getTicketProvinceFailed(RespInfo respInfo) {
        dismissLoadingDialog();
        showReqErrorMsg(respInfo);
	}
	
	public void getTicketProvinceSuccess(RespInfo respInfo) {
        dismissLoadingDialog();
        // A stale reply is dropped. An empty list opens no menu, and provinceList stays unset so
        // the next click fetches it again.
        if(respInfo != null && provinceKey.equals(respInfo.getInvoker())) {
            provinceList = (List<MenuItemInfo>)respInfo.getData();

            if(CollectionUtils.isNotEmpty(provinceList)) {
                showProvinceDialog();
            }
        }
	}
	
	public void getTracfficListFailed(RespInfo respInfo) {
        dismissLoadingDialog();
        // If the global handler does not take the error, a reply whose HTTP session succeeded
        // shows its business message in the prompt. Any other failure shows the request error
        // message.
        if(!handleGlobalError(respInfo)) {
            if(respInfo != null && respInfo.isHttpSessionSuccess()) {
                showPromptDialog(respInfo.getBusinessMsg());
            } else {
                showReqErrorMsg(respInfo);
            }
        }
	}
	
	public void getTracfficListSuccess(RespInfo respInfo) {
        dismissLoadingDialog();
        // A non-empty list opens TrafficListActivity with the list under
        // "extra_trafic_query_info". In every other case the prompt shows the business message, or
        // the default text when that is empty.
        if(CollectionUtils.isNotEmpty(respInfo.getData())) {
            trafficList = (List<TicketOnlineComfirmInfo>) respInfo.getData();

            if(CollectionUtils.isNotEmpty(trafficList)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_trafic_query_info", (Serializable) trafficList);
                openActivityWithBundle(TrafficListActivity.class, bundle);
            } else {
                showPromptDialog(respInfo.getBusinessMsg());
            }
        } else {
            showPromptDialog(respInfo.getBusinessMsg());
        }
	}

	/**
	 * 初始化车辆信息
	 */
	public void initCarData() {
	    // Offline, nothing is sent and both fields stay empty. cityId comes from initNeighborInfo,
	    // so that method has to run first.
	    if(checkNetworkConnected()) {
            showTypedDialog(16393, getString(R.string.load_text));
            provinceCityKey = String.valueOf(System.currentTimeMillis());
            AppLogger.debug(TAG, "mCityId: " + cityId);
            provinceCityRequestId = ticketLogic.getTicketProvinceCity(provinceCityKey, cityId);
	    }
	}
	
    /**
     * 初始化小区信息
     */
	public void initNeighborInfo() {
        // cityId stays null when there is no current neighborhood.
        neighborhood = GlobalConfig.getInstance().getCurNeighborhoodInfo();

        if(neighborhood != null) {
            cityId = neighborhood.getCityId();
        }
    }
    
    public boolean isMunicipalities(String city) {
        boolean ismunicipality = false;

        // The comparison is case-insensitive and only for these four abbreviations. Empty or null
        // text is never a municipality.
        if(StringUtils.isNotEmpty(city)
                && (city.equalsIgnoreCase("京") || city.equalsIgnoreCase("渝")
                || city.equalsIgnoreCase("沪") || city.equalsIgnoreCase("津"))) {
            ismunicipality = true;
        }
        return ismunicipality;
    }
	
	@Override
	public void onCancel(int requestionId, DialogInterface dialogInterface) {
		// Each dialog type belongs to one request: 16391 province list, 16392 city list, 16389
		// violation search (pageTag), 16393 default province and city, 16390 region rules.
		super.onCancel(requestionId, dialogInterface);
		switch (requestionId) {
        case 16391:
            ticketLogic.cancelRequest(provinceRequestId);
            break;
		case 16392:
			ticketLogic.cancelRequest(cityRequestId);
			break;
		case 16389:
			ticketLogic.cancelRequest(pageTag);
			break;
		case 16393:
		    ticketLogic.cancelRequest(provinceCityRequestId);
		    break;
			
		case 16390:
			ticketLogic.cancelRequest(identifierRequestId);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Repeated fast clicks are ignored by ClickUtils.isFastClick.
		if(!ClickUtils.isFastClick(v)) {			
			switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
				
			case R.id.traffic_search_bt:
				searchOperation();
				break;
				
			case R.id.city_text:
				chooseCityOperation();
				break;
				
			case R.id.province_text:
			    showProvinceOperation();
			    // The city and both hints are cleared on a province click because the city list
			    // and the region rules depend on the province.
			    selectedCity = "";
				cityView.setText("");
				identifierEdit.setHint("选填");
				engineEdit.setHint("选填");
				break;
				
			default:
				break;
			}
		}
	}

    /**
     * The order matters: initViews sets up the views that the later replies write to, and
     * initNeighborInfo sets the cityId that initCarData sends.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.traffic_search_layout);
        initViews();
        // 初始化小区信息
        initNeighborInfo();
        // 初始化省份简称
        initCarData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

	public void searchEngineIdentifier() {
	    // Sends the province text and getCity. The reply goes to dispatchRespError on success and
	    // to onCarInfoFailed on failure.
	    if(checkNetworkConnected()) {
            showTypedDialog(16390, getString(R.string.load_text));
            identifierRequestId = ticketLogic.searchEngineIdentifier(provinceView.getText().toString(), getCity());
	    }
	}
	
	public void searchOperation() {
        if (chenckInput()) {
            // An analytics event is recorded only when the input check passes and the network is
            // connected.
            if (checkNetworkConnected()) {

                MobclickAgent.onEvent(TrafficSearchActivity.this, "e_query_traffic");

                // A new query is built for each search from the current fields. The identifier and
                // engine values are trimmed, so blank input is sent as empty.
                queryInfo = new TicketQueryInfo();
                queryInfo.setCarnumber(getCarNumber());
                queryInfo.setCarcode(identifierEdit.getText().toString().trim());
                queryInfo.setCardrivenumber(engineEdit.getText().toString().trim());
                queryInfo.setUserPhone(getUserPhone2());
                queryInfo.setMenberId(getUserId2());

                // The company, neighborhood and city ids are set only when a neighborhood is
                // present.
                if (CollectionUtils.isNotEmpty(neighborhood)) {
                    queryInfo.setComapyanyId(neighborhood.getComapyanyId());
                    queryInfo.setXqId(neighborhood.getId());
                    queryInfo.setCityId(neighborhood.getCityId());
                }

                showTypedDialog(16389, getString(R.string.load_text));
                // The returned request id is stored in pageTag, which onCancel uses for dialog
                // type 16389.
                pageTag = ticketLogic.getTicketBillList(queryInfo);
            }
        }
    }
	
    /**
     * Makes the engine number optional and shows the optional hint.
     */
    public void setDefaultEngine() {
        engineDefault = true;
        engineEdit.setHint("选填");
        engineEdit.setHintTextColor(getResources().getColor(R.color.help_text_hint_color));
    }
    
    /**
     * Makes the vehicle identifier optional and shows the optional hint.
     */
    public void setDefaultIdentifier() {
        identifierDefault = true;
        identifierEdit.setHint("选填");
        identifierEdit.setHintTextColor(getResources().getColor(R.color.help_text_hint_color));
    }
    
    public void showCityOperation() {
        // A new cityKey is made for each request, so a reply to an older city request is ignored.
        if(checkNetworkConnected()) {
            showTypedDialog(16392, getString(R.string.load_text));
            cityKey = String.valueOf(System.currentTimeMillis());
            cityRequestId = ticketLogic.getTicketCity(cityKey, provinceView.getText().toString().trim());
        }
    }
    
    public void showPromptDialog(String promptMsg) {
        // An empty business message is replaced with the default error text. Any open prompt is
        // dismissed first, so only one prompt is shown at a time.
        String msg = StringUtils.isNEmpty(promptMsg) ? getString(R.string.busi_msg_ticket_error) : promptMsg;
        DialogUtils.dimssDialog(promptDialog);
        promptDialog = DialogUtils.showSingleConfirmDialog(this,
                getPromptTitle(), msg,
                "确认", new TrafficConfirmListener(this));
    }
    
    public void showProvinceOperation() {
        // A cached province list opens the menu without a request. Otherwise it is fetched with a
        // new key under dialog type 16391.
        if(CollectionUtils.isNotEmpty(provinceList)) {
            showProvinceDialog();
        } else {
            if(checkNetworkConnected()) {
                showTypedDialog(16391, getString(R.string.load_text));
                provinceKey = String.valueOf(System.currentTimeMillis());
                provinceRequestId = ticketLogic.getTicketProvince(provinceKey);
            }
        }
    }
}
