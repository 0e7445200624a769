/*
 * Gives two topics to the member and opens my topics from the neighbour tab. The test long-presses
 * the newest topic and confirms the dialog. It then checks that the row is gone from the list, the
 * record from the server store, and the title from the feed, which stays open throughout.
 */
package com.evdevex.community.neighbor;

import static com.evdevex.community.neighbor.TopicFeedTest.addTopic;
import static com.evdevex.community.neighbor.TopicFeedTest.memberIn;
import static com.evdevex.community.neighbor.TopicFeedTest.rowText;
import static com.evdevex.community.neighbor.TopicFeedTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.neighbor.MyTopicListActivity;

import org.junit.Test;

/** My topics: the member's own topics; a long press deletes one on the server and from the feed. */
public class MyTopicsTest extends MemberTest {

    /**
     * Does a linear scan of the feed's data rows through rowText, and returns false when the feed
     * is empty.
     */
    static boolean inFeed(ListView feed, String title) {
        for (int i = 0; i < rows(feed); i++) {
            if (title.equals(rowText(feed, i, R.id.title_text))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void longPressDeletesMyTopicEverywhere() {
        memberIn("13800000805", "202");
        // addTopic returns the stored object itself, so setting memberId afterwards makes the
        // topic this member's instead of member 10003's.
        addTopic("202", "我的旧书转让", 5).put("memberId", "900805");
        addTopic("202", "我的花盆送人", 6).put("memberId", "900805");
        MainActivity main = TopicFeedTest.neighborTab("13800000805");
        ListView feed = main.findViewById(R.id.neighbor_list);
        // The feed must show the topic first, so the final wait proves it was removed rather than
        // never loaded.
        waitWithClock(() -> inFeed(feed, "我的花盆送人"));
        Intent open = NewTopicTest.openEntry(main, R.id.neighbor_topic_entry);
        assertEquals(MyTopicListActivity.class.getName(), open.getComponent().getClassName());
        MyTopicListActivity mine = start(MyTopicListActivity.class, open);
        ListView list = mine.findViewById(R.id.lv_order_list);
        waitUntil(() -> rows(list) == 2);
        assertEquals("我的花盆送人", rowText(list, 0, R.id.title_text));

        // The listener is called directly with a null view, at position 0, which is the newest
        // topic.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        dialogOver(mine).findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> rows(list) == 1);
        assertEquals("我的旧书转让", rowText(list, 0, R.id.title_text));
        // Store reads are synchronized on the store, like the writes made by the helpers.
        synchronized (server.store()) {
            assertTrue(server.store().list("activities").stream().noneMatch(a -> "我的花盆送人".equals(((JSONObject) a).getString("title"))));
        }
        // The feed changes only after its own reload, so the test polls until the deleted title is
        // absent and the other title is still present.
        waitWithClock(() -> !inFeed(feed, "我的花盆送人") && inFeed(feed, "我的旧书转让"));
    }
}
