/*
 * Seeds a topic with twelve comments and opens it from the feed. It checks the header, the first
 * page of ten comments, and the footer that loads the rest. It then sends a flower twice and
 * checks the 99+ label on a fresh screen. Next it writes a comment through the comment screen and
 * deletes it. Finally it removes the topic from the store, so a new detail screen closes itself.
 * addComment stores a topic comment straight into the server store.
 */
package com.evdevex.community.neighbor;

import static com.evdevex.community.neighbor.TopicFeedTest.addTopic;
import static com.evdevex.community.neighbor.TopicFeedTest.memberIn;
import static com.evdevex.community.neighbor.TopicFeedTest.rowText;
import static com.evdevex.community.neighbor.TopicFeedTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.neighbor.TopicDetailActivity2;
import com.evdevex.community.ui.property.CommentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A topic's detail: the topic, its comments in pages, a flower, a comment written and deleted; a deleted topic closes. */
public class TopicDetailTest extends MemberTest {

    /** Stores a comment on a topic, written on the given day of August 2016. */
    static void addComment(String topicId, String memberId, String content, int day) {
        JSONObject c = new JSONObject();
        // Ids are built from topic and day, so two comments on one topic must use different days.
        c.put("id", topicId + "-c" + day);
        c.put("memberId", memberId);
        c.put("complaintId", topicId);
        // ACTIVITY marks this as a comment on a topic, whereas the service records test uses
        // REPAIR for a repair's reply.
        c.put("complaintType", "ACTIVITY");
        c.put("content", content);
        c.put("status", "0");
        // The day is zero padded to two digits, so 7 becomes 07.
        c.put("dateCreated", String.format("2016-08-%02d 10:00:00", day));
        c.put("dateUpdated", c.getString("dateCreated"));
        // The store is synchronized on, like every other store access in these tests.
        synchronized (server.store()) {
            server.store().list("comments").add(c);
        }
    }

    @Test
    public void topicShowsCommentsTakesAFlowerAndAComment() {
        memberIn("13800000804", "203");
        JSONObject topic = addTopic("203", "谁有电钻借用", 1);
        // Twelve comments give a page of ten first, then two more loaded from the footer.
        for (int day = 1; day <= 12; day++) {
            addComment(topic.getString("id"), "10003", "评论" + day, day);
        }
        MainActivity main = TopicFeedTest.neighborTab("13800000804");
        ListView feed = main.findViewById(R.id.neighbor_list);
        waitWithClock(() -> rows(feed) == 1);
        // Position 0 is the feed's header, so position 1 is the only topic.
        feed.performItemClick(null, 1, 1);
        Intent open = nextScreen();
        assertEquals(TopicDetailActivity2.class.getName(), open.getComponent().getClassName());
        TopicDetailActivity2 detail = start(TopicDetailActivity2.class, open);

        ListView comments = detail.findViewById(R.id.lv_comment_list);
        waitUntil(() -> rows(comments) == 10);
        assertEquals("王五", text(detail, R.id.common_user_nickname));
        assertEquals("#闲置交换#谁有电钻借用", text(detail, R.id.item_topic_title));
        // The count shows the total of twelve, not the ten rows loaded.
        assertEquals("12", text(detail, R.id.console_comment_count));
        // Comments are newest first, so day 12 is on top.
        assertEquals("评论12", rowText(comments, 0, R.id.comment_content_text));
        ((TextView) comments.getAdapter().getView(comments.getAdapter().getCount() - 1, null, comments)).performClick();
        waitUntil(() -> rows(comments) == 12);

        // a flower: counted once per member
        click(detail, R.id.console_flower_button);
        // The label and the stored topic both reach 1, because the stored object is the one
        // addTopic returned.
        waitUntil(() -> "1".equals(text(detail, R.id.console_comment_praised)));
        assertEquals(1, topic.getIntValue("flowerCount"));
        click(detail, R.id.console_flower_button);
        // A second flower from the same member is refused with a toast, and the count stays at 1.
        waitUntil(() -> "您已经送过花了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(detail, R.id.console_comment_praised));
        // past 99 a flower keeps the label at 99+
        synchronized (server.store()) {
            // Setting 99 and removing this topic's flower records lets the member send again from
            // a fresh screen. 99 plus one is then shown as 99+.
            topic.put("flowerCount", 99);
            server.store().list("flowers").removeIf(f -> topic.getString("id").equals(((JSONObject) f).getString("activityId")));
        }
        // The same intent opens a second detail screen, which reads the new count.
        TopicDetailActivity2 many = start(TopicDetailActivity2.class, open);
        waitUntil(() -> "99".equals(text(many, R.id.console_comment_praised)));
        click(many, R.id.console_flower_button);
        waitUntil(() -> !"99".equals(text(many, R.id.console_comment_praised)));
        assertEquals("99+", text(many, R.id.console_comment_praised));

        // a comment, written on the comment screen, comes first; its writer can delete it
        click(detail, R.id.console_comment_button);
        // The comment screen is started for a result, and that result is handed back by hand
        // further down.
        Intent write = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(CommentActivity.class.getName(), write.getComponent().getClassName());
        CommentActivity comment = start(CommentActivity.class, write);
        type(comment, R.id.comment_publish_content_edt, "我有，来拿吧");
        click(comment, R.id.head_text);
        waitUntil(comment::isFinishing);
        // The writer's result code is passed back to the detail screen, which then reloads its
        // comments.
        shadowOf(detail).receiveResult(write, shadowOf(comment).getResultCode(), null);
        // After the reload the first page again has ten rows, with the new comment on top.
        waitUntil(() -> rows(comments) == 10 && "我有，来拿吧".equals(rowText(comments, 0, R.id.comment_content_text)));
        assertEquals("13", text(detail, R.id.console_comment_count));
        // The row at the header count is the first data row, the new comment, and its delete link
        // is tapped.
        comments.getAdapter().getView(comments.getHeaderViewsCount(), null, comments).findViewById(R.id.delete_text).performClick();
        // Deleting restores the count of 12 and puts day 12's comment back on top.
        waitUntil(() -> "12".equals(text(detail, R.id.console_comment_count)) && "评论12".equals(rowText(comments, 0, R.id.comment_content_text)));
        synchronized (server.store()) {
            assertTrue(server.store().list("comments").stream().noneMatch(c -> "我有，来拿吧".equals(((JSONObject) c).getString("content"))));
        }

        // a topic deleted meanwhile says so and closes
        synchronized (server.store()) {
            // Removes the stored topic from the activities list.
            server.store().list("activities").remove(topic);
        }
        TopicDetailActivity2 gone = start(TopicDetailActivity2.class, open);
        // A screen opened on a topic that is no longer in the store finishes itself with a toast.
        waitUntil(gone::isFinishing);
        assertEquals("话题被删除！", ShadowToast.getTextOfLatestToast());
    }
}
