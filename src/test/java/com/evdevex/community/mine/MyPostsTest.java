/*
 * Tests the member's own flea-market items, rent and sale posts, and the messages on them. A fresh
 * member gets one flea item, one rent post and one comment on that post. For each list, the test
 * opens the first row, deletes it by long press and checks that it is gone from the server and the
 * list. The last steps open the messages screen from the rent list's title button and delete the
 * comment there.
 */
package com.evdevex.community.mine;

import static com.evdevex.community.mine.HoneyTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.location.SelectXqTest;
import com.evdevex.community.ui.market.FleaMarketCommentListActivity;
import com.evdevex.community.ui.market.FleaMarketGoodsDetailActivity;
import com.evdevex.community.ui.market.RentHouseDetaliActivity;
import com.evdevex.community.ui.mine.MyFleaMarketActivity;
import com.evdevex.community.ui.mine.MyRentHouseActivity;
import com.evdevex.community.ui.mine.MyRenthouseNewsActivity;

import org.junit.Test;

/** My flea-market items and rent/sale posts: the lists, a row opens the post, long press deletes it, and the messages. */
public class MyPostsTest extends MemberTest {

    /**
     * Finds an entry by id under the store's lock, or returns null once it has been deleted.
     */
    private static JSONObject find(String list, String id) {
        synchronized (server.store()) {
            for (Object o : server.store().list(list)) {
                if (id.equals(((JSONObject) o).getString("id"))) {
                    return (JSONObject) o;
                }
            }
            return null;
        }
    }

    /** Taps a row, then long-presses it and confirms the delete. */
    private static Intent openThenDelete(Activity screen, ListView list) {
        // The same freshly built row view is first tapped, then long-pressed.
        View row = list.getAdapter().getView(0, null, list);
        list.performItemClick(row, 0, 0);
        // The open intent is taken before the delete so that it belongs to the tap and not to
        // anything the dialog starts.
        Intent open = nextScreen();
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        dialogOver(screen).findViewById(R.id.btn_confirm).performClick();
        return open;
    }

    @Test
    public void postsListOpenDeleteAndMessages() {
        SelectXqTest.copyMember("13800000001", "13800000136");
        String m = SelectXqTest.member("13800000136").getString("memberId");
        // These fields are shared by both posts: the same member, community and status.
        String mine = "\"xqId\": \"201\", \"memberId\": \"" + m + "\", \"wyNo\": \"101\", \"status\": 0, \"dateCreated\": \"2016-07-12 09:00:00\", \"createDateStr\": \"2016-07-12\", ";
        // Type 6 with a flea-market type makes this a flea-market item.
        add("activities", "{\"id\": \"97001\", " + mine + "\"type\": \"6\", \"title\": \"九成新婴儿车\", \"activityContent\": \"用了半年\", \"price\": \"200\", \"fleaMarketType\": \"1\"}");
        // Type 2 makes this a rent or sale post, the one the comment below is attached to.
        add("activities", "{\"id\": \"97002\", " + mine + "\"type\": \"2\", \"title\": \"阳光花园两房出租\", \"activityContent\": \"南北通透\", \"price\": 3500, \"activityType\": \"1\", \"transactionType\": \"1\", \"cityid\": \"31359\"}");
        // The comment points at post 97002 through complaintId, with the HOUSESALE complaint type.
        add("comments", "{\"id\": \"97101\", \"complaintId\": \"97002\", \"complaintType\": \"HOUSESALE\", \"memberId\": \"" + m + "\", \"content\": \"房子还在吗？\", \"status\": \"0\", \"dateCreated\": \"2016-07-13 09:00:00\", \"dateUpdated\": \"2016-07-13 09:00:00\"}");
        SelectXqTest.login("13800000136");

        MyFleaMarketActivity flea = start(MyFleaMarketActivity.class, new Intent());
        ListView items = flea.findViewById(R.id.flea_market_list);
        waitUntil(() -> rows(items) == 1);
        Intent open = openThenDelete(flea, items);
        assertEquals(FleaMarketGoodsDetailActivity.class.getName(), open.getComponent().getClassName());
        // The item must be gone both from the store and from the list.
        waitUntil(() -> find("activities", "97001") == null && rows(items) == 0);
        click(flea, R.id.mine_title_right_image_btn);
        assertEquals(FleaMarketCommentListActivity.class.getName(), nextScreen().getComponent().getClassName());

        MyRentHouseActivity rent = start(MyRentHouseActivity.class, new Intent());
        ListView houses = rent.findViewById(R.id.list_view_id);
        waitUntil(() -> rows(houses) == 1);
        open = openThenDelete(rent, houses);
        assertEquals(RentHouseDetaliActivity.class.getName(), open.getComponent().getClassName());
        waitUntil(() -> find("activities", "97002") == null && rows(houses) == 0);
        click(rent, R.id.title_layout_end_image_id);
        Intent news = nextScreen();
        assertEquals(MyRenthouseNewsActivity.class.getName(), news.getComponent().getClassName());

        // The messages screen is started with the intent the title button produced, so it gets
        // whatever extras the rent screen passed.
        MyRenthouseNewsActivity messages = start(MyRenthouseNewsActivity.class, news);
        ListView list = messages.findViewById(R.id.ptr_list_view);
        waitUntil(() -> rows(list) == 1);
        // Tapping the row's delete flag removes the comment on the server, without a confirm
        // dialog.
        list.getAdapter().getView(0, null, list).findViewById(R.id.comment_delete_flag).performClick();
        waitUntil(() -> find("comments", "97101") == null && rows(list) == 0);
        assertNull(find("comments", "97101"));
    }
}
