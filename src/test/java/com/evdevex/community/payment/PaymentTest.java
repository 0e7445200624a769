package com.evdevex.community.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.ui.basic.view.dialog.MenuDialog;
import com.evdevex.community.ui.finance.PasswordKeypadDialog;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.payment.PayActivity;
import com.evdevex.community.ui.payment.PropertyPaySuccessActivity;
import com.evdevex.community.ui.property.PaymentHomeActivity;

import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;

/** Tests of the bill payment and wallet screens, as member 13800000001 (wallet open, pay password 123456). */
public abstract class PaymentTest extends MemberTest {

    /** Logs in, opens the payment home from the home tab, taps the feature at position and returns its screen. */
    protected static <T extends Activity> T openPayment(int position, Class<T> screen) {
        // Positions used here: 3 is the property fee, 4 is parking and 5 is phone top-up.
        PaymentHomeActivity home = paymentHome();
        tapItem(home.findViewById(R.id.lv_payment), position);
        return start(screen, expect(screen));
    }

    /** Logs in and opens the payment home from the home tab. */
    protected static PaymentHomeActivity paymentHome() {
        // Each call logs in again and starts from the main screen.
        click(loginToMain(), R.id.btn_home_fragment_pay);
        return start(PaymentHomeActivity.class, expect(PaymentHomeActivity.class));
    }

    /** Logs in and shows the main screen's Mine tab. */
    protected static MainActivity mineTab() {
        MainActivity main = loginToMain();
        click(main, R.id.radioMine);
        afterFastClickTime();
        return main;
    }

    /** The next screen started, which must be of class screen. */
    protected static Intent expect(Class<? extends Activity> screen) {
        Intent next = nextScreen();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    protected static void tapItem(AdapterView<?> list, int position) {
        // The row view is built fresh and its position doubles as its id. Idling runs the click's
        // handlers before returning.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest showing dialog of class type over owner. */
    protected static <D extends Dialog> D dialogOf(Activity owner, Class<D> type) {
        // An array holds the result because the lambda cannot assign a local.
        Object[] found = new Object[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Only dialogs built on owner count, so a dialog still showing over another screen
                // is not taken. Later matches overwrite earlier ones, so the latest wins.
                if (type.isInstance(d) && d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == owner) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Picks a row of the menu dialog shown over owner. */
    protected static void pickMenu(Activity owner, int position) {
        tapItem(dialogOf(owner, MenuDialog.class).findViewById(R.id.list), position);
    }

    /** Pays at the cashier the bill's screen opened: the wallet with the pay password pin, then the success screen. */
    protected static void payAtCashier(String pin) {
        PayActivity pay = start(PayActivity.class, expect(PayActivity.class));
        click(pay, R.id.ll_ok);
        enterPin(pay, pin);
        start(PropertyPaySuccessActivity.class, expect(PropertyPaySuccessActivity.class));
    }

    /** Types six digits on the pay-password keypad shown over owner. */
    public static void enterPin(Activity owner, String pin) {
        AdapterView<?> keys = dialogOf(owner, PasswordKeypadDialog.class).findViewById(R.id.keypad_grid);
        for (char c : pin.toCharArray()) {
            // Digits 1 to 9 sit at positions 0 to 8 and 0 at position 10, so "123456" taps 0, 1,
            // 2, 3, 4, 5.
            tapItem(keys, c == '0' ? 10 : c - '1');
        }
        // Gives the keypad 300 ms after the last digit to act on the full PIN.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The stored item of a collection whose field has value (callers hold the store's lock). */
    protected static JSONObject item(String collection, String field, String value) {
        // Returns the first match, or null when none has the value.
        for (Object o : server.store().list(collection)) {
            if (value.equals(((JSONObject) o).getString(field))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * The first stored wallet is the one balance reads.
     */
    protected static JSONObject wallet() {
        return server.store().list("wallets").getJSONObject(0);
    }

    protected static double balance() {
        synchronized (server.store()) {
            return wallet().getDoubleValue("amount");
        }
    }
}
