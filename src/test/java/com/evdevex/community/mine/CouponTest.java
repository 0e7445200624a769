/*
 * Drives the coupon screens against the test server from MemberTest. Each test seeds coupons
 * straight into the server's coupon list, starts a screen with the intent the app would build, and
 * checks what it shows, toasts or returns. The usable list and the redeem screen belong to one
 * member, so a redeemed code must then appear in the list that is still open. Checkout filters
 * coupons by store and amount. The share page is checked both as served over HTTP and through its
 * script interface, which is invoked by reflection.
 */
package com.evdevex.community.mine;

import static com.evdevex.community.mine.HoneyTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.location.SelectXqTest;
import com.evdevex.community.logic.api.mine.data.model.ChitInfo;
import com.evdevex.community.ui.mine.ChitExchangeActivity;
import com.evdevex.community.ui.mine.ChitExchangeOrShareActivity;
import com.evdevex.community.ui.mine.MyChitListActivity;
import com.evdevex.community.ui.mine.SelectChitActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Coupons: the usable ones, redeeming a code, and picking one at checkout. */
public class CouponTest extends MemberTest {

    /**
     * Seeds one coupon and returns the stored object itself, so a test can poll it for changes the
     * server makes, as the redeem test does with memberId. The coupon's number and password come
     * from the id: id 95004 gives number T95004 and password p95004.
     */
    private static JSONObject coupon(String id, String memberId, String storeId, int bound, int parValue, String status, String endDate) {
        // The description is built from the two amounts, so bound 10 and parValue 2 give 满10减2,
        // the text the list row shows.
        JSONObject c = JSON.parseObject("{\"id\": \"" + id + "\", \"couponNo\": \"T" + id + "\", \"password\": \"p" + id + "\", \"storeId\": \""
                + storeId + "\", \"merchantName\": \"阳光便利店\", \"bound\": " + bound + ", \"parValue\": " + parValue + ", \"status\": \""
                + status + "\", \"endDate\": \"" + endDate + "\", \"description\": \"满" + bound + "减" + parValue + "\"}");
        // Set after parsing rather than written into the JSON text, because concatenating a null
        // would store the string "null" instead of a real null for an unowned code.
        c.put("memberId", memberId);
        // Appends under the store's monitor, so the add does not interleave with other code that
        // synchronizes on the same store.
        synchronized (server.store()) {
            server.store().list("coupons").add(c);
        }
        return c;
    }

    /**
     * Clones the record of 13800000001 under a fresh phone and logs in as it, so each test has its
     * own member and its coupons do not mix with those of other tests.
     */
    private static String member(String phone) {
        SelectXqTest.copyMember("13800000001", phone);
        SelectXqTest.login(phone);
        return SelectXqTest.member(phone).getString("memberId");
    }

    @Test
    public void usableCouponsAndARedeemedCodeIsListed() {
        String memberId = member("13800000633");
        coupon("95001", memberId, "8001", 10, 2, "draft", "2099-12-31 23:59:59");
        coupon("95002", memberId, "8001", 10, 2, "employed", "2099-12-31 23:59:59");
        coupon("95003", memberId, "8001", 10, 2, "draft", "2016-01-01 00:00:00");
        JSONObject code = coupon("95004", null, "8002", 20, 5, "draft", "2099-12-31 23:59:59");

        MyChitListActivity mine = start(MyChitListActivity.class, new Intent());
        ListView list = mine.findViewById(R.id.chit_list);
        // Of the member's three coupons only 95001 is expected: 95002 has another status, 95003
        // ended in 2016, and 95004 has no owner yet.
        waitUntil(() -> rows(list) == 1);
        assertEquals("满10减2", text(list.getAdapter().getView(0, null, list), R.id.txt_item_coupon_prompt));

        // The title's right button must start the redeem screen; nextScreen yields the intent it
        // started, which the test then launches by hand.
        click(mine, R.id.mine_title_right_btn);
        Intent next = nextScreen();
        assertEquals(ChitExchangeActivity.class.getName(), next.getComponent().getClassName());
        ChitExchangeActivity exchange = start(ChitExchangeActivity.class, next);
        click(exchange, R.id.btn_exchange);
        assertEquals("输入的代金券号为空", ShadowToast.getTextOfLatestToast());
        // a punctuation mark stays as typed
        type(exchange, R.id.conpupon_input, "T-95004");
        assertEquals("T-95004", text(exchange, R.id.conpupon_input));
        type(exchange, R.id.conpupon_input, "T95004");
        click(exchange, R.id.btn_exchange);
        assertEquals("输入的代金券密码为空", ShadowToast.getTextOfLatestToast());
        type(exchange, R.id.conpupon_input, "T95004");
        type(exchange, R.id.password_input, "wrong");
        click(exchange, R.id.btn_exchange);
        // The wrong-password answer comes back from the server, so the toast is polled rather than
        // read at once.
        waitUntil(() -> "代金券号或密码输入有误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        type(exchange, R.id.password_input, "p95004");
        click(exchange, R.id.btn_exchange);
        // Redeeming binds the code to this member on the very object seeded above.
        waitUntil(() -> memberId.equals(code.getString("memberId")));
        // the redeemed coupon joins the list
        waitUntil(() -> rows(list) == 2);
    }

    @Test
    public void checkoutPicksAUsableCouponOfTheStore() {
        String memberId = member("13800000134");
        coupon("95011", memberId, "8001", 10, 2, "draft", "2099-12-31 23:59:59");
        coupon("95012", memberId, "8001", 50, 8, "draft", "2099-12-31 23:59:59");
        coupon("95013", memberId, "8002", 10, 3, "draft", "2099-12-31 23:59:59");

        // Paying 30 at store 8001 shows two rows, because 95013 belongs to another store. Of those
        // two only 95011 (bound 10) is met, since 95012 needs 50.
        Intent checkout = new Intent().putExtra("extra_store_id", "8001").putExtra("extra_pay_money", 30.0);
        SelectChitActivity select = start(SelectChitActivity.class, checkout);
        ListView list = select.findViewById(R.id.lv);
        waitUntil(() -> rows(list) == 2);
        // Row order isn't fixed, so the index of 95012 is looked up, and the other row is then 1 -
        // high.
        int high = "95012".equals(((ChitInfo) list.getAdapter().getItem(0)).getId()) ? 0 : 1;
        list.performItemClick(null, high, high);
        assertEquals("不满足使用条件", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 1 - high, 1 - high);
        // Picking a usable coupon finishes the screen with RESULT_OK and puts the chosen ChitInfo
        // under extra_chit_info.
        waitUntil(select::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("95011", ((ChitInfo) shadowOf(select).getResultIntent().getSerializableExtra("extra_chit_info")).getId());
    }

    @Test
    public void grabCouponPageLoadsAndSharesWhatThePageHandsOver() throws Exception {
        String url = "http://127.0.0.1:" + server.port() + "/web/grabCoupon";
        ChitExchangeOrShareActivity page = start(ChitExchangeOrShareActivity.class, new Intent().putExtra("extra_browse_protocol_url", url));
        WebView web = page.findViewById(R.id.activity_notice_info_web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Reads the served page directly to check that its script hands the title, the text and
        // the URL twice to the interface.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("AndroidJS.setShareIntemt('领券中心', '小区商家代金券，快来领取', '" + url + "', '" + url + "')"));
        }
        // what the page's script calls on its AndroidJS interface
        Object js = shadowOf(web).getJavascriptInterface("AndroidJS");
        java.lang.reflect.Method hand = js.getClass().getMethod("setShareIntemt", String.class, String.class, String.class, String.class);
        java.lang.reflect.Method share = js.getClass().getMethod("returnShareInfo");
        // getMethod finds only public methods, but invoking them still fails when the declaring
        // class isn't accessible from this package, so access checks are lifted.
        hand.setAccessible(true);
        share.setAccessible(true);
        // setShareIntemt must come first so that returnShareInfo has values to share; the chooser
        // then wraps a send intent that carries the title as its subject.
        hand.invoke(js, "领券中心", "小区商家代金券，快来领取", url, url);
        share.invoke(js);
        Intent chooser = nextScreen();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("领券中心", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
