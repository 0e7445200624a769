/*
 * Seeds three topics in the member's community and one elsewhere, then opens search from the
 * neighbour tab's right title button. It checks that a keyword lists only this community's titles
 * containing it, newest first. It also checks that a row opens its topic by id, and that a keyword
 * with no match empties the list and shows a toast.
 */
package com.evdevex.community.neighbor;

import static com.evdevex.community.neighbor.TopicFeedTest.addTopic;
import static com.evdevex.community.neighbor.TopicFeedTest.memberIn;
import static com.evdevex.community.neighbor.TopicFeedTest.rowText;
import static com.evdevex.community.neighbor.TopicFeedTest.rows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.evdevex.community.R;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.neighbor.NeighborSearchActivity;
import com.evdevex.community.ui.neighbor.TopicDetailActivity2;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The neighbour tab's search button: topics of the community whose title holds the keyword. */
public class TopicSearchTest extends MemberTest {

    /**
     * Types the keyword and then fires the keyboard's search action, as a user pressing search
     * would.
     */
    static void search(NeighborSearchActivity search, String keyword) {
        EditText input = search.findViewById(R.id.et_search_keyword);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void keywordFindsMatchingTopicsAndNoneShowsTheEmptyMessage() {
        memberIn("13800000802", "205");
        addTopic("205", "出租车位一个", 1);
        addTopic("205", "求购二手车位", 2);
        addTopic("205", "周末跳蚤市场", 3);
        // This title also contains the keyword but belongs to community 202, so it must not be
        // listed.
        addTopic("202", "碧海的车位", 4);
        MainActivity main = TopicFeedTest.neighborTab("13800000802");
        click(main, R.id.ibtnTabRight);
        Intent open = nextScreen();
        assertEquals(NeighborSearchActivity.class.getName(), open.getComponent().getClassName());
        NeighborSearchActivity search = start(NeighborSearchActivity.class, open);

        search(search, "车位");
        ListView results = search.findViewById(R.id.lv_search_list);
        // There are two matches, shown newest first.
        waitUntil(() -> rows(results) == 2);
        assertEquals("求购二手车位", rowText(results, 0, R.id.title_text));
        // Position 1 is the older match, whose id is t205-1, since addTopic builds ids from
        // community and day.
        results.performItemClick(null, 1, 1);
        Intent detail = nextScreen();
        assertEquals(TopicDetailActivity2.class.getName(), detail.getComponent().getClassName());
        assertEquals("t205-1", detail.getStringExtra("extar_item_topic_detail_info"));

        search(search, "游泳");
        // A new search replaces the earlier results rather than adding to them.
        waitUntil(() -> rows(results) == 0);
        assertEquals("没有找到相关话题", ShadowToast.getTextOfLatestToast());
    }
}
