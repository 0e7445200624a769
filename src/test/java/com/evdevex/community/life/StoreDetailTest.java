/*
 * Checks a store's detail screen and a housekeeping store's detail against the shared test server:
 * loading, the favourite toggle, deleting the member's own comment, and the screens each row
 * opens. Rows are clicked through a helper that first moves the clock on by a second. Every change
 * to server data is undone in a finally block, under the lock on the server's store, so the data
 * stays as the other tests expect it.
 */
package com.evdevex.community.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.logic.model.WebInfo;
import com.evdevex.community.ui.common.BrowseImageActivity;
import com.evdevex.community.ui.common.BrowseMapActivity;
import com.evdevex.community.ui.life.ConvenienceStoreCategoryActivity;
import com.evdevex.community.ui.life.HouseKeepingDetailActivity;
import com.evdevex.community.ui.life.HtgGoodsListActivity;
import com.evdevex.community.ui.life.StoreDetailActivity;
import com.evdevex.community.ui.mine.FavoriteActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A store's detail: its data and comments, favourite, deleting one's own comment, its goods, group buys, map and licence; a housekeeping store's services, comment count and call. */
public class StoreDetailTest extends LifeTest {

    /** Clicks a row of the screen a second later than the last click (the screen drops fast clicks). */
    private static Intent open(StoreDetailActivity detail, int id) {
        // Idling the main looper for a second moves the Robolectric clock, so each call lands far
        // enough from the one before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = detail.findViewById(id);
        // A row built from the shared row layout takes clicks on its inner content container; a
        // view without one is clicked itself.
        View container = row.findViewById(R.id.fl_content_container);
        (container != null ? container : row).performClick();
        return nextScreen();
    }

    @Test
    public void storeCommentsFavouriteAndItsRows() {
        login();
        StoreDetailActivity detail = start(StoreDetailActivity.class, new Intent().putExtra("extra_store_id", "8001"));
        ListView comments = rows(detail, R.id.listView, 2);
        // Row -1 is taken here for the list header, which holds the store's data above the comment
        // rows.
        View header = row(comments, -1);
        assertEquals("阳光便利店", ((TextView) header.findViewById(R.id.tv_store_name)).getText().toString());
        // The group goods count of 3 matches the three goods that the store's group-buy list
        // shows.
        assertEquals("3", ((TextView) header.findViewById(R.id.item_store_product_group).findViewById(R.id.tv_content)).getText().toString());

        click(detail, R.id.ib_menu);
        // The favourite button toggles. The first click stores a favourite of member 10001 for the
        // store, which shows both in the server data and on the favourites screen.
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("8001", item("favoriteStores", "memberId", "10001").getString("storeId"));
        ListView favourites = rows(start(FavoriteActivity.class, new Intent()), R.id.lv_favorite_mh, 1);
        assertEquals("阳光便利店", ((TextView) row(favourites, 0).findViewById(R.id.txt_store_name)).getText().toString());
        // The clock is moved on a second so the next click on the same button counts as a new
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(detail, R.id.ib_menu);
        waitUntil(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(item("favoriteStores", "memberId", "10001"));

        // The member's own comment is kept so it can be put back after the test deletes it.
        JSONObject own = item("goodsComments", "commentId", "7104");
        try {
            // Position 1 is the first comment because the header takes position 0. The long click
            // offers deletion in a dialog.
            comments.getOnItemLongClickListener().onItemLongClick(comments, row(comments, 0), 1, 0);
            dialogOver(detail).findViewById(R.id.btn_confirm).performClick();
            rows(detail, R.id.listView, 1);
            assertNull(item("goodsComments", "commentId", "7104"));
            // Only the long-pressed comment is deleted; the store's other comment stays.
            assertNotNull(item("goodsComments", "commentId", "7103"));
        } finally {
            synchronized (server.store()) {
                // The comment is re-added only when it is missing, so a test that fails before the
                // deletion does not leave it in the list twice.
                if (item("goodsComments", "commentId", "7104") == null) {
                    server.store().list("goodsComments").add(own);
                }
            }
        }

        // The product row and the shop row open the same category screen and differ only in the
        // store type extra.
        Intent goods = open(detail, R.id.item_store_product);
        assertEquals(ConvenienceStoreCategoryActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("peripheral_merchant", goods.getStringExtra("extra_store_type"));
        assertEquals("supply_business", open(detail, R.id.item_store_shop).getStringExtra("extra_store_type"));
        Intent group = open(detail, R.id.item_store_product_group);
        assertEquals(HtgGoodsListActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("8001", group.getStringExtra("extra_store_id"));
        // The map and licence rows open browse screens: a web page, and a list of one picture.
        Intent map = open(detail, R.id.rl_mapView);
        assertEquals(BrowseMapActivity.class.getName(), map.getComponent().getClassName());
        assertTrue(((WebInfo) map.getSerializableExtra("extra_browse_web_info")).getUrl().contains("114.0585"));
        Intent licence = open(detail, R.id.rl_license_image);
        assertEquals(BrowseImageActivity.class.getName(), licence.getComponent().getClassName());
        assertTrue(((ImageInfo) ((List<?>) licence.getSerializableExtra("extra_browse_picture_info")).get(0)).getCloudUrl().endsWith("/ad1.png"));
    }

    @Test
    public void housekeepingStoreOpensItsOtherServicesCountsAllCommentsAndCallsOnConfirm() {
        login();
        // Adds eleven comments for store 8002, days 10 to 20, since 21 - 10 = 11. Their ids start
        // with hk, so the finally block can remove exactly these.
        for (int i = 10; i < 21; i++) {
            add("goodsComments", "{\"commentId\": \"hk" + i + "\", \"storeId\": \"8002\", \"memberId\": \"10003\","
                    + " \"content\": \"打扫干净\", \"rating\": 5, \"dateCreated\": \"2016-07-" + i + " 10:00:00\"}");
        }
        try {
            HouseKeepingDetailActivity detail = start(HouseKeepingDetailActivity.class, new Intent().putExtra("extra_store_id", "8002"));
            ListView services = rows(detail, R.id.lvServices, 2);
            // The adapter holds one more view after the two services, the expander, which names
            // how many services it hides: three in all minus the two shown leaves one.
            View more = services.getAdapter().getView(2, null, services);
            assertEquals("查看其余1项服务", ((TextView) more.findViewById(R.id.tvInfo)).getText().toString());
            // Clicking the expander shows all three services.
            more.performClick();
            rows(detail, R.id.lvServices, 3);
            // The comment count covers all 11 added comments.
            waitUntil(() -> "评论(11)".equals(text(detail, R.id.tvCommentCount)));
            // the photos button browses the store's own pictures
            click(detail, R.id.btnPhotos);
            List<?> photos = (List<?>) nextScreen().getSerializableExtra("extra_browse_picture_info");
            assertEquals(1, photos.size());
            assertTrue(((ImageInfo) photos.get(0)).getCloudUrl().endsWith("/ad6.png"));

            click(detail, R.id.btnCall);
            // Cancelling the call dialog starts nothing.
            dialogOver(detail).findViewById(R.id.btn_cancel).performClick();
            assertNull(shadowOf(detail).getNextStartedActivity());
            click(detail, R.id.btnCall);
            dialogOver(detail).findViewById(R.id.btn_confirm).performClick();
            Intent dial = nextScreen();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:0755-83331002", dial.getDataString());
        } finally {
            synchronized (server.store()) {
                server.store().list("goodsComments").removeIf(c -> ((JSONObject) c).getString("commentId").startsWith("hk"));
            }
        }
    }

    @Test
    public void storeGoodsByCategory() {
        login();
        // Store 8001's category screen, as a peripheral merchant, lists two goods; price menu
        // option 1 leaves one.
        ConvenienceStoreCategoryActivity store = start(ConvenienceStoreCategoryActivity.class,
                new Intent().putExtra("extra_store_id", "8001").putExtra("extra_store_type", "peripheral_merchant"));
        ListView goods = rows(store, R.id.list_product, 2);
        assertEquals("抽纸家庭装", ((TextView) row(goods, 0).findViewById(R.id.tvTitle)).getText().toString());
        click(store, R.id.layout_price_menu);
        pickMenu(1);
        waitUntil(() -> dataRows(goods) == 1 && "矿泉水整箱".equals(((TextView) row(goods, 0).findViewById(R.id.tvTitle)).getText().toString()));
    }
}
