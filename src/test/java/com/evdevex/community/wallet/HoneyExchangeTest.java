/*
 * Exchanges honey points for wallet money through the Mine tab and checks the dialogs that stop an
 * exchange. The @Before hook snapshots the first stored member and the number of honey records.
 * @After puts the member back and drops any records added since, so each test starts from the
 * seeded data.
 */
package com.evdevex.community.wallet;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.payment.PaymentTest;
import com.evdevex.community.ui.basic.view.dialog.ConfirmDialog;
import com.evdevex.community.ui.finance.OpenCashActivity;
import com.evdevex.community.ui.mine.ExchangeHoneyActivity;
import com.evdevex.community.ui.mine.MyHoneyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Honey points to wallet money, from the honey screen of the Mine tab. */
public class HoneyExchangeTest extends PaymentTest {

    /**
     * The live member object in the store, which both the tests and the exchange change.
     */
    private JSONObject member;
    /**
     * A copy taken before each test, used to refill member in place.
     */
    private JSONObject seeded;
    /**
     * Honey record count before the test; records from this index onward are removed afterwards.
     */
    private int records;

    @Before
    public void rememberMember() {
        member = server.store().list("members").getJSONObject(0);
        seeded = member.clone();
        records = server.store().list("honeyRecords").size();
    }

    @After
    public void restoreMember() {
        synchronized (server.store()) {
            // Clears and refills the same object instead of replacing it, so the store's list
            // keeps holding it.
            member.clear();
            member.putAll(seeded);
            server.store().list("honeyRecords").subList(records, server.store().list("honeyRecords").size()).clear();
        }
    }

    @Test
    public void honeyIsExchangedIntoTheWallet() {
        double before = balance();
        click(mineTab(), R.id.mine_honey_layout);
        MyHoneyActivity honey = start(MyHoneyActivity.class, expect(MyHoneyActivity.class));
        // The seeded member holds 120 honey.
        waitUntil(() -> text(honey, R.id.point_text_id).equals("120滴"));
        click(honey, R.id.exchange_btn_id);
        ExchangeHoneyActivity exchange = start(ExchangeHoneyActivity.class, expect(ExchangeHoneyActivity.class));
        waitUntil(() -> text(exchange, R.id.txt_honey_rate).equals("100滴=1元"));
        assertEquals("120", text(exchange, R.id.txt_honey_num));
        type(exchange, R.id.edtxt_honey_amount, "100");
        click(exchange, R.id.btn_exchange_honey);
        waitUntil(() -> "兑换成功".equals(toast()));
        // 100 honey at 100 per yuan adds 1 to the balance, compared within 0.001 because the
        // balance is a double.
        assertEquals(before + 1, balance(), 0.001);
        synchronized (server.store()) {
            // 120 less the 100 exchanged leaves 20.
            assertEquals(20, member.getIntValue("integral"));
        }
    }

    @Test
    public void tooLittleHoneyOrNoWalletGetTheirDialogs() {
        synchronized (server.store()) {
            member.put("integral", 50);
        }
        // login() is called again after each change to the store, before the screen is started.
        login();
        MyHoneyActivity honey = start(MyHoneyActivity.class, new Intent());
        waitUntil(() -> text(honey, R.id.point_text_id).equals("50滴"));
        click(honey, R.id.exchange_btn_id);
        // With 50 honey, below 100, the exchange is refused with a dialog before the exchange
        // screen opens.
        assertEquals("您的蜂蜜余额小于100滴，暂时无法兑换噢。", message(dialogOf(honey, ConfirmDialog.class)));

        synchronized (server.store()) {
            member.put("integral", 300);
            // With 300 honey but no activated wallet, the dialog offers to open one, and
            // confirming it starts OpenCashActivity.
            member.put("isCardActivate", false);
        }
        login();
        MyHoneyActivity closed = start(MyHoneyActivity.class, new Intent());
        waitUntil(() -> text(closed, R.id.point_text_id).equals("300滴"));
        click(closed, R.id.exchange_btn_id);
        ConfirmDialog open = dialogOf(closed, ConfirmDialog.class);
        assertEquals("您暂未开通钱包，蜂蜜兑换金额将直接到钱包金额内", message(open));
        open.findViewById(R.id.btn_confirm).performClick();
        expect(OpenCashActivity.class);
    }
}
