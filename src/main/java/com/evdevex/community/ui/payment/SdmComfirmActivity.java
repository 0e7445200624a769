/*
 * Shows the details of a bill passed in the intent and lets the user go on to payment. initData
 * reads a BillDetailInfo under "extra_sdm_detail_info" and fills the text views. confirmOperation
 * wraps that same object in a new PayInfo of type SDM for PayActivity. The extra key matches the
 * property flow, so PayActivity tells the two apart by type.
 */
package com.evdevex.community.ui.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.payment.data.model.BillDetailInfo;
import com.evdevex.community.logic.model.PayInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.utils.ClickUtils;

public class SdmComfirmActivity extends BasicActivity {

    private TextView titleText;
    private ImageButton backButton;
    private Button confirmButton;
    private TextView billContentText;
    private TextView addressText;
    private TextView chargingUnitText;
    private TextView nameText;
    private TextView userNumText;
    private TextView paymentText;
    private TextView remarkText;
    /**
     * Set by initData and later forwarded unchanged as the payment object.
     */
    private BillDetailInfo billDetail;

    /**
     * Binds the views; this must run before initData, which writes to them.
     */
    private void createTempPhotoUri() {
        titleText = getView(R.id.head_title_text);
        titleText.setText(getString(R.string.string_title_property_list_navi));


        backButton = getView(R.id.head_back_btn);
        confirmButton = getView(R.id.id_pay_button);

        billContentText = getView(R.id.id_bill_content_text);
        addressText = getView(R.id.id_address_text);
        chargingUnitText = getView(R.id.id_charging_unit_text);
        nameText = getView(R.id.id_name_text);
        userNumText = getView(R.id.id_user_num_text);
        paymentText = getView(R.id.id_bill_payment_text);
        remarkText = getView(R.id.id_remark_text);

        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

    }

    /**
     * 确认账单并进入支付
     */
    public void confirmOperation() {

        // Does nothing when the bill detail fails this check, so without intent data the pay
        // button has no effect.
        if (CollectionUtils.isNotEmpty(billDetail)) {

            Bundle bundle = new Bundle();
            PayInfo payInfo = new PayInfo();
            // No pay money or title is set here, unlike the property list flow. Only the type and
            // the bill object are passed.
            payInfo.setType(GlobalEnums.PayBusinessType.SDM);
            payInfo.setObj(billDetail);
            bundle.putSerializable("extra_user_property",
                    payInfo);
            openActivityWithBundle(PayActivity.class, bundle);
        }
    }

    public void initData() {
        if (CollectionUtils.isNotEmpty(getIntent())) {
            billDetail = (BillDetailInfo) getIntent()
                    .getSerializableExtra("extra_sdm_detail_info");
            if (CollectionUtils.isNotEmpty(billDetail)) {
                billContentText.setText(billDetail.getBillContent());
                // The address and name replace the layout text only when non-empty. The other
                // fields are set directly, even when empty.
                if (!StringUtils.isNEmpty(billDetail.getAddress())) {
                    addressText.setText(billDetail.getAddress());
                }
                chargingUnitText.setText(billDetail.getChargingUnit());
                if (!StringUtils.isNEmpty(billDetail.getName())) {
                    nameText.setText(billDetail.getName());
                }
                userNumText.setText(billDetail.getUserNum());
                // The payment is formatted with getDefaultNumber into the same amount format used
                // on the other payment screens.
                paymentText.setText(getString(R.string.string_title_acoumpt_format, StringUtils.getDefaultNumber(billDetail.getPayment())));
                remarkText.setText(billDetail.getRemark());
            }

        }
    }


    @Override
    public void onClick(View v) {
        // The base class handling runs first, then the fast-click guard before the back or pay
        // action.
        super.onClick(v);
        if (!ClickUtils.isFastClick(v)) {
            switch (v.getId()) {
                case R.id.head_back_btn:
                    finish();
                    break;
                case R.id.id_pay_button:
                    confirmOperation();
                    break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdm_bill_comfirm);

        createTempPhotoUri();

        initData();
    }
}
