/*
 * Drives the wallet screens end to end against the backend held in server, and checks the
 * pay-password rules on both the screens and the stored member record. modifyScreen walks from the
 * Mine tab through the wallet and its settings to the change-password screen, and each test starts
 * there. From there a test inspects the PIN keypad, changes the password and pays with it, or
 * resets it through the SMS identity check. Reads and writes of the store take the store's lock,
 * and restorePayPassword runs after every test so the next one starts from the same PIN and try
 * count.
 */
package com.evdevex.community.wallet;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.payment.PaymentTest;
import com.evdevex.community.ui.basic.view.dialog.SingleConfirmDialog;
import com.evdevex.community.ui.finance.CashActivity;
import com.evdevex.community.ui.finance.CashSettingActivity;
import com.evdevex.community.ui.finance.FindCashPasswordActivity;
import com.evdevex.community.ui.finance.PasswordKeypadDialog;
import com.evdevex.community.ui.finance.ModifyCashPasswordActivity;
import com.evdevex.community.ui.finance.ResetCashPasswordActivity;
import com.evdevex.community.ui.payment.PhoneActivity;

import cn.albeza.platform.logging.Md5Utils;

import org.junit.After;
import org.junit.Test;

/** Wallet settings and the pay password: change it, or reset a forgotten one after an identity check. */
public class WalletPasswordTest extends PaymentTest {

    /**
     * The stored value restorePayPassword puts back. The tests enter 123456 as the old PIN that
     * matches it, and stored PINs are lowercase MD5 hex, as the last assertion of the reset test
     * requires.
     */
    private static final String PIN_123456 = "e10adc3949ba59abbe56e057f20f883e";

    /**
     * The change and reset tests leave a new PIN stored, and a wrong entry raises the try counter.
     * Without this, later tests would fail on the old PIN, and the expected "2 tries left" message
     * assumes the counter starts at 0.
     */
    @After
    public void restorePayPassword() {
        // The server's handler threads read and change the same store while holding this lock, so
        // edits made here cannot interleave with a request.
        synchronized (server.store()) {
            // The tests treat the first member in the store as the signed-in account.
            JSONObject member = server.store().list("members").getJSONObject(0);
            member.put("paymentPassword", PIN_123456);
            member.put("wrongPayPasswords", 0);
        }
    }

    /**
     * Reads the stored PIN under the store lock, so a test can check what the server saved rather
     * than what a screen shows.
     */
    private static String payPassword() {
        synchronized (server.store()) {
            return server.store().list("members").getJSONObject(0).getString("paymentPassword");
        }
    }

    /** From the Mine tab through the wallet and its settings to the change-password screen. */
    private static ModifyCashPasswordActivity modifyScreen() {
        click(mineTab(), R.id.mine_wallet_item);
        CashActivity cash = start(CashActivity.class, expect(CashActivity.class));
        // Waits until the balance text carries the ￥ sign, that is until the wallet has shown its
        // balance, before using the settings button.
        waitUntil(() -> text(cash, R.id.btnBalance).startsWith("￥"));
        click(cash, R.id.rightImageButton);
        CashSettingActivity settings = start(CashSettingActivity.class, expect(CashSettingActivity.class));
        // The settings screen is prefilled from the member's record: real name, ID card and phone.
        assertEquals("张三", text(settings, R.id.et_user_name));
        assertEquals("440301199001011234", text(settings, R.id.et_user_id_card));
        assertEquals("13800000001", text(settings, R.id.et_user_phone));
        click(settings, R.id.rightButton);
        // Menu item 0 is the entry that opens the change-password screen.
        pickMenu(settings, 0);
        return start(ModifyCashPasswordActivity.class, expect(ModifyCashPasswordActivity.class));
    }

    /**
     * Tapping a password row opens the keypad dialog, and enterPin then types the digits into it.
     */
    private static void keypad(ModifyCashPasswordActivity modify, int row, String pin) {
        click(modify, row);
        enterPin(modify, pin);
    }

    /**
     * The name on the forgotten-password screen is only a hint, not text, so the user must type it
     * (the reset test does this). The phone number comes filled in.
     */
    @Test
    public void settingsOpenTheChangeAndTheForgottenPasswordScreens() {
        ModifyCashPasswordActivity modify = modifyScreen();
        click(modify, R.id.password_forget_view);
        FindCashPasswordActivity find = start(FindCashPasswordActivity.class, expect(FindCashPasswordActivity.class));
        assertEquals("张三", String.valueOf(((TextView) find.findViewById(R.id.et_name)).getHint()));
        assertEquals("13800000001", text(find, R.id.et_user_phone));
    }

    /**
     * Positions 9 and 11 are the bottom-left and bottom-right keys. They must have no tvContent
     * view at all, because a present label with any text would not equal null.
     */
    @Test
    public void keypadShowsItsTwelveKeysEachWithItsOwnLabel() {
        ModifyCashPasswordActivity modify = modifyScreen();
        click(modify, R.id.password_old_row);
        GridView keys = dialogOf(modify, PasswordKeypadDialog.class).findViewById(R.id.keypad_grid);
        assertEquals(12, keys.getChildCount());
        String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", null, "0", null};
        for (int i = 0; i < 12; i++) {
            // as laid out, and when handed the view of another key, as a scrolled grid recycles them
            for (View key : new View[] {keys.getChildAt(i), keys.getAdapter().getView(i, keys.getChildAt(11 - i), keys)}) {
                // The second view checks that recycled views are rebound. For example, i = 9
                // passes key 2's view, which holds "3", and the result must lose its label. i = 0
                // passes key 11's unlabelled view, and the result must show "1".
                TextView label = key.findViewById(R.id.tvContent);
                assertEquals(labels[i], label == null ? null : label.getText().toString());
            }
        }
    }

    @Test
    public void changedPasswordIsTheOneThatPays() {
        ModifyCashPasswordActivity modify = modifyScreen();
        // A wrong old PIN first. The failed try must be reported and must leave the screen usable
        // for a second attempt.
        keypad(modify, R.id.password_old_row, "111111");
        keypad(modify, R.id.password_new_row, "654321");
        keypad(modify, R.id.password_new_confirm_row, "654321");
        click(modify, R.id.top_text_right);
        SingleConfirmDialog wrong = dialogOf(modify, SingleConfirmDialog.class);
        assertEquals("支付密码错误，您还可以尝试2次", ((TextView) wrong.findViewById(R.id.tx_message)).getText().toString());
        wrong.dismiss();
        // Only the old-PIN row is entered again; the new-PIN rows keep what was typed before.
        keypad(modify, R.id.password_old_row, "123456");
        afterFastClickTime();
        click(modify, R.id.top_text_right);
        start(CashActivity.class, expect(CashActivity.class));
        assertEquals("支付密码修改成功~", toast());

        // Pays a phone top-up with the new PIN. The drop of exactly 100 in the balance (0.001
        // tolerance for double arithmetic) shows the cashier accepted 654321.
        double before = balance();
        PhoneActivity phone = openPayment(5, PhoneActivity.class);
        type(phone, R.id.m_create_topic_pay_money, "13812345678");
        click(phone, R.id.pay_button);
        payAtCashier("654321");
        assertEquals(before - 100, balance(), 0.001);
    }

    @Test
    public void forgottenPasswordIsResetAfterTheIdentityCheck() {
        ModifyCashPasswordActivity modify = modifyScreen();
        click(modify, R.id.password_forget_view);
        FindCashPasswordActivity find = start(FindCashPasswordActivity.class, expect(FindCashPasswordActivity.class));
        type(find, R.id.et_name, "张三");
        type(find, R.id.et_id_card, "440301199001011234");
        click(find, R.id.btnSendCode);
        // the screen's own answer to the send, so its toast cannot come after the wrong code's
        waitUntil(() -> "验证码发送成功!请留意您的短信喔".equals(toast()));
        // The code the server generated for this phone and the "resetPayPsd" type is read straight
        // from the store, as an SMS would deliver it.
        String code = server.smsCode("13800000001", "resetPayPsd");
        // Picks a code that surely differs from the real one. If the real code is 000000 it types
        // 111111, otherwise 000000.
        type(find, R.id.et_sms_code, code.equals("000000") ? "111111" : "000000");
        click(find, R.id.rightButton);
        waitUntil(() -> "验证码错误".equals(toast()));
        type(find, R.id.et_sms_code, code);
        click(find, R.id.rightButton);
        ResetCashPasswordActivity reset = start(ResetCashPasswordActivity.class, expect(ResetCashPasswordActivity.class));
        click(reset, R.id.reset_password_new_row);
        enterPin(reset, "246810");
        click(reset, R.id.reset_password_new_confirm_row);
        enterPin(reset, "246810");
        click(reset, R.id.top_text_right_root);
        start(CashActivity.class, expect(CashActivity.class));
        // Lower-cased so the check does not depend on the case Md5Utils returns. It proves the
        // reset reached the server, not just the screen.
        assertEquals(Md5Utils.getMD5String("246810").toLowerCase(), payPassword());
    }
}
