/*
 * Books a housekeeping appointment through the features grid, the store list, the store's detail
 * and the booking form, then finds it in Mine and cancels it, checking the stored appointment
 * after booking and after cancelling. A second test starts the goods evaluation screen with an
 * appointment-type item whose store has no name and checks that the comment is stored with the
 * service's id. Each test logs in its own member number and reads the server's records by that
 * member's id through CartTest helpers.
 */
package com.evdevex.community.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.location.SelectXqTest;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.life.AppointmentServiceActivity;
import com.evdevex.community.ui.life.AppointmentSuccessActivity;
import com.evdevex.community.ui.life.FeatureListActivity;
import com.evdevex.community.ui.life.HouseKeepingDetailActivity;
import com.evdevex.community.ui.life.ShopMerchantListActivity;
import com.evdevex.community.ui.mine.AppointmentActivity;
import com.evdevex.community.ui.mine.AppointmentDetailActivity;
import com.evdevex.community.ui.mine.GoodsEvaInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A housekeeping appointment: booked from the store's services, listed in Mine, cancelled from its detail. */
public class AppointmentTest extends MemberTest {

    /** Taps a row of the menu dialog shown last. */
    static void menu(int row) {
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).performItemClick(null, row, row);
    }

    @Test
    public void bookedListedAndCancelled() {
        String memberId = CartTest.member("13800000191");
        SelectXqTest.login("13800000191");
        FeatureListActivity features = start(FeatureListActivity.class, new Intent());
        GridView grid = features.findViewById(R.id.grid_total_life_features);
        // The first grid cell's view is built from the adapter and passed with the click; it leads
        // to a store list with one store.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ShopMerchantListActivity stores = start(ShopMerchantListActivity.class, nextScreen());
        ListView merchants = stores.findViewById(R.id.id_store_lv);
        // Footer views are left out of the count, so exactly one store must be listed.
        waitUntil(() -> merchants.getAdapter() != null && merchants.getAdapter().getCount() - merchants.getFooterViewsCount() == 1);
        merchants.performItemClick(null, 0, 0);
        HouseKeepingDetailActivity store = start(HouseKeepingDetailActivity.class, nextScreen());
        ListView services = store.findViewById(R.id.lvServices);
        waitWithClock(() -> services.getAdapter() != null && services.getAdapter().getCount() > 0);
        click(store, R.id.btnService);
        AppointmentServiceActivity book = start(AppointmentServiceActivity.class, nextScreen());
        // Confirming before a service type is chosen is refused with a toast.
        click(book, R.id.activity_houskeeping_appointment_service_confirm_btn);
        assertEquals("请选择服务类型", ShadowToast.getTextOfLatestToast());
        click(book, R.id.activity_houskeeping_appointment_service_type_action_layout);
        // The first service type and the second time slot are picked from the menu dialogs; the
        // time field then reads 01:00.
        menu(0);
        click(book, R.id.activity_houskeeping_appointment_service_time_action_layout);
        menu(1);
        assertEquals("01:00", ((TextView) book.findViewById(R.id.activity_houskeeping_appointment_service_time_content_text)).getText().toString());
        type(book, R.id.activity_houskeeping_appointment_service_address_edit, "阳光花园1栋201");
        type(book, R.id.activity_houskeeping_appointment_service_name_edit, "张三");
        // Called before the second tap on the confirm button.
        afterFastClickTime();
        click(book, R.id.activity_houskeeping_appointment_service_confirm_btn);
        assertEquals(AppointmentSuccessActivity.class.getName(), nextScreen().getComponent().getClassName());
        // The stored appointment carries the chosen service name, the time 01:00 and the submitted
        // status.
        JSONObject booked = CartTest.find("appointments", "userId", memberId);
        assertEquals("衣物干洗", booked.getString("serverName"));
        assertEquals("01:00", booked.getString("severTime"));
        assertEquals("Order_Submit", booked.getString("status"));

        // Mine: my appointments, its detail, cancelled
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.radioMine).performClick();
        afterFastClickTime();
        // Taps an entry of the Mine tab by its raw resource id, which only matches while the
        // generated R values stay the same.
        main.findViewById(2131558450).performClick();
        AppointmentActivity list = start(AppointmentActivity.class, nextScreen());
        ListView rows = list.findViewById(R.id.list_appointment);
        waitUntil(() -> OrderListTest.rows(rows) == 1);
        afterFastClickTime();
        // Tapping the single appointment opens its detail, which names the store.
        rows.performItemClick(null, 0, 0);
        AppointmentDetailActivity detail = start(AppointmentDetailActivity.class, nextScreen());
        assertEquals("洁净洗衣", ((TextView) detail.findViewById(R.id.store_name_text)).getText().toString());
        // Cancelling shows a toast and moves the stored appointment to Order_Cancel.
        click(detail, R.id.btn_cancel);
        waitUntil(() -> "取消预约成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Order_Cancel", CartTest.find("appointments", "userId", memberId).getString("status"));
    }

    @Test
    public void aServiceWhoseStoreHasNoNameIsEvaluatedAsAService() {
        String memberId = CartTest.member("13800000193");
        SelectXqTest.login("13800000193");
        // the evaluation item that my appointments hand on, here for a store without a name
        GoodsInfo service = new GoodsInfo();
        // An appointment-type item for store 8003 with the housekeeping feature type as the string
        // of its enum value and service 8704.
        service.setGoodsInfoType(GlobalEnums.GoodsInfoType.APPOINTMENT);
        service.setMerchantId("8003");
        service.setType(String.valueOf(GlobalEnums.FeatureType.HOUSEKEEPING.getValue()));
        service.setServerId("8704");
        GoodsEvaInfoActivity eva = start(GoodsEvaInfoActivity.class, new Intent().putExtra("extra_store_info", service));
        ((RatingBar) eva.findViewById(R.id.rb_level)).setRating(4);
        type(eva, R.id.et_introduce, "洗得很干净");
        click(eva, R.id.btn_save);
        // Saving posts the comment; the wait ends once one exists for this member, and it must
        // carry the service's id, 8704.
        waitUntil(() -> CartTest.find("goodsComments", "memberId", memberId) != null);
        assertEquals("8704", CartTest.find("goodsComments", "memberId", memberId).getString("serverId"));
    }
}
