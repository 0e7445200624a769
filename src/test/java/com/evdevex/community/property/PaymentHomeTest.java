/*
 * Starts main from a given login intent, taps the pay button and starts the payment home from the
 * intent that button fired; tap then clicks one row of its list. The tests check which screen, and
 * which selected type, each row starts. They also check the dialogs shown instead when the
 * member's community is unbound or lacks the service. Members are copies of seeded ones whose
 * houses or community are edited in the server's store before login, so the seeded member stays
 * unchanged.
 */
package com.evdevex.community.property;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.evdevex.community.R;
import com.evdevex.community.location.SelectXqTest;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.payment.ParkActivity;
import com.evdevex.community.ui.payment.PhoneActivity;
import com.evdevex.community.ui.payment.PropertyActivity;
import com.evdevex.community.ui.payment.SdmSearchActivity;
import com.evdevex.community.ui.property.PaymentHomeActivity;
import com.evdevex.community.ui.property.XqBoundActivity;

import org.junit.Test;

/** The payment home from the home pay button: its rows and the checks on the community before they open. */
public class PaymentHomeTest extends PropertyTest {

    /**
     * Takes the login intent as a parameter so each test can log in a differently prepared member.
     */
    static PaymentHomeActivity open(Intent main) {
        MainActivity home = start(MainActivity.class, main);
        click(home, R.id.btn_home_fragment_pay);
        return start(PaymentHomeActivity.class, nextScreen());
    }

    static void tap(PaymentHomeActivity pay, int position) {
        ListView rows = pay.findViewById(R.id.lv_payment);
        // The position goes unshifted to both getView and performItemClick, so it counts from the
        // first adapter entry.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
    }

    @Test
    public void rowsOpenTheirPaymentScreensWithTheirType() {
        PaymentHomeActivity pay = open(login());
        assertEquals(7, ((ListView) pay.findViewById(R.id.lv_payment)).getAdapter().getCount());
        // The three arrays run in parallel. Row 0 must start SdmSearchActivity with type 301, row
        // 3 PropertyActivity with 304, row 4 ParkActivity with 305, and row 5 PhoneActivity with
        // 307.
        Class<?>[] targets = {SdmSearchActivity.class, PropertyActivity.class, ParkActivity.class, PhoneActivity.class};
        int[] rows = {0, 3, 4, 5};
        int[] types = {301, 304, 305, 307};
        for (int i = 0; i < rows.length; i++) {
            tap(pay, rows[i]);
            // Each row's intent is consumed here, so the next iteration checks only the intent its
            // own tap started.
            Intent next = nextScreen();
            assertEquals(targets[i].getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getIntExtra("extra_key_selected_type", -1));
        }
    }

    @Test
    public void propertyAndParkNeedABindingAndTheService() {
        // isCheckPass 3 on the default house makes the property row (3) show the not-bound dialog
        // instead of opening.
        PaymentHomeActivity pay = open(ServiceHubTest.loginWithHouse("13800000231", "isCheckPass", 3));
        tap(pay, 3);
        android.app.Dialog unbound = dialogOver(pay);
        assertEquals("您还未绑定小区，是否去绑定？", message(unbound));
        unbound.findViewById(R.id.btn_confirm).performClick();
        assertEquals(XqBoundActivity.class.getName(), nextScreen().getComponent().getClassName());

        // a default community (碧海蓝天) that is bound but offers no parking fees
        SelectXqTest.copyMember("13800000001", "13800000232");
        // Store edits take the store's lock, the same one the other helpers hold while reading it.
        synchronized (server.store()) {
            // The default community becomes 202, and house 1, which belongs to it, is marked
            // bound.
            SelectXqTest.member("13800000232").put("xqId", "202");
            SelectXqTest.member("13800000232").getJSONArray("houses").getJSONObject(1).put("isBinding", "Y");
        }
        pay = open(SelectXqTest.login("13800000232"));
        // Row 4 is parking. Community 202 offers no parking fees, so the row shows a dialog
        // instead of a screen.
        tap(pay, 4);
        assertEquals("停车费暂未开通", message(dialogOver(pay)));
    }
}
