/*
 * Exercises two tap paths: the content intent of a notification the app posted, and a push-service
 * broadcast built by tap. tap sends the broadcast, idles the main looper so the receiver runs, and
 * returns the next started intent; advert builds the extras JSON. Whether a tap opens the named
 * screen or LogoActivity depends on state set up first: login, a fake running-task list, a
 * forced-upgrade dialog or expired sessions. Store edits are undone in finally blocks because the
 * server store is shared.
 */
package com.evdevex.community.push;

import static com.evdevex.community.push.PushMessageTest.notifications;
import static com.evdevex.community.push.PushMessageTest.pushMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.logic.model.WebInfo;
import com.evdevex.community.logic.upgrade.mgr.UpgradeMgr;
import com.evdevex.community.ui.common.BrowseImageActivity;
import com.evdevex.community.ui.common.BrowseWebActivity;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.life.HtgDetailActivity;
import com.evdevex.community.ui.life.OnlineGoodsInfoActivity;
import com.evdevex.community.ui.life.StoreDetailActivity;
import com.evdevex.community.ui.user.LogoActivity;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A tap on a push notification: the app's own (NotificationReceiver) and the push service's (JPushReceiver). */
public class NotificationClickTest extends MemberTest {

    /** The broadcast the push service sends when its own notification with the given extras JSON is tapped. */
    private static Intent tap(String extras) {
        Intent open = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        open.addCategory("com.evdevex.community");
        // Only the extras JSON varies between calls. The alert text and notification id are the
        // same every time.
        open.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        open.putExtra(JPushInterface.EXTRA_ALERT, "新品上架");
        open.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        RuntimeEnvironment.getApplication().sendBroadcast(open);
        // Broadcasts are delivered on the main looper, so idling it runs the receiver before
        // nextScreen reads what it started.
        shadowOf(Looper.getMainLooper()).idle();
        return nextScreen();
    }

    private static String advert(String flip, String more) {
        // more must be one or more comma-separated JSON members: advert("Business",
        // "\"MerchantId\":\"s1\"") gives {"Push":"Advert","Flip":"Business","MerchantId":"s1"}.
        return "{\"Push\":\"Advert\",\"Flip\":\"" + flip + "\"," + more + "}";
    }

    @Test
    public void tapOnTheAdvertNotificationOpensMainWithTheAdvertAndThenItsLink() throws Exception {
        MainActivity main = loginToMain();
        // An advert of Flip Link arrives while main is shown, so it appears both as a dialog over
        // main and as a posted notification.
        pushMessage(advert("Link", "\"Link\":\"http://127.0.0.1/sale\",\"Title\":\"特惠\""), "周末特惠");
        Dialog advert = dialogOver(main);
        // Sending the content intent of the first posted notification stands in for the tap. It
        // must also dismiss the advert dialog.
        shadowOf(notifications()).getAllNotifications().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(advert.isShowing());
        // Robolectric runs no task of the app's screens, so the tap goes through a new main screen
        Intent again = nextScreen();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        // Starting the new main screen acts on the advert it carries and opens the web screen with
        // the link and title.
        start(MainActivity.class, again);
        Intent web = nextScreen();
        assertEquals(BrowseWebActivity.class.getName(), web.getComponent().getClassName());
        WebInfo info = (WebInfo) web.getSerializableExtra("extra_browse_web_info");
        assertEquals("http://127.0.0.1/sale", info.getUrl());
        assertEquals("特惠", info.getTitle());
    }

    @Test
    public void tapWhileTheAppRunsOpensTheGoodsGroupBuyStoreOrImageItNames() {
        login();
        // The task list reports MainActivity as a running base activity. With it, taps open the
        // named screen directly instead of the launcher.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        task.numActivities = 1;
        task.numRunning = 1;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));

        // Flip Commodity picks the screen by FlipType: Supplier opens goods info and Group opens
        // the group-buy detail, each with ProductId as the goods id.
        Intent goods = tap(advert("Commodity", "\"FlipType\":\"Supplier\",\"ProductId\":\"g1\""));
        assertEquals(OnlineGoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("g1", goods.getStringExtra("extra_goods_id"));
        Intent group = tap(advert("Commodity", "\"FlipType\":\"Group\",\"ProductId\":\"g2\""));
        assertEquals(HtgDetailActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("g2", group.getStringExtra("extra_goods_id"));
        // Flip Business opens the store named by MerchantId.
        Intent store = tap(advert("Business", "\"MerchantId\":\"s1\""));
        assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("s1", store.getStringExtra("extra_store_id"));
        Intent image = tap(advert("Picture", "\"Img\":\"a.jpg\",\"BigImg\":\"b.jpg\""));
        assertEquals(BrowseImageActivity.class.getName(), image.getComponent().getClassName());
        // Flip Picture opens the image browser with a list of one picture.
        assertEquals(1, ((ArrayList<?>) image.getSerializableExtra("extra_browse_picture_info")).size());
    }

    @Test
    public void tapOpensTheLauncherWhenNobodyIsLoggedInTheTokenDialogShowsAnUpgradeIsForcedOrTheTypeIsUnknown() {
        String link = advert("Link", "\"Link\":\"http://127.0.0.1/sale\"");
        // Nobody is logged in yet, so the link advert opens LogoActivity.
        assertEquals(LogoActivity.class.getName(), tap(link).getComponent().getClassName());

        // The login intent is kept so main can be started from it twice below.
        Intent home = login();
        // After login, a non-advert push and an unknown Flip still fall back to LogoActivity.
        assertEquals(LogoActivity.class.getName(), tap("{\"Push\":\"Chat\"}").getComponent().getClassName());
        assertEquals(LogoActivity.class.getName(), tap(advert("Unknown", "\"Link\":\"x\"")).getComponent().getClassName());

        JSONObject upgrade = server.store().list("upgrade").getJSONObject(0);
        synchronized (server.store()) {
            // A forced upgrade makes main show the upgrade dialog when it starts.
            upgrade.put("isforceupgrade", "Y");
        }
        try {
            // UpgradeMgr is a single shared instance, so its flag is set here rather than left
            // over from earlier tests.
            UpgradeMgr.getInstance().setBrowseUpgrade(false);
            Dialog forced = dialogOver(start(MainActivity.class, home));
            // While the forced-upgrade dialog is up, a tap opens LogoActivity instead of the link.
            assertEquals(LogoActivity.class.getName(), tap(link).getComponent().getClassName());
            forced.findViewById(R.id.btn_cancel).performClick(); // exit: the upgrade is no longer shown
        } finally {
            synchronized (server.store()) {
                upgrade.put("isforceupgrade", "N");
            }
        }

        // Expired sessions make main show the token dialog on start. While it is up, a tap again
        // opens LogoActivity.
        server.expireSessions();
        MainActivity main = start(MainActivity.class, home);
        dialogOver(main); // the token dialog
        assertEquals(LogoActivity.class.getName(), tap(link).getComponent().getClassName());
    }
}
