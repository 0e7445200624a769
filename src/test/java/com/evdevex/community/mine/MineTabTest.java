/*
 * Tests the Mine tab of the main screen and the system settings screen. The text helpers check
 * that every tappable row shows some visible text. One test walks a table of row ids and expected
 * screens, tapping each and checking the next intent. Another starts a member with an inactive
 * card, then redeems a coupon through the exchange screen and checks that the tab's coupon count
 * updates.
 */
package com.evdevex.community.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.location.SelectXqTest;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.finance.CashActivity;
import com.evdevex.community.ui.life.SelectAddressActivity;
import com.evdevex.community.ui.life.ShopCartActivity2;
import com.evdevex.community.ui.media.MyMediaListActivity;
import com.evdevex.community.ui.mine.AppointmentActivity;
import com.evdevex.community.ui.mine.ChitExchangeActivity;
import com.evdevex.community.ui.mine.FavoriteActivity;
import com.evdevex.community.ui.mine.MyBsServiceActivity;
import com.evdevex.community.ui.mine.MyChitListActivity;
import com.evdevex.community.ui.mine.MyFleaMarketActivity;
import com.evdevex.community.ui.mine.MyHoneyActivity;
import com.evdevex.community.ui.mine.MyRentHouseActivity;
import com.evdevex.community.ui.mine.NeighborhoodActivity;
import com.evdevex.community.ui.mine.OrderListActivity;
import com.evdevex.community.ui.payment.PaymentStatisticsActivity;
import com.evdevex.community.ui.setting.CommunityActivity;
import com.evdevex.community.ui.setting.PersonSettingActivity;
import com.evdevex.community.ui.setting.SystemSettingActivity;

import java.time.Duration;

import org.junit.Test;

/** The Mine tab: the member at the top and the rows that open the member's own screens. */
public class MineTabTest extends MemberTest {

    /** The words a row shows: the text of every visible TextView inside it. */
    static String words(View row) {
        // A TextView counts only while VISIBLE; Buttons and EditTexts count too, as subclasses of
        // TextView.
        if (row instanceof TextView) {
            return row.getVisibility() == View.VISIBLE ? ((TextView) row).getText().toString() : "";
        }
        StringBuilder text = new StringBuilder();
        // Any ViewGroup is searched regardless of its own visibility, and the texts are joined
        // without spaces: a row with a visible label "A" and a gone badge gives "A".
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                text.append(words(((ViewGroup) row).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** Checks that each row of the list that takes a tap (icons aside) shows a word. */
    private static void everyRowShowsAWord(ViewGroup list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only direct children of the list are checked, and non-clickable views and clickable
            // icons are passed over.
            if (row.isClickable() && !(row instanceof ImageView)) {
                // Each checked row needs an id, because its resource entry name is the failure
                // message that tells which row is blank.
                assertFalse(row.getResources().getResourceEntryName(row.getId()), words(row).trim().isEmpty());
            }
        }
    }

    @Test
    public void mineTabAndSettingsShowTheMemberAtTheTopAndAWordOnEveryRow() {
        MainActivity main = loginToMain();
        click(main, R.id.radioMine);
        assertEquals("我的", ((TextView) main.findViewById(R.id.radioMine)).getText().toString());
        String nickName = SelectXqTest.member("13800000001").getString("nickName");
        // The header counts as loaded once the name text shows the member's nickname from the
        // store.
        waitWithClock(() -> main.findViewById(R.id.mine_name_text) != null
                && nickName.equals(((TextView) main.findViewById(R.id.mine_name_text)).getText().toString()));
        View name = main.findViewById(R.id.mine_name_text);
        // The scroll view's first child holds the rows, and the header must be the first of them.
        ViewGroup rows = (ViewGroup) ((ViewGroup) main.findViewById(R.id.mine_scroll_view)).getChildAt(0);
        View header = rows.getChildAt(0);
        assertEquals(R.id.mine_user_info_layout, header.getId());
        // The name and the avatar must sit directly in the header, not deeper inside it.
        assertEquals(header, name.getParent());
        assertEquals(header, main.findViewById(R.id.mine_avatar_image).getParent());
        everyRowShowsAWord(rows);

        click(main, R.id.ibtnTabRight);
        Intent next = nextScreen();
        SystemSettingActivity settings = start(SystemSettingActivity.class, next);
        // The settings rows are taken as the children of the feedback item's parent.
        everyRowShowsAWord((ViewGroup) ((ViewGroup) settings.findViewById(R.id.setting_feedback_item).getParent()));
        assertEquals("清除缓存", ((TextView) settings.findViewById(R.id.setting_cache_item).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void eachRowOpensItsScreen() {
        MainActivity main = loginToMain();
        click(main, R.id.radioMine);
        waitWithClock(() -> main.findViewById(R.id.mine_name_text) != null);
        // Each entry pairs a row id with the screen its tap must open; the wallet row and the
        // balance header both lead to the cash screen.
        Object[][] rows = {
            {R.id.mine_user_info_layout, PersonSettingActivity.class}, {R.id.mine_payment_item, PaymentStatisticsActivity.class},
            {R.id.mine_shop_cart_item, ShopCartActivity2.class}, {R.id.mine_order_item, OrderListActivity.class},
            {R.id.mine_bs_service_item, MyBsServiceActivity.class}, {R.id.mine_address_item, SelectAddressActivity.class},
            {R.id.mine_favorite_item, FavoriteActivity.class}, {R.id.mine_appointment_item, AppointmentActivity.class},
            {R.id.mine_neighborhood_item, NeighborhoodActivity.class}, {R.id.mine_community_item, CommunityActivity.class},
            {R.id.mine_media_item, MyMediaListActivity.class}, {R.id.mine_honey_layout, MyHoneyActivity.class},
            {R.id.mine_chit_layout, MyChitListActivity.class}, {R.id.mine_rent_house_item, MyRentHouseActivity.class},
            {R.id.mine_flea_market_item, MyFleaMarketActivity.class}, {R.id.mine_wallet_item, CashActivity.class},
            {R.id.mine_balance_layout, CashActivity.class},
        };
        for (Object[] row : rows) {
            // The main looper's clock is moved on a second and its due tasks are run before each
            // tap, so every tap comes well after the previous one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            click(main, (Integer) row[0]);
            assertEquals(((Class<?>) row[1]).getName(), nextScreen().getComponent().getClassName());
        }
    }

    @Test
    public void headerShowsTheMembersStateAndFollowsAChange() {
        SelectXqTest.copyMember("13800000001", "13800000138");
        // The member object is the stored one, so the put below changes what the server returns;
        // the optCounter read at the end is also read from it.
        JSONObject member = SelectXqTest.member("13800000138");
        member.put("isCardActivate", false);
        MainActivity main = start(MainActivity.class, SelectXqTest.login("13800000138"));
        click(main, R.id.radioMine);
        // With the card not activated, the header shows two coupons, 120 honey and the prompt to
        // open the wallet instead of a balance.
        waitWithClock(() -> main.findViewById(R.id.mine_chit_count_text) != null && "2 张".equals(text(main, R.id.mine_chit_count_text)));
        assertEquals("120 滴", text(main, R.id.mine_flower_count_text));
        assertEquals("开通钱包", text(main, R.id.mine_balance_text));

        // a redeemed coupon code counts on the member, and the tab follows
        synchronized (server.store()) {
            // A draft coupon with a matching number and password can be redeemed, and its end date
            // lies well in the future.
            server.store().list("coupons").add(JSON.parseObject("{\"id\": \"98201\", \"couponNo\": \"T98201\", \"password\": \"p98201\", \"storeId\": \"8001\", \"merchantName\": \"阳光便利店\", \"bound\": 10, \"parValue\": 2, \"status\": \"draft\", \"endDate\": \"2099-12-31 23:59:59\"}"));
        }
        ChitExchangeActivity exchange = start(ChitExchangeActivity.class, new Intent());
        type(exchange, R.id.conpupon_input, "T98201");
        type(exchange, R.id.password_input, "p98201");
        click(exchange, R.id.btn_exchange);
        // The Mine tab on the still-running main screen must follow the redemption to three
        // coupons without being reopened.
        waitWithClock(() -> "3 张".equals(text(main, R.id.mine_chit_count_text)));
        assertEquals(3, member.getIntValue("optCounter"));
    }
}
