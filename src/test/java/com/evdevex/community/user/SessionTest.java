package com.evdevex.community.user;

import static com.evdevex.community.user.LoginTest.heard;
import static com.evdevex.community.user.LoginTest.listen;
import static com.evdevex.community.user.LoginTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.evdevex.community.ServerTest;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.logic.user.UserLogicApi;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.user.LogoActivity;
import com.evdevex.community.utils.PreferenceUtils;

import cn.albeza.platform.base.app.AppHolder;
import cn.albeza.platform.base.manager.LogicManager;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A later start with the session of a real login: auto-login, main screen, token refresh, and the next refresh
 * that the saved answer schedules. */
public class SessionTest extends ServerTest {

    @Test
    public void startWithStoredTokenOpensMainAndRefreshesToken() throws Exception {
        PreferenceUtils.setSPValue("is_app_opened", false);
        logIn("13800000001", "123456");
        nextScreen();
        String token = GlobalConfig.getInstance().getUserToken();
        forgetStaticState(); // as a new start of the app: nothing in memory, the preferences kept
        Robolectric.buildActivity(LogoActivity.class).setup();
        assertEquals("10001", GlobalConfig.getInstance().getUserID());
        assertEquals(token, GlobalConfig.getInstance().getUserToken());
        // Idling 2.1 s lets the delayed start of the main screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // the refresh is due at half of the session's life (7200 s less a 120 s margin)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3540));
        // The refresh is answered over HTTP off the main looper, so the new token is polled for.
        waitUntil(() -> !token.equals(AppHolder.getString("user_token")));
        assertEquals(GlobalConfig.getInstance().getUserToken(), AppHolder.getString("user_token"));
        // the saved answer schedules the next refresh, due as long after it
        String second = AppHolder.getString("user_token");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3540));
        // A second change of token shows the saved answer scheduled another refresh.
        waitUntil(() -> !second.equals(AppHolder.getString("user_token")));
        List<Message> heard = listen();
        LogicManager.getLogicByClass(UserLogicApi.class).getUserInfo("10001");
        // After two refreshes the latest token is still accepted, not refused.
        waitUntil(() -> heard(heard, 536870928) || heard(heard, 536870929));
        assertTrue(heard(heard, 536870928));
    }
}
