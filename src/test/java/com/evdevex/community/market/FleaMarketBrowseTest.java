/*
 * Checks the flea market screen against the test server's store. The test pads the activities list
 * with ten copies of its first entry, so the sell tab shows a full first page and loads two more
 * rows from its footer. It then turns to the want-to-buy tab and checks that tapping a sell row
 * opens the goods detail with that row's id. The padding is removed in a finally block before the
 * second tab is read.
 */
package com.evdevex.community.market;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.evdevex.community.R;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.logic.api.market.data.model.FleaMarketGoodsInfo;
import com.evdevex.community.ui.market.FleaMarketActivity;
import com.evdevex.community.ui.market.FleaMarketGoodsDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The flea market from the home button: the sell and want-to-buy tabs list the community's goods. */
public class FleaMarketBrowseTest extends MemberTest {

    /**
     * Finds the list inside the fragment at that index of the activity's fragment manager: index 0
     * is the sell tab and index 1 the want-to-buy tab. The fragment's view must already exist.
     */
    public static ListView list(FleaMarketActivity market, int tab) {
        return market.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.list);
    }

    /** The goods rows of a list, without its header and footer. */
    public static int rows(ListView list) {
        // For example, 12 adapter items with one header and one footer give 10 goods rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    public static String title(ListView list, int row) {
        return ((FleaMarketGoodsInfo) list.getAdapter().getItem(row)).getProductName();
    }

    @Test
    public void tabsListGoodsInPagesAndOpenTheDetail() {
        JSONArray activities = server.store().list("activities");
        List<JSONObject> older = new ArrayList<>();
        // Locking the store object keeps other code that locks it from reading the list while the
        // copies are added.
        synchronized (server.store()) {
            for (int i = 0; i < 10; i++) {
                JSONObject o = activities.getJSONObject(0).clone();
                // Each copy gets its own id, so the store holds ten distinct entries and not
                // repeats of the first entry's id.
                o.put("id", "old" + i);
                o.put("dateUpdated", "2015-01-0" + i);
                older.add(o);
            }
            activities.addAll(older);
        }
        click(loginToMain(), R.id.btn_home_fragment_flea_market);
        FleaMarketActivity market = start(FleaMarketActivity.class, nextScreen());
        try {
            ListView sell = list(market, 0);
            // The first page is expected to hold ten rows, and the footer tap two more.
            waitUntil(() -> rows(sell) == 10);
            assertEquals("九成新电饭煲", title(sell, 0));
            assertEquals("王五", ((FleaMarketGoodsInfo) sell.getAdapter().getItem(0)).getName());
            footer(sell).performClick();
            waitUntil(() -> rows(sell) == 12);
        } finally {
            // This runs even when an assertion fails, so the copies do not stay in the shared
            // store for later tests.
            synchronized (server.store()) {
                activities.removeAll(older);
            }
        }
        ((ViewPager) market.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The second tab's list is read only after the pager turns to it, and it must then hold
        // exactly one row.
        waitWithClock(() -> list(market, 1) != null && rows(list(market, 1)) == 1);
        assertEquals("求购二手书桌", title(list(market, 1), 0));
        // The list is fetched again because the earlier variable belonged to the try block.
        ListView sell = list(market, 0);
        sell.performItemClick(null, 0, 0);
        Intent detail = nextScreen();
        assertEquals(FleaMarketGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("611", detail.getStringExtra("extra_market_id"));
    }
}
