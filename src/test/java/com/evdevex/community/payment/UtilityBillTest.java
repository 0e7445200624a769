/*
 * Tests utility bills from the search screen, opened from payment home position 0 or 2. The
 * community name is prefilled, and the company menu fills in the charging unit. An account number
 * then queries the bill shown on SdmComfirmActivity, which is paid at the cashier. The tests cover
 * a found bill, an unknown account and a query with no company chosen.
 */
package com.evdevex.community.payment;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.ui.basic.view.dialog.SingleConfirmDialog;
import com.evdevex.community.ui.payment.SdmComfirmActivity;
import com.evdevex.community.ui.payment.SdmSearchActivity;

import org.junit.Test;

/** Water, electricity and gas: company, account number, the bill, checkout by wallet. */
public class UtilityBillTest extends PaymentTest {

    @Test
    public void waterBillIsFoundAndPaidFromTheWallet() {
        double before = balance();
        SdmSearchActivity search = openPayment(0, SdmSearchActivity.class);
        assertEquals("阳光花园", text(search, R.id.et_community_name));
        click(search, R.id.company_layout);
        // Row 0 of the company menu is the water company checked below.
        pickMenu(search, 0);
        assertEquals("深圳市水务集团", text(search, R.id.et_charging_unit));
        type(search, R.id.et_user_number, "10012345");
        click(search, R.id.btn_commit);
        SdmComfirmActivity bill = start(SdmComfirmActivity.class, expect(SdmComfirmActivity.class));
        assertEquals("张三", text(bill, R.id.id_name_text));
        // 45.60 is what the seeded account owes.
        assertEquals("合计：45.60元", text(bill, R.id.id_bill_payment_text));

        click(bill, R.id.id_pay_button);
        payAtCashier("123456");
        assertEquals(before - 45.6, balance(), 0.001);
        synchronized (server.store()) {
            // Paying clears the owed amount on the first utility account in the store.
            assertEquals(0, server.store().list("sdmAccounts").getJSONObject(0).getDoubleValue("owed"), 0);
        }

        // The search screen is still open, so the same query runs again and now shows nothing
        // owed.
        click(search, R.id.btn_commit);
        assertEquals("合计：0.00元", text(start(SdmComfirmActivity.class, expect(SdmComfirmActivity.class)), R.id.id_bill_payment_text));
    }

    @Test
    public void anUnknownAccountShowsTheServerMessage() {
        // Position 2 opens the same search screen for another utility.
        SdmSearchActivity search = openPayment(2, SdmSearchActivity.class);
        click(search, R.id.company_layout);
        pickMenu(search, 0);
        type(search, R.id.et_user_number, "99999999");
        click(search, R.id.btn_commit);
        Dialog prompt = dialogOf(search, SingleConfirmDialog.class);
        // An unknown account number gets the server's message in a SingleConfirmDialog.
        assertEquals("未查询到该户号的账单，请核对户号", ((TextView) prompt.findViewById(R.id.tx_message)).getText().toString());
    }

    @Test
    public void aQueryWithNoCompanyChosenIsRefused() {
        SdmSearchActivity search = openPayment(0, SdmSearchActivity.class);
        type(search, R.id.et_user_number, "10012345");
        click(search, R.id.btn_commit);
        // Without a company chosen, the query is refused with the empty-charging-unit toast.
        assertEquals(search.getString(R.string.init_chargingUnit_is_empty), toast());
    }
}
