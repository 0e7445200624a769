/*
 * Prepares a member who can pay from a wallet, places shop and group-buy orders through the
 * confirm screens, and checks the stored orders, coupons and cart. walletMember builds on
 * CartTest.member and adds a wallet, a default address and an s121 coupon before signing in;
 * confirmFromCart then checks every cart line out and waits for that address to show. groupBuy
 * builds the goods extra the group-buy confirm screen takes in place of a cart. The stock test
 * changes shared goods data and restores it in a finally block, since the goods are seeded once
 * for all tests.
 */
package com.evdevex.community.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.location.SelectXqTest;
import com.evdevex.community.logic.api.mine.data.model.ChitInfo;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.ui.life.HtgOrderConfirmActivity;
import com.evdevex.community.ui.life.OnlineOrderConfirmActivity;
import com.evdevex.community.ui.life.PayEntryActivity;
import com.evdevex.community.ui.life.ShopCartActivity2;
import com.evdevex.community.ui.mine.SelectChitActivity;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Confirming a shop order from the cart: default address, a merchant coupon, wallet pay, the order stored with a TN. */
public class OrderConfirmTest extends MemberTest {

    /** A member copy with a wallet, one default address and the given cart lines; signed in. */
    public static String walletMember(String phone, String... cart) {
        String memberId = CartTest.member(phone, cart);
        synchronized (server.store()) {
            // isCardActivate is set on the member record beside the wallet of 5000.0, under the
            // same lock as the other records.
            SelectXqTest.member(phone).put("isCardActivate", true);
            server.store().list("wallets").add(JSON.parseObject("{\"memberId\": \"" + memberId + "\", \"name\": \"张三\", \"amount\": 5000.0}"));
            server.store().list("addresses").add(JSON.parseObject("{\"id\": \"a" + phone + "\", \"memberId\": \"" + memberId
                    + "\", \"consignee\": \"张三\", \"mobile\": \"" + phone + "\", \"province\": \"广东省\", \"city\": \"深圳市\","
                    + " \"district\": \"南山区\", \"addressName\": \"科技园1栋\", \"isDefault\": true}"));
            // The coupon ids come from the phone with q and Q prefixes, so each member has its
            // own; it starts as draft, and bound 10 and parValue 2 match the ChitInfo the shop
            // test returns.
            server.store().list("coupons").add(JSON.parseObject("{\"id\": \"q" + phone + "\", \"couponNo\": \"Q" + phone + "\", \"memberId\": \""
                    + memberId + "\", \"storeId\": \"s121\", \"bound\": 10, \"parValue\": 2, \"status\": \"draft\", \"endDate\": \"2099-12-31 23:59:59\"}"));
        }
        // Signing in comes last, after every record of the member is stored.
        SelectXqTest.login(phone);
        return memberId;
    }

    /**
     * Orders name their member in memberNo, so that field is compared with the member id.
     */
    public static List<JSONObject> orders(String memberId) {
        synchronized (server.store()) {
            return server.store().list("orders").toJavaList(JSONObject.class).stream()
                    .filter(o -> memberId.equals(o.getString("memberNo"))).collect(Collectors.toList());
        }
    }

    /** The confirm screen the cart opens when all its lines are checked out. */
    static OnlineOrderConfirmActivity confirmFromCart() {
        ShopCartActivity2 cart = start(ShopCartActivity2.class, new Intent());
        ListView list = cart.findViewById(R.id.cart_list);
        waitUntil(() -> list.getAdapter() != null);
        click(cart, R.id.cart_select_all_layout);
        click(cart, R.id.cart_action);
        OnlineOrderConfirmActivity confirm = start(OnlineOrderConfirmActivity.class, nextScreen());
        // The consignee name shows once the default address has loaded, so callers must have
        // stored one, as walletMember does, or this wait does not succeed.
        waitUntil(() -> "张三".equals(((TextView) confirm.findViewById(R.id.name_view)).getText().toString()));
        return confirm;
    }

    @Test
    public void shopOrderWithCouponIsStoredAndOpensPayEntry() {
        String memberId = walletMember("13800000131", "g1211", "4", "g1213", "2");
        OnlineOrderConfirmActivity confirm = confirmFromCart();

        // the first merchant's coupon row opens the coupon picker; its choice comes back
        ListView merchants = confirm.findViewById(R.id.content_list_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Merchant row 0 is s121, the store of the only coupon stored for this member.
        merchants.getAdapter().getView(0, null, merchants).findViewById(R.id.shipCart_card_Ly).performClick();
        Intent pick = shadowOf(confirm).getNextStartedActivityForResult().intent;
        assertEquals(SelectChitActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals("s121", pick.getStringExtra("extra_store_id"));
        // The returned chit mirrors the stored coupon's id, number, store, bound and parValue.
        ChitInfo chit = new ChitInfo();
        chit.setId("q13800000131");
        chit.setCouponNo("Q13800000131");
        chit.setStoreId("s121");
        chit.setBound(10);
        chit.setParValue(2);
        shadowOf(confirm).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("extra_store_id", "s121").putExtra("extra_chit_info", chit));
        // goods 12 + 25.6, freight 5 + 3, coupon -2
        assertEquals("￥43.60", ((TextView) confirm.findViewById(R.id.total_view)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        click(confirm, R.id.bottom_view);
        assertEquals(PayEntryActivity.class.getName(), nextScreen().getComponent().getClassName());
        List<JSONObject> orders = orders(memberId);
        // One order per merchant, and the next assertion expects both to carry the same tn.
        assertEquals(2, orders.size());
        assertEquals(orders.get(0).getString("tn"), orders.get(1).getString("tn"));
        // s121 pays 4 × 3.0 + 5 freight − 2 coupon = 15.0 and s122 pays 2 × 12.8 + 3 freight =
        // 28.6; the freights equal the notFullMoney of the two stores.
        assertEquals(15.0, orders.get(0).getDoubleValue("totalPayAmount"), 0.001);
        assertEquals(28.6, orders.get(1).getDoubleValue("totalPayAmount"), 0.001);
        assertEquals("employed", CartTest.find("coupons", "couponNo", "Q13800000131").getString("status"));
        // The checked-out lines are expected to be removed from the stored cart.
        assertEquals(0, CartTest.cart(memberId).size());
    }

    /** The group-buy goods as the group-buy screens hand them to the confirm screen. */
    static Intent groupBuy(int count) {
        // Only the fields the test hands over are set; the count becomes the cart count, the
        // quantity bought.
        GoodsInfo goods = new GoodsInfo();
        goods.setId("g1214");
        goods.setName("水果拼盘团购套餐");
        goods.setPrice(25);
        goods.setMerchantId("s122");
        goods.setMerchantName("鲜果坊");
        goods.setCartCount(count);
        return new Intent().putExtra("extra_goods_info", goods);
    }

    @Test
    public void groupBuyOrderWithCouponIsStoredAndOpensPayEntry() {
        // No cart lines: the group-buy goods come from the intent built by groupBuy.
        String memberId = walletMember("13800000133");
        synchronized (server.store()) {
            // A second coupon, for s122 with bound 20 and parValue 5; walletMember's coupon is for
            // s121, and the screen is expected to report exactly one usable.
            server.store().list("coupons").add(JSON.parseObject("{\"id\": \"q133b\", \"couponNo\": \"Q133B\", \"memberId\": \"" + memberId
                    + "\", \"storeId\": \"s122\", \"bound\": 20, \"parValue\": 5, \"status\": \"draft\", \"endDate\": \"2099-12-31 23:59:59\"}"));
        }
        HtgOrderConfirmActivity confirm = start(HtgOrderConfirmActivity.class, groupBuy(2));
        TextView chits = confirm.findViewById(R.id.tv_use_chit);
        waitUntil(() -> "1张可用".equals(chits.getText().toString()));

        click(confirm, R.id.ll_select_chit);
        Intent pick = shadowOf(confirm).getNextStartedActivityForResult().intent;
        assertEquals(SelectChitActivity.class.getName(), nextScreen().getComponent().getClassName());
        // The amount handed to the picker is 2 × 25 = 50, above this coupon's bound of 20.
        assertEquals(50.0, pick.getDoubleExtra("extra_pay_money", 0), 0.001);
        ChitInfo chit = new ChitInfo();
        chit.setCouponNo("Q133B");
        chit.setStoreId("s122");
        chit.setBound(20);
        chit.setParValue(5);
        shadowOf(confirm).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("extra_store_id", "s122").putExtra("extra_chit_info", chit));
        // 50 − parValue 5 leaves 45.00 to pay.
        assertEquals("实付：￥45.00", ((TextView) confirm.findViewById(R.id.tv_pay_money)).getText().toString());

        click(confirm, R.id.btn_pay);
        Intent pay = nextScreen();
        assertEquals(PayEntryActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(1, pay.getIntExtra("extra_key_order_category_pay_type", 0));
        JSONObject order = orders(memberId).get(0);
        assertEquals("GROUP_BUY", order.getString("orderType"));
        assertEquals(45.0, order.getDoubleValue("totalPayAmount"), 0.001);
        // saleNum carries the count 2 given to groupBuy.
        assertEquals(2, order.getJSONArray("items").getJSONObject(0).getIntValue("saleNum"));
        assertEquals("employed", CartTest.find("coupons", "couponNo", "Q133B").getString("status"));
    }

    @Test
    public void outOfStockGoodsAreRefused() {
        // Two apples in the cart; stock is lowered to 1 only after the confirm screen has loaded.
        walletMember("13800000132", "g1213", "2");
        OnlineOrderConfirmActivity confirm = confirmFromCart();
        synchronized (server.store()) {
            // The goods record is shared by every test, since shop seeds it only once.
            CartTest.find("goods", "id", "g1213").put("stock", 1);
        }
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            click(confirm, R.id.bottom_view);
            waitUntil(() -> "红富士苹果库存不足".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            synchronized (server.store()) {
                CartTest.find("goods", "id", "g1213").put("stock", 20);
            }
        }
    }
}
