package com.evdevex.community.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.albeza.platform.base.app.AppHolder;
import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;

import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.logic.user.UserLogicApi;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The session token refresh that GlobalReceiver starts on a screen unlock or a network change (the session
 * lives 7200 s; the refresh is due at half of it less a 120 s margin, or at once past three quarters).
 */
public class TokenRefreshTest extends MemberTest {

    /**
     * The what code of every event EventManager sends after listen(), in arrival order.
     */
    private final List<Integer> heard = new ArrayList<>();

    private void listen() {
        // Bound to the main looper, so events are recorded whenever the tests idle it.
        EventManager.getInstance().addHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                heard.add(msg.what);
            }
        });
    }

    private static void broadcast(String action) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void later(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String token() {
        return GlobalConfig.getInstance().getUserToken();
    }

    private long refused() {
        return heard.stream().filter(what -> what == 536870938).count();
    }

    @Test
    public void networkChangeLateInTheSessionRefreshesAtOnceAndTheNextRequestSendsTheNewToken() {
        login();
        listen();
        String first = token();
        // 5400 s is three quarters of the 7200 s session.
        later(5400); // a login starts no timer; now past three quarters of the session
        assertEquals(first, token());
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        waitUntil(() -> !first.equals(token()));
        // The new token is also persisted under "user_token".
        assertEquals(token(), AppHolder.getString("user_token"));
        // the stand-in has dropped the old token, so an answer shows the new one was sent
        LogicManager.getLogicByClass(UserLogicApi.class).getUserInfo("10001");
        // Either answer ends the wait, and the last one heard must be 536870928.
        waitUntil(() -> heard.contains(536870928) || heard.contains(536870929));
        assertEquals(Integer.valueOf(536870928), heard.get(heard.size() - 1));
    }

    @Test
    public void unlockStartsTheTimerAndARefusedRefreshIsTriedAgainAtHalfOfWhatIsLeft() {
        login();
        listen();
        String first = token();
        // Expired sessions make the server refuse the refresh while the old token stays.
        server.expireSessions();
        broadcast(Intent.ACTION_USER_PRESENT);
        // The refresh is due at 7200 / 2 − 120 = 3480 s: not yet refused at 3500 s, refused by
        // 3600 s.
        later(3500);
        assertEquals(0, refused());
        later(100); // due at half of the session less its margin
        waitUntil(() -> refused() == 1);
        assertEquals(first, token());
        // After a refusal at 3480 s, 7200 − 3480 = 3720 s are left, so the retry comes 1860 s
        // later, at 5340 s. That is after 5300 s and before 5400 s.
        later(1700);
        assertEquals(1, refused());
        later(100); // half of what was left
        waitUntil(() -> refused() == 2);
    }
}
