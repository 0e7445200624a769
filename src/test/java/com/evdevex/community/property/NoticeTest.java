/*
 * Drives the notice screens end to end against the test server. openList logs in, taps the home
 * notice button and starts the list from the intent that button fired, and every later screen is
 * started from the next captured intent in turn. The helpers rows and row hide the list's header
 * and footer positions, so counts and indices refer to data rows only. Assertions read both the
 * screen and the server's store, so a change that updates only the view or only the backend fails.
 */
package com.evdevex.community.property;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.property.CommentActivity;
import com.evdevex.community.ui.property.NoticeDetailActivity;
import com.evdevex.community.ui.property.NoticeListActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The community's notices from the home button: paged list, detail with its comments, delete, share, comment. */
public class NoticeTest extends PropertyTest {

    /**
     * Adapter count minus header and footer views. With one header, ten notices and one footer the
     * adapter reports 12, and this returns 10.
     */
    static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static View row(ListView list, int index) {
        // Index 0 is the first data row: header views come first in the adapter, so the index is
        // shifted past them. A null convertView makes the adapter build a fresh view rather than
        // reuse the one on screen.
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    /** The notice list of member 13800000001's community, opened by the home notice button. */
    static NoticeListActivity openList() {
        MainActivity main = loginToMain();
        click(main, R.id.btn_home_fragment_notice);
        // nextScreen takes the intent the button click started, and start launches that screen
        // from it.
        return start(NoticeListActivity.class, nextScreen());
    }

    @Test
    public void noticesArePagedAndTheDetailShowsItsCommentsWhichTheAuthorDeletes() {
        NoticeListActivity notices = openList();
        ListView list = notices.findViewById(R.id.notice_list);
        // The first page holds ten notices. The load is asynchronous, hence the wait.
        waitUntil(() -> rows(list) == 10);
        assertEquals("供电线路检修", text(row(list, 0), R.id.notice_title));
        assertEquals("2016-07-12", text(row(list, 0), R.id.date));
        // The last adapter position lies past the data rows whenever the list has a footer.
        // Clicking it asks for the next page, which brings two more notices for 12 in all.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        waitUntil(() -> rows(list) == 12);

        // ListView item positions count header views, so the position argument is shifted by the
        // header count, matching the shift row() already applies to the view.
        list.performItemClick(row(list, 0), list.getHeaderViewsCount(), 0);
        NoticeDetailActivity detail = start(NoticeDetailActivity.class, nextScreen());
        ListView comments = detail.findViewById(R.id.listView);
        // The first notice has two comments.
        waitUntil(() -> rows(comments) == 2);
        assertEquals("供电线路检修", text(detail, R.id.title_header_title_tv));
        assertEquals("(2)", text(detail, R.id.menu_discuss_tv));
        assertEquals("几点恢复供电？", text(row(comments, 0), R.id.comment_content));
        // only the member's own comment offers delete
        assertEquals(View.GONE, row(comments, 1).findViewById(R.id.reply).getVisibility());
        // Clicking the reply view of the member's own comment deletes it. The list, toast, menu
        // count and store are all checked, so the delete must reach the server (comment 852 gone)
        // and move the count from (2) to (1).
        row(comments, 0).findViewById(R.id.reply).performClick();
        waitUntil(() -> rows(comments) == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("(1)", text(detail, R.id.menu_discuss_tv));
        assertEquals(0, stored("comments", "id", "852").size());

        click(detail, R.id.title_bar_more_ib);
        Intent share = nextScreen();
        // The more button wraps the share intent in a chooser, so the text is read from the
        // wrapped intent under EXTRA_TEXT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String sent = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Built with server.port() so the expectation follows whatever port the test server was
        // given. The id in the text is that of the notice opened from row 0.
        assertEquals("阳光花园《供电线路检修》！ http://127.0.0.1:" + server.port() + "/web/notice?id=812", sent);
    }

    @Test
    public void aCommentOfAtMost200CharactersIsStoredAndShownOnTheDetail() {
        NoticeListActivity notices = openList();
        ListView list = notices.findViewById(R.id.notice_list);
        waitUntil(() -> rows(list) == 10);
        // Row 1 is the second notice, whose id 811 is what the store lookup below uses.
        list.performItemClick(row(list, 1), list.getHeaderViewsCount() + 1, 1);
        NoticeDetailActivity detail = start(NoticeDetailActivity.class, nextScreen());
        DataStatusView status = detail.findViewById(R.id.statusView);
        // This notice has no comments, so the status view settles on EMPTY. Waiting for it also
        // makes sure the load finished before commenting.
        waitUntil(() -> status.getDataStatus() == DataStatusType.EMPTY);
        click(detail, R.id.menu_submit_tv);
        CommentActivity comment = start(CommentActivity.class, nextScreen());
        // Submitting an empty field is refused with a toast.
        click(comment, R.id.head_text);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        EditText input = comment.findViewById(R.id.comment_publish_content_edt);
        StringBuilder text = new StringBuilder();
        // Builds 199 digits cycling 0 to 9, then inserts "ab" at the end. 199 + 2 = 201 is over
        // the 200 limit, so the field keeps 200 characters, the "b" is dropped, and the
        // remaining-count label reads 0.
        for (int i = 0; i < 199; i++) {
            text.append(i % 10);
        }
        input.setText(text);
        // The cursor is placed at the end so the insert acts like typing there.
        input.setSelection(199);
        input.getText().insert(199, "ab");
        assertEquals(200, input.length());
        assertEquals("0", text(comment, R.id.comment_publish_count_txt));
        click(comment, R.id.head_text);
        // The comment screen finishes with RESULT_OK, which hands the result back to the detail
        // screen.
        waitUntil(comment::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
        // The notice's id is stored in the comment's complaintId field, and complaintType is
        // NOTICE.
        List<JSONObject> stored = stored("comments", "complaintId", "811");
        assertEquals(1, stored.size());
        assertEquals(text + "a", stored.get(0).getString("content"));
        assertEquals("NOTICE", stored.get(0).getString("complaintType"));
        ListView comments = detail.findViewById(R.id.listView);
        // The detail screen reloads its comments after the comment screen returns, showing the new
        // one.
        waitUntil(() -> rows(comments) == 1);
        assertEquals(text + "a", text(row(comments, 0), R.id.comment_content));
    }
}
