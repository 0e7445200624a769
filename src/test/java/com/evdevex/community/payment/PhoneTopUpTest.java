/*
 * Tests phone top-up at payment home position 5. The amount line starts at 100.00 with no
 * location, then gains the carrier location once the number lookup answers. Grid choices change
 * the amount, and the cashier repeats the location before the wallet pays.
 */
package com.evdevex.community.payment;

import static org.junit.Assert.assertEquals;

import com.evdevex.community.R;
import com.evdevex.community.ui.payment.PayActivity;
import com.evdevex.community.ui.payment.PhoneActivity;
import com.evdevex.community.ui.payment.PropertyPaySuccessActivity;

import org.junit.Test;

/** Phone top-up: the number's location from the lookup, an amount, checkout by wallet. */
public class PhoneTopUpTest extends PaymentTest {

    @Test
    public void numberShowsItsCarrierAndTheAmountIsPaid() {
        double before = balance();
        PhoneActivity phone = openPayment(5, PhoneActivity.class);
        assertEquals("金额: 100.00元", text(phone, R.id.m_pay_phone_amount_info));
        type(phone, R.id.m_create_topic_pay_money, "13812345678");
        // The location suffix appears only after the lookup for the typed number returns.
        waitUntil(() -> text(phone, R.id.m_pay_phone_amount_info).equals("金额: 100.00元(广东-中国移动)"));
        // Grid position 2 is the 200 amount, which replaces 100 and keeps the location suffix.
        tapItem(phone.findViewById(R.id.m_pay_phone_amount_gridview), 2);
        assertEquals("金额: 200.00元(广东-中国移动)", text(phone, R.id.m_pay_phone_amount_info));
        click(phone, R.id.pay_button);
        PayActivity pay = start(PayActivity.class, expect(PayActivity.class));
        assertEquals("广东-中国移动", text(pay, R.id.area));
        click(pay, R.id.ll_ok);
        enterPin(pay, "123456");
        start(PropertyPaySuccessActivity.class, expect(PropertyPaySuccessActivity.class));
        // The chosen 200 is what leaves the wallet, not the default 100.
        assertEquals(before - 200, balance(), 0.001);
    }

    @Test
    public void anUnknownNumberIsRefusedByTheLookup() {
        PhoneActivity phone = openPayment(5, PhoneActivity.class);
        type(phone, R.id.m_create_topic_pay_money, "17012345678");
        // The lookup rejects this number with a server toast.
        waitUntil(() -> "错误的手机号码".equals(toast()));
        type(phone, R.id.m_create_topic_pay_money, "1381234");
        click(phone, R.id.pay_button);
        // A seven-digit number is refused on the pay tap with the input hint string as a toast.
        assertEquals(phone.getString(R.string.m_phone_hint), toast());
    }
}
