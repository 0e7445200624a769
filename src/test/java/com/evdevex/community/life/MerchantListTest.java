/*
 * Opens the merchant list through a category in the life features grid, then widens it through the
 * category menu and reorders it through the sort menu. It then seeds eight extra stores to check
 * paging: a refresh shows the first 10 rows, the footer loads the last 2, and a refresh after
 * cleanup goes back to 4. The search test filters by keyword, switches the merchant type through
 * the filter dialog, which uses a different row layout, and checks the toast for a keyword that
 * matches nothing. The helper name reads row text, and refresh starts a pull-to-refresh without a
 * drag.
 */
package com.evdevex.community.life;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.ui.life.FeatureListActivity;
import com.evdevex.community.ui.life.ShopMerchantListActivity;
import com.evdevex.community.ui.life.ShopMerchantSearchActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Merchants of a feature's category with the category and sort menus, refresh and more, and the merchant search. */
public class MerchantListTest extends LifeTest {

    /**
     * name returns null when the row has no view with that id, so a row built with the other
     * layout fails the assertion instead of throwing.
     */
    private static String name(ListView list, int position, int id) {
        TextView text = row(list, position).findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    /**
     * refresh reads PtrFrameLayout's private mPtrHandler by reflection and calls onRefreshBegin
     * directly, the callback a finished pull would reach; it throws if the library has no field of
     * that name.
     */
    private static void refresh(PtrFrameLayout frame) throws Exception {
        java.lang.reflect.Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(frame)).onRefreshBegin(frame);
    }

    @Test
    public void categorySortMoreAndRefresh() throws Exception {
        login();
        FeatureListActivity features = start(FeatureListActivity.class, new Intent());
        GridView grid = features.findViewById(R.id.grid_total_life_features);
        // Position 3 with id 3 of the features grid opens a merchant list already limited to one
        // store.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        ShopMerchantListActivity stores = start(ShopMerchantListActivity.class, nextScreen());
        ListView list = rows(stores, R.id.id_store_lv, 1);
        assertEquals("阳光便利店", name(list, 0, R.id.txtv_shop_name));

        click(stores, R.id.id_category_layout);
        // The first item of the category menu widens the list to all four stores.
        pickMenu(0);
        rows(stores, R.id.id_store_lv, 4);
        assertEquals("启明英语培训", name(list, 0, R.id.txtv_shop_name));
        click(stores, R.id.id_sort_layout);
        // The second sort item reorders the rows, so the wait is for the new name at position 1
        // rather than for a count.
        pickMenu(1);
        waitUntil(() -> "阳光便利店".equals(name(list, 1, R.id.txtv_shop_name)));
        assertEquals("花语鲜花", name(list, 2, R.id.txtv_shop_name));

        JSONObject seeded = item("stores", "id", "8003");
        try {
            synchronized (server.store()) {
                // Eight copies of store 8003 get ids 8100 to 8107 and score 1, making 12 stores;
                // finally removes them by the "810" prefix.
                for (int i = 0; i < 8; i++) {
                    JSONObject copy = seeded.clone();
                    copy.put("id", "810" + i);
                    copy.put("score", 1);
                    server.store().list("stores").add(copy);
                }
            }
            refresh(stores.findViewById(R.id.id_store_refresh_layout));
            // After the refresh, only 10 of the 12 rows show, so one load returns at most 10 rows.
            rows(stores, R.id.id_store_lv, 10);
            // Position 10, just past the ten rows, holds the more footer; tapping it adds the
            // remaining 2 rows for 12.
            list.getAdapter().getView(10, null, list).performClick();
            rows(stores, R.id.id_store_lv, 12);
        } finally {
            synchronized (server.store()) {
                server.store().list("stores").removeIf(s -> ((JSONObject) s).getString("id").startsWith("810"));
            }
        }
        // A refresh after the copies are removed must bring the list back to 4 rows rather than
        // keep the appended ones.
        refresh(stores.findViewById(R.id.id_store_refresh_layout));
        rows(stores, R.id.id_store_lv, 4);
    }

    @Test
    public void searchByKeywordAndMerchantType() {
        login();
        ShopMerchantListActivity stores = start(ShopMerchantListActivity.class, new Intent());
        click(stores, R.id.id_search_layout);
        ShopMerchantSearchActivity search = start(ShopMerchantSearchActivity.class, nextScreen());
        type(search, R.id.id_txt_search_input, "便利");
        click(search, R.id.id_btn_search);
        ListView list = rows(search, R.id.id_shops_lv, 1);
        assertEquals("阳光便利店", name(list, 0, R.id.txtv_shop_name));

        click(search, R.id.id_txt_filter);
        Dialog menu = ShadowDialog.getLatestDialog();
        // Row 0 of the filter dialog changes the merchant type, and results then use
        // tv_merchant_name instead of txtv_shop_name.
        tapRow((AdapterView<?>) menu.findViewById(R.id.list), 0);
        type(search, R.id.id_txt_search_input, "维修");
        click(search, R.id.id_btn_search);
        waitUntil(() -> dataRows(list) == 1 && "万家维修".equals(name(list, 0, R.id.tv_merchant_name)));

        type(search, R.id.id_txt_search_input, "没有这家");
        click(search, R.id.id_btn_search);
        String none = search.getString(R.string.no_more_shop_to_query);
        // A keyword that matches no store yields the no_more_shop_to_query toast instead of a row.
        waitUntil(() -> none.equals(ShadowToast.getTextOfLatestToast()));
    }
}
