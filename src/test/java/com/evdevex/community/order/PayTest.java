/*
 * Drives the shop's order-confirm screens through payment, each test as its own wallet member set
 * up by OrderConfirmTest.walletMember. The two wallet tests tap pay, start the PayEntryActivity
 * the confirm screen asked for, and wait for the PasswordKeypadDialog. They then type the pin with
 * PaymentTest.enterPin and wait for the keypad to go away before checking the stored orders and
 * the success screen started next. The WeChat test never leaves the confirm screen: paying ends at
 * a toast and nothing is stored.
 */
package com.evdevex.community.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;


import com.evdevex.community.R;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.payment.PaymentTest;
import com.evdevex.community.ui.basic.view.dialog.MenuDialog;
import com.evdevex.community.ui.finance.PasswordKeypadDialog;
import com.evdevex.community.ui.life.HtgOrderConfirmActivity;
import com.evdevex.community.ui.life.HtgPaySuccessActivity;
import com.evdevex.community.ui.life.OnlineOrderConfirmActivity;
import com.evdevex.community.ui.life.OnlinePaySuccessActivity;
import com.evdevex.community.ui.life.PayEntryActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Paying the TN of a confirmed order: the wallet asks for the pay password; WeChat, not installed, leaves it unpaid. */
public class PayTest extends MemberTest {

    @Test
    public void walletPayAsksThePasswordAndPaidShowsTheSubOrders() {
        // The arguments after the phone number are passed to walletMember as they stand; the
        // returned member id is what orders(memberId) looks up later.
        String memberId = OrderConfirmTest.walletMember("13800000141", "g1211", "4", "g1213", "2");
        OnlineOrderConfirmActivity confirm = OrderConfirmTest.confirmFromCart();
        // Advances the paused main looper by 600 ms, so that main-thread work the confirm screen
        // posted for that span runs before the pay tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        click(confirm, R.id.bottom_view);
        PayEntryActivity pay = start(PayEntryActivity.class, nextScreen());

        waitWithClock(() -> ShadowDialog.getLatestDialog() instanceof PasswordKeypadDialog);
        // enterPin maps '1'..'9' to keypad positions 0..8 and '0' to 10, so "123456" taps
        // positions 0 to 5.
        PaymentTest.enterPin(pay, "123456");
        // The keypad stops being the latest dialog only once the payment reply has been handled,
        // so the order count below is read after the server answered.
        waitWithClock(() -> !(ShadowDialog.getLatestDialog() instanceof PasswordKeypadDialog));
        assertEquals(2, OrderConfirmTest.orders(memberId).size());

        // The wallet's payment reply (FinanceLogic's PayByQbCallback) routes to the shop pay-success screen.
        Intent success = nextScreen();
        assertEquals(OnlinePaySuccessActivity.class.getName(), success.getComponent().getClassName());
        // The pay entry screen finishes itself once it has routed to the success screen.
        assertTrue(pay.isFinishing());
        OnlinePaySuccessActivity done = start(OnlinePaySuccessActivity.class, success);
        ListView subOrders = done.findViewById(R.id.sub_order_listview);
        // One row per sub-order, matching the two orders stored for this member.
        assertEquals(2, subOrders.getAdapter().getCount());
    }

    @Test
    public void paidGroupBuyShowsItsCouponCodes() {
        OrderConfirmTest.walletMember("13800000143");
        HtgOrderConfirmActivity confirm = start(HtgOrderConfirmActivity.class, OrderConfirmTest.groupBuy(2));
        // The loading bar going to GONE marks the group-buy details as loaded, so the pay tap acts
        // on a filled-in screen.
        waitUntil(() -> confirm.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        click(confirm, R.id.btn_pay);
        PayEntryActivity pay = start(PayEntryActivity.class, nextScreen());
        waitWithClock(() -> ShadowDialog.getLatestDialog() instanceof PasswordKeypadDialog);
        PaymentTest.enterPin(pay, "123456");
        waitWithClock(() -> !(ShadowDialog.getLatestDialog() instanceof PasswordKeypadDialog));

        // The wallet's payment reply routes a group-buy order to its pay-success screen with the coupon codes.
        Intent success = nextScreen();
        assertEquals(HtgPaySuccessActivity.class.getName(), success.getComponent().getClassName());
        HtgPaySuccessActivity done = start(HtgPaySuccessActivity.class, success);
        ListView coupons = done.findViewById(R.id.list_view);
        assertEquals(1, coupons.getAdapter().getCount());
        // Fires the long-click listener directly for row 0, with a null row view and id 0.
        coupons.getOnItemLongClickListener().onItemLongClick(coupons, null, 0, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MenuDialog);
        // The menu opened by the long click holds a single entry.
        assertEquals(1, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void weChatNotInstalledLeavesTheOrderUnmade() {
        String memberId = OrderConfirmTest.walletMember("13800000142", "g1211", "4");
        OnlineOrderConfirmActivity confirm = OrderConfirmTest.confirmFromCart();
        click(confirm, R.id.wx_container);
        // Runs 600 ms of posted main-thread work after choosing WeChat, so the selection is
        // applied before the pay tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        click(confirm, R.id.bottom_view);
        assertEquals("未安装微信或版本过低", ShadowToast.getTextOfLatestToast());
        // Payment could not start, so no order was stored for this member.
        assertEquals(0, OrderConfirmTest.orders(memberId).size());
    }
}
