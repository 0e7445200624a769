/*
 * Walks the new topic form through each refusal, in the order the send button checks them: type,
 * title length, content length, agreement box, photo. openEntry taps an entry in the neighbour
 * tab's header row and returns the intent it started. pickMenu taps a row of the latest dialog's
 * list. addPhoto writes a small PNG and feeds it to the photo request. After a successful send,
 * the test checks the stored record, the reloaded feed and the member's topic list.
 */
package com.evdevex.community.neighbor;

import static com.evdevex.community.neighbor.TopicFeedTest.memberIn;
import static com.evdevex.community.neighbor.TopicFeedTest.rowText;
import static com.evdevex.community.neighbor.TopicFeedTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.neighbor.MyTopicListActivity;
import com.evdevex.community.ui.neighbor.NewTopicActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A new topic: type from the server, title, content, agreement and a photo → stored, in the feed and in my topics. */
public class NewTopicTest extends MemberTest {

    /** Taps an entry of the neighbour tab's list header and returns the screen it opens. */
    static Intent openEntry(MainActivity main, int id) {
        ListView topics = main.findViewById(R.id.neighbor_list);
        // Position 0 of the adapter is the header row. A fresh view is built from the adapter so
        // that its entries can be clicked.
        topics.getAdapter().getView(0, null, topics).findViewById(id).performClick();
        return nextScreen();
    }

    /** Picks row index of the menu dialog now shown. */
    static void pickMenu(int index) {
        // Reads the most recently shown dialog, so it must be called right after the menu appears.
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        items.performItemClick(null, index, index);
    }

    static void addPhoto(Activity screen, GridView grid) throws Exception {
        File photo = File.createTempFile("topic", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 bitmap is compressed to PNG so that a real image file exists at the Uri
            // returned below.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The last grid tile is the one tapped to start adding a photo.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        // Menu row 1 is the choice that starts the request caught on the next line.
        pickMenu(1);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The pending request is answered by hand, with RESULT_OK and the file Uri as its data.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void topicIsCheckedStoredAndShownInTheFeedAndMyTopics() throws Exception {
        memberIn("13800000803", "204");
        MainActivity main = TopicFeedTest.neighborTab("13800000803");
        Intent open = openEntry(main, R.id.neighbor_new_topic_entry);
        assertEquals(NewTopicActivity.class.getName(), open.getComponent().getClassName());
        NewTopicActivity topic = start(NewTopicActivity.class, open);

        click(topic, R.id.new_topic_send_btn);
        // Sending with nothing filled in is refused first, for the missing type.
        assertEquals("请选择话题类型", ShadowToast.getTextOfLatestToast());
        // the types of the community's property company
        click(topic, R.id.new_topic_type_select_btn);
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.list) != null);
        // Three types come from the server, and row 1 is the one expected in the field below.
        assertEquals(3, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).getAdapter().getCount());
        pickMenu(1);
        assertEquals("闲置交换", ((android.widget.TextView) topic.findViewById(R.id.new_topic_type_edit)).getText().toString());

        type(topic, R.id.new_topic_title_edit, "沙发");
        click(topic, R.id.new_topic_send_btn);
        // A two-character title is refused as too short, since three characters are required.
        assertEquals("输入的标题不能小于3字", ShadowToast.getTextOfLatestToast());
        type(topic, R.id.new_topic_title_edit, "出售旧沙发");
        // new char[501] holds 501 NUL characters; replacing them gives 501 copies of one
        // character, which is over the content limit.
        type(topic, R.id.new_topic_content_edit, new String(new char[501]).replace('\0', '好'));
        click(topic, R.id.new_topic_send_btn);
        assertEquals("输入的内容不能超过200字", ShadowToast.getTextOfLatestToast());
        type(topic, R.id.new_topic_content_edit, "三人座布艺沙发，自提。");
        click(topic, R.id.new_topic_send_btn);
        // A valid title and content still fail until the agreement box is ticked.
        assertEquals("请勾选我已经阅读并同意移公社发帖规则", ShadowToast.getTextOfLatestToast());
        click(topic, R.id.private_hotline_check_box);
        click(topic, R.id.new_topic_send_btn);
        // With the box ticked, the last check is for at least one photo.
        assertEquals("至少选择一张图片", ShadowToast.getTextOfLatestToast());

        addPhoto(topic, topic.findViewById(R.id.new_topic_gridview));
        click(topic, R.id.new_topic_send_btn);
        waitUntil(topic::isFinishing);
        assertEquals("恭喜你!发表成功", ShadowToast.getTextOfLatestToast());
        JSONObject stored;
        synchronized (server.store()) {
            // The new topic is the last entry of the activities list.
            stored = server.store().list("activities").getJSONObject(server.store().list("activities").size() - 1);
            assertEquals("出售旧沙发", stored.getString("title"));
            assertEquals("204", stored.getString("xqId"));
            // This is the same activityType the other tests seed topics with.
            assertEquals("802", stored.getString("activityType"));
            assertEquals(1, stored.getJSONArray("images").size());
        }

        // the feed reloads on the screen's message; my topics lists it
        ListView feed = main.findViewById(R.id.neighbor_list);
        // The member's community has no other topics, so exactly one row proves the reload
        // happened.
        waitWithClock(() -> rows(feed) == 1);
        assertEquals("出售旧沙发", rowText(feed, 0, R.id.title_text));
        // The label shows the picked type between # signs.
        assertEquals("#闲置交换#", rowText(feed, 0, R.id.label_text));
        MyTopicListActivity mine = start(MyTopicListActivity.class, openEntry(main, R.id.neighbor_topic_entry));
        ListView list = mine.findViewById(R.id.lv_order_list);
        waitUntil(() -> rows(list) == 1);
        // The topic's id in my topics equals the id stored on the server.
        assertEquals(stored.getString("id"), ((com.evdevex.community.logic.api.neighbor.data.model.NeighborInfo) list.getAdapter().getItem(0)).getTopicId());
    }
}
