/*
 * Drives life screens that the test treats as opened by nothing in the app: it logs in, starts
 * them directly with a fresh or captured intent, and checks that their lists fill with the rows
 * the local server returns. The first test walks the hour shop, its keyword search and the
 * buying-spree list. The second hosts the life fragment in a bare activity and checks where its
 * store rows and cart icon lead. Each text check goes through the private name helper, so the rows
 * call with its expected count comes first.
 */
package com.evdevex.community.life;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.ui.home.fragment.LifeFragment;
import com.evdevex.community.ui.life.BuyingSpreeActivity;
import com.evdevex.community.ui.life.ConvenienceStoreCategoryActivity;
import com.evdevex.community.ui.life.HourShopActivity;
import com.evdevex.community.ui.life.HourShopSearchActivity;
import com.evdevex.community.ui.life.HouseKeepingDetailActivity;
import com.evdevex.community.ui.life.ShopCartActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The life screens that nothing in the app opens, started with their extras, show the server's data. */
public class UnopenedScreensTest extends LifeTest {

    /**
     * Returns the text of the view with the given id inside the list row at the given position;
     * that view must be a TextView or the cast throws ClassCastException.
     */
    private static String name(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void hourShopAndBuyingSpreeShowTheirGoods() {
        login();
        HourShopActivity hourShop = start(HourShopActivity.class, new Intent());
        ListView fast = rows(hourShop, R.id.hour_shop_list, 2);
        assertEquals("抽纸家庭装", name(fast, 0, R.id.tv_goods_grid_name));
        // its search finds the stores whose group goods hold the typed keyword
        click(hourShop, R.id.iv_search);
        // The search screen starts from the intent the search icon produced, not from a new one,
        // so it gets whatever extras the hour shop passed.
        HourShopSearchActivity search = start(HourShopSearchActivity.class, nextScreen());
        type(search, R.id.etInput, "荔枝");
        click(search, R.id.btnSearch);
        // Only the count of matching rows is checked here, exactly one, not what the row says.
        rows(search, R.id.lvProduct, 1);
        ListView rush = rows(start(BuyingSpreeActivity.class, new Intent()), R.id.listView, 2);
        assertEquals("进口牛奶团购", name(rush, 0, R.id.cell_SGoods_Desc_TV));
    }

    @Test
    public void lifeFragmentShowsTheRecommendedStoresAndOpensTheirScreens() {
        login();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LifeFragment life = new LifeFragment();
        // Set before the fragment is added, so the setting is already in force when the fragment
        // first loads.
        life.setLazyMode(false);
        // commitNow adds the fragment synchronously, so its views exist by the time the host is
        // searched for the store list.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, life).commitNow();
        ListView stores = rows(host, R.id.list_merchants, 3);
        assertEquals("阳光便利店", name(stores, 0, R.id.txtv_shop_name));
        // Row 1 leads to the housekeeping detail carrying the store id, and row 0 leads to the
        // shop's categories carrying the store type, so the fragment picks the target screen per
        // row.
        tapRow(stores, 1);
        Intent housekeeping = nextScreen();
        assertEquals(HouseKeepingDetailActivity.class.getName(), housekeeping.getComponent().getClassName());
        assertEquals("8002", housekeeping.getStringExtra("extra_store_id"));
        tapRow(stores, 0);
        Intent shop = nextScreen();
        assertEquals(ConvenienceStoreCategoryActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("peripheral_merchant", shop.getStringExtra("extra_store_type"));
        click(host, R.id.imagev_shop_cart);
        assertEquals(ShopCartActivity2.class.getName(), nextScreen().getComponent().getClassName());
    }
}
