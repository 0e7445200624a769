package com.evdevex.community;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.albeza.platform.base.config.AppConfig;
import cn.albeza.platform.base.manager.EventManager;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.logic.cache.Cache;
import com.evdevex.community.logic.timer.CountdownTimerMgr;
import com.evdevex.community.logic.timer.GlobalTimerMgr;
import com.evdevex.community.logic.upgrade.mgr.UpgradeMgr;
import com.evdevex.community.utils.ClickUtils;
import server.BackendServer;

/**
 * Base of the tests that run screens against the backend stand-in: one server on a free loopback port for
 * the whole run, the app pointed at it, and waiting that lets the main looper and the request threads run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static BackendServer server;

    @Before
    public void pointAtServer() {
        // Port 0 lets the system choose a free port.
        if (server == null) {
            server = BackendServer.start(0);
        }
        // Set before every test, so every screen built in the test asks this server.
        AppConfig.setString("SERVICES_URL", "http://127.0.0.1:" + server.port());
    }

    /**
     * No click is recent when a test starts: ClickUtils keeps the last click in statics, timed on the clock that
     * Robolectric starts again at each test, so a tap with no view (performItemClick(null, ...)) could count as a
     * second tap on the earlier test's view and be dropped.
     */
    @Before
    public void noRecentClick() throws Exception {
        java.lang.reflect.Field view = ClickUtils.class.getDeclaredField("lastClickView");
        view.setAccessible(true);
        view.set(null, new java.lang.ref.WeakReference<View>(null));
        java.lang.reflect.Field time = ClickUtils.class.getDeclaredField("lastClickTime");
        time.setAccessible(true);
        // Long.MIN_VALUE would make now - lastClickTime overflow to a negative number, which is
        // below any interval and would count as a fast tap. Half of it keeps the difference large
        // and positive.
        time.set(null, Long.MIN_VALUE / 2);
    }

    /**
     * Whatever test ran before, no token dialog or upgrade is on screen, and the upgrade offer that the app makes
     * once a run counts as seen: only the tests that want it see it.
     */
    @Before
    public void noDialogPending() {
        GlobalConfig.getInstance().setGlobalDialogMode(GlobalConfig.GlobalDialogMode.NONE);
        UpgradeMgr.getInstance().setUpgradeStatus(UpgradeMgr.UpgradeStatus.NONE);
        UpgradeMgr.getInstance().setBrowseUpgrade(true);
    }

    /**
     * Robolectric keeps static state from test to test: the screens of a finished test leave the event
     * broadcast (the managers stay on it), and the signed-in user and the cache are forgotten, as at a new start
     * of the app. The timers stop and the requests still out are let answer, or a finished screen's tick or
     * answer could reach the main looper while the next test starts, before Robolectric has its application.
     */
    @After
    public void forgetStaticState() throws Exception {
        CountdownTimerMgr.getInstance().stopTimer();
        GlobalTimerMgr.getInstance().unregisterAllListener();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("HttpRequest-")) {
                // Waits up to 5 s for each request thread, so no answer arrives after this test.
                t.join(5000);
            }
        }
        java.lang.reflect.Field handlers = EventManager.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        ((java.util.List<?>) handlers.get(EventManager.getInstance())).removeIf(h -> h.getClass().getName().startsWith("cn.albeza.platform.base.ui."));
        java.lang.reflect.Field user = GlobalConfig.class.getDeclaredField("userInfo");
        user.setAccessible(true);
        user.set(GlobalConfig.getInstance(), null);
        Cache.getInstance().clean();
    }

    /** Runs the main looper until the condition holds, while request threads talk to the server. */
    protected static void waitUntil(BooleanSupplier condition) {
        // A 10 s wall-clock limit, since the server answers on real threads.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs the tasks the main looper has due. The 20 ms sleep lets request threads answer
            // in between.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }

    /** Waits for the next screen the app starts and returns its intent. */
    protected static Intent nextScreen() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is kept in the array the
        // lambda writes to.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Runs what the click posted before the test looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of a text view of the screen, or null when the screen has no such view. */
    protected static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The message of one of the app's dialogs. */
    protected static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tx_message)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lets the clock pass the 500 ms in which a second tap on the same view is ignored (ClickUtils). */
    protected static void afterFastClickTime() {
        // 600 ms is more than the 500 ms window. Idling the looper moves the clock that
        // elapsedRealtime reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Adds an item, given as JSON, to a collection of the server's store. */
    protected static void add(String list, String json) {
        // Holds the store's lock, so the add does not interleave with other code locking the same
        // store.
        synchronized (server.store()) {
            server.store().list(list).add(JSON.parseObject(json));
        }
    }

    /** The load-more footer of a list. */
    protected static TextView footer(ListView list) {
        // The footer is taken to be the adapter's last item, so an empty adapter asks for index
        // -1.
        return (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }
}
