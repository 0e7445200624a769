package com.evdevex.community.push;

import static com.evdevex.community.market.FleaMarketTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.ui.life.HtgGoodsListActivity;
import com.evdevex.community.ui.user.FindPasswordActivity;
import com.evdevex.community.ui.user.LoginActivity;
import com.evdevex.community.ui.user.ResetPasswordActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The 60-second SMS code countdown (CountdownTimerMgr) on the send button, and GlobalTimerMgr's tick to the screens that register. */
public class CountdownTest extends MemberTest {

    @Test
    public void codeCountdownTicksOnTheButtonAndStopsWhenTheCodeIsChecked() {
        click(start(LoginActivity.class, new Intent()), R.id.user_login_forget_password);
        FindPasswordActivity find = start(FindPasswordActivity.class, nextScreen());
        type(find, R.id.et_mobile, "13800000001");
        click(find, R.id.btn_send_code);
        Button send = find.findViewById(R.id.btn_send_code);
        // Waits for a later tick rather than the first label, so the countdown is known to be
        // running on the button.
        waitUntil(() -> "58秒后重发".equals(send.getText().toString()));
        assertFalse(send.isEnabled());

        // The code is the one the server issued for this number under "mobliephone", a name passed
        // as it stands.
        type(find, R.id.et_smscode, server.smsCode("13800000001", "mobliephone"));
        click(find, R.id.btn_submit);
        assertEquals(ResetPasswordActivity.class.getName(), nextScreen().getComponent().getClassName());
        long later = System.currentTimeMillis() + 1500; // a tick would have come in it
        waitUntil(() -> System.currentTimeMillis() > later);
        // The reset label and the enabled button after that wait show that no countdown tick
        // rewrote them.
        assertEquals("发送验证码", send.getText().toString());
        assertTrue(send.isEnabled());
    }

    /**
     * A store's group-buy list registers for GlobalTimerMgr's one-second tick; once a minute has passed a tick
     * redraws its shown rows. Robolectric's paused clock drives System.currentTimeMillis only in instrumented
     * classes, hence the instrumented screen; the tall screen leaves room for the list under the store's header.
     */
    @Test
    @Config(qualifiers = "h1600dp", instrumentedPackages = "com.evdevex.community.ui.life.HtgGoodsListActivity")
    public void globalTickRedrawsTheGroupBuyRowsAfterAMinute() {
        JSONObject lychee = find("goods", "id", "9008");
        String opens = lychee.getString("groupStartDate");
        try {
            synchronized (server.store()) {
                // The sale opens 30 s after the real now. The old date goes back in finally, as
                // other tests read this goods.
                lychee.put("groupStartDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 30000)));
            }
            login();
            HtgGoodsListActivity goods = start(HtgGoodsListActivity.class, new Intent().putExtra("extra_store_id", "8001"));
            ListView list = goods.findViewById(R.id.listView_goods);
            waitWithClock(() -> list.getChildCount() == 3);
            assertEquals("即将开售", ((Button) list.getChildAt(1).findViewById(R.id.btn_buy)).getText().toString());
            // The sale opens after 30 s, but the shown row is redrawn only by the first tick after a minute.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
            assertEquals("即将开售", ((Button) list.getChildAt(1).findViewById(R.id.btn_buy)).getText().toString());
            // 40 + 21 = 61 s takes the paused clock past the minute, so the next tick redraws the
            // row as open.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
            waitWithClock(() -> "立即购买".equals(((Button) list.getChildAt(1).findViewById(R.id.btn_buy)).getText().toString()));
        } finally {
            synchronized (server.store()) {
                lychee.put("groupStartDate", opens);
            }
        }
    }
}
