/*
 * Runs a recharge with WeChat not installed. An empty amount, an amount over the limit and a valid
 * amount each give their own toast. The server gets no pay order and the balance stays the same.
 */
package com.evdevex.community.wallet;

import static org.junit.Assert.assertEquals;

import com.evdevex.community.R;
import com.evdevex.community.payment.PaymentTest;
import com.evdevex.community.ui.finance.CashActivity;
import com.evdevex.community.ui.finance.PayCashActivity;

import org.junit.Test;

/** Recharging the wallet through WeChat, which is not installed here: nothing is paid. */
public class RechargeTest extends PaymentTest {

    @Test
    public void rechargeChecksTheAmountAndStopsWithoutWeChat() {
        double before = balance();
        int orders = server.store().list("payOrders").size();
        click(mineTab(), R.id.mine_wallet_item);
        CashActivity cash = start(CashActivity.class, expect(CashActivity.class));
        click(cash, R.id.button_Pay);
        PayCashActivity recharge = start(PayCashActivity.class, expect(PayCashActivity.class));
        click(recharge, R.id.wallet_recharge_btn);
        assertEquals("请输入充值金额!", toast());
        // 6000 is over the screen's maximum and 100 is within it; the tip texts are read from the
        // app's string resources.
        type(recharge, R.id.wallet_recharge_money, "6000");
        // Called before each repeated tap of the same recharge button.
        afterFastClickTime();
        click(recharge, R.id.wallet_recharge_btn);
        assertEquals(recharge.getString(R.string.input_money_max_tip), toast());
        type(recharge, R.id.wallet_recharge_money, "100");
        afterFastClickTime();
        click(recharge, R.id.wallet_recharge_btn);
        assertEquals(recharge.getString(R.string.wechat_not_installe_or_unsupport), toast());
        // No pay order was created and nothing was paid.
        assertEquals(orders, server.store().list("payOrders").size());
        assertEquals(before, balance(), 0);
    }
}
