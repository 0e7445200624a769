/*
 * Tests traffic fine lookup and payment at payment home position 6. The search screen's province
 * and city pickers decide which fields are required, and the input hints show this. The test
 * switches to another region and back, then searches by plate number and vehicle identifier. It
 * selects a fine in the result list, pays it at the cashier and checks the stored fine and pay
 * order.
 */
package com.evdevex.community.payment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.ui.basic.view.dialog.SingleConfirmDialog;
import com.evdevex.community.ui.payment.TrafficListActivity;
import com.evdevex.community.ui.payment.TrafficSearchActivity;

import org.junit.Test;

/** Traffic fines: province and city of the plate, plate and vehicle numbers, the fines, the chosen ones paid. */
public class TrafficFineTest extends PaymentTest {

    /**
     * Reads an input's hint as text; a null hint becomes "null", which never matches the expected
     * hints.
     */
    private static String hint(TrafficSearchActivity search, int id) {
        return String.valueOf(((EditText) search.findViewById(id)).getHint());
    }

    @Test
    public void finesOfThePlateAreFoundAndTheChosenOnePaid() {
        double before = balance();
        TrafficSearchActivity search = openPayment(6, TrafficSearchActivity.class);
        // The hints are set once the region's rules have loaded, so the test waits for them before
        // reading.
        waitUntil(() -> hint(search, R.id.identifier_edit).equals("识别码后6位"));
        assertEquals("粤", text(search, R.id.province_text));
        assertEquals("B", text(search, R.id.city_text));
        // For 粤B the engine number is optional.
        assertEquals("选填", hint(search, R.id.engine_edit));

        click(search, R.id.province_text);
        pickMenu(search, 1);
        click(search, R.id.city_text);
        pickMenu(search, 0);
        // After picking province row 1 and city row 0, the region's rules require the full engine
        // number.
        waitUntil(() -> hint(search, R.id.engine_edit).equals("请输入完整的发动机号"));
        assertEquals("京A", text(search, R.id.province_text) + text(search, R.id.city_text));
        click(search, R.id.province_text);
        pickMenu(search, 0);
        click(search, R.id.city_text);
        pickMenu(search, 0);
        // Switching back to rows 0 and 0 restores the 粤B rules, including the six-digit identifier
        // hint.
        waitUntil(() -> hint(search, R.id.identifier_edit).equals("识别码后6位"));
        assertEquals("粤B", text(search, R.id.province_text) + text(search, R.id.city_text));

        type(search, R.id.car_number_edit, "12345");
        type(search, R.id.identifier_edit, "123456");
        click(search, R.id.traffic_search_bt);
        TrafficListActivity fines = start(TrafficListActivity.class, expect(TrafficListActivity.class));
        ListView list = fines.findViewById(R.id.ev_list);
        // Three fines are seeded for this plate.
        assertEquals(3, list.getAdapter().getCount());
        // Ticks the checkbox on a freshly built row 0, selecting the first fine.
        list.getAdapter().getView(0, null, list).findViewById(R.id.traffic_select_box).performClick();
        // The selected fine alone totals ￥210.00.
        assertEquals("￥210.00", text(fines, R.id.tv_sum_money));
        click(fines, R.id.btn_commit);
        payAtCashier("123456");
        assertEquals(before - 210, balance(), 0.001);
        synchronized (server.store()) {
            // Fine F1001 is the one paid.
            assertEquals("paid", item("fines", "SecondaryUniqueCode", "F1001").getString("status"));
            // the record names the car's owner, which its detail shows as 车主名称
            assertEquals("张三", item("payOrders", "carnumber", "粤B12345").getString("name"));
        }
    }

    @Test
    public void aWrongVehicleNumberShowsTheServerMessage() {
        TrafficSearchActivity search = openPayment(6, TrafficSearchActivity.class);
        waitUntil(() -> hint(search, R.id.identifier_edit).equals("识别码后6位"));
        type(search, R.id.car_number_edit, "12345");
        click(search, R.id.traffic_search_bt);
        // With no identifier typed, the search is refused locally with the identifier error toast.
        assertEquals(search.getString(R.string.traffic_identifier_error), toast());
        type(search, R.id.identifier_edit, "000000");
        afterFastClickTime();
        click(search, R.id.traffic_search_bt);
        // A wrong identifier reaches the server, whose message comes back in a
        // SingleConfirmDialog.
        View message = dialogOf(search, SingleConfirmDialog.class).findViewById(R.id.tx_message);
        assertEquals("车辆识别码不正确", ((TextView) message).getText().toString());
    }
}
