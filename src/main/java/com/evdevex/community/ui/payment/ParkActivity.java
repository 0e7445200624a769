/*
 * Lets a user look up and pay a monthly parking fee for a residential community. On creation it
 * binds the views, builds a request bill from the current user and the globally selected
 * neighborhood, and fills default province and city plate prefixes. A bill query goes out through
 * PaymentService when a community is picked and five plate characters are already typed. Its reply
 * comes back through handleMessage, which fills price, carport type and total and sets billReady.
 * The pay button checks the plate and billReady, then copies payment, month count, carport type
 * and info id into requestBill and hands it to PayActivity inside a PayInfo; requestBill is
 * created in initData and shared by every one of these steps.
 */
package com.evdevex.community.ui.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums.FeatureType;
import com.evdevex.community.common.GlobalEnums.NeighborhoodActionType;
import com.evdevex.community.common.GlobalEnums.PayBusinessType;
import com.evdevex.community.logic.api.payment.data.model.ParkBillInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.logic.model.PayInfo;
import com.evdevex.community.logic.payment.PaymentService;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.dialog.MenuDialog;
import com.evdevex.community.ui.mine.NeighborhoodActivity;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ClickUtils;
import com.evdevex.community.utils.GoodsUtils;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.NumberUtils;

import java.util.List;

/**
 * 停车费缴费，包括获取信息和缴费
 */
public class ParkActivity extends BasicActivity {

    /**
     * 支付业务逻辑类
     */
    private PaymentService parkLogic;

    /**
     * 要请求和显示的停车信息
     */
    private ParkBillInfo currentBill;
    /**
     * Collects everything sent to the server and to PayActivity; created in initData and then
     * filled step by step by updateUI, the query reply and confirmOperation.
     */
    ParkBillInfo requestBill;

    //要缴费的小区信息
    private NeighborhoodInfo selectedNeighborhood;

    /**
     * 页面标题
     */
    private TextView titleText;

    /**
     * 停车费实际要缴的金额
     */
    double payment;

    /**
     * 成功请求到停车费信息
     */
    private boolean billReady;

    /***********车辆信息*****************/
    /**
     * 省份的menu列表
     */
    private List<MenuItemInfo> provinceMenus;
    /**
     * 车辆所在省份字符
     */
    TextView provinceText;
    /**
     * 选择汽车市
     */
    private List<MenuItemInfo> cityMenus;
    /**
     * Shows the city letter of the plate; its text is the middle part of the string built by
     * getCarNumber.
     */
    TextView cityText;
    /**
     * 小区名称
     */
    private TextView communityNameText;
    /**
     * 门牌号
     */
    private TextView houseText;
    /**
     * 车牌号
     */
    EditText plateNumberEdit;
    /**
     * 停车位类型
     */
    private TextView carportTypeText;
    /************************************/



    /**
     * 停车费支付金额
     */
    TextView totalText;

    /**
     * 小区id
     */
    private String communityId;

    /**
     * 缴费月数
     * 默认选择1个月
     */
    String monthCount = "1";
    /**
     * Shows the monthly unit price from the last successful query, and is emptied by
     * setDefaultParkBill.
     */
    private TextView priceText;
    /**
     * 缴费时间的单位
     */
    TextView unitText;

    /**
     * One watcher instance exists per activity and is attached to the plate field in
     * createTempPhotoUri.
     */
    private TextWatcher textWatcher = new ParkTextWatcher(this);

    /**
     * Applies a bill query reply. A null reply leaves every view and billReady as they were, and a
     * reply without data resets to defaults. Otherwise the unit price is shown and stored, and
     * payment becomes month count times price, e.g. month count "3" and price 120 give 360, which
     * is shown as the total and saved in requestBill.
     */
    private void dispatchRespError(RespInfo respInfo) {
        // The loading dialog is closed before any branch, so it is gone after every reply,
        // including a null one.
        dismissLoadingDialog();
        if (respInfo != null) {
            currentBill = (ParkBillInfo) respInfo.getData();
            if(currentBill != null) {
                double price = currentBill.getPrice();
                priceText.setText(getString(R.string.money_format, StringUtils.getDefaultNumber(price)) + "/月");
                // 单价保存
                this.requestBill.setPrice(price);

                carportTypeText.setText(currentBill.getCarportType());
                try {
                    // monthCount is held as a string from the month menu, so it is parsed here; if
                    // parsing throws, payment keeps its earlier value.
                    payment = NumberUtils.multiply(Double.parseDouble(monthCount), price);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // 至此，payment 的 金额是停车信息获取的结果
                totalText.setText(getString(R.string.money_format, StringUtils.getDefaultNumber(payment)));

                // 保存金额
                this.requestBill.setPayment(payment);

                // billReady turns true only here, and only with currentBill non-null, which
                // confirmOperation relies on.
                billReady = true;
            } else {
                setDefaultParkBill();
            }
        }
    }

    /**
     * On a failed query the old price, carport type and total are wiped and billReady cleared
     * before the error is shown, so an earlier bill can no longer be paid.
     */
    private void handleBillError(RespInfo respInfo) {
        dismissLoadingDialog();
        setDefaultParkBill();
        showReqErrorMsg(respInfo);
    }

    /**
     * 重置金额为默认值
     */
    public void setDefaultParkBill() {
        priceText.setText("");
        carportTypeText.setText("");
        totalText.setText("0.00元");
        // Clearing billReady makes checkInputInfo refuse payment until a new query succeeds.
        billReady = false;
    }

    /**
     * Looks up every view this screen uses and registers this activity as click listener; it has
     * to run before initData and initCarInfo, which write into these views.
     */
    private void createTempPhotoUri() {
        titleText = getView(R.id.title_textview);
        titleText.setText(getString(R.string.home_payment_park_title));

        unitText = getView(R.id.park_bill_month_unit);
        priceText = getView(R.id.park_bill_price_view);
        totalText = getView(R.id.park_bill_total_amount_text);

        /**********车辆信息绑定控件*****************/
        plateNumberEdit = getView(R.id.car_plate_number_edit);
        plateNumberEdit.addTextChangedListener(textWatcher);

        provinceText = getView(R.id.car_province_text);
        cityText = getView(R.id.car_city_text);
        carportTypeText = getView(R.id.car_carportType_text);

        communityNameText = getView(R.id.selected_community_text);
        houseText = getView(R.id.road_house_text);
        /***********************************/

        provinceText.setOnClickListener(this);
        cityText.setOnClickListener(this);

        //请求缴费
        getView(R.id.paid_button).setOnClickListener(this);

        //返回按钮
        getView(R.id.back_button).setOnClickListener(this);

        //选择小区
        getView(R.id.road_community_layout).setOnClickListener(this);
        getView(R.id.park_month_layout).setOnClickListener(this);
    }

    /**
     * 省份menu组件显示开关
     */
    private void showTokenExpiredDialog() {
        // Opens the province menu; the choice is passed to ParkTypeMenuListener.
        new MenuDialog(this, provinceMenus, new ParkTypeMenuListener(this)).show();
    }
    /**
     * 城市menu组件显示开关
     */
    private void showCityDialog() {
        new MenuDialog(this, cityMenus, new ParkLevelMenuListener(this)).show();
    }

    private void showMonthDialog() {
        // Month choices come from GoodsUtils, and ParkMonthMenuListener receives the pick.
        List<MenuItemInfo> menuItemInfos = GoodsUtils.getMonthMenuList(this);
        new MenuDialog(this, menuItemInfos, new ParkMonthMenuListener(this)).show();
    }

    @Override
    protected void initLogic() {
        parkLogic = LogicManager.getLogicByClass(PaymentService.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);

        RespInfo respInfo = parseRespInfo(msg);
        // The first code carries a bill reply and the second a failed query; the base class has
        // already seen every message, and other codes are ignored here.
        switch (msg.what) {
            case 1073741857:
                dispatchRespError(respInfo);
                break;

            case 1073741858:
                handleBillError(respInfo);
                break;

            default:
                break;
        }
    }

    public boolean checkInputInfo() {
        String carNumber = plateNumberEdit.getText().toString().trim();
        // The typed part must be exactly five characters after trimming, e.g. "12345"; the stored
        // plate then gets the province and city prefixes from getCarNumber, which uses the
        // untrimmed text.
        if (StringUtils.isNotEmpty(carNumber) && 5 == carNumber.length()) {
            this.requestBill.setCarNum(getCarNumber());

        } else {
            showToast(getString(R.string.home_payment_park_car_num_null));
            return false;
        }

        // payment is only set when a query succeeds, so billReady stands for payment being valid.
        if (!billReady) {
            // 因为payment的数据是获取停车费信息的时候同步获得
            showToast("您没有要缴的停车费");
            return false;
        }
        return true;
    }

    /**
     * 确定支付
     * 会调转到支付页面
     */
    public void confirmOperation() {

        // 检查车牌号和停车费信息
        if (checkInputInfo()) {
            //点击语句统计
            com.umeng.analytics.MobclickAgent.onEvent(this, "e_query_park");

            Bundle bundle = new Bundle();
            PayInfo info = new PayInfo();
            info.setType(PayBusinessType.PARK);

            // 之前输入所有合法性都被检测，数据都有效

            //月数的处理
            /**
             * 获得停车费信息时算出
             * payment = price * 缴费月数
             */
            requestBill.setPayment(payment);
            //缴费月数
            requestBill.setMonth(monthCount);
            // 车位类型
            requestBill.setCarportType(currentBill.getCarportType());
            // currentBill is non-null here because checkInputInfo passes only when billReady is
            // true, and billReady is set true only together with a non-null currentBill.
            requestBill.setInfoId(currentBill.getInfoId());

            info.setObj(requestBill);

            // The PayInfo wrapping requestBill is passed to PayActivity under this key.
            bundle.putSerializable("extra_user_property", info);
            openActivityWithBundle(PayActivity.class, bundle);
        }
    }


    /**
     * 处理选择小区的返回结果
     *
     * @param requestCode 请求编号
     * @param result      数据返回码
     * @param datas       数据包
     */
    @Override
    public void onActivityResult(int requestCode, int result, Intent datas) {
        super.onActivityResult(requestCode, result, datas);
        switch (requestCode) {
            // 12295 is the request code used when the community picker is opened from onClick.
            case 12295: {
                if (result == RESULT_OK && datas != null) {
                    //从系统返回的实际数据
                    selectedNeighborhood = (NeighborhoodInfo) datas.getSerializableExtra("extra_neighborhood_info");
                    if (selectedNeighborhood != null) {
                        // The screen refreshes only when both the old and the new id are non-empty
                        // and differ; picking the same community, or any pick while communityId is
                        // empty, changes nothing.
                        if (StringUtils.isNotEmpty(communityId) && StringUtils.isNotEmpty(selectedNeighborhood.getId()) && (!selectedNeighborhood.getId().equals(communityId))) {

                            updateUI();

                            // A new bill is queried at once only if the typed plate part already
                            // has five characters.
                            if (5 == plateNumberEdit.getText().toString().trim().length()) {
                                initParkBillInfo();
                            }

                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }


    public String getCarNumber(){

        // Builds the full plate as province text, city text and the raw typed part, e.g. prefixes
        // P and C with "12345" give "PC12345".
        return  new StringBuffer().append(provinceText.getText().toString())
                .append(cityText.getText().toString())
                .append(plateNumberEdit.getText().toString()).toString();
    }

    public void initCarInfo(){
        // 车牌显示

        provinceMenus = GoodsUtils.getProvinceMenuList(this);
        // 封装了非空判断
        if(CollectionUtils.isNotEmpty(provinceMenus) && provinceMenus.get(0) != null){
            // The first province entry is the default prefix.
            provinceText.setText((provinceMenus.get(0)).getMenuText());
        }
        cityMenus = GoodsUtils.getCityMenuList(this);
        // The city default is the second entry of the city menu, not the first.
        if(CollectionUtils.isNotEmpty(cityMenus) && cityMenus.get(1) != null){
            cityText.setText(cityMenus.get(1).getMenuText());
        }
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // requestBill is replaced on each call, so it starts with only user phone, member id and a
        // fixed consume type.
        requestBill = new ParkBillInfo();

        requestBill.setUserPhone(getUserPhone2());
        requestBill.setMemberId(getUserId2());

        requestBill.setConsumeType("6032");

        //获取当前小区数据并显示
        selectedNeighborhood = GlobalConfig.getInstance().getCurNeighborhoodInfo();
        // With no global neighborhood, the community fields of requestBill stay unset until the
        // user picks one.
        if (selectedNeighborhood != null) {
            //显示小区信息到控件上面
            updateUI();
        }
    }

    /**
     * 获取停车费信息
     */
    public void initParkBillInfo(){
        // Without a network connection nothing is sent and no dialog opens.
        if (checkNetworkConnected()) {
            AppUtils.hideKeyboard(this);
            // Dialog id 16386 ties this loading dialog to onCancel, which cancels the request
            // stored in pageTag.
            showTypedDialog(16386, getString(R.string.do_request_ing));

            // The plate is rebuilt here so the query uses the current prefixes and typed text.
            this.requestBill.setCarNum(getCarNumber());
            pageTag = parkLogic.queryParkBill(this.requestBill);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCancel(int id, DialogInterface dialog) {
        super.onCancel(id, dialog);
        switch (id) {
            case 16386:
                //用于异步请求操作的一个取消操作
                parkLogic.cancelRequest(pageTag);
                break;
            default:
                break;
        }
    }

    /**
     * 显示小区信息到控件上面
     */
    public void updateUI() {
        // The house number view keeps its earlier text when the new neighborhood returns an empty
        // one.
        if (!StringUtils.isNEmpty(selectedNeighborhood.getXqHouse())){
            houseText.setText(selectedNeighborhood.getXqHouse());
        }
        communityNameText.setText(selectedNeighborhood.getCommunityName());

        //写入停车费请求信息
        communityId = selectedNeighborhood.getId();
        // The neighborhood id and company id are each written into two fields, communityId and
        // XqNo, ComapyanyId and WyNo.
        requestBill.setCommunityId(communityId);
        requestBill.setComapyanyId(selectedNeighborhood.getComapyanyId());
        requestBill.setCommunityName(selectedNeighborhood.getCommunityName());
        requestBill.setXqNo(selectedNeighborhood.getId());
        requestBill.setWyNo(selectedNeighborhood.getComapyanyId());
        requestBill.setCityId(selectedNeighborhood.getCityId());
        requestBill.setBuildNo(selectedNeighborhood.getFloorNumber());
        requestBill.setUnitNo(selectedNeighborhood.getUnitNumber());
        requestBill.setHouseNo(selectedNeighborhood.getRoomNumber());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Clicks for which ClickUtils.isFastClick returns true are ignored entirely.
        if (!ClickUtils.isFastClick(view)) {
            switch (view.getId()) {
                //车牌界面的显示
                case R.id.car_province_text:
                    showTokenExpiredDialog();
                    break;

                case R.id.car_city_text:
                    showCityDialog();
                    break;

                //确认支付按钮
                case R.id.paid_button:
                    confirmOperation();
                    break;
                //后退按钮
                case R.id.back_button:
                    finish();
                    break;

                //停车月份与缴费信息
                case R.id.park_month_layout:
                    showMonthDialog();
                    break;

                case R.id.road_community_layout: {
                    //选择城市小区
                    Bundle bundle = new Bundle();
                    // The picker opens in select mode for the parking payment feature, and its
                    // result returns through onActivityResult under code 12295.
                    bundle.putInt("extra_neighborhood_action", NeighborhoodActionType.SELECT.getVal());
                    bundle.putInt("extra_key_feature_type_data", FeatureType.PAYMENT_PARK.getValue());
                    openActivityForResultWithBundle(NeighborhoodActivity.class, bundle, 12295);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park);

        // Views are bound first because initData may call updateUI and initCarInfo sets the prefix
        // views, both writing into them.
        createTempPhotoUri();
        initData();

        // 初始化车辆数据
        initCarInfo();
    }
}
