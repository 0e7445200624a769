/*
 * Opens a wallet end to end. The test clears the stored wallets and the member's activation and
 * payment password, then fills the open form and sets the pay PIN. It submits once with a wrong
 * code and once with the right one before landing on the wallet screen. The member and the wallet
 * list are copied first and restored in finally. The second test checks that submitting with no
 * PIN set is refused.
 */
package com.evdevex.community.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.payment.PaymentTest;
import com.evdevex.community.ui.finance.CashActivity;
import com.evdevex.community.ui.finance.OpenCashActivity;
import com.evdevex.community.ui.finance.SubmitOpenCashActivity;

import org.junit.Test;

/** Opening the wallet from the Mine tab: name, ID number, SMS code, pay password twice. */
public class OpenWalletTest extends PaymentTest {

    @Test
    public void walletIsOpenedAndShown() {
        // The phone shown on the form below shows that this first stored member is 13800000001.
        JSONObject member = server.store().list("members").getJSONObject(0);
        JSONObject seeded = member.clone();
        // A copy of the wallet list taken before it is cleared; finally puts these entries back.
        JSONArray wallets = (JSONArray) server.store().list("wallets").clone();
        try {
            synchronized (server.store()) {
                server.store().list("wallets").clear();
                // Without isCardActivate, the wallet item leads to the open-wallet intro instead
                // of the wallet screen.
                member.put("isCardActivate", false);
                member.remove("paymentPassword");
            }
            click(mineTab(), R.id.mine_wallet_item);
            OpenCashActivity intro = start(OpenCashActivity.class, expect(OpenCashActivity.class));
            click(intro, R.id.open_cash);
            SubmitOpenCashActivity open = start(SubmitOpenCashActivity.class, expect(SubmitOpenCashActivity.class));
            assertEquals("13800000001", text(open, R.id.phone_num));
            type(open, R.id.name, "张三");
            type(open, R.id.id_card_num, "440301199001011234");
            click(open, R.id.get_verify_code);
            // the screen's own answer to the send, so its toast cannot come after the ones checked below
            waitUntil(() -> "验证码发送成功!请留意您的短信喔".equals(toast()));
            click(open, R.id.set_pay_pass);
            // Two different PINs are refused with the mismatch toast, so the PIN has to be set
            // again.
            enterPin(open, "123456");
            enterPin(open, "654321");
            assertEquals("两次输入密码不一致", toast());
            click(open, R.id.set_pay_pass);
            enterPin(open, "123456");
            enterPin(open, "123456");
            // A matching pair of PINs is shown as six masks.
            assertEquals("******", text(open, R.id.pay_pass));
            // Types 111111 if the stored code is 000000 and 000000 otherwise, so the first submit
            // always has a wrong code.
            type(open, R.id.sms_code, "000000".equals(server.smsCode("13800000001", "activateMycard")) ? "111111" : "000000");
            click(open, R.id.title_right_img);
            waitUntil(() -> "验证码错误".equals(toast()));
            type(open, R.id.sms_code, server.smsCode("13800000001", "activateMycard"));
            click(open, R.id.title_right_img);

            // Success opens the wallet screen with a zero balance, and the store holds the
            // activation and the typed name.
            CashActivity cash = start(CashActivity.class, expect(CashActivity.class));
            waitUntil(() -> text(cash, R.id.btnBalance).equals("￥0.00"));
            synchronized (server.store()) {
                assertTrue(member.getBooleanValue("isCardActivate"));
                assertEquals("张三", server.store().list("wallets").getJSONObject(0).getString("name"));
            }
        } finally {
            synchronized (server.store()) {
                member.clear();
                member.putAll(seeded);
                server.store().list("wallets").clear();
                server.store().list("wallets").addAll(wallets);
            }
        }
    }

    @Test
    public void submittingWithNoPinSetIsRefused() {
        login();
        SubmitOpenCashActivity open = start(SubmitOpenCashActivity.class, new Intent());
        type(open, R.id.name, "张三");
        type(open, R.id.id_card_num, "440301199001011234");
        type(open, R.id.sms_code, "123456");
        click(open, R.id.title_right_img);
        // With no PIN set, the submit is refused with the empty-password toast even though every
        // other field is filled in.
        assertEquals("密码为空", toast());
    }
}
