/*
 * Opens the phone top-up screen through payment home row 5 and types numbers into its field,
 * waiting for the asynchronous lookup each time. A known number shows its carrier and province in
 * the info label, and an unknown one raises an error toast.
 */
package com.evdevex.community.property;

import static org.junit.Assert.assertTrue;

import com.evdevex.community.R;
import com.evdevex.community.ui.payment.PhoneActivity;
import com.evdevex.community.ui.property.PaymentHomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The phone top-up screen looks up where a typed number belongs, through the address setting. */
public class PhoneLocationTest extends PropertyTest {

    @Test
    public void aTypedNumberShowsItsProvinceAndCarrierAndAnUnknownOneItsError() {
        PaymentHomeActivity pay = PaymentHomeTest.open(login());
        PaymentHomeTest.tap(pay, 5);
        PhoneActivity phone = start(PhoneActivity.class, nextScreen());
        type(phone, R.id.m_create_topic_pay_money, "13912340000");
        waitUntil(() -> text(phone, R.id.m_pay_phone_amount_info).contains("中国移动"));
        // The label text is also passed as the failure message, so a mismatch shows what was
        // displayed.
        assertTrue(text(phone, R.id.m_pay_phone_amount_info), text(phone, R.id.m_pay_phone_amount_info).contains("广东"));

        type(phone, R.id.m_create_topic_pay_money, "13700000000");
        waitUntil(() -> "错误的手机号码".equals(ShadowToast.getTextOfLatestToast()));
    }
}
