/*
 * Seeds shared stores and goods into the server store, builds member copies with cart lines, and
 * drives the cart screen through its adapters. shop and member write data under the lock on
 * server.store(), and cart and find read records back under the same lock, so assertions compare
 * what the screens sent against what was stored. goods and goodsRow reach a merchant's inner goods
 * list by building rows through the adapters. The other order tests reuse member, cart and find,
 * so the seeding in shop runs once and every later call returns early.
 */
package com.evdevex.community.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.location.SelectXqTest;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.life.HtgListActivity;
import com.evdevex.community.ui.life.OnlineOrderConfirmActivity;
import com.evdevex.community.ui.life.ShopCartActivity2;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The cart from the Mine tab: goods grouped by merchant, a count changed, one deleted, the rest checked out. */
public class CartTest extends MemberTest {

    /** The stores and goods of these tests (their own ids, beside the seeded ones): two shops, a housekeeping store. */
    static void shop() {
        // Holds the store's lock for both the check and the adds, so among callers locking the
        // same object none can see s121 missing while another is still seeding.
        synchronized (server.store()) {
            // s121 stands for the whole set: it is added in the same locked block as every store,
            // goods and service below, so its presence means all of them are stored.
            if (find("stores", "id", "s121") != null) {
                return;
            }
            for (String json : new String[] {
                "{\"id\": \"s121\", \"name\": \"阳光便利店\", \"phone\": \"075512345601\", \"img\": \"ad1.png\", \"fullMoney\": 50, \"notFullMoney\": 5}",
                "{\"id\": \"s122\", \"name\": \"鲜果坊\", \"phone\": \"075512345602\", \"img\": \"ad2.png\", \"fullMoney\": 30, \"notFullMoney\": 3}",
                "{\"id\": \"s123\", \"name\": \"好帮手家政\", \"phone\": \"075512345603\", \"img\": \"ad3.png\", \"optionCode\": \"2602\"}"}) {
                server.store().list("stores").add(JSON.parseObject(json));
            }
            // Each goods row names its store in storeId: water and noodles belong to s121, apples
            // and the group-buy platter to s122; prices such as 3.0 and 12.8 feed the totals the
            // tests expect.
            for (String json : new String[] {
                "{\"id\": \"g1211\", \"name\": \"矿泉水\", \"price\": 3.0, \"market_price\": 3.5, \"img\": \"ad1.png\", \"stock\": 100, \"storeId\": \"s121\"}",
                "{\"id\": \"g1212\", \"name\": \"方便面\", \"price\": 4.5, \"market_price\": 5.0, \"img\": \"ad2.png\", \"stock\": 50, \"storeId\": \"s121\"}",
                "{\"id\": \"g1213\", \"name\": \"红富士苹果\", \"price\": 12.8, \"market_price\": 15.0, \"img\": \"ad3.png\", \"stock\": 20, \"storeId\": \"s122\"}",
                "{\"id\": \"g1214\", \"name\": \"水果拼盘团购套餐\", \"price\": 25.0, \"market_price\": 39.0, \"img\": \"ad3.png\", \"stock\": 30, \"storeId\": \"s122\", \"validityDate\": \"2099-12-31\"}"}) {
                server.store().list("goods").add(JSON.parseObject(json));
            }
            // The housekeeping store gets a service record rather than goods, and this record
            // names its store under the lower-case key storeid.
            server.store().list("storeServices").add(JSON.parseObject("{\"id\": \"v1231\", \"storeid\": \"s123\", \"serverName\": \"日常保洁\", \"cost\": \"50元/小时\"}"));
        }
    }

    /** A copy of member 13800000001 (memberId 9 + the phone's last five digits) with the given cart lines. */
    static String member(String phone, String... productCounts) {
        // Seeds the stores first, so no cart line is stored before the goods it points at.
        shop();
        SelectXqTest.copyMember("13800000001", phone);
        // substring(6) of an eleven-digit phone keeps its last five digits: 13800000121 gives
        // 00121, so the member id is 900121.
        String memberId = "9" + phone.substring(6);
        synchronized (server.store()) {
            // productCounts is read in pairs of product id then quantity, so an odd count throws
            // ArrayIndexOutOfBoundsException at i + 1; the even index i makes each line id unique
            // per phone, such as c138000001210 and c138000001212.
            for (int i = 0; i < productCounts.length; i += 2) {
                // The quantity goes in unquoted, so it is stored as a JSON number that getIntValue
                // reads back.
                server.store().list("carts").add(JSON.parseObject("{\"id\": \"c" + phone + i + "\", \"memberId\": \"" + memberId
                        + "\", \"productId\": \"" + productCounts[i] + "\", \"quantity\": " + productCounts[i + 1] + "}"));
            }
        }
        return memberId;
    }

    /**
     * Returns a new list of the member's lines in the stored list's order, built while holding the
     * lock; a member with no lines gets an empty list.
     */
    static List<JSONObject> cart(String memberId) {
        synchronized (server.store()) {
            return server.store().list("carts").toJavaList(JSONObject.class).stream()
                    .filter(c -> memberId.equals(c.getString("memberId"))).collect(java.util.stream.Collectors.toList());
        }
    }

    /** The first item of a server collection whose field has the value. */
    static JSONObject find(String collection, String field, String value) {
        // value must not be null, as it is the receiver of equals; items without the field give
        // null from getString and never match, and null is returned when nothing matches.
        synchronized (server.store()) {
            return server.store().list(collection).toJavaList(JSONObject.class).stream()
                    .filter(o -> value.equals(o.getString(field))).findFirst().orElse(null);
        }
    }

    /** The goods rows of the merchant row at position. */
    static ListView goods(ShopCartActivity2 cart, int position) {
        ListView list = cart.findViewById(R.id.cart_list);
        // A null convertView makes the adapter build a fresh row on each call, so the list
        // returned is not the one on screen but one bound by the same adapter.
        View row = list.getAdapter().getView(position, null, list);
        return row.findViewById(R.id.list_goods);
    }

    static View goodsRow(ShopCartActivity2 cart, int merchant, int position) {
        ListView goods = goods(cart, merchant);
        return goods.getAdapter().getView(position, null, goods);
    }

    @Test
    public void cartFromMineTabChangesDeletesAndChecksOut() {
        // Two lines of two each, water from s121 and apples from s122, so the cart groups into two
        // merchant rows.
        String memberId = member("13800000121", "g1211", "2", "g1213", "2");
        org.robolectric.android.controller.ActivityController<MainActivity> mine = Robolectric.buildActivity(MainActivity.class, SelectXqTest.login("13800000121")).setup();
        MainActivity main = mine.get();
        main.findViewById(R.id.radioMine).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TextView badge = main.findViewById(2131559452);
        // The expected 4 is the sum of the quantities 2 + 2, not the count of lines.
        waitUntil(() -> "4".equals(badge.getText().toString()));

        main.findViewById(2131559449).performClick();
        Intent open = nextScreen();
        assertEquals(ShopCartActivity2.class.getName(), open.getComponent().getClassName());
        ShopCartActivity2 cart = Robolectric.buildActivity(ShopCartActivity2.class, open).setup().get();
        ListView list = cart.findViewById(R.id.cart_list);
        // The adapter is null until the cart loads, so the check guards it before counting the two
        // merchants.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Merchant row 0 is s121, so goodsRow(cart, 0, 0) below is its water line.
        assertEquals("阳光便利店", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtv_merchant_name)).getText().toString());

        // one more water: the server keeps the new count
        goodsRow(cart, 0, 0).findViewById(R.id.number_increase_btn).performClick();
        // get(0) is the water line because member added it first; 2 + 1 gives 3.
        waitUntil(() -> cart(memberId).get(0).getIntValue("quantity") == 3);

        // select all, then edit and delete the apples
        click(cart, R.id.cart_select_all_layout);
        TextView total = cart.findViewById(R.id.cart_total);
        // With every line selected the total is 3 × 3.0 for the water plus 2 × 12.8 for the
        // apples: 9.0 + 25.6 = 34.6.
        waitUntil(() -> total.getText().toString().contains("34.6"));
        click(cart, R.id.common_title_right);
        // Every line is still selected in edit mode, so unchecking the water leaves only the
        // apples for the delete action.
        goodsRow(cart, 0, 0).findViewById(R.id.cell_shopping_cart_item_check_Ly).performClick();
        click(cart, R.id.cart_action);
        dialogOver(cart).findViewById(R.id.btn_confirm).performClick();
        // Confirming the dialog over the cart leaves the member one stored line, the water.
        waitUntil(() -> cart(memberId).size() == 1);
        assertEquals("g1211", cart(memberId).get(0).getString("productId"));
        // back on the Mine tab the badge shows the new count
        mine.pause().resume();
        // The badge is expected to follow the cart after pause and resume: 3 is now the water's
        // quantity alone.
        MemberTest.waitWithClock(() -> "3".equals(badge.getText().toString()));

        // back to normal, select all and check out
        click(cart, R.id.common_title_right);
        click(cart, R.id.cart_select_all_layout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        click(cart, R.id.cart_action);
        Intent confirm = nextScreen();
        assertEquals(OnlineOrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        // The checkout is expected to set extra_pay_from_shopcart to true; false is only the
        // default when the extra is absent.
        assertTrue(confirm.getBooleanExtra("extra_pay_from_shopcart", false));
    }

    @Test
    public void emptyCartOffersItsLinks() {
        // A member with no cart lines, so the cart is expected to show its empty view and links.
        member("13800000122");
        SelectXqTest.login("13800000122");
        ShopCartActivity2 cart = start(ShopCartActivity2.class, new Intent());
        waitUntil(() -> cart.findViewById(R.id.cart_empty_view).getVisibility() == View.VISIBLE);
        click(cart, R.id.bc_htg);
        assertEquals(HtgListActivity.class.getName(), nextScreen().getComponent().getClassName());
    }
}
