/*
 * Exercises the feedback screen as a signed-in member. A submitted text must appear as a new
 * record in the server's feedbacks list, carrying the member id, and be followed by a success
 * toast. An empty submit only shows a toast and keeps the screen open, and the input holds no more
 * than 200 characters. Both tests take the list size first, so they check only records added by
 * this run.
 */
package com.evdevex.community.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.ui.setting.FeedbackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Feedback from the settings: up to 200 characters, stored by the server; empty text is refused. */
public class FeedbackTest extends SignedInTest {

    @Test
    public void feedbackIsStoredByServer() {
        login("13800000001");
        // The size is the index the new record will take, so getJSONObject(before) later assumes
        // that nothing else is appended in between.
        int before = server.store().list("feedbacks").size();
        FeedbackActivity activity = start(FeedbackActivity.class, null);
        type(activity, R.id.cntent_edit, "小区门口的路灯坏了");
        click(activity, R.id.top_right_btn);
        // The submit finishes asynchronously; the activity finishing is the sign that the server
        // reply arrived.
        waitUntil(activity::isFinishing);
        JSONObject stored = server.store().list("feedbacks").getJSONObject(before);
        assertEquals("小区门口的路灯坏了", stored.getString("content"));
        assertEquals(GlobalConfig.getInstance().getUserID(), stored.getString("memberId"));
        assertEquals("恭喜你!发表成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyTextIsRefusedAndTypingStopsAt200() {
        login("13800000001");
        int before = server.store().list("feedbacks").size();
        FeedbackActivity activity = start(FeedbackActivity.class, null);
        click(activity, R.id.top_right_btn);
        assertEquals("快给我写写意见和建议吧,我会马上改正!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        EditText edit = activity.findViewById(R.id.cntent_edit);
        // new char[200] holds 200 NUL characters, and the replace turns them into 200 copies of
        // one character, which is exactly the limit.
        edit.setText(new String(new char[200]).replace('\0', '字'));
        // The counter shows how many characters are left: 200 typed leaves "0".
        assertEquals("0", ((TextView) activity.findViewById(R.id.count)).getText().toString());
        edit.setSelection(200);
        // Appending at the end past the limit is dropped. The length stays 200 and the extra
        // character never appears in the text.
        edit.getText().append('多');
        assertEquals(200, edit.getText().length());
        assertTrue(edit.getText().toString().indexOf('多') < 0);
        // Neither the refused empty submit nor the typing added a record on the server.
        assertEquals(before, server.store().list("feedbacks").size());
    }
}
