/*
 * Builds a received order with three goods lines, evaluates each from my orders and checks what
 * the server stored. The order is seeded through OrderListTest.order and widened by cloning its
 * single item, then the order row's process button opens the evaluation screen. Each goods row
 * gets a rating and a text, the first also a gallery photo written as a small JPEG into the app
 * cache and returned as an activity result. The submit is checked by its toast, the three stored
 * comments and the order's new status.
 */
package com.evdevex.community.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.location.SelectXqTest;
import com.evdevex.community.ui.mine.OrderListActivity;
import com.evdevex.community.ui.mine.OrdersEvaInfoActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Evaluating a received order of several goods from my orders: a rating, a text and a photo per goods, stored with the order finished. */
public class EvaluateTest extends MemberTest {

    @Test
    public void evaluationWithPhotoIsStored() throws Exception {
        String memberId = CartTest.member("13800000171");
        String orderNo = OrderListTest.order(memberId, "D171A", "GENERAL", "0180", "2016-08-03 10:00:00");
        // an order of three goods, each evaluated in the one submit
        synchronized (server.store()) {
            // The items array is edited in place inside the stored order, under the lock, so the
            // screens later load three lines.
            JSONArray items = CartTest.find("orders", "orderNo", orderNo).getJSONArray("items");
            for (String id : new String[]{"g1212", "g1213"}) {
                // Each clone keeps the first item's name and price fields and changes only
                // commodityId, giving lines for g1211, g1212 and g1213.
                JSONObject more = items.getJSONObject(0).clone();
                more.put("commodityId", id);
                items.add(more);
            }
        }
        SelectXqTest.login("13800000171");
        OrderListActivity orders = start(OrderListActivity.class, new Intent());
        ListView list = orders.findViewById(R.id.list_view_order);
        // rows is -1 until the list has an adapter, so this waits for the one seeded order.
        waitUntil(() -> OrderListTest.rows(list) == 1);
        afterFastClickTime();
        OrderListTest.row(list, 0).findViewById(R.id.btn_order_bottom_process).performClick();
        OrdersEvaInfoActivity eva = start(OrdersEvaInfoActivity.class, nextScreen());

        ListView goods = eva.findViewById(R.id.activity_order_evaluation_goods_lv);
        View row = goods.getAdapter().getView(0, null, goods);
        ((EditText) row.findViewById(R.id.edt_content)).setText("水很好喝，送货快");
        ((RatingBar) row.findViewById(R.id.star_layout)).setRating(4);

        // Rows 1 and 2 are the cloned goods; each gets its own rating and text because all three
        // lines go in one submit.
        for (int i = 1; i < 3; i++) {
            View other = goods.getAdapter().getView(i, null, goods);
            ((EditText) other.findViewById(R.id.edt_content)).setText("好");
            ((RatingBar) other.findViewById(R.id.star_layout)).setRating(5);
        }

        // the add slot opens the picture menu; a gallery picture comes back
        GridView pictures = row.findViewById(R.id.gv_pic);
        pictures.performItemClick(null, 0, 0);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).performItemClick(null, 1, 1);
        Intent picker = shadowOf(eva).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "eva.jpg");
        // A 40 by 30 image written by ImageIO gives a real JPEG file behind the Uri handed back as
        // the gallery result.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(eva).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        click(eva, R.id.btn_so_right);
        waitUntil(() -> "评价成功!".equals(ShadowToast.getTextOfLatestToast()));
        // find returns the first stored comment for the order, which the assertions expect to be
        // the first row's: its text, rating 4, g1211 and its one photo.
        JSONObject comment = CartTest.find("goodsComments", "orderItemId", orderNo);
        assertEquals("水很好喝，送货快", comment.getString("content"));
        assertEquals(4, comment.getIntValue("rating"));
        assertEquals("g1211", comment.getString("productId"));
        assertEquals(1, comment.getJSONArray("files").size());
        synchronized (server.store()) {
            assertEquals(3, server.store().list("goodsComments").stream().filter(c -> orderNo.equals(((JSONObject) c).getString("orderItemId"))).count());
        }
        assertEquals("0182", OrderListTest.status(orderNo));
    }
}
