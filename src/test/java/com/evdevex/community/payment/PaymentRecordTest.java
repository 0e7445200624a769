/*
 * Pays a phone top-up at the cashier, then opens the payment records from the Mine tab and finds
 * that payment among them. It opens the matching record's detail and checks its title, status and
 * number.
 */
package com.evdevex.community.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.PayStatType;
import com.evdevex.community.logic.api.common.data.model.PayStatInfo;
import com.evdevex.community.ui.payment.PaymentDetailActivity;
import com.evdevex.community.ui.payment.PaymentStatisticsActivity;
import com.evdevex.community.ui.payment.PhoneActivity;

import org.junit.Test;

/** The member's payment records from the Mine tab, and a record's detail. */
public class PaymentRecordTest extends PaymentTest {

    @Test
    public void thePaymentJustMadeIsAmongTheRecords() {
        PhoneActivity phone = openPayment(5, PhoneActivity.class);
        type(phone, R.id.m_create_topic_pay_money, "13912345678");
        click(phone, R.id.pay_button);
        payAtCashier("123456");

        click(mineTab(), R.id.mine_payment_item);
        PaymentStatisticsActivity records = start(PaymentStatisticsActivity.class, expect(PaymentStatisticsActivity.class));
        ListView list = records.findViewById(R.id.m_user_payment_list_listview);
        // The record list fills in asynchronously, so the test waits for an adapter with at least
        // one row.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int row = -1;
        // Scans every row for a phone-type record with the number just paid; if several match, the
        // last one wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            PayStatInfo record = (PayStatInfo) list.getAdapter().getItem(i);
            if (record.getType() == PayStatType.PHONE && "13912345678".equals(record.getPhone())) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        // Builds the row view from the adapter with no recycled view and clicks its clickMask,
        // which is the row's tap target.
        list.getAdapter().getView(row, null, list).findViewById(R.id.clickMask).performClick();
        PaymentDetailActivity detail = start(PaymentDetailActivity.class, expect(PaymentDetailActivity.class));
        assertEquals("话费充值", text(detail, R.id.header_title_view));
        // The detail shows the paid status for the record just paid.
        assertEquals("缴费成功", text(detail, R.id.order_status));
        assertEquals("13912345678", text(detail, R.id.m_property_phone_num));
    }
}
