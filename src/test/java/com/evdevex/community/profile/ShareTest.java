/*
 * Checks that a control on the Mine tab starts the system share chooser. The chooser's title is
 * checked first, then the wrapped ACTION_SEND intent with its plain-text type, subject and invite
 * text. The control is found by a raw resource id, and the chooser intent is read from the
 * activities recorded on the application's shadow.
 */
package com.evdevex.community.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evdevex.community.ui.home.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Sharing the app from the Mine tab through the system share sheet. */
public class ShareTest extends SignedInTest {

    @Test
    public void mineTabSharesInviteTextAndLink() {
        login("13800000001");
        MainActivity main = mineTab();
        // The raw id must match the layout; a null view here throws before any intent is started.
        main.findViewById(2131559462).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("邻里通", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real send intent in EXTRA_INTENT, so the subject and text are read
        // from that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("邻里通", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("邀请您参与邻里通体验，赶快来试试吧！ http://invite.example/app", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
