/*
 * Checks that the push client is running as soon as the application exists. It then opens the
 * system settings from the Mine tab's right button, taps the push toggle twice and reads the
 * stopped state from JPushInterface after each tap. The taps must alternate between stop and
 * resume with no looper pass in between, so a toggle that acts late or only one way fails here.
 */
package com.evdevex.community.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.evdevex.community.R;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.setting.SystemSettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The push switch of the system settings, down to the push client. */
public class PushSwitchTest extends MemberTest {

    @Test
    public void theAppStartsThePushAndTheSettingsSwitchStopsAndResumesIt() {
        Context app = RuntimeEnvironment.getApplication();
        assertFalse(JPushInterface.isPushStopped(app)); // on by default, started with the application
        MainActivity main = loginToMain();
        click(main, R.id.radioMine);
        click(main, R.id.ibtnTabRight);
        Intent next = nextScreen();
        assertEquals(SystemSettingActivity.class.getName(), next.getComponent().getClassName());
        SystemSettingActivity settings = start(SystemSettingActivity.class, next);
        click(settings, R.id.setting_push_toggle);
        assertTrue(JPushInterface.isPushStopped(app));
        click(settings, R.id.setting_push_toggle);
        assertFalse(JPushInterface.isPushStopped(app));
    }
}
