/*
 * Checks the wallet screen against the server's records of member 10001. It covers the balance,
 * the first row, paging by tens through the footer, and pull-to-refresh back to the first page.
 * The frozen-wallet test sets isFreeze on the stored wallet and clears it in finally, so later
 * tests see an unfrozen wallet.
 */
package com.evdevex.community.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.WalletTradeType;
import com.evdevex.community.payment.PaymentTest;
import com.evdevex.community.ui.basic.view.dialog.ConfirmDialog;
import com.evdevex.community.ui.finance.CashActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;

/** The wallet screen: balance, the transactions in pages with refresh and more, and a frozen wallet. */
public class CashTest extends PaymentTest {

    /**
     * Counts data rows only. The list's adapter is a HeaderViewListAdapter because of the
     * load-more footer, so the wrapped adapter is counted. Before any adapter is set, the count is
     * 0.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void balanceAndTransactionsInPages() {
        click(mineTab(), R.id.mine_wallet_item);
        CashActivity cash = start(CashActivity.class, expect(CashActivity.class));
        // The balance is shown as ￥ with two decimals; for example, 12.5 shows as ￥12.50.
        waitUntil(() -> text(cash, R.id.btnBalance).equals(String.format("￥%.2f", balance())));
        ListView list = cash.findViewById(R.id.lvTarget);
        // The first page holds ten rows.
        waitUntil(() -> rows(list) == 10);
        java.util.List<JSONObject> records = new java.util.ArrayList<>();
        synchronized (server.store()) {
            for (Object t : server.store().list("walletRecords")) {
                if ("10001".equals(((JSONObject) t).getString("memberId"))) {
                    records.add((JSONObject) t);
                }
            }
        }
        // Sorts newest first by dateCreated, which is the order the list is checked against. The
        // string comparison needs dates in a format that sorts as text.
        records.sort(java.util.Comparator.comparing((JSONObject t) -> t.getString("dateCreated")).reversed());
        int total = records.size();
        // More than ten records are needed for a second page to exist.
        assertTrue(total > 10);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(WalletTradeType.enumOf(records.get(0).getString("businessType")).getText(),
                ((TextView) row.findViewById(R.id.tvTradeName)).getText().toString());
        assertEquals("点击加载更多", footer(list).getText().toString());
        footer(list).performClick();
        // Loading more adds a page of up to ten rows; for example, 14 records give 14 rows and 25
        // records give 20.
        waitUntil(() -> rows(list) == Math.min(total, 20));
        PtrFrameLayout refresh = cash.findViewById(R.id.list_container_frameLayout);
        // the header moves at once: its scroll reposts itself for the same looper time, so idle() spun on it
        // (minutes on a loaded machine) while the clock crept on 15 ms at a time
        refresh.setDurationToCloseHeader(0);
        refresh.autoRefresh();
        // A refresh reloads only the first page, so the count drops back to ten.
        waitWithClock(() -> rows(list) == 10);
    }

    @Test
    public void aFrozenWalletShowsTheFreezeDialog() {
        try {
            synchronized (server.store()) {
                wallet().put("isFreeze", true);
            }
            login();
            CashActivity cash = start(CashActivity.class, new Intent());
            ConfirmDialog frozen = dialogOf(cash, ConfirmDialog.class);
            assertTrue(((TextView) frozen.findViewById(R.id.tx_message)).getText().toString().startsWith("您的钱包存在异常行为"));
        } finally {
            synchronized (server.store()) {
                wallet().put("isFreeze", false);
            }
        }
    }
}
