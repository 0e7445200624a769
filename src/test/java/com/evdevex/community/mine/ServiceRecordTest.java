/*
 * Seeds one repair, one complaint with a reply and one suggestion for a copied member, then walks
 * the three tabs of the records screen. For each tab, list selects the pager page and waits until
 * that tab's fragment has a view whose list holds exactly one row. The test then taps that row,
 * checks which detail screen the tap starts, and starts it. The repair's detail is also checked
 * for its single image tile and its single reply.
 */
package com.evdevex.community.mine;

import static com.evdevex.community.mine.HoneyTest.rows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import com.evdevex.community.R;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.location.SelectXqTest;
import com.evdevex.community.logic.api.property.data.model.ComplainInfo;
import com.evdevex.community.ui.mine.ComplainDetailActivity;
import com.evdevex.community.ui.mine.MaintenanceDetailActivity;
import com.evdevex.community.ui.mine.MyBsServiceActivity;
import com.evdevex.community.ui.mine.MySuggestDetailActivity;
import com.evdevex.community.ui.mine.fragment.BsServiceListFragment;
import com.evdevex.community.ui.mine.fragment.BsSuggestListFragment;

import org.junit.Test;

/** Service records (MyBsServiceActivity): the member's repairs, complaints and suggestions, a record's images and replies. */
public class ServiceRecordTest extends MemberTest {

    /** The list of the tab's fragment, once it has its view. */
    private static ListView list(MyBsServiceActivity screen, Class<?> tab, int index) {
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(index);
        // A one-slot array lets the polling lambda hand the found list out, since a lambda cannot
        // assign a local variable.
        ListView[] found = new ListView[1];
        waitWithClock(() -> {
            int i = 0;
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // Short-circuiting means the counter only advances for fragments of the requested
                // class that already have a view. The first two tabs share the fragment class, so
                // index 1 takes the second such fragment and index 0 the first. Index 2 uses the
                // suggestion fragment class and takes its first instance.
                if (tab.isInstance(f) && f.getView() != null && i++ == (index == 1 ? 1 : 0)) {
                    // The two fragment classes keep their lists under different view ids.
                    found[0] = f.getView().findViewById(tab == BsServiceListFragment.class ? R.id.list_view : R.id.lv_suggest_list);
                }
            }
            // Each tab is seeded with exactly one record, so a count of one marks the tab as
            // loaded.
            return found[0] != null && found[0].getAdapter() != null && rows(found[0]) == 1;
        });
        return found[0];
    }

    @Test
    public void recordsOfEachKindOpenWithImagesAndReplies() {
        SelectXqTest.copyMember("13800000001", "13800000135");
        String m = SelectXqTest.member("13800000135").getString("memberId");
        // Holds the JSON fields shared by both seeded records. It ends with a comma so each
        // record's own fields can follow it.
        String who = "\"memberId\": \"" + m + "\", \"xqNo\": \"201\", \"wyNo\": \"101\", \"contactPerson\": \"张三\", \"contactPhone\": \"13800000135\", \"contactAddress\": \"1栋201\", \"status\": \"0\", ";
        // Type 2 with one image is expected under the first tab and opens the maintenance detail.
        // The type 1 record below is expected under the second tab.
        add("complaints", "{\"id\": \"96001\", " + who + "\"type\": \"2\", \"complaintContent\": \"厨房水管漏水\", \"images\": [\"ad1.png\"], \"dateCreated\": \"2016-07-10 09:00:00\"}");
        add("complaints", "{\"id\": \"96002\", " + who + "\"type\": \"1\", \"complaintContent\": \"楼道噪音扰民\", \"images\": [], \"dateCreated\": \"2016-07-11 09:00:00\"}");
        // The reply points at record 96001 with kind REPAIR, so it appears on the repair's detail
        // screen.
        add("comments", "{\"id\": \"96101\", \"complaintId\": \"96001\", \"complaintType\": \"REPAIR\", \"memberId\": \"" + m + "\", \"content\": \"师傅下午上门维修\", \"status\": \"0\", \"dateCreated\": \"2016-07-10 10:00:00\"}");
        // An activity of type 7 by this member is what the suggestion tab is expected to list.
        add("activities", "{\"id\": \"96201\", \"xqId\": \"201\", \"memberId\": \"" + m + "\", \"wyNo\": \"101\", \"type\": \"7\", \"title\": \"建议增加充电桩\", \"activityContent\": \"地下车库建议增加充电桩\", \"status\": \"1\", \"dateCreated\": \"2016-07-12 09:00:00\"}");
        SelectXqTest.login("13800000135");
        MyBsServiceActivity screen = start(MyBsServiceActivity.class, new Intent());

        ListView repairs = list(screen, BsServiceListFragment.class, 0);
        repairs.performItemClick(null, 0, 0);
        Intent open = nextScreen();
        assertEquals(MaintenanceDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("厨房水管漏水", ((ComplainInfo) open.getSerializableExtra("extra_user_complain")).getSummary());
        MaintenanceDetailActivity detail = start(MaintenanceDetailActivity.class, open);
        assertEquals(1, ((GridView) detail.findViewById(R.id.grid_images)).getAdapter().getCount());
        ListView replies = detail.findViewById(R.id.list_comments);
        // Replies load separately from the record passed in the intent, so the test waits for
        // them.
        waitUntil(() -> replies.getAdapter() != null && replies.getAdapter().getCount() == 1);

        ListView complaints = list(screen, BsServiceListFragment.class, 1);
        complaints.performItemClick(null, 0, 0);
        open = nextScreen();
        assertEquals(ComplainDetailActivity.class.getName(), open.getComponent().getClassName());
        start(ComplainDetailActivity.class, open);

        ListView suggestions = list(screen, BsSuggestListFragment.class, 2);
        suggestions.performItemClick(null, 0, 0);
        open = nextScreen();
        assertEquals(MySuggestDetailActivity.class.getName(), open.getComponent().getClassName());
        start(MySuggestDetailActivity.class, open);
    }
}
