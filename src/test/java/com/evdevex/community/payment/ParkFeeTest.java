/*
 * Tests the parking fee screen at payment home position 4. The plate's prefix defaults to 粤 and B,
 * and typing a number triggers a lookup that fills the carport type and monthly price. The chosen
 * month count then multiplies that price at the cashier.
 */
package com.evdevex.community.payment;

import static org.junit.Assert.assertEquals;

import com.evdevex.community.R;
import com.evdevex.community.ui.payment.ParkActivity;

import org.junit.Test;

/** The parking fee: plate, the monthly fee it has in the community, months, checkout by wallet. */
public class ParkFeeTest extends PaymentTest {

    @Test
    public void plateGivesTheFeeAndTheChosenMonthsArePaid() {
        double before = balance();
        ParkActivity park = openPayment(4, ParkActivity.class);
        assertEquals("粤", text(park, R.id.car_province_text));
        assertEquals("B", text(park, R.id.car_city_text));
        type(park, R.id.car_plate_number_edit, "12345");
        // The carport type appears only after the plate lookup answers, so the price below is read
        // after it.
        waitUntil(() -> text(park, R.id.car_carportType_text).equals("固定车位"));
        assertEquals("￥300.00/月", text(park, R.id.park_bill_price_view));
        click(park, R.id.park_month_layout);
        // Menu row 1 is the two-month choice.
        pickMenu(park, 1);
        assertEquals("2个月", text(park, R.id.park_bill_month_unit));
        click(park, R.id.paid_button);
        payAtCashier("123456");
        // 600 = ￥300.00 per month × 2 months.
        assertEquals(before - 600, balance(), 0.001);
        synchronized (server.store()) {
            assertEquals(2, item("parkCars", "id", "8001").getIntValue("paidMonths"));
        }
    }

    @Test
    public void anUnknownPlateShowsTheServerMessageAndCannotBePaid() {
        ParkActivity park = openPayment(4, ParkActivity.class);
        type(park, R.id.car_plate_number_edit, "99999");
        // An unknown plate gets the server's lookup message, and no fee is filled in.
        waitUntil(() -> "未查询到该车辆在本小区的停车信息".equals(toast()));
        click(park, R.id.paid_button);
        // With no fee loaded, the pay tap is refused with a different toast.
        assertEquals("您没有要缴的停车费", toast());
    }
}
