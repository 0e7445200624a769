/*
 * Tests the property fee at payment home position 3, for the member's bound home. The fee screen
 * loads the unpaid months and their total, and PropertyListActivity toggles months in or out of
 * the sum. The chosen months are paid at the cashier, and the bill leaves the unpaid list. The
 * second test marks the house unbound and restores it afterwards.
 */
package com.evdevex.community.payment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.ui.basic.view.dialog.ConfirmDialog;
import com.evdevex.community.ui.payment.PropertyActivity;
import com.evdevex.community.ui.payment.PropertyListActivity;
import com.evdevex.community.ui.property.PaymentHomeActivity;
import com.evdevex.community.ui.property.XqBoundActivity;

import org.junit.Test;

/** The property fee of the bound home: unpaid months, the chosen ones paid from the wallet. */
public class PropertyFeeTest extends PaymentTest {

    @Test
    public void chosenMonthIsPaidAndLeavesTheUnpaidList() {
        double before = balance();
        PropertyActivity property = openPayment(3, PropertyActivity.class);
        // The unpaid months load asynchronously; two months totalling 440.00 are seeded.
        waitUntil(() -> text(property, R.id.id_month_count_text).equals("2个月"));
        assertEquals("合计：440.00元", text(property, R.id.id_amount_text));
        click(property, R.id.id_choose_button);
        PropertyListActivity months = start(PropertyListActivity.class, expect(PropertyListActivity.class));
        assertEquals("合计：440.00元", text(months, R.id.id_total_price_text));
        // Tapping row 0 takes that month out of the selection, so 440.00 drops to 220.00.
        tapItem(months.findViewById(R.id.id_property_lv), 0);
        assertEquals("合计：220.00元", text(months, R.id.id_total_price_text));
        click(months, R.id.id_choose_button);
        payAtCashier("123456");
        assertEquals(before - 220, balance(), 0.001);
        synchronized (server.store()) {
            // Bill 7002 is the one left selected and now paid.
            assertEquals("paid", item("propertyBills", "id", "7002").getString("status"));
        }

        // Reopening with an empty Intent reloads the unpaid list, which now holds one month.
        PropertyActivity again = start(PropertyActivity.class, new android.content.Intent());
        waitUntil(() -> text(again, R.id.id_month_count_text).equals("1个月"));
    }

    @Test
    public void anUnboundHomeGetsTheBindingDialog() {
        JSONObject house = server.store().list("members").getJSONObject(0).getJSONArray("houses").getJSONObject(0);
        // A snapshot of the house's fields, put back in finally so later tests see the seeded
        // binding even if an assertion fails.
        JSONObject seeded = house.clone();
        try {
            synchronized (server.store()) {
                // With isBinding "N", tapping the property fee opens the binding prompt instead of
                // the fee screen.
                house.put("isBinding", "N");
                house.put("isCheckPass", 3);
            }
            PaymentHomeActivity home = paymentHome();
            tapItem(home.findViewById(R.id.lv_payment), 3);
            ConfirmDialog bind = dialogOf(home, ConfirmDialog.class);
            assertEquals("您还未绑定小区，是否去绑定？", ((TextView) bind.findViewById(R.id.tx_message)).getText().toString());
            // Confirming the prompt starts the community-binding screen.
            bind.findViewById(R.id.btn_confirm).performClick();
            expect(XqBoundActivity.class);
        } finally {
            synchronized (server.store()) {
                // Restores the top-level fields changed above.
                house.putAll(seeded);
            }
        }
    }
}
