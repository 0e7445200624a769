/*
 * Collects a phone number and a top-up amount, then hands a PhoneBillInfo wrapped in a PayInfo of
 * type PHONE to PayActivity. onCreate first binds the views and builds the amount grid from the
 * phone_amount string array in createTempPhotoUri. initData then creates billInfo and copies the
 * current neighborhood's company id into it. Messages in handleMessage either fill province and
 * company into billInfo and the amount label or show the error. Grid taps update selectedAmount
 * and the label, and the pay button validates the number before building the payment.
 */
package com.evdevex.community.ui.payment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums.PayBusinessType;
import com.evdevex.community.logic.api.payment.data.model.PhoneBillInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.api.property.data.model.PhoneNumInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.model.PayInfo;
import com.evdevex.community.logic.neighborhood.PropertyApi;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.FullGridView;
import com.evdevex.community.ui.payment.adapter.PhoneBillAdapter;
import com.evdevex.community.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 话费缴纳
 */
public class PhoneActivity extends BasicActivity implements AdapterView.OnItemClickListener {

    private TextView titleText;

    private TextView amountText;

    EditText phoneInput;

    private FullGridView gridView;

    private PhoneBillAdapter amountAdapter;

    private List<PhoneBillInfo> billList = new ArrayList<PhoneBillInfo>();

    private NeighborhoodInfo neighborhood;

    private PhoneBillInfo billInfo;

    private PhoneNumInfo phoneNumInfo;

    /**
     * The amount used until a grid item is tapped; the label is first built from it, and a tap
     * replaces it with the array entry at that position.
     */
    private String selectedAmount = "100";

    PropertyApi phoneLogic;

    @Override
    protected void initLogic() {
        // PropertyApi is fetched from LogicManager when the base class calls initLogic.
        phoneLogic = LogicManager.getLogicByClass(PropertyApi.class);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // One message code goes to dispatchRespError, the other to onRequestError.
        RespInfo respInfo = parseRespInfo(msg);
        switch (msg.what) {
            case 1342177283:
                dispatchRespError(respInfo);
                break;
            case 1342177284:
                onRequestError(respInfo);
                break;
        }
    }

    /**
     * A field initializer, so the watcher exists at construction, before createTempPhotoUri
     * registers it on the input.
     */
    private TextWatcher textWatcher = new PhoneNumberWatcher(this);

    private void dispatchRespError(RespInfo respInfo) {
        if (CollectionUtils.isNotEmpty(respInfo)) {
            phoneNumInfo = (PhoneNumInfo) respInfo.getData();
            if (CollectionUtils.isNotEmpty(phoneNumInfo)) {
                // Province and company are copied only when a company is returned; the label
                // changes only when both end up non-empty.
                if (StringUtils.isNotEmpty(phoneNumInfo.getCompany())) {
                    billInfo.setProvince(phoneNumInfo.getProvince());
                    billInfo.setCompany(phoneNumInfo.getCompany());
                    if (StringUtils.isNotEmpty(billInfo.getProvince())
                            && StringUtils.isNotEmpty(billInfo.getCompany())) {
                        amountText.setText(getPhoneInfo());
                    }
                }
            }
        }
    }

    /**
     * Shows the reply's error message through showReqErrorMsg.
     */
    private void onRequestError(RespInfo respInfo) {
        showReqErrorMsg(respInfo);
    }

    private void createTempPhotoUri() {
        // Binds the views, sets the initial amount label and builds the amount grid.
        phoneInput = getView(R.id.m_create_topic_pay_money);
        titleText = getView(R.id.header_title_view);
        titleText.setText(getString(R.string.m_charge_phone_fee));
        getView(R.id.back_image).setOnClickListener(this);
        getView(R.id.pay_button).setOnClickListener(this);
        amountText = getView(R.id.m_pay_phone_amount_info);
        amountText.setText("金额: "
                + getString(R.string.pay_money,
                StringUtils.getDefaultNumber(getAmount(selectedAmount))));
        gridView = getView(R.id.m_pay_phone_amount_gridview);
        // 注册手机号码输入监听
        phoneInput.addTextChangedListener(textWatcher);
        String[] arrAmount = getResources().getStringArray(R.array.phone_amount);
        // Cleared first so running this again does not duplicate the grid items.
        billList.clear();
        if (CollectionUtils.isNotEmpty(arrAmount)) {
            for (int i = 0; i < arrAmount.length; i++) {
                // A local PhoneBillInfo per grid item, separate from the billInfo field used for
                // the payment.
                PhoneBillInfo billInfo = new PhoneBillInfo();
                billInfo.setValue(arrAmount[i]);
                billList.add(billInfo);
            }
        }
        amountAdapter = new PhoneBillAdapter(this, billList);
        // Index 1 is preselected while selectedAmount starts as "100".
        amountAdapter.setSeclection(1);
        gridView.setAdapter(amountAdapter);
        gridView.setOnItemClickListener(this);
    }

    public boolean checkInputPhone() {
        boolean bool = false;
        // The input is trimmed, so surrounding spaces do not count toward the length.
        String phone = phoneInput.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            showToast(getString(R.string.m_phone_hint));
        } else if (phone.length() < 11) {
            showToast(getString(R.string.m_phone_hint));
        } else if (!StringUtils.isPhoneNumber(phone)) {
            showToast(getString(R.string.m_phone_hint));
        } else {
            bool = true;
        }
        return bool;
    }

    public double getAmount(String amount) {
        try {
            if (StringUtils.isNotEmpty(amount)) {
                // For example "100" gives 100.0; an empty or non-numeric string falls through to
                // 0.0.
                return Double.parseDouble(amount) * 1.0;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0.0;
    }

    public String getPhoneInfo() {
        // Builds "金额: <formatted amount>(<province>-<company>)", e.g. amount "50", province "P",
        // company "C" gives the pay_money text for 50 followed by "(P-C)".
        return new StringBuffer()
                .append("金额: ")
                .append(getString(R.string.pay_money,
                        StringUtils.getDefaultNumber(getAmount(selectedAmount)))).append("(")
                .append(billInfo.getProvince()).append("-").append(billInfo.getCompany())
                .append(")").toString();
    }

    public void initData() {
        // The current neighborhood comes from GlobalConfig; its company id is copied only when
        // present.
        neighborhood = GlobalConfig.getInstance().getCurNeighborhoodInfo();

        // billInfo is created here, after the views are bound, and later receives province,
        // company, amount and user data.
        billInfo = new PhoneBillInfo();
        if (neighborhood != null && StringUtils.isNotEmpty(neighborhood.getComapyanyId())) {
            billInfo.setComapyanyId(neighborhood.getComapyanyId());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The base class sees the click first; a fast repeated click then stops here so payment is
        // not started twice.
        if (ClickUtils.isFastClick(v)) {
            return;
        }

        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;

            case R.id.pay_button:
                rightPayOperation();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_phone_pay);

        // Views are bound first, then initData creates billInfo, which onItemClick,
        // dispatchRespError and rightPayOperation use.
        createTempPhotoUri();

        initData();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Highlights the tapped item and redraws the grid.
        amountAdapter.setSeclection(position);
        amountAdapter.notifyDataSetChanged();
        // Re-reads the phone_amount array, the same array the grid was built from, so the position
        // maps to the shown amount.
        selectedAmount = getResources().getStringArray(R.array.phone_amount)[position];
        // The label includes province and company only once both are known; otherwise it shows the
        // amount alone.
        if (CollectionUtils.isNotEmpty(billInfo) && StringUtils.isNotEmpty(billInfo.getProvince())
                && StringUtils.isNotEmpty(billInfo.getCompany())) {
            amountText.setText(getPhoneInfo());
        } else {
            amountText.setText("金额: "
                    + getString(R.string.pay_money,
                    StringUtils.getDefaultNumber(getAmount(selectedAmount))));
        }
    }

    public void rightPayOperation() {
        if (checkInputPhone()) {
            try {
                // If selectedAmount does not parse, the sale amount keeps whatever billInfo
                // already held.
                billInfo.setSaleAmount(Double.parseDouble(selectedAmount) * 1.0);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            billInfo.setContent(getString(R.string.m_charge_phone_fee));
            billInfo.setMemberInfoPid(getUserId2());
            // The trimmed input number is sent as the number to top up; the logged-in user's id
            // and phone go alongside.
            billInfo.setUsernumber(phoneInput.getText().toString().trim());
            billInfo.setUserPhone(getUserPhone2());
            Bundle bundle = new Bundle();
            PayInfo info = new PayInfo();
            info.setType(PayBusinessType.PHONE);
            info.setObj(billInfo);
            // The PayInfo is passed to PayActivity as a serializable extra under
            // "extra_user_property".
            bundle.putSerializable("extra_user_property", info);
            openActivityWithBundle(PayActivity.class, bundle);
        }
    }
}
