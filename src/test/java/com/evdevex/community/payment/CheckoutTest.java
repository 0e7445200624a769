/*
 * Tests the cashier (PayActivity) reached through a phone top-up, which checkout() opens from
 * payment home position 5. Checkout with the wallet needs a tap on ll_ok, then the pay password on
 * the keypad. The WeChat choice ends at a toast. Each test records the balance and, where needed,
 * store counts first, then compares them after the attempt to prove what was or wasn't charged.
 */
package com.evdevex.community.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.ui.payment.PayActivity;
import com.evdevex.community.ui.payment.PhoneActivity;
import com.evdevex.community.ui.payment.PropertyPaySuccessActivity;

import org.junit.Test;

/** The checkout's pay types: the wallet with its pay password, and WeChat, which is not installed here. */
public class CheckoutTest extends PaymentTest {

    /**
     * Opens the top-up screen, types a number and taps pay, then returns the cashier it started;
     * the default top-up amount is 100.
     */
    private static PayActivity checkout() {
        PhoneActivity phone = openPayment(5, PhoneActivity.class);
        type(phone, R.id.m_create_topic_pay_money, "18912345678");
        click(phone, R.id.pay_button);
        return start(PayActivity.class, expect(PayActivity.class));
    }

    @Test
    public void aWrongPayPasswordShowsTheServerMessageAndTheRightOnePays() {
        double before = balance();
        PayActivity pay = checkout();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_check_qb).getVisibility());
        // Tapping ll_ok with the wallet row shown brings up the pay-password keypad.
        click(pay, R.id.ll_ok);
        enterPin(pay, "111111");
        // The server's reply to the wrong pin comes back as a toast that includes the attempts
        // left.
        waitUntil(() -> "支付密码错误，您还可以尝试2次".equals(toast()));
        assertEquals(before, balance(), 0);
        afterFastClickTime();
        click(pay, R.id.ll_ok);
        enterPin(pay, "123456");
        // The success screen is started only after the correct pin has been accepted.
        start(PropertyPaySuccessActivity.class, expect(PropertyPaySuccessActivity.class));
        // 100 is the top-up's default amount; the 0.001 tolerance absorbs double rounding in the
        // stored amount.
        assertEquals(before - 100, balance(), 0.001);
        // The store is read under its own monitor, as balance() does.
        synchronized (server.store()) {
            JSONArray records = server.store().list("walletRecords");
            // The last walletRecords entry is taken as the record this payment added.
            JSONObject last = records.getJSONObject(records.size() - 1);
            assertEquals("payment4", last.getString("businessType"));
            assertEquals(100, last.getDoubleValue("businessAmount"), 0);
        }
    }

    @Test
    public void weChatIsNotInstalledSoNothingIsPaid() {
        double before = balance();
        int orders = server.store().list("payOrders").size();
        PayActivity pay = checkout();
        click(pay, R.id.rl_check_wx);
        click(pay, R.id.ll_ok);
        assertEquals(pay.getString(R.string.wechat_not_installe_or_unsupport), toast());
        // No pay order was added and the balance is unchanged, so the failed WeChat attempt left
        // no trace.
        assertEquals(orders, server.store().list("payOrders").size());
        assertEquals(before, balance(), 0);
        assertFalse(pay.isFinishing());
    }
}
