package com.evdevex.community.life;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.life.OnlineShopActivity;

import org.junit.Test;

/** The online shop from the home button: a tab per server category, its goods, and adding to the cart, counted in the Mine tab. */
public class OnlineShopTest extends LifeTest {

    @Test
    public void categoryTabsGoodsAndAddToCart() {
        MainActivity main = loginToMain();
        click(main, R.id.btn_home_fragment_online_shop);
        OnlineShopActivity shop = start(OnlineShopActivity.class, nextScreen());
        ListView goods = rows(shop, R.id.android_goods_list, 2);
        ViewPager pager = shop.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("零食饮料", pager.getAdapter().getPageTitle(2).toString());
        assertEquals("当季新鲜水果", ((TextView) row(goods, 0).findViewById(R.id.cell_SGoods_Desc_TV)).getText().toString());

        // line is the live object in the store, so the wait reads the quantity the server has just
        // written.
        JSONObject line = item("carts", "id", "702");
        try {
            row(goods, 0).findViewById(R.id.OrdinaryCell01_Choose_Empty_By_Ly).performClick();
            waitUntil(() -> line.getIntValue("quantity") == 3);
            click(main, R.id.radioMine);
            // The badge view exists only once the Mine tab is built, and its text is set after
            // delayed posts, so this waits with the clock and checks for null first.
            waitWithClock(() -> main.findViewById(R.id.mine_cart_badge) != null
                    && "4".equals(((TextView) main.findViewById(R.id.mine_cart_badge)).getText().toString()));
        } finally {
            synchronized (server.store()) {
                line.put("quantity", 2);
            }
        }
    }
}
