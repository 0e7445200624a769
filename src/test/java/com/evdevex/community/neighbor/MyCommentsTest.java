/*
 * Seeds two comments under the member's id and one under another member, then opens the
 * my-comments entry from the neighbour tab's header. It checks that only the member's two comments
 * are listed, the later one first. It also checks that tapping a comment opens its topic's detail,
 * with the topic id as the extra.
 */
package com.evdevex.community.neighbor;

import static com.evdevex.community.neighbor.TopicFeedTest.memberIn;
import static com.evdevex.community.neighbor.TopicFeedTest.rowText;
import static com.evdevex.community.neighbor.TopicFeedTest.rows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.evdevex.community.R;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.neighbor.MyCommentListActivity;
import com.evdevex.community.ui.neighbor.TopicDetailActivity2;

import org.junit.Test;

/** My comments, from the neighbour tab: the member's comments on topics, newest first; a row opens its topic. */
public class MyCommentsTest extends MemberTest {

    @Test
    public void myCommentsListAndOpenTheirTopics() {
        memberIn("13800000806", "201");
        TopicDetailTest.addComment("601", "900806", "梯子我有", 7);
        TopicDetailTest.addComment("602", "900806", "自行车还在吗", 8);
        // A comment by another member on the same topic must not be listed, which the row count of
        // 2 checks.
        TopicDetailTest.addComment("602", "10003", "在的", 9);
        MainActivity main = TopicFeedTest.neighborTab("13800000806");
        Intent open = NewTopicTest.openEntry(main, R.id.neighbor_comment_entry);
        assertEquals(MyCommentListActivity.class.getName(), open.getComponent().getClassName());
        MyCommentListActivity mine = start(MyCommentListActivity.class, open);

        ListView list = mine.findViewById(R.id.lv_order_list);
        waitUntil(() -> rows(list) == 2);
        assertEquals("自行车还在吗", rowText(list, 0, R.id.content_text));
        assertEquals("梯子我有", rowText(list, 1, R.id.content_text));
        // Position 1 is the older comment, the one on topic 601.
        list.performItemClick(null, 1, 1);
        Intent topic = nextScreen();
        assertEquals(TopicDetailActivity2.class.getName(), topic.getComponent().getClassName());
        assertEquals("601", topic.getStringExtra("extar_item_topic_detail_info"));
    }
}
