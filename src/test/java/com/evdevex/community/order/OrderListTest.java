/*
 * Seeds orders straight into the server store in chosen states and drives the order list screen
 * through its shop and group-buy tabs. order writes a complete order record, status reads it back
 * through find, and rows counts list rows without the load-more footer so waits compare real row
 * counts. The tests act on a row, confirm the dialog, then wait for the stored status and the
 * reloaded row to change, calling afterFastClickTime between actions. The recreation tests read
 * fragment tags to check which tab is shown and which inner lists are kept.
 */
package com.evdevex.community.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.location.SelectXqTest;
import com.evdevex.community.ui.finance.PasswordKeypadDialog;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.mine.OrderListActivity;
import com.evdevex.community.ui.mine.OrdersEvaInfoActivity;
import com.evdevex.community.ui.payment.PayActivity;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** My orders from the Mine tab: the member's shop orders by state, and the row actions that change them on the server. */
public class OrderListTest extends MemberTest {

    /** Stores an order of the member as the order submission would, in the given state. */
    static String order(String memberId, String orderNo, String type, String status, String time) {
        // type picks the item shape: a group-buy item has a productCode, voucher number, check
        // code and validity, a shop item a commodityId; any type other than GROUP_BUY is stored as
        // a shop order.
        boolean group = "GROUP_BUY".equals(type);
        String item = group
                ? "{\"productCode\": \"g1214\", \"productName\": \"水果拼盘团购套餐\", \"unitPrice\": 25, \"unitDeductedPrice\": 25, \"saleNum\": 1,"
                        + " \"orderItemVirtualNo\": \"v" + orderNo + "\", \"checkCode\": \"12345678\", \"barCode\": \"0\", \"validityDate\": \"2099-12-31\"}"
                : "{\"commodityId\": \"g1211\", \"commodityName\": \"矿泉水\", \"unitPrice\": 3, \"unitDeductedPrice\": 3, \"saleNum\": 2}";
        synchronized (server.store()) {
            // statusPay is 0410 only for status 0130 and 0420 for any other; totalPayAmount is 25
            // for a group buy and 11 for a shop order, that is 2 × 3 for the water plus
            // transportFee 5.
            server.store().list("orders").add(JSON.parseObject("{\"orderNo\": \"" + orderNo + "\", \"orderSubNo\": \"" + orderNo + "-1\","
                    + " \"tn\": \"TN" + orderNo + "\", \"aliasOrderNo\": \"TN" + orderNo + "\", \"batchNum\": \"B1\", \"memberNo\": \"" + memberId + "\","
                    + " \"orderType\": \"" + type + "\", \"payType\": \"qbPay\", \"orderTimeStr\": \"" + time + "\","
                    + " \"statusPay\": \"" + ("0130".equals(status) ? "0410" : "0420") + "\", \"statusTotal\": \"" + status + "\","
                    + " \"merchantNo\": \"" + (group ? "s122" : "s121") + "\", \"merchantName\": \"" + (group ? "鲜果坊" : "阳光便利店") + "\","
                    + " \"merchantPhone\": \"075512345601\", \"transportFee\": 5, \"discountAmount\": 0, \"totalPayAmount\": " + (group ? 25 : 11) + ","
                    + " \"userName\": \"张三\", \"mobPhoneNum\": \"13800000001\", \"addressDetail\": \"科技园1栋\", \"items\": [" + item + "]}"));
        }
        // Returns orderNo unchanged so callers keep it as the order's key.
        return orderNo;
    }

    static String status(String orderNo) {
        // Throws NullPointerException when no order has the number, since find then returns null.
        return CartTest.find("orders", "orderNo", orderNo).getString("statusTotal");
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The rows of a list, without its load-more footer. */
    static int rows(ListView list) {
        // -1 while there is no adapter keeps a wait for a count from passing early; the cast needs
        // a HeaderViewListAdapter, which ListView wraps around its adapter once a footer is added,
        // and the wrapped count leaves the footer out.
        return list.getAdapter() == null ? -1 : ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void ordersByStateWithCancelReceiptPayAndEvaluate() {
        String memberId = CartTest.member("13800000151");
        // Five orders on distinct days, three shop and two group buys, so D151A heads the shop
        // list and D151J the group-buy list.
        String evaluate = order(memberId, "D151C", "GENERAL", "0180", "2016-08-01 10:00:00");
        String receive = order(memberId, "D151B", "GENERAL", "0170", "2016-08-02 10:00:00");
        String unpaid = order(memberId, "D151A", "GENERAL", "0130", "2016-08-03 10:00:00");
        order(memberId, "D151H", "GROUP_BUY", "0120", "2016-08-04 10:00:00");
        // saleNum 2 on a single goods line is what the group-buy row later shows as 共2件.
        CartTest.find("orders", "orderNo", "D151H").getJSONArray("items").getJSONObject(0).put("saleNum", 2);
        String unpaidGroup = order(memberId, "D151J", "GROUP_BUY", "0130", "2016-08-05 10:00:00");
        synchronized (server.store()) {
            // As walletMember does, isCardActivate is set before signing in, since this test goes
            // on to pay.
            SelectXqTest.member("13800000151").put("isCardActivate", true);
        }
        MainActivity main = start(MainActivity.class, SelectXqTest.login("13800000151"));
        main.findViewById(R.id.radioMine).performClick();
        afterFastClickTime();
        main.findViewById(2131559454).performClick();
        Intent open = nextScreen();
        assertEquals(OrderListActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<OrderListActivity> screen = Robolectric.buildActivity(OrderListActivity.class, open).setup();
        OrderListActivity orders = screen.get();

        // all shop orders, newest first; the group-buy order is on the other tab
        ListView list = orders.findViewById(R.id.list_view_order);
        // Three shop rows by descending time, D151A, D151B and D151C, so rows 0, 1 and 2 below are
        // the unpaid, to-receive and to-evaluate orders.
        waitUntil(() -> rows(list) == 3);
        assertEquals("待付款", ((TextView) row(list, 0).findViewById(R.id.txtv_order_status)).getText().toString());

        // pay opens the cashier for the unpaid order, which gets a TN of its own and asks the pay password
        row(list, 0).findViewById(R.id.btn_order_bottom_send_goods).performClick();
        PayActivity cashier = start(PayActivity.class, nextScreen());
        click(cashier, R.id.ll_ok);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PasswordKeypadDialog);
        // The tn is read again from the stored order, because the cashier is expected to give it a
        // new one, and is then used to find the pay record.
        String tn = CartTest.find("orders", "orderNo", unpaid).getString("tn");
        assertEquals("unpaid", CartTest.find("payOrders", "tn", tn).getString("status"));
        // The password is never entered, so the pay record stays unpaid when the dialog is
        // dismissed.
        ShadowDialog.getLatestDialog().dismiss();

        // cancel the unpaid order
        afterFastClickTime();
        row(list, 0).findViewById(R.id.btn_order_bottom_left).performClick();
        dialogOver(orders).findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> "0131".equals(status(unpaid)));
        // and the list reloaded on its answer, before the next action's answer reloads it again
        waitUntil(() -> rows(list) == 3 && "已取消".equals(((TextView) row(list, 0).findViewById(R.id.txtv_order_status)).getText().toString()));

        // confirm receipt
        afterFastClickTime();
        // Row 1 is still D151B, because the cancelled D151A keeps row 0.
        row(list, 1).findViewById(R.id.btn_order_bottom_right).performClick();
        Dialog receipt = dialogOver(orders);
        assertEquals("提示", ((TextView) receipt.findViewById(R.id.tx_title)).getText().toString());
        receipt.findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> "0180".equals(status(receive)));
        waitUntil(() -> "待评价".equals(((TextView) row(list, 1).findViewById(R.id.txtv_order_status)).getText().toString()));

        // evaluate opens the evaluation of that order
        afterFastClickTime();
        // Row 2 is D151C, which was stored in the evaluate state.
        row(list, 2).findViewById(R.id.btn_order_bottom_process).performClick();
        Intent eva = nextScreen();
        assertEquals(OrdersEvaInfoActivity.class.getName(), eva.getComponent().getClassName());
        assertEquals(evaluate, ((com.evdevex.community.logic.api.life.data.model.OrderInfo) eva.getSerializableExtra("extra_order_list_data")).getOrderNo());

        // the group-buy tab lists the group-buy orders; the unpaid one is cancelled
        afterFastClickTime();
        click(orders, R.id.htg_radio);
        ListView htg = orders.findViewById(R.id.lv_order);
        // Two group-buy rows by descending time: D151J at row 0 and D151H at row 1.
        waitUntil(() -> rows(htg) == 2);
        // a group-buy row counts the quantity bought, not the goods lines
        assertEquals("共2件", text(row(htg, 1), R.id.tv_goods_count));
        afterFastClickTime();
        // btn_oper2 on row 0 acts on D151J, the unpaid group buy.
        row(htg, 0).findViewById(R.id.btn_oper2).performClick();
        dialogOver(orders).findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> "0131".equals(status(unpaidGroup)));

        // recreated, the screen shows the group-buy tab again, not the shop one
        OrderListActivity again = screen.recreate().get();
        // isHidden being false means the group-buy tab's fragment is the one shown after
        // recreation.
        assertFalse(again.getSupportFragmentManager().findFragmentByTag("fragment-tab-htg").isHidden());
    }

    /** The tags of the list fragments a category fragment holds, sorted, one entry per fragment. */
    static String tags(android.support.v4.app.Fragment category) {
        // Sorting makes the string independent of the order the manager returns fragments in, and
        // a fragment added twice shows its tag twice, so equality also proves one list per tag.
        java.util.List<String> tags = new java.util.ArrayList<>();
        for (android.support.v4.app.Fragment list : category.getChildFragmentManager().getFragments()) {
            tags.add(list.getTag());
        }
        java.util.Collections.sort(tags);
        return tags.toString();
    }

    @Test
    public void recreatedOnGroupBuyAfterOpeningOnUnpaidKeepsOneListPerTag() {
        String memberId = CartTest.member("13800000153");
        order(memberId, "D153H", "GROUP_BUY", "0120", "2016-08-04 10:00:00");
        order(memberId, "D153A", "GENERAL", "0130", "2016-08-05 10:00:00");
        SelectXqTest.login("13800000153");
        // opened on 待付款 as a closed checkout does, then switched to 团购订单 and recreated
        ActivityController<OrderListActivity> screen = Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra("extra_key_selected_tab", GlobalEnums.OrderTabType.WAIT_PAY.getVal())).setup();
        click(screen.get(), R.id.htg_radio);
        OrderListActivity again = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        android.support.v4.app.FragmentManager fragments = again.getSupportFragmentManager();
        // The shop category keeps three lists, its unpaid list included, and the group-buy
        // category two.
        assertEquals("[fragment-tab-all, fragment-tab-wait_pay, fragment-tab-wait_receive]", tags(fragments.findFragmentByTag("fragment-tab-shop")));
        assertEquals("[fragment-tab-all, fragment-tab-valid]", tags(fragments.findFragmentByTag("fragment-tab-htg")));
        ListView htg = again.findViewById(R.id.lv_order);
        // One row: D153H is the member's only group buy.
        waitUntil(() -> rows(htg) == 1);

        // and recreated on the shop tab, its 待付款 list is the one it had
        click(again, R.id.shop_radio);
        // The shop category is read from a second recreation, made after switching back to the
        // shop tab.
        android.support.v4.app.Fragment shop = screen.recreate().get().getSupportFragmentManager().findFragmentByTag("fragment-tab-shop");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[fragment-tab-all, fragment-tab-wait_pay, fragment-tab-wait_receive]", tags(shop));
        ListView unpaid = shop.getChildFragmentManager().findFragmentByTag("fragment-tab-wait_pay").getView().findViewById(R.id.list_view_order);
        // D153A is the one unpaid order, so the kept unpaid list shows a single row.
        waitUntil(() -> rows(unpaid) == 1);
    }

    @Test
    public void ordersPageByTenWithMoreAndRefresh() {
        String memberId = CartTest.member("13800000152");
        // Starting at 10 keeps the seconds two digits, 10:00:10 to 10:00:21, so all twelve times
        // are valid and each later order is newer.
        for (int i = 10; i < 22; i++) {
            order(memberId, "D152" + i, "GENERAL", "0130", "2016-08-03 10:00:" + i);
        }
        SelectXqTest.login("13800000152");
        OrderListActivity orders = start(OrderListActivity.class, new Intent());
        ListView list = orders.findViewById(R.id.list_view_order);
        // The first page holds ten of the twelve orders, newest first, D15221 down to D15212.
        waitUntil(() -> rows(list) == 10);
        assertEquals("D15221", ((com.evdevex.community.logic.api.life.data.model.OrderInfo) list.getAdapter().getItem(0)).getOrderNo());
        // getCount includes the footer, so the last position is the load-more footer, and clicking
        // it is expected to fetch the last two orders.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        waitUntil(() -> rows(list) == 12);
        ((in.srain.cube.views.ptr.PtrFrameLayout) orders.findViewById(R.id.pf_refresh)).autoRefresh();
        // The refresh reloads only the first page, so the count falls back from 12 to 10.
        waitUntil(() -> rows(list) == 10);
    }
}
