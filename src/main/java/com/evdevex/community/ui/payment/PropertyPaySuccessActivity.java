/*
 * Confirms a completed payment by showing the paid amount, the goods type and the current device
 * time. Leaving, through the finish button or back, clears the stack to the wallet screen for
 * WALLET payments or to the payment home screen otherwise. The goods type read in
 * createTempPhotoUri decides which screen is reached.
 */
package com.evdevex.community.ui.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.pay.PayCacheInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.finance.CashActivity;
import com.evdevex.community.ui.property.PaymentHomeActivity;
import com.evdevex.community.utils.DateUtils;

/**
 * 物业费缴费成功
 */
public class PropertyPaySuccessActivity extends BasicActivity {

    private TextView amountText;
    private TextView goodsText;
    private TextView timeText;
    //支付商品类型
    private GlobalEnums.PayGoodsType payGoodsType = GlobalEnums.PayGoodsType.WALLET;

    private void createTempPhotoUri() {
        getView(R.id.head_back_btn).setVisibility(View.INVISIBLE);
        TextView titleText = (TextView) getView(R.id.head_title_text);
        titleText.setText("支付成功");
        timeText = getView(R.id.id_pay_time_text);
        goodsText = getView(R.id.id_product_text);
        // The time shown is the moment the screen is built, not a time carried in the payment
        // data.
        timeText.setText(String.format("缴费时间:%s", DateUtils.convertDate2String("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis())));
        amountText = getView(R.id.id_pay_amount_text);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            PayCacheInfo payCacheInfo = (PayCacheInfo) bundle.getSerializable("extra_key_pay_cache_data");
            if (null != payCacheInfo) {
                amountText.setText(getString(R.string.string_title_acoumpt_format, StringUtils.getDefaultNumber(payCacheInfo.getPayMoney())));
                goodsText.setText(getString(R.string.string_title_pay_goods, payCacheInfo.getPayGoodsType().getVal()));
                payGoodsType = payCacheInfo.getPayGoodsType();
            } else {
                // Without cache data the default amount text is shown and the goods text is left
                // unset. Without any extras, both are left untouched.
                amountText.setText(R.string.string_title_pay_amount_default);
            }
        }


        getView(R.id.head_back_btn).setVisibility(View.GONE);
        getView(R.id.id_finish_button).setOnClickListener(this);
    }


    /**
     * Opens the target with FLAG_ACTIVITY_CLEAR_TOP and then finishes this screen, so back cannot
     * return to it.
     */
    private void showTokenExpiredDialog() {
        if (payGoodsType.equals(GlobalEnums.PayGoodsType.WALLET)) {
            openActivityWithFlags(CashActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
        }else{
            openActivityWithFlags(PaymentHomeActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the same navigation as the finish button.
        super.onBackPressed();
        showTokenExpiredDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_finish_button:
                showTokenExpiredDialog();
                break;
            case R.id.head_back_btn:
                showTokenExpiredDialog();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-back is turned off so the screen can only be left through the handlers that choose
        // the destination.
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_property_pay_success);
        createTempPhotoUri();
    }


}
