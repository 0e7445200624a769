/*
 * Shows the property-fee bill for the user's current neighborhood and hands it on to the bill list
 * screen. onCreate binds the views, builds a SearchPropertyBillInfo query from the user and
 * neighborhood, and sends it through PaymentService. handleMessage routes the reply either to the
 * display path, which fills the month count, total and charge unit and sets hasPropertyBill, or to
 * the reset path. Picking a different neighborhood refills the query and reloads it. The confirm
 * button passes the loaded bill list to PropertyListActivity, which it does only after a non-empty
 * bill has been shown.
 */
package com.evdevex.community.ui.payment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.umeng.analytics.MobclickAgent;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.payment.data.model.PropertyInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.api.property.data.model.SearchPropertyBillInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.model.PayInfo;
import com.evdevex.community.logic.payment.PaymentService;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.mine.NeighborhoodActivity;
import com.evdevex.community.utils.ClickUtils;

import java.util.List;

/**
 * 物业费
 */
public class PropertyActivity extends BasicActivity {

    private TextView titleText; // 标题
    private TextView communityText; // 小区名
    private TextView houseText; // 小区地址
    private TextView areaText; // 城市地址
    private TextView chargeUnitText; // 收费单位
    private TextView monthCountText; // 几个月
    private TextView amountText; // 所有金额
    private PaymentService propertyLogic;
    /**
     * The bill query. initData creates it with the user fields, and each updateUI call overwrites
     * its house fields.
     */
    private SearchPropertyBillInfo searchBillInfo;
    /**
     * The last bill entries returned by the service. Only the display path replaces them, and
     * confirmOperation forwards them.
     */
    private List<PropertyInfo> propertyInfoList;
    private String communityName; // 小区名
    private String houseDetail; // 详细住址
    /**
     * Id of the neighborhood last copied into the query. onActivityResult compares against it to
     * decide whether a reload is needed.
     */
    private String neighborhoodId;
    private NeighborhoodInfo neighborhoodInfo;
    /**
     * Set only when a non-empty bill is displayed and cleared by setDefaultPropertyBill.
     * confirmOperation uses it to choose between the toast and opening the list.
     */
    private boolean hasPropertyBill = false;

    /**
     * Binds the views and registers this activity as the click listener. It must run before
     * initData, because updateUI writes into these text views.
     */
    private void createTempPhotoUri() {
        titleText = getView(R.id.head_title_text);
        titleText.setText(getString(R.string.string_title_payment_property_fee));

        communityText = getView(R.id.id_neighborhood_text);
        houseText = getView(R.id.id_house_text);
        areaText = getView(R.id.id_address_text);
        monthCountText = getView(R.id.id_month_count_text);
        amountText = getView(R.id.id_amount_text);
        chargeUnitText = getView(R.id.id_chare_unit_text);

        getView(R.id.head_back_btn).setOnClickListener(this);
        getView(R.id.id_select_area_btn).setOnClickListener(this);
        getView(R.id.id_choose_button).setOnClickListener(this);
    }

    /**
     * With no network this does nothing. Otherwise it shows the cancelable loading dialog and
     * sends the query. The returned tag is kept in pageTag so onCancel can abort this request.
     */
    private void showTokenExpiredDialog() {
        if (checkNetworkConnected()) {
            showTypedDialog(16387,
                    getString(R.string.string_title_requesting0));
            pageTag = propertyLogic.getPropertyBill(searchBillInfo);
        }
    }

    /**
     * Joins the community name and house detail with no separator, skipping empty parts. For
     * example, "X" and "Y" give "XY", and both empty give "".
     */
    private String buildContentText() {
        StringBuffer contentBuffer = new StringBuffer();
        if (StringUtils.isNotEmpty(communityName)) {
            contentBuffer.append(communityName);
        }

        if (StringUtils.isNotEmpty(houseDetail)) {
            contentBuffer.append(houseDetail);
        }
        return contentBuffer.toString();
    }

    @Override
    protected void initLogic() {
        propertyLogic = LogicManager.getLogicByClass(PaymentService.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo respObj = parseRespInfo(msg);
        switch (msg.what) {
            case 1073741855: // 获取物业账单
                dispatchRespError(respObj);
                break;
            case 1073741856:// 获取物业账单
                handleBillError(respObj);
                break;
            default:
                break;
        }
    }

    /**
     * 确认缴费，进入物业费明细列表
     */
    public void confirmOperation() {
        if (!hasPropertyBill) {
            showToast("您暂时没有待缴的物业费");
        } else if (CollectionUtils.isNotEmpty(propertyInfoList)) {
            // Records an analytics event before leaving for the list.
            MobclickAgent.onEvent(this, "e_query_property");
            Bundle bundle = new Bundle();
            PayInfo payInfo = new PayInfo();
            payInfo.setContent(buildContentText());
            // PropertyListActivity reads this PayInfo under the same "extra_property_info" key. It
            // also reuses the content text and the list for payment.
            payInfo.setObj(propertyInfoList);
            bundle.putSerializable("extra_property_info",
                    payInfo);
            openActivityWithBundle(PropertyListActivity.class, bundle);
        }
    }

    /**
     * 显示物业费
     */
    private void dispatchRespError(RespInfo respObj) {
        dismissLoadingDialog();
        if (respObj != null) {
            propertyInfoList = (List<PropertyInfo>) respObj.getData();
            if (CollectionUtils.isNotEmpty(propertyInfoList)) {
                monthCountText.setText(String.valueOf(propertyInfoList.size()) + "个月");
                double amount = 0;
                for (int i = 0; i < propertyInfoList.size(); i++) {
                    amount += propertyInfoList.get(i).getPaymentItemAcount();
                }
                amountText.setText(getString(R.string.string_title_acoumpt_format, StringUtils.getDefaultNumber(amount)));
                hasPropertyBill = true;
                // The charge unit comes from the first entry only. If that entry is null or has no
                // unit, the unit text from an earlier bill stays on screen.
                if(propertyInfoList.get(0)!=null){
                    if(StringUtils.isNotEmpty(propertyInfoList.get(0).getChargeUnit())){
                        chargeUnitText.setText(propertyInfoList.get(0).getChargeUnit());
                    }
                }
            } else {
                // A null or empty list counts as no bill: the amounts reset and confirm is
                // blocked.
                setDefaultPropertyBill();
            }
        }
    }

    /**
     * 账单查询失败
     */
    private void handleBillError(RespInfo respObj){
        dismissLoadingDialog();
        setDefaultPropertyBill();
        showReqErrorMsg(respObj);
    }

    public void initData() {

        searchBillInfo = new SearchPropertyBillInfo();
        searchBillInfo.setUserId(getUserId2());
        // Fixed consume type sent with every bill query from this screen.
        searchBillInfo.setConsumeType("6031");
        searchBillInfo.setUserPhone(getUserPhone2());
        // Without a current neighborhood the query has no house fields, but onCreate still sends
        // it.
        neighborhoodInfo = GlobalConfig.getInstance().getCurNeighborhoodInfo();
        if (neighborhoodInfo != null) {
            updateUI();
        }
    }

    //选择小区操作
    public void selectAreaOperation() {
        Bundle bundle = new Bundle();
        // Opens the neighborhood picker in select mode. The request code must match the case in
        // onActivityResult.
        bundle.putInt("extra_neighborhood_action", GlobalEnums.NeighborhoodActionType.SELECT.getVal());
        bundle.putInt("extra_key_feature_type_data", GlobalEnums.FeatureType.PAYMENT_PROPERTY.getValue());
        openActivityForResultWithBundle(NeighborhoodActivity.class, bundle, 12295);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 12295:
                // 选择自己所在的小区
                if (resultCode == Activity.RESULT_OK && data != null) {
                    neighborhoodInfo = (NeighborhoodInfo) data.getSerializableExtra(
                            "extra_neighborhood_info");
                    // A reload happens only when a neighborhood was already applied, the returned
                    // one has a non-empty id, and that id differs. Choosing the same neighborhood
                    // sends no request.
                    if (neighborhoodInfo != null && StringUtils.isNotEmpty(neighborhoodId) && StringUtils.isNotEmpty(neighborhoodInfo.getId()) && !neighborhoodInfo.getId().equals(neighborhoodId)) {
                        updateUI();
                        showTokenExpiredDialog();
                    }
                }
                break;
        }
    }

    @Override
    public void onCancel(int id, DialogInterface dlg) {
        super.onCancel(id, dlg);
        switch (id) {
            case 16387:
                // Cancelling the loading dialog aborts the request tagged in
                // showTokenExpiredDialog.
                propertyLogic.cancelRequest(pageTag);
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // When ClickUtils.isFastClick reports the tap as too quick, the click is dropped. This
        // keeps repeated taps from opening screens twice.
        if (!ClickUtils.isFastClick(v)) {
            switch (v.getId()) {
                case R.id.head_back_btn:
                    finish();
                    break;
                case R.id.id_select_area_btn:
                    selectAreaOperation();
                    break;
                case R.id.id_choose_button:
                    confirmOperation();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property);

        // The order matters: views must exist before initData fills them, and the query must be
        // built before it is sent.
        createTempPhotoUri();

        initData();
        showTokenExpiredDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Clearing the flag makes confirmOperation show the no-bill toast instead of opening the list.
     */
    public void setDefaultPropertyBill(){
        hasPropertyBill = false;
        chargeUnitText.setText("");
        monthCountText.setText("0个月");
        amountText.setText("0.00元");
    }

    /**
     * Dereferences neighborhoodInfo without a null check, so callers must ensure it is set. A text
     * view and the cached name or house detail change only when the new value is non-empty;
     * otherwise the old text remains.
     */
    public void updateUI() {
        AppLogger.debug(tag, "返回的小区实体=" + neighborhoodInfo);
        if (StringUtils.isNotEmpty(neighborhoodInfo.getCommunityName())) {
            communityName = neighborhoodInfo.getCommunityName();
            communityText.setText(communityName);
        }
        if (!StringUtils.isNEmpty(neighborhoodInfo.getXqHouse())) {
            houseDetail = neighborhoodInfo.getXqHouse(); //楼栋号单元号等信息
            houseText.setText(neighborhoodInfo.getXqHouse());
        }

        //地区
        if (StringUtils.isNotEmpty(neighborhoodInfo.getProVinceCityArea())) {
            areaText.setText(neighborhoodInfo.getProVinceCityArea());
        }
        neighborhoodId = neighborhoodInfo.getId();
        // The query fields are copied unconditionally, so empty or null neighborhood values
        // replace earlier ones.
        searchBillInfo.setXqNo(neighborhoodInfo.getId());
        searchBillInfo.setWyNo(neighborhoodInfo.getComapyanyId());
        searchBillInfo.setBuildNo(neighborhoodInfo.getFloorNumber());
        searchBillInfo.setUnitNo(neighborhoodInfo.getUnitNumber());
        searchBillInfo.setHouseNo(neighborhoodInfo.getRoomNumber());
        searchBillInfo.setCityId(neighborhoodInfo.getCityId());
    }
}
