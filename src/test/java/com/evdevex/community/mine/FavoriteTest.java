/*
 * Tests the favourites screen against the server's shared store. Data goes in through seed and the
 * favorite lists, is shown by the two tabs, and is checked back on the server with favorites after
 * each removal. A fresh member is used for the list test, so only the favourites seeded here
 * appear. The second test buys a favourite goods item from its row and checks that the server
 * records a general shop order.
 */
package com.evdevex.community.mine;

import static com.evdevex.community.mine.HoneyTest.rows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.location.SelectXqTest;
import com.evdevex.community.order.OrderConfirmTest;
import com.evdevex.community.ui.life.OnlineGoodsInfoActivity;
import com.evdevex.community.ui.life.OnlineOrderConfirmActivity;
import com.evdevex.community.ui.life.PayEntryActivity;
import com.evdevex.community.ui.life.StoreDetailActivity;
import com.evdevex.community.ui.mine.FavoriteActivity;

import org.junit.Test;

/** Favourite merchants and goods (FavoriteActivity): the lists, a row opens its screen, long press removes on the server, a goods bought from its row. */
public class FavoriteTest extends MemberTest {

    /** Adds a store or goods item to the server's collection unless one with its id is there; returns the stored one. */
    static JSONObject seed(String list, String json) {
        // The json must carry an "id", because a missing one makes the comparison below fail with
        // a null pointer.
        JSONObject item = JSON.parseObject(json);
        JSONArray items = server.store().list(list);
        // The search and the add share one lock, so two callers cannot both miss the item and add
        // it twice.
        synchronized (server.store()) {
            for (int i = 0; i < items.size(); i++) {
                if (item.getString("id").equals(items.getJSONObject(i).getString("id"))) {
                    // The stored object is returned, not the parsed one, so later changes to it
                    // reach what the server holds, and its fields may differ from the json passed
                    // in.
                    return items.getJSONObject(i);
                }
            }
            items.add(item);
        }
        return item;
    }

    private static int favorites(String list, String memberId) {
        synchronized (server.store()) {
            // Counts the entries of that list whose memberId matches, for example 0 once a removal
            // has reached the server.
            return (int) server.store().list(list).stream().filter(f -> memberId.equals(((JSONObject) f).getString("memberId"))).count();
        }
    }

    /** Turns to the goods tab and waits for its one row. */
    private static ListView goodsTab(FavoriteActivity screen) {
        ((ViewPager) screen.findViewById(R.id.vp_viewpager)).setCurrentItem(1);
        // The goods list is searched for only after it exists, because the second page's view
        // appears after the pager turns.
        waitWithClock(() -> screen.findViewById(R.id.list_goods_favorite) != null);
        ListView goodsList = screen.findViewById(R.id.list_goods_favorite);
        waitWithClock(() -> goodsList.getAdapter() != null && rows(goodsList) == 1);
        return goodsList;
    }

    /** Long-presses a row and confirms the removal. */
    private static void remove(FavoriteActivity screen, ListView list) {
        // The row is built fresh from the adapter and passed to the long-click listener as the
        // pressed view, with position 0 for the first row.
        View row = list.getAdapter().getView(0, null, list);
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        dialogOver(screen).findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void listsOpenAndRemoveFavourites() {
        // The member is copied to a new number, so its favourites are only the two added below.
        SelectXqTest.copyMember("13800000001", "13800000632");
        String memberId = SelectXqTest.member("13800000632").getString("memberId");
        JSONObject store = seed("stores", "{\"id\": \"8001\", \"name\": \"阳光便利店\", \"optionCode\": \"2601\", \"bizArea\": \"日用百货\", \"rzStatus\": \"已认证\", \"score\": 4.5, \"storeAddress\": \"深圳市福田区福华路90号\", \"img\": \"ad5.png\"}");
        JSONObject goods = seed("goods", "{\"id\": \"9001\", \"name\": \"有机蔬菜套餐\", \"storeId\": \"8001\", \"price\": 29.9, \"market_price\": 39.9, \"stock\": 50, \"standard\": \"2.5kg/份\", \"img\": \"ad5.png\"}");
        synchronized (server.store()) {
            // These entries link the member to the seeded store and goods by id, which lets both
            // tabs show one row each.
            server.store().list("favoriteStores").add(JSON.parseObject("{\"memberId\": \"" + memberId + "\", \"storeId\": \"8001\", \"dateCreated\": \"2016-07-01 10:00:00\"}"));
            server.store().list("favoriteGoods").add(JSON.parseObject("{\"memberId\": \"" + memberId + "\", \"productId\": \"9001\", \"dateCreated\": \"2016-07-01 10:00:00\"}"));
        }
        SelectXqTest.login("13800000632");
        FavoriteActivity screen = start(FavoriteActivity.class, new Intent());

        ListView merchants = screen.findViewById(R.id.lv_favorite_mh);
        waitWithClock(() -> merchants.getAdapter() != null && rows(merchants) == 1);
        View row = merchants.getAdapter().getView(0, null, merchants);
        // The merchant row must show the stored store's name; the stored object is used because
        // seed may have returned an existing one.
        assertEquals(store.getString("name"), text(row, R.id.txt_store_name));
        merchants.performItemClick(row, 0, 0);
        Intent open = nextScreen();
        assertEquals(StoreDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("8001", open.getStringExtra("extra_store_id"));
        remove(screen, merchants);
        // Both the server count and the list must reach zero, so the removal has to reach the
        // server and the screen has to refresh.
        waitWithClock(() -> favorites("favoriteStores", memberId) == 0 && rows(merchants) == 0);

        ListView goodsList = goodsTab(screen);
        row = goodsList.getAdapter().getView(0, null, goodsList);
        goodsList.performItemClick(row, 0, 0);
        open = nextScreen();
        assertEquals(OnlineGoodsInfoActivity.class.getName(), open.getComponent().getClassName());
        // The goods row opens the goods info screen with the favourited goods id.
        assertEquals(goods.getString("id"), open.getStringExtra("extra_goods_id"));
        remove(screen, goodsList);
        waitWithClock(() -> favorites("favoriteGoods", memberId) == 0 && rows(goodsList) == 0);
    }

    @Test
    public void favouriteShopGoodsBoughtFromItsRowIsAShopOrder() {
        String memberId = OrderConfirmTest.walletMember("13800000634");
        // The favourite points at goods 9001, which the goods tab is expected to show as its
        // single row.
        add("favoriteGoods", "{\"memberId\": \"" + memberId + "\", \"productId\": \"9001\", \"dateCreated\": \"2016-07-01 10:00:00\"}");
        ListView goodsList = goodsTab(start(FavoriteActivity.class, new Intent()));
        goodsList.getAdapter().getView(0, null, goodsList).findViewById(R.id.btn_buy).performClick();
        OnlineOrderConfirmActivity confirm = start(OnlineOrderConfirmActivity.class, nextScreen());
        // The confirm screen is used only once the name view shows the expected name.
        waitUntil(() -> "张三".equals(text(confirm, R.id.name_view)));
        afterFastClickTime();
        click(confirm, R.id.bottom_view);
        assertEquals(PayEntryActivity.class.getName(), nextScreen().getComponent().getClassName());
        // The member's first stored order must be of type GENERAL, that is, a shop order.
        assertEquals("GENERAL", OrderConfirmTest.orders(memberId).get(0).getString("orderType"));
    }
}
