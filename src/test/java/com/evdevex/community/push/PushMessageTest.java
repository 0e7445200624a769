/*
 * Feeds the app's push handling the same broadcasts the JPush service would send, then checks what
 * follows. An advert must bring up a dialog over the main screen and post one notification, while
 * order and pay messages must post nothing more. pushMessage builds and sends a custom-message
 * broadcast, notifications reaches the shadowed notification manager, and shows searches a
 * dialog's view tree for a text. Each test logs in to main first, because the advert dialog is
 * looked for over that screen.
 */
package com.evdevex.community.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evdevex.community.R;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.ui.home.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A custom message or a notification as the push service would broadcast it, received by JPushReceiver through the manifest. */
public class PushMessageTest extends MemberTest {

    /** The broadcast the push service sends for a custom message with the given extras JSON and text. */
    static void pushMessage(String extras, String text) {
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        // A manifest receiver gets the intent only if its filter lists this category as well as
        // the action.
        push.addCategory("com.evdevex.community");
        push.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        push.putExtra(JPushInterface.EXTRA_MESSAGE, text);
        RuntimeEnvironment.getApplication().sendBroadcast(push);
    }

    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** True when the view or one inside it is a TextView showing the text. */
    static boolean shows(View view, String text) {
        // Compares the whole text, so a TextView holding more than the wanted text does not count
        // as a match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // The instanceof test in the loop condition ends the walk at leaf views; the search goes
        // depth first and stops at the first match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void advertMessagePostsANotificationAndShowsTheAdvertOnMainOrderAndPayDoNothing() {
        MainActivity main = loginToMain();
        pushMessage("{\"Push\":\"Advert\",\"Flip\":\"Link\",\"Link\":\"http://127.0.0.1/sale\",\"Title\":\"特惠\"}", "周末特惠");
        Dialog advert = dialogOver(main);
        assertTrue(shows(advert.getWindow().getDecorView(), "周末特惠"));
        // Index 0 is the advert's notification; its title comes from the app name, not from the
        // Title field of the extras.
        Notification n = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("周末特惠", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(main.getString(R.string.app_name), String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals(R.drawable.ic_notification, n.getSmallIcon().getResId());
        // order and pay messages are received and left alone, as their handlers have it
        pushMessage("{\"Push\":\"Order\"}", "订单已发货");
        pushMessage("{\"Push\":\"Pay\"}", "支付成功");
        // Lets the two later broadcasts be handled before counting, so a size of 1 shows they
        // added no notification.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(notifications()).size());
    }

    @Test
    public void advertNotificationReceivedShowsTheAdvertOnMain() {
        MainActivity main = loginToMain();
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        push.addCategory("com.evdevex.community");
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"Push\":\"Advert\",\"Flip\":\"Link\",\"Link\":\"http://127.0.0.1/sale\"}");
        // A notification broadcast carries its text as EXTRA_ALERT rather than EXTRA_MESSAGE, and
        // the dialog must show that text.
        push.putExtra(JPushInterface.EXTRA_ALERT, "新品上架");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        assertTrue(shows(dialogOver(main).getWindow().getDecorView(), "新品上架"));
    }
}
