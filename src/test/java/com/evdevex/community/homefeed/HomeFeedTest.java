/*
 * Exercises the home tab's advert feed against the test server. After login it waits for the
 * banner's three pages and the grid's first page of five rows. It then loads the next page through
 * the footer, refreshes by a simulated pull-down, and taps adverts by their index in the grid.
 * Adverts sit two to a row, so an index picks a row and one of its two image views. The target of
 * a tap is read from the next screen's intent. The last case expires the server's sessions before
 * the main screen opens, then checks the error state and the dialog that leads back to login.
 */
package com.evdevex.community.homefeed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.DataStatusType;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.logic.model.WebInfo;
import com.evdevex.community.ui.basic.view.DataStatusView;
import com.evdevex.community.ui.basic.view.cycleview.ViewPageIndicator;
import com.evdevex.community.ui.common.BrowseImageActivity;
import com.evdevex.community.ui.common.BrowseWebActivity;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.life.HtgDetailActivity;
import com.evdevex.community.ui.life.OnlineGoodsInfoActivity;
import com.evdevex.community.ui.life.StoreDetailActivity;
import com.evdevex.community.ui.mine.ChitExchangeOrShareActivity;
import com.evdevex.community.ui.user.LoginActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.time.Duration;
import java.util.List;

import org.junit.Test;

/** The home tab's feed: the banner and the paged advert grid of the member's community (201). */
public class HomeFeedTest extends MemberTest {

    private MainActivity main;
    private ListView list;

    /** The advert rows of the grid (two adverts a row), without the list's header and footer. */
    private int rows() {
        // Headers and footers are counted by the adapter, so both are subtracted; with the test
        // data the first page gives 5 rows and the second adds 2.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private TextView footer() {
        // The footer is the adapter's last item; its text tells whether more pages remain.
        return (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    /** Taps the advert at index (0-based, two a row) in the grid and returns the screen it opens. */
    private Intent open(int index) {
        // Index 7, for example, is row 3 after the headers and, being odd, its right-hand image.
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + index / 2, null, list);
        row.findViewById(index % 2 == 0 ? R.id.img_1_advert_two_advert_con : R.id.img_2_advert_two_advert_con).performClick();
        return nextScreen();
    }

    /** Drags a finger down the pull-to-refresh frame from its top and lets go. */
    private static void pullDown(PtrFrameLayout frame) {
        // the header moves at once: its scroll reposts itself for the same looper time, so idle() spun on it
        frame.setDurationToClose(0);
        frame.setDurationToCloseHeader(0);
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // Moves from y 50 to 650 in 10 px steps, each 10 ms after the last, so the frame sees one
        // long, steady drag before the finger lifts.
        for (int y = 60; y <= 650; y += 10) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 650, 0));
    }

    private void openHome() {
        main = loginToMain();
        list = main.findViewById(R.id.lv_data);
        // the banner and the grid are two requests: wait for both, the clock running for the banner's delayed show
        waitWithClock(() -> rows() == 5 && ((ViewPageIndicator) main.findViewById(R.id.view_indicator)).getPageCount() == 3);
        // 700 ms more of looper time passes after both requests have shown, before any test
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    @Test
    public void feedShowsCommunityAdvertsInPagesAndOpensThem() {
        openHome();
        assertEquals(3, ((ViewPageIndicator) main.findViewById(R.id.view_indicator)).getPageCount());
        assertEquals("点击加载更多", footer().getText().toString());
        footer().performClick();
        // Clicking the footer loads the next page: 7 rows means two more, after which the footer
        // says there is no more.
        waitUntil(() -> rows() == 7);
        assertEquals("没有更多了", footer().getText().toString());
        pullDown(main.findViewById(R.id.ptr_frame_layout));
        // After the pull-down the list is back to 5 rows, so a refresh reloads from the first page
        // rather than appending.
        waitUntil(() -> rows() == 5);

        Intent store = open(0);
        assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("8001", store.getStringExtra("extra_store_id"));
    }

    @Test
    public void advertClickOpensTheTargetOfItsContentType() {
        openHome();
        footer().performClick();
        // The second page is loaded first so that indexes up to 13 (row 6) exist; index 12 lies on
        // it.
        waitUntil(() -> rows() == 7);
        String files = "http://127.0.0.1:" + server.port() + "/sup-rs/files/";

        Intent goods = open(1);
        assertEquals(OnlineGoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("9001", goods.getStringExtra("extra_goods_id"));
        Intent group = open(3);
        assertEquals(HtgDetailActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("9003", group.getStringExtra("extra_goods_id"));
        Intent images = open(4);
        assertEquals(BrowseImageActivity.class.getName(), images.getComponent().getClassName());
        List<?> shown = (List<?>) images.getSerializableExtra("extra_browse_picture_info");
        assertEquals(files + "ad5.png", ((ImageInfo) shown.get(0)).getCloudUrl());
        Intent web = open(7);
        assertEquals(BrowseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(files + "welcome.html", ((WebInfo) web.getSerializableExtra("extra_browse_web_info")).getUrl());
        Intent coupon = open(12);
        assertEquals(ChitExchangeOrShareActivity.class.getName(), coupon.getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + server.port() + "/web/grabCoupon", coupon.getStringExtra("extra_browse_protocol_url"));
    }

    @Test
    public void expiredSessionLeavesThePlaceholderBannerAndAnErrorListAndAsksToLogInAgain() {
        Intent home = login();
        // Sessions are expired after login but before the main screen starts, so the screen's
        // first requests are the ones refused.
        server.expireSessions();
        main = start(MainActivity.class, home);
        list = main.findViewById(R.id.lv_data);
        DataStatusView status = main.findViewById(R.id.statusView_home_fragent);
        waitWithClock(() -> status.getDataStatus() == DataStatusType.ERROR);
        // No adverts arrived, so the grid has no rows and the banner's indicator stays gone.
        assertEquals(0, rows());
        assertEquals(View.GONE, main.findViewById(R.id.view_indicator).getVisibility());
        Dialog token = dialogOver(main);
        // Confirming the dialog over the main screen sends the user back to the login screen.
        token.findViewById(R.id.btn_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
    }
}
