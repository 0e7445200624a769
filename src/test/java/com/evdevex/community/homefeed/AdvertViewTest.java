/*
 * Checks the home banner against the test server's adverts. A member is logged in to the main
 * screen, and the test waits until the banner has its pages, or with one advert its single child.
 * The banner is then moved by waiting, by setCurrentItem and by taps. The indicator's selected dot
 * is read from a private field and compared with the pager position modulo the advert count. The
 * target of each tap is checked from the intent of the next screen. The test that edits the shared
 * store restores it in finally, so later tests see the seeded adverts.
 */
package com.evdevex.community.homefeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.logic.model.AdvertItemInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.logic.model.WebInfo;
import com.evdevex.community.ui.basic.view.cycleview.CycleViewPager;
import com.evdevex.community.ui.basic.view.cycleview.ViewPageIndicator;
import com.evdevex.community.ui.common.BrowseImageActivity;
import com.evdevex.community.ui.common.BrowseWebActivity;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.life.HtgDetailActivity;

import java.util.List;

import org.junit.Test;

/** The home banner: AdvertView on a CycleViewPager with a ViewPageIndicator, fed the community's APP_INDEX adverts. */
public class AdvertViewTest extends MemberTest {

    private CycleViewPager pager;
    private ViewPageIndicator dots;

    private void openBanner(int adverts) {
        MainActivity main = loginToMain();
        pager = main.findViewById(R.id.cycle_view_pager);
        dots = main.findViewById(R.id.view_indicator);
        // With several adverts, readiness is the indicator's page count; a single advert is tested
        // without dots, so readiness is instead the first child carrying advert 401.
        waitWithClock(() -> adverts > 1 ? dots.getPageCount() == adverts : pager.getChildCount() > 0
                && "401".equals(((AdvertItemInfo) pager.getChildAt(0).getTag()).getId()));
    }

    private int selectedDot() throws Exception {
        // selectedIndex is a private field of ViewPageIndicator, so it is read by reflection with
        // access forced.
        java.lang.reflect.Field f = ViewPageIndicator.class.getDeclaredField("selectedIndex");
        f.setAccessible(true);
        return f.getInt(dots);
    }

    /** A finger down and up on the pager without moving. */
    private void tap() {
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The up comes 50 ms after the down at the same point, so the pager sees a tap rather than
        // a drag; idling the main looper then runs whatever the tap posted.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerCyclesWithItsDotsAndOpensTheShownAdvert() throws Exception {
        openBanner(3);
        int first = pager.getCurrentItem();
        // Only the position modulo 3 is checked, so any multiple of the advert count passes, e.g.
        // 0 or 300.
        assertEquals(0, first % 3);
        assertEquals(0, selectedDot());
        // No scroll is issued here: waiting alone must move the pager one page on, and the dot
        // must follow to 1.
        waitUntil(() -> pager.getCurrentItem() == first + 1);
        assertEquals(1, selectedDot());
        tap();
        Intent images = nextScreen();
        assertEquals(BrowseImageActivity.class.getName(), images.getComponent().getClassName());
        List<?> shown = (List<?>) images.getSerializableExtra("extra_browse_picture_info");
        assertEquals(2, shown.size());
        assertEquals("http://127.0.0.1:" + server.port() + "/sup-rs/files/ad3.png", ((ImageInfo) shown.get(0)).getCloudUrl());
        assertEquals(0, images.getIntExtra("extra_browse_picture_position", -1));
    }

    @Test
    public void bannerTapOpensTheTargetOfTheShownAdvertsType() throws Exception {
        openBanner(3);
        // From a multiple of 3, two pages on shows the third advert, so the dot is 2.
        pager.setCurrentItem(pager.getCurrentItem() + 2);
        assertEquals(2, selectedDot());
        tap();
        Intent group = nextScreen();
        assertEquals(HtgDetailActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("9003", group.getStringExtra("extra_goods_id"));
        // One page further wraps the dot back to 0, the first advert again, which opens a web
        // page.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        assertEquals(0, selectedDot());
        tap();
        Intent web = nextScreen();
        assertEquals(BrowseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + server.port() + "/sup-rs/files/welcome.html",
                ((WebInfo) web.getSerializableExtra("extra_browse_web_info")).getUrl());
    }

    @Test
    public void aSingleAdvertStandsStillWithoutDotsAndOpensOnItsImage() {
        JSONArray adverts = server.store().list("adverts");
        JSONObject second = adverts.getJSONObject(1), third = adverts.getJSONObject(2);
        try {
            synchronized (server.store()) {
                // Setting the second and third adverts' code to OFF leaves a single banner advert;
                // the change is made under the store's lock, like every other store edit here.
                second.put("code", "OFF");
                third.put("code", "OFF");
            }
            openBanner(1);
            assertFalse(pager.isScrollable());
            assertEquals(View.GONE, dots.getVisibility());
            pager.getChildAt(0).performClick();
            Intent web = nextScreen();
            assertEquals(BrowseWebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("欢迎入住阳光花园", ((WebInfo) web.getSerializableExtra("extra_browse_web_info")).getTitle());
        } finally {
            synchronized (server.store()) {
                second.put("code", "APP_INDEX");
                third.put("code", "APP_INDEX");
            }
        }
    }
}
