/*
 * Shows one payment record passed in the launching intent as a serializable PayStatInfo under
 * "extra_user_payment_static". onCreate binds every view in initView, then initData reads the
 * record and branches on its type. Each type branch first calls initCommonInfo to fill the shared
 * fields (order id, status, time, amount, unit, number, payer, address, prepay flag, message,
 * refund row). It then shows or hides rows and rewrites labels for that type, so a branch can
 * override what initCommonInfo wrote, as the park branch does with the cycle text. onClick handles
 * the back button and the service-phone button.
 */
package com.evdevex.community.ui.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.PayStatType;
import com.evdevex.community.logic.api.common.data.model.PayStatInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.utils.AppUtils;

/**
 * 缴费详情
 */
public class PaymentDetailActivity extends BasicActivity {

    /**
     * Header title; initView sets it to the bill-detail string and only the phone branch replaces
     * it.
     */
    private TextView titleText;

    /**
     * Bound to the row id pay_traffic_service_row; it is made visible only by initSdmInfo (water,
     * electric, gas), while the park, phone, property and traffic branches hide it.
     */
    private LinearLayout sdmLayout;

    /**
     * Hidden by initCommonInfo whenever the name is absent, and always hidden in the phone branch.
     */
    private LinearLayout nameLayout;

    private LinearLayout addressLayout;

    private LinearLayout cycleLayout;

    private LinearLayout parkLayout;

    private LinearLayout licenseLayout;

    private LinearLayout serviceLayout;

    /**
     * Hidden in the park, phone, property and traffic branches; the water, electric and gas branch
     * leaves it as the layout set it.
     */
    private LinearLayout chargingUnitLayout;

    private TextView orderIdText;
    private TextView statusText;
    private TextView moneyText;
    private TextView updateTimeText;
    private TextView consumeCycleText;
    private TextView typeTitleText;
    private TextView chargingUnitText;
    private TextView userNumberText;
    private TextView phoneNoteText;
    private TextView phoneMoneyText;
    private TextView phoneText;
    private TextView parkingTypeText;
    private TextView licenseNumberText;
    private TextView nameText;
    private TextView addressText;
    private TextView prepayText;
    private TextView payMonthsLabel;
    private TextView addressLabel;
    private TextView ownerLabel;

    /**
     * This row and chargeRowLayout are made visible only in initPhoneInfo; every other type branch
     * hides both.
     */
    private LinearLayout amountRowLayout;
    private LinearLayout chargeRowLayout;
    private LinearLayout poundageLayout;
    private TextView poundageText;
    private LinearLayout messageLayout;
    private TextView messageText;

    /**
     * Null until initData reads it from the intent; every init* method dereferences it, so they
     * may only run after initData has set it.
     */
    private PayStatInfo payStatInfo;
    private Bundle extras;

    private RelativeLayout refundLayout;

    /**
     * Wraps the value in round brackets, e.g. "abc" gives "(abc)"; used for the payment time.
     */
    public String getPayTime(String time) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("(").append(time).append(")");
        return buffer.toString();
    }

    /**
     * Takes characters 0–3 and 5–6, skipping index 4, e.g. "abcd-ef" gives "abcd年ef月"; a string
     * shorter than 7 characters makes substring throw StringIndexOutOfBoundsException.
     */
    public String getYearMonth(String time) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(time.substring(0, 4)).append("年").append(time.substring(5, 7)).append("月");
        return buffer.toString();
    }

    /**
     * 初始化公共信息数据
     */
    public void initCommonInfo() {
        // 订单编号
        if (!StringUtils.isNEmpty(payStatInfo.getOrderId())) {
            // Each optional field is written only when present, so an absent value leaves the text
            // the layout gave that view rather than clearing it.
            orderIdText.setText(payStatInfo.getOrderId());
        }
        // 状态
        if (StringUtils.isNotEmpty(payStatInfo.getStatus())) {
            statusText.setText(payStatInfo.getStatus());
        }
        // 缴费时间
        if (StringUtils.isNotEmpty(payStatInfo.getUpdateTime())) {
            // The time is shown wrapped in brackets through getPayTime.
            updateTimeText.setText(getPayTime(payStatInfo.getUpdateTime()));
        }
        // 缴费周期
        if (!StringUtils.isNEmpty(payStatInfo.getConsumeCycle())) {
            consumeCycleText.setText(payStatInfo.getConsumeCycle());
        }
        // 缴费金额
        moneyText.setText(getString(R.string.pay_money,
                StringUtils.getDefaultNumber(payStatInfo.getMoney())));
        // 缴费计量
        if (!StringUtils.isNEmpty(payStatInfo.getChargingUnit())) {
            chargingUnitText.setText(payStatInfo.getChargingUnit());
        }
        // 编号
        if (!StringUtils.isNEmpty(payStatInfo.getUserNumber())) {
            userNumberText.setText(payStatInfo.getUserNumber());
        }
        // 缴费人
        if (!StringUtils.isNEmpty(payStatInfo.getName())) {
            nameText.setText(payStatInfo.getName());
        } else {
            // The name is the only field whose absence hides its row here; the other rows stay
            // visible until a type branch decides.
            nameLayout.setVisibility(View.GONE);
        }
        // 地址
        if (!StringUtils.isNEmpty(payStatInfo.getAddress())) {
            addressText.setText(payStatInfo.getAddress());
        }
        // Flag "1" (case-insensitive) shows 预付费, any other non-empty value shows 后付费, and an empty
        // flag clears the text.
        if (StringUtils.isNotEmpty(payStatInfo.getPreapidFlag())) {
            if ("1".equalsIgnoreCase(payStatInfo.getPreapidFlag())) {
                prepayText.setText("预付费");
            } else {
                prepayText.setText("后付费");
            }
        } else {
            prepayText.setText("");
        }

        // Visibility is set in both branches, so the message row reflects only the current record.
        if (!StringUtils.isNEmpty(payStatInfo.getMessage())) {
            messageText.setText(payStatInfo.getMessage());
            messageLayout.setVisibility(View.VISIBLE);
        } else {
            messageLayout.setVisibility(View.GONE);
        }

        // The refund row appears only when the status equals "退款驳回" exactly; any other status or
        // an empty one hides it.
        if (!StringUtils.isNEmpty(payStatInfo.getStatus())
                && "退款驳回".equals(payStatInfo.getStatus())) {
            refundLayout.setVisibility(View.VISIBLE);
        } else {
            refundLayout.setVisibility(View.GONE);
        }
    }

    public void initData() {
        if (getIntent() != null) {
            // The record arrives as a serializable extra put by PaymentStatisticsActivity under
            // the same key.
            extras = getIntent().getExtras();
            payStatInfo = (PayStatInfo) extras.get("extra_user_payment_static");
            if (payStatInfo != null) {
                PayStatType payStatType = payStatInfo.getType();
                // Each case sets the order-type title; water, electric and gas differ only in
                // title and address label and share initSdmInfo. A type not listed gets no data
                // filled beyond what initView set.
                switch (payStatType) {
                    case WATER:
                        typeTitleText.setText(getString(R.string.detail_water_order));
                        addressLabel.setText("用水地址:");
                        initSdmInfo();
                        break;
                    case ELECTRIC:
                        typeTitleText.setText(getString(R.string.detail_electric_order));
                        addressLabel.setText("用电地址:");
                        initSdmInfo();
                        break;
                    case GAS:
                        typeTitleText.setText(getString(R.string.detail_gas_order));
                        addressLabel.setText("用气地址:");
                        initSdmInfo();
                        break;
                    case TRAFFIC:
                        typeTitleText.setText(getString(R.string.detail_traffic_order));
                        initTrafficInfo();
                        break;
                    case PROPERTY:
                        typeTitleText.setText(getString(R.string.detail_property_order));
                        initPropertyInfo();
                        break;
                    case PARK:
                        typeTitleText.setText(getString(R.string.detail_park_order));
                        initParkInfo();
                        break;
                    case PHONE:
                        typeTitleText.setText(getString(R.string.detail_phone_order));
                        initPhoneInfo();
                        break;
                }
            }
        }
    }

    /**
     * 车位费缴费
     */
    public void initParkInfo() {
        // Common fields go first so the lines below can override them; the cycle text written
        // there is replaced by the month count.
        initCommonInfo();
        if (StringUtils.isNotEmpty(payStatInfo.getParkingType())) {
            parkingTypeText.setText(payStatInfo.getParkingType());
        }

        if (StringUtils.isNotEmpty(payStatInfo.getLicenseNumber())) {
            licenseNumberText.setText(payStatInfo.getLicenseNumber());
        }
        // The cycle row is relabelled as a duration for parking, and its value becomes the paid
        // month count, e.g. payMonths "6" shows "6个月".
        payMonthsLabel.setText("所缴时长:");
        // 缴费时长
        if (StringUtils.isNotEmpty(payStatInfo.getPayMonths())) {
            consumeCycleText.setText(new StringBuilder(String.valueOf(payStatInfo.getPayMonths())).append("个月")
                    .toString());
        }

        // Parking shows the parking-type and licence rows and hides the unit, phone amount, phone
        // charge and utility rows.
        chargingUnitLayout.setVisibility(View.GONE);
        amountRowLayout.setVisibility(View.GONE);
        chargeRowLayout.setVisibility(View.GONE);
        sdmLayout.setVisibility(View.GONE);
        parkLayout.setVisibility(View.VISIBLE);
        licenseLayout.setVisibility(View.VISIBLE);
    }

    public void initPhoneInfo() {
        // After the common fill, the title changes to the phone-fee string and the amount is also
        // written into the phone amount row.
        initCommonInfo();
        titleText.setText(getString(R.string.m_charge_phone_fee));
        if (StringUtils.isNotEmpty(payStatInfo.getStatus())) {
            statusText.setText(payStatInfo.getStatus());
        }
        // phoneNoteText is bound to the view id order_number and here receives the exchange-amount
        // caption.
        phoneNoteText.setText(getString(R.string.m_exchange_amount));
        // 缴费金额
        phoneMoneyText.setText(getString(R.string.pay_money,
                StringUtils.getDefaultNumber(payStatInfo.getMoney())));
        // Unlike the other fields, the phone is written without an emptiness check.
        phoneText.setText(payStatInfo.getPhone());

        // Phone orders keep only the amount and charge rows among the type rows; all others,
        // including name and address, are hidden.
        chargingUnitLayout.setVisibility(View.GONE);
        cycleLayout.setVisibility(View.GONE);
        serviceLayout.setVisibility(View.GONE);
        parkLayout.setVisibility(View.GONE);
        licenseLayout.setVisibility(View.GONE);
        nameLayout.setVisibility(View.GONE);
        sdmLayout.setVisibility(View.GONE);
        addressLayout.setVisibility(View.GONE);
        amountRowLayout.setVisibility(View.VISIBLE);
        chargeRowLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 物业费缴费
     */
    public void initPropertyInfo() {
        initCommonInfo();
        // Property orders relabel the address row and hide every type-specific row.
        addressLabel.setText("缴费地址:");
        chargingUnitLayout.setVisibility(View.GONE);
        amountRowLayout.setVisibility(View.GONE);
        chargeRowLayout.setVisibility(View.GONE);
        sdmLayout.setVisibility(View.GONE);
        parkLayout.setVisibility(View.GONE);
        licenseLayout.setVisibility(View.GONE);
    }

    /**
     * 水、电、气初始化
     */
    public void initSdmInfo() {
        // Common fields first; the cycle and address rows below are then hidden only if isNEmpty
        // reports their values.
        initCommonInfo();

        amountRowLayout.setVisibility(View.GONE);
        chargeRowLayout.setVisibility(View.GONE);
        parkLayout.setVisibility(View.GONE);
        licenseLayout.setVisibility(View.GONE);
        sdmLayout.setVisibility(View.VISIBLE);

        // initCommonInfo skipped writing the cycle text in this case, so the row is hidden rather
        // than left with layout text.
        if (StringUtils.isNEmpty(payStatInfo.getConsumeCycle())) {
            cycleLayout.setVisibility(View.GONE);
        }

        if (StringUtils.isNEmpty(payStatInfo.getAddress())) {
            addressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 交通费初始化
     */
    public void initTrafficInfo() {
        initCommonInfo();
        // Traffic orders relabel the name row as the car owner and show the licence row, hiding
        // address, service, unit and cycle rows.
        ownerLabel.setText("车主名称");
        amountRowLayout.setVisibility(View.GONE);
        chargeRowLayout.setVisibility(View.GONE);
        amountRowLayout.setVisibility(View.GONE);
        chargeRowLayout.setVisibility(View.GONE);
        sdmLayout.setVisibility(View.GONE);
        parkLayout.setVisibility(View.GONE);
        licenseLayout.setVisibility(View.VISIBLE);
        addressLayout.setVisibility(View.GONE);
        serviceLayout.setVisibility(View.GONE);
        chargingUnitLayout.setVisibility(View.GONE);
        cycleLayout.setVisibility(View.GONE);

        if (StringUtils.isNotEmpty(payStatInfo.getLicenseNumber())) {
            licenseNumberText.setText(payStatInfo.getLicenseNumber());
        }

        // Repeats the name check so the owner row is hidden when no owner name is given.
        if (StringUtils.isNEmpty(payStatInfo.getName())) {
            nameLayout.setVisibility(View.GONE);
        }
        // The handling fee row is shown, formatted with pay_money, only for a positive amount;
        // zero or a negative value hides it.
        if (payStatInfo.getPoundage() > 0.0) {
            poundageText.setText(getString(R.string.pay_money,
                    StringUtils.getDefaultNumber(payStatInfo.getPoundage())));
            poundageLayout.setVisibility(View.VISIBLE);
        } else {
            poundageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before initData, which writes into every view bound here; several row fields are
     * bound to ids whose names differ from the field's role, so go by this mapping when editing
     * the layout.
     */
    public void initView() {
        titleText = getView(R.id.header_title_view);
        titleText.setText(getString(R.string.m_detail_bill));
        // Clicks on the back image and the service phone button both land in onClick.
        getView(R.id.back_image).setOnClickListener(this);
        amountRowLayout = getView(R.id.pay_phone_amount_row);
        chargeRowLayout = getView(R.id.pay_phone_charge_row);
        cycleLayout = getView(R.id.pay_sdm_cycle_row);
        serviceLayout = getView(R.id.pay_service_row);
        chargingUnitLayout = getView(R.id.pay_sdm_service_row);
        parkLayout = getView(R.id.pay_park_type_row);
        licenseLayout = getView(R.id.pay_license_number_row);
        nameLayout = getView(R.id.pay_sdm_name_row);
        addressLayout = getView(R.id.pay_traffic_address_row);
        sdmLayout = getView(R.id.pay_traffic_service_row);

        orderIdText = getView(R.id.order_num);
        typeTitleText = getView(R.id.order_type_title);
        statusText = getView(R.id.order_status);
        updateTimeText = getView(R.id.order_create_time);
        phoneNoteText = getView(R.id.order_number);
        moneyText = getView(R.id.order_money);
        phoneMoneyText = getView(R.id.pay_phone_amount);
        phoneText = getView(R.id.m_property_phone_num);
        consumeCycleText = getView(R.id.pay_sdm_cycle);
        chargingUnitText = getView(R.id.pay_sdm_service);
        userNumberText = getView(R.id.pay_sdm_count);
        parkingTypeText = getView(R.id.pay_park_type);
        licenseNumberText = getView(R.id.pay_license_number);
        nameText = getView(R.id.m_speed_item_name);
        addressText = getView(R.id.pay_traffic_address);
        prepayText = getView(R.id.pay_traffic_service);
        payMonthsLabel = getView(R.id.pay_sdm_cycle_label);
        addressLabel = getView(R.id.pay_traffic_address_label);
        ownerLabel = getView(R.id.pay_sdm_name_label);

        poundageLayout = getView(R.id.pay_property_service_row);
        poundageText = getView(R.id.pay_property_service);

        messageLayout = getView(R.id.m_detail_refuse_layout);
        messageText = getView(R.id.m_detail_refuse_reason);

        getView(R.id.m_common_service_phone_btn).setOnClickListener(this);


        refundLayout = getView(R.id.pay_fail_refund_row);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first, then the view id picks the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;

            case R.id.m_common_service_phone_btn:
                // Opens the dialer with the fixed service number through AppUtils.dial.
                AppUtils.dial(PaymentDetailActivity.this, "400-00-00000");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before the record is read, since initData and the type branches write
        // straight into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_detail);

        initView();

        initData();
    }

    /**
     * 查询记录
     */
    public void startSdmSearch(int searchType) {
        // Passes the chosen search type under "extra_key_selected_type" to SdmSearchActivity.
        Bundle bundle = new Bundle();
        bundle.putInt("extra_key_selected_type", searchType);
        openActivityWithBundle(SdmSearchActivity.class, bundle);
    }
}
