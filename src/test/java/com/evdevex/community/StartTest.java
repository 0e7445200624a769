/*
 * Drives the app's start under Robolectric: the splash activity is set up, the main looper's clock
 * is moved past its delay, and the next activity the application started is checked. On a first
 * run that is the guide, whose skip button leads to login and stores false under is_app_opened.
 * With that flag already false, the splash goes straight to login.
 */
package com.evdevex.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evdevex.community.ui.user.GuideActivity;
import com.evdevex.community.ui.user.LoginActivity;
import com.evdevex.community.ui.user.LogoActivity;
import com.evdevex.community.utils.PreferenceUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher's splash, the guide on a first run, the login screen on a later one. */
public class StartTest extends ServerTest {

    /**
     * Only the activity is set up here, so the start it makes is read from the application's
     * shadow.
     */
    private Intent afterSplash() {
        Robolectric.buildActivity(LogoActivity.class).setup();
        // 2100 ms of looper time passes so that the splash's delayed hand-off has run before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsGuideThenLogin() {
        Intent guide = afterSplash();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        activity.findViewById(R.id.v_skip).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default passed is true, so the assertion holds only if skipping stored false.
        assertFalse(PreferenceUtils.getBooleanSPValue("is_app_opened", true));
    }

    @Test
    public void laterRunWithoutUserOpensLogin() {
        PreferenceUtils.setSPValue("is_app_opened", false);
        assertEquals(LoginActivity.class.getName(), afterSplash().getComponent().getClassName());
    }
}
