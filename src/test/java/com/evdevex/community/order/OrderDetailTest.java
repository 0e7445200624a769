/*
 * Seeds one member with a shop order and a group-buy order, logs in, and checks order screens. The
 * shop order is reached by tapping its row in the order list: the launch intent is captured and
 * started by hand, and then its goods link and its receipt confirmation are checked. The group-buy
 * order and a later-seeded finished order are each opened directly by their "extra_order_id"
 * extra.
 */
package com.evdevex.community.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.evdevex.community.R;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.location.SelectXqTest;
import com.evdevex.community.ui.life.HtgDetailActivity;
import com.evdevex.community.ui.life.OnlineGoodsInfoActivity;
import com.evdevex.community.ui.mine.HtgOrderDetailActivity;
import com.evdevex.community.ui.mine.OrderDetailActivity;
import com.evdevex.community.ui.mine.OrderListActivity;
import com.evdevex.community.ui.mine.ShopOrderDetailActivity;

import org.junit.Test;

/** The detail of a shop order (opened from its row in my orders) and of a group-buy order, with goods and state. */
public class OrderDetailTest extends MemberTest {

    @Test
    public void shopAndGroupBuyOrderDetails() {
        String memberId = CartTest.member("13800000161");
        OrderListTest.order(memberId, "D161A", "GENERAL", "0170", "2016-08-03 10:00:00");
        OrderListTest.order(memberId, "D161H", "GROUP_BUY", "0120", "2016-08-04 10:00:00");
        SelectXqTest.login("13800000161");

        OrderListActivity orders = start(OrderListActivity.class, new Intent());
        ListView list = orders.findViewById(R.id.list_view_order);
        // Two orders are seeded but the wait expects exactly one row, so the row tapped next must
        // be D161A, as the following assertion confirms.
        waitUntil(() -> OrderListTest.rows(list) == 1);
        afterFastClickTime();
        list.performItemClick(null, 0, 0);
        // The tap only records the launch intent. Starting the detail screen with that same intent
        // proves the order id travels from list to detail.
        Intent open = nextScreen();
        assertEquals("D161A", open.getStringExtra("extra_order_id"));
        ShopOrderDetailActivity shop = start(ShopOrderDetailActivity.class, open);
        waitUntil(() -> "D161A".equals(text(shop, R.id.tv_order_no)));
        assertEquals("张三", text(shop, R.id.tv_receiver_name));
        // paid: goods 6 and freight 5
        assertEquals("11.00元", text(shop, R.id.tv_real_pay));
        assertEquals("等待买家收货", text(shop, R.id.tv_status));
        ListView goods = shop.findViewById(R.id.l_goods_list);
        afterFastClickTime();
        goods.performItemClick(null, 0, 0);
        Intent goodsInfo = nextScreen();
        assertEquals(OnlineGoodsInfoActivity.class.getName(), goodsInfo.getComponent().getClassName());
        // Goods id g1211 must belong to D161A's seeded goods, or this assertion fails.
        assertEquals("g1211", goodsInfo.getStringExtra("extra_goods_id"));
        // received: the order waits for its evaluation
        afterFastClickTime();
        click(shop, R.id.btn_receive_goods);
        dialogOver(shop).findViewById(R.id.btn_confirm).performClick();
        // Confirming receipt must move the stored status from 0170 to 0180 and also close the
        // screen. Both waits are needed, since either could happen without the other.
        waitUntil(() -> "0180".equals(OrderListTest.status("D161A")));
        waitUntil(shop::isFinishing);

        HtgOrderDetailActivity htg = start(HtgOrderDetailActivity.class, new Intent().putExtra("extra_order_id", "D161H"));
        waitUntil(() -> "D161H".equals(text(htg, R.id.textView_order_code)));
        assertEquals("鲜果坊", text(htg, R.id.textView_store_order_name));
        ListView coupons = htg.findViewById(R.id.listView_order);
        // D161H is expected to show exactly one line, which the tap below opens as goods g1214.
        assertEquals(1, coupons.getAdapter().getCount());
        afterFastClickTime();
        coupons.performItemClick(null, 0, 0);
        Intent htgGoods = nextScreen();
        assertEquals(HtgDetailActivity.class.getName(), htgGoods.getComponent().getClassName());
        assertEquals("g1214", htgGoods.getStringExtra("extra_goods_id"));

        // a finished order reads as finished
        OrderListTest.order(memberId, "D161F", "GENERAL", "0182", "2016-08-05 10:00:00");
        // D161F is seeded only now, so it plays no part in the list row count checked earlier.
        OrderDetailActivity done = start(OrderDetailActivity.class, new Intent().putExtra("extra_order_id", "D161F"));
        waitUntil(() -> "已完成".equals(text(done, R.id.state_text)));
    }
}
