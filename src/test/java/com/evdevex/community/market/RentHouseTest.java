/*
 * Covers the house renting screens, started straight from an intent, against the shared test
 * server: the three tabs, keyword search and refresh, publishing a house with its input checks,
 * and the detail with its call, share and comments. Tab lists are reached through the fragments in
 * the screen's fragment manager, and these exist only once the pager has created them, so the
 * checks poll until the list is there. A published house is removed from the server data in a
 * finally block.
 */
package com.evdevex.community.market;

import static com.evdevex.community.market.FleaMarketBrowseTest.rows;
import static com.evdevex.community.market.FleaMarketTest.find;
import static com.evdevex.community.market.FleaMarketTest.pickPicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.logic.api.property.data.model.RentHouseInfo;
import com.evdevex.community.ui.market.ReleaseInformationaActivity;
import com.evdevex.community.ui.market.RentHouseActivity;
import com.evdevex.community.ui.market.RentHouseDetaliActivity;
import com.evdevex.community.ui.market.RentHouseSearchActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** House renting, started directly (nothing in the app opens it): tabs, search, publish and the detail. */
public class RentHouseTest extends MemberTest {

    static ListView list(RentHouseActivity houses, int tab) {
        // The fragment at index tab is taken as that tab's page. Until its view exists there is no
        // list, and null is returned so callers can wait.
        android.view.View root = houses.getSupportFragmentManager().getFragments().get(tab).getView();
        return root == null ? null : root.findViewById(R.id.house_list);
    }

    static String title(ListView list, int row) {
        // The adapter's items are the house objects, so the title is read from the data rather
        // than from the row view.
        return ((RentHouseInfo) list.getAdapter().getItem(row)).getRenthousename();
    }

    static RentHouseActivity houses() {
        login();
        return start(RentHouseActivity.class, new Intent());
    }

    @Test
    public void tabsListRentSaleAndWantedHouses() {
        RentHouseActivity houses = houses();
        ViewPager pager = houses.findViewById(R.id.view_pager);
        String[] titles = {"两室一厅精装出租", "三房业主急售", "求租一房一厅"};
        for (int tab = 0; tab < 3; tab++) {
            // A copy the lambda can capture, since the loop variable changes.
            int t = tab;
            // Moving the pager creates the tab's fragment, and its list then loads one house: for
            // rent, for sale and wanted, in that order.
            pager.setCurrentItem(tab);
            waitWithClock(() -> list(houses, t) != null && rows(list(houses, t)) == 1);
            assertEquals(titles[tab], title(list(houses, tab), 0));
        }
        // Tapping a house hands it on whole to the detail screen, here house 621.
        list(houses, 0).performItemClick(null, 0, 0);
        Intent detail = nextScreen();
        assertEquals(RentHouseDetaliActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("621", ((RentHouseInfo) detail.getSerializableExtra("extra_buyhouse_info")).getId());
    }

    @Test
    public void searchFindsHousesByKeyword() {
        click(houses(), R.id.btn_second_left);
        RentHouseSearchActivity search = start(RentHouseSearchActivity.class, nextScreen());
        ListView results = search.findViewById(R.id.listView_house);
        type(search, R.id.search_edittext, "精装");
        ((EditText) search.findViewById(R.id.search_edittext)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> rows(results) == 1);
        assertEquals("两室一厅精装出租", title(results, 0));
        // a refresh follows the last search, not text typed since
        type(search, R.id.search_edittext, "三房");
        PtrFrameLayout refresh = search.findViewById(R.id.refreshView_house);
        // With a close duration of zero the header hides at once, so isRefreshing turns false as
        // soon as the reload ends.
        refresh.setDurationToCloseHeader(0);
        refresh.autoRefresh();
        waitWithClock(() -> !refresh.isRefreshing());
        assertEquals(1, rows(results));
        assertEquals("两室一厅精装出租", title(results, 0));
        // the search button searches the typed text: no house to rent matches 三房
        click(search, R.id.search_imgbtn);
        waitUntil(() -> rows(results) == 0);
    }

    @Test
    public void publishedHouseIsStoredAndBadInputIsRefused() throws Exception {
        RentHouseActivity houses = houses();
        click(houses, R.id.btn_third_right);
        ReleaseInformationaActivity release = start(ReleaseInformationaActivity.class, nextScreen());
        // The city is checked first, so an empty form is refused for lacking it.
        click(release, R.id.btn_submit_release);
        assertEquals("请选择房源所在城市", toast());
        click(release, R.id.ll_select_city);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).performItemClick(null, 0, 0);
        type(release, R.id.et_nick, "一房一厅出租");
        type(release, R.id.et_pinpai, "13800000001");
        type(release, R.id.et_number, "2800");
        type(release, R.id.et_remarks, "近地铁");
        // The agreement is ticked before the picture check is reached, so the refusal names the
        // missing picture.
        click(release, R.id.cb_service_agree);
        click(release, R.id.btn_submit_release);
        assertEquals("至少上传一张图片", toast());
        AdapterView<?> grid = release.findViewById(R.id.delivery_address_linear);
        // Grid slot 0 adds a picture through the same menu and picker as the flea market.
        grid.performItemClick(null, 0, 0);
        pickPicture(release, "room.jpg");
        click(release, R.id.btn_submit_release);
        waitUntil(() -> "发布成功".equals(toast()));
        JSONObject stored = find("activities", "title", "一房一厅出租");
        try {
            // The house is stored as transaction type 1 and type 2 with one picture, and it then
            // heads the first tab.
            assertEquals("1", stored.getString("transactionType"));
            assertEquals("2", stored.getString("type"));
            assertEquals(1, stored.getJSONArray("images").size());
            waitWithClock(() -> "一房一厅出租".equals(title(list(houses, 0), 0)));
        } finally {
            synchronized (server.store()) {
                server.store().list("activities").remove(stored);
            }
        }
    }

    @Test
    public void detailShowsTheHouseCallsSharesAndTakesComments() {
        RentHouseActivity houses = houses();
        // The detail is opened with the first house of the first tab.
        waitUntil(() -> list(houses, 0) != null && rows(list(houses, 0)) > 0);
        list(houses, 0).performItemClick(null, 0, 0);
        RentHouseDetaliActivity detail = start(RentHouseDetaliActivity.class, nextScreen());
        ListView comments = detail.findViewById(R.id.list_view);
        waitUntil(() -> rows(comments) == 1);
        assertEquals("王五", ((TextView) detail.findViewById(R.id.text_comtype)).getText().toString());
        // The name field ends with the house title, after other text in front of it.
        assertTrue(((TextView) detail.findViewById(R.id.text_name)).getText().toString().endsWith("两室一厅精装出租"));

        click(detail, R.id.text_phone);
        dialogOver(detail).findViewById(R.id.btn_confirm).performClick();
        // The call is confirmed in a dialog before the dial intent starts.
        assertEquals("tel:13800000003", nextScreen().getDataString());
        click(detail, R.id.view_title_btn);
        // The share button starts a chooser, and the send intent it wraps holds the text with the
        // house's share link.
        Intent send = nextScreen().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("发现个好房子，你去看看！ http://share.example/wx/house_renting!detail.action?id=621", send.getStringExtra(Intent.EXTRA_TEXT));

        type(detail, R.id.edit_content, "可以月付吗");
        click(detail, R.id.btn_submit);
        waitUntil(() -> rows(comments) == 2);
        // The comment is stored against house 621 in its complaintId field.
        assertEquals("621", find("comments", "content", "可以月付吗").getString("complaintId"));
        // The new comment is the first data row, right after the header views, and its delete flag
        // removes it.
        comments.getAdapter().getView(comments.getHeaderViewsCount(), null, comments).findViewById(R.id.comment_delete_flag).performClick();
        waitUntil(() -> rows(comments) == 1);
        assertEquals(null, find("comments", "content", "可以月付吗"));
    }
}
