package com.evdevex.community.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.evdevex.community.R;
import com.evdevex.community.ServerTest;
import com.evdevex.community.location.SelectXqTest;
import com.evdevex.community.logic.model.AdvertItemInfo;
import com.evdevex.community.ui.basic.view.CustomViewPager;
import com.evdevex.community.ui.basic.view.cycleview.ViewPageIndicator;
import com.evdevex.community.ui.common.BrowseWebActivity;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.mine.NeighborhoodActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The main screen: three tabs in a pager, switched by the tab buttons, each loading its first page; back twice quits. */
public class MainScreenTest extends ServerTest {

    /** Lets the looper's clock pass, for the screens' delayed loads, while requests run. */
    static void pass(long millis) {
        // The main looper is paused, so delayed posts run only when this moves its clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The rows of a list, without its header and footer. */
    static int rows(ListView list) {
        // ListView wraps its adapter only when the list has a header or footer, so this cast holds
        // just for such lists.
        return ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @After
    public void forgetKill() {
        // The killed flag would otherwise carry into the next test and break its first back press.
        ShadowProcess.reset();
    }

    @Test
    public void tabsLoadTheirFirstPagesAndBackTwiceQuits() {
        // A member of its own, so the cart row and community this test relies on touch no other
        // test.
        SelectXqTest.copyMember("13800000001", "13800000114");
        // The store is shared with the server's request threads, so every change takes its lock.
        synchronized (server.store()) {
            // This quantity of 3 is the count the mine tab's badge must show later.
            server.store().list("carts").add(JSON.parseObject("{\"memberId\": \"900114\", \"productId\": \"9001\", \"quantity\": 3}"));
        }
        MainActivity main = start(MainActivity.class, SelectXqTest.login("13800000114"));
        CustomViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Home is item 1, between neighbour (0) and mine (2).
        assertEquals(1, pager.getCurrentItem());
        assertEquals("阳光花园", text(main, R.id.tvChangeNeighborhood));

        // home: the advert grid of the community, two a row, ten a page
        ListView adverts = main.findViewById(R.id.lv_data);
        // Five rows are one page of ten adverts at two a row.
        waitUntil(() -> rows(adverts) == 5);
        // The first advert row sits right after the header rows.
        View firstRow = adverts.getAdapter().getView(adverts.getHeaderViewsCount(), null, adverts);
        assertEquals("411", ((AdvertItemInfo) firstRow.findViewById(R.id.img_1_advert_two_advert_con).getTag()).getId());
        // and the banner of its three top adverts, a request of its own, shown a moment after its answer
        waitUntil(() -> {
            // The banner is shown a moment after its reply, so each check moves the clock 100 ms.
            pass(100);
            return ((ViewPageIndicator) main.findViewById(R.id.view_indicator)).getPageCount() == 3;
        });

        // neighbour: the community's topics, newest first
        click(main, R.id.radioNeighbor);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("邻里", text(main, R.id.tvTabTitle));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlTabContent).getVisibility());
        // The neighbour tab loads after a delay; the clock must pass it before the wait can
        // succeed.
        pass(300);
        ListView topics = main.findViewById(R.id.neighbor_list);
        waitUntil(() -> rows(topics) == 3);
        View first = topics.getAdapter().getView(topics.getHeaderViewsCount(), null, topics);
        assertEquals("儿童自行车免费送", text(first, R.id.title_text));

        // mine: the member and its cart count
        click(main, R.id.radioMine);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("我的", text(main, R.id.tvTabTitle));
        // The mine tab also loads late, hence 600 ms before waiting for the badge.
        pass(600);
        waitUntil(() -> "3".equals(text(main, R.id.mine_cart_badge)));
        assertEquals(SelectXqTest.member("13800000114").getString("nickName"), text(main, R.id.mine_name_text));

        click(main, R.id.radioHome);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlHome).getVisibility());
        // the home header's site button opens the web page
        click(main, R.id.ibtnOfficialSite);
        assertEquals(BrowseWebActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The first back only toasts and keeps the process; the second within the window kills it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(ShadowToast.getTextOfLatestToast() != null);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void switchingCommunityReloadsTheHomeTab() {
        SelectXqTest.copyMember("13800000001", "13800000109");
        MainActivity main = start(MainActivity.class, SelectXqTest.login("13800000109"));
        ListView adverts = main.findViewById(R.id.lv_data);
        // The first page must have loaded, or the later count of one row could come from the old
        // community.
        waitUntil(() -> rows(adverts) == 5);

        click(main, R.id.rlChangeNeighborhood);
        NeighborhoodActivity list = start(NeighborhoodActivity.class, shadowOf(main).getNextStartedActivity());
        GridView grid = list.findViewById(R.id.grid_view);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        // Position 1 of the three communities is 202, as the member's stored xqId then shows.
        grid.performItemClick(null, 1, 1);
        waitUntil(list::isFinishing);
        // One row means the new community has one or two adverts, where the old one had ten.
        assertEquals("202", SelectXqTest.member("13800000109").getString("xqId"));
        // the main screen shows the new community and loads its adverts
        waitUntil(() -> "碧海蓝天".equals(text(main, R.id.tvChangeNeighborhood)) && rows(adverts) == 1);
    }
}
