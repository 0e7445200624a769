/*
 * Starts screens of the Mine area directly with the extras each needs, for a copied member whose
 * coupon, complaints and store are seeded first, and waits for each list to fill. It also checks
 * the pollen record's paging for the fixed member it asks for, the titles of two screens, and a
 * store evaluation sent from an order. The honey records and the evaluation the test causes are
 * removed again before it ends.
 */
package com.evdevex.community.mine;

import static com.evdevex.community.mine.HoneyTest.rows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.api.life.data.model.OrderInfo;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.R;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.location.SelectXqTest;
import com.evdevex.community.ui.mine.ChitActivity;
import com.evdevex.community.ui.mine.ComplainActivity;
import com.evdevex.community.ui.mine.HoneyRuleActivity;
import com.evdevex.community.ui.mine.MaintenanceActivity;
import com.evdevex.community.ui.mine.PointActivity;
import com.evdevex.community.ui.mine.StoreEvaInfoActivity;
import com.evdevex.community.ui.mine.UseChitActivity;

import org.junit.Test;

/** The area's screens that nothing opens, each started with its extras. */
public class OtherScreensTest extends MemberTest {

    /**
     * Finds the list and waits until it has an adapter and the given number of rows as counted by
     * HoneyTest.rows, then returns it; a count that never comes keeps the wait going.
     */
    private static ListView filled(android.app.Activity screen, int id, int count) {
        ListView list = screen.findViewById(id);
        waitUntil(() -> list.getAdapter() != null && rows(list) == count);
        return list;
    }

    @Test
    public void screensNothingOpensWorkWithTheirExtras() {
        // The records below belong to a member copied from the seeded one, so they stay apart from
        // the seeded member's data.
        SelectXqTest.copyMember("13800000001", "13800000137");
        String m = SelectXqTest.member("13800000137").getString("memberId");
        add("coupons", "{\"id\": \"98001\", \"couponNo\": \"T98001\", \"memberId\": \"" + m + "\", \"storeId\": \"8001\", \"merchantName\": \"阳光便利店\", \"bound\": 10, \"parValue\": 2, \"status\": \"draft\", \"endDate\": \"2099-12-31 23:59:59\", \"description\": \"满10减2\"}");
        // Fields both complaints share; each record adds its own id, type and content.
        String who = "\"memberId\": \"" + m + "\", \"xqNo\": \"201\", \"wyNo\": \"101\", \"contactPerson\": \"张三\", \"contactPhone\": \"13800000137\", \"status\": \"0\", \"images\": [], ";
        add("complaints", "{\"id\": \"98101\", " + who + "\"type\": \"2\", \"complaintContent\": \"水管漏水\", \"dateCreated\": \"2016-07-10 09:00:00\"}");
        add("complaints", "{\"id\": \"98102\", " + who + "\"type\": \"1\", \"complaintContent\": \"噪音\", \"dateCreated\": \"2016-07-10 09:00:00\"}");
        FavoriteTest.seed("stores", "{\"id\": \"8001\", \"name\": \"阳光便利店\", \"img\": \"ad5.png\"}");
        SelectXqTest.login("13800000137");

        filled(start(UseChitActivity.class, new Intent()), R.id.lv_chit_list, 1);
        // The complaint and maintenance screens each show one row out of the two complaints, which
        // differ in id, type and content.
        filled(start(ComplainActivity.class, new Intent()), R.id.listview, 1);
        filled(start(MaintenanceActivity.class, new Intent()), R.id.list_view, 1);
        // the pollen record asks for the fixed member 3508, who has none
        PointActivity pollen = start(PointActivity.class, new Intent());
        waitUntil(() -> ((DataStatusView) pollen.findViewById(R.id.sv_status)).getDataStatus() == DataStatusType.EMPTY);
        // given a full page, its leading row is the total, and an empty next page leaves the total alone
        for (int i = 0; i < 10; i++) {
            // Ten records of 10 points each, with running totals from 30 up to 120; the last, with
            // the latest date, holds 120.
            add("honeyRecords", "{\"id\": \"9820" + i + "\", \"memberId\": \"3508\", \"point\": 10, \"afterBusinessPoint\": \"" + (30 + 10 * i)
                    + "\", \"changeDesc\": \"发帖获得蜂蜜\", \"changeTime\": \"2016-07-1" + i + " 10:00:00\"}");
        }
        // The records were added after the first, empty load, so the screen is told to load again.
        pollen.onReloadData(null);
        // Of the ten records nine become rows, and the count field shows 120, the highest running
        // total.
        ListView records = filled(pollen, R.id.fragment_point_lv, 9);
        assertEquals("120", text(pollen, R.id.fragment_point_count_tv));
        // Tapping the footer asks for the next page, which is empty, so the footer changes its
        // text and the total stays 120.
        footer(records).performClick();
        waitUntil(() -> "没有更多了".equals(footer(records).getText().toString()));
        assertEquals("120", text(pollen, R.id.fragment_point_count_tv));
        synchronized (server.store()) {
            // Removes the added records, so member 3508 has none again for the other tests.
            server.store().list("honeyRecords").removeIf(h -> "3508".equals(((JSONObject) h).getString("memberId")));
        }
        assertEquals("蜂蜜规则", ((TextView) start(HoneyRuleActivity.class, new Intent()).findViewById(R.id.tv_page_title)).getText().toString());
        ChitActivity chits = start(ChitActivity.class, new Intent());
        assertEquals("我的代金券", ((TextView) chits.findViewById(R.id.tv_title_detail)).getText().toString());
        filled(chits, R.id.lv_chit_list, 1);

        // evaluating a store from an order: its goods listed, the evaluation stored with the store's comments
        OrderInfo order = new OrderInfo();
        MerchantInfo store = new MerchantInfo();
        store.setId("8001");
        store.setName("阳光便利店");
        order.setMerchantInfo(store);
        GoodsInfo goods = new GoodsInfo();
        goods.setId("9001");
        goods.setName("有机蔬菜套餐");
        order.setGoodsList(new ArrayList<>(Collections.singletonList(goods)));
        StoreEvaInfoActivity eva = start(StoreEvaInfoActivity.class, new Intent().putExtra("extra_order_list_data", order));
        filled(eva, R.id.lv_content_list, 1);
        click(eva, R.id.btn_submit);
        // Submitting with the form as it stands finishes the screen; the store's comments must
        // then hold exactly one from this member, which is removed.
        waitUntil(eva::isFinishing);
        synchronized (server.store()) {
            assertEquals(1, server.store().list("goodsComments").stream().filter(c -> m.equals(((JSONObject) c).getString("memberId"))).count());
            server.store().list("goodsComments").removeIf(c -> m.equals(((JSONObject) c).getString("memberId")));
        }
    }
}
