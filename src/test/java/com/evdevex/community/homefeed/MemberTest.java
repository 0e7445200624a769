package com.evdevex.community.homefeed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import com.evdevex.community.R;
import com.evdevex.community.ServerTest;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.user.LoginActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

/** Tests that start on the main screen as member 13800000001, signed in through the login screen. */
public abstract class MemberTest extends ServerTest {

    /** Logs in on the login screen and returns the intent of the main screen it opens. */
    protected static Intent login() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.user_login_account, "13800000001");
        type(login, R.id.user_login_password, "123456");
        click(login, R.id.user_login_button);
        Intent main = nextScreen();
        // Fails right at login if the screen opened is anything but the main screen, so later
        // steps never run on the wrong screen.
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    /** Logs in on the login screen and returns the main screen it opens. */
    protected static MainActivity loginToMain() {
        return start(MainActivity.class, login());
    }

    /** Like waitUntil, but the main looper's clock also moves on, so delayed posts run too. */
    protected static void waitWithClock(BooleanSupplier condition) {
        waitUntil(() -> {
            // Each poll moves the main clock 100 ms, so a post delayed by 500 ms runs after about
            // five polls; plain waitUntil would never reach it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Waits for a dialog shown over the given screen and returns the latest one. */
    protected static Dialog dialogOver(Activity owner) {
        // One-slot array because the lambda can only assign into a holder that is itself
        // effectively final.
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Only dialogs built on this screen's context count; the loop goes on after a
                // match, so the last shown one wins.
                if (d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == owner) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
