/*
 * Starts from the main screen's life circle button and drives the merchant and service tabs of the
 * life circle screen. Tapping the first tab child opens a drop-down menu, and picking an item
 * renames the tab and filters the merchant list. Tapping the remaining store sends an intent that
 * carries its store id. On the service tab, the order icon opens a dialog, and its cancel button
 * starts the dial intent with the service's number.
 */
package com.evdevex.community.life;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.ui.basic.view.TabIndicator;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.life.LifeCircleActivity;
import com.evdevex.community.ui.life.StoreDetailActivity;

import org.junit.Test;

/** The life circle from the home button: merchant tab with its category menu, service tab, a store's detail and its phone. */
public class LifeCircleTest extends LifeTest {

    @Test
    public void merchantsByCategoryOpenTheirDetailAndServicesDial() {
        MainActivity main = loginToMain();
        click(main, R.id.btn_home_fragment_life_circle);
        LifeCircleActivity circle = start(LifeCircleActivity.class, nextScreen());
        ListView merchants = rows(circle, R.id.lv_merchant_list, 4);
        assertEquals("阳光便利店", ((TextView) row(merchants, 0).findViewById(R.id.txtv_shop_name)).getText().toString());

        TabIndicator tabs = circle.findViewById(R.id.ti_indicator_service_category);
        tabs.getChildAt(0).performClick();
        // pickMenu(3) taps the fourth menu item, and its category becomes the tab's text.
        pickMenu(3);
        assertEquals("教育培训", ((TextView) tabs.getChildAt(0)).getText().toString());
        // Both the count and the name are awaited because the earlier four rows stay in the
        // adapter until the filtered answer arrives.
        waitUntil(() -> dataRows(merchants) == 1 && "启明英语培训".equals(((TextView) row(merchants, 0).findViewById(R.id.txtv_shop_name)).getText().toString()));
        tapRow(merchants, 0);
        Intent detail = nextScreen();
        assertEquals(StoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("8005", detail.getStringExtra("extra_store_id"));

        tabs.getChildAt(1).performClick();
        ListView services = rows(circle, R.id.lv_service_list, 2);
        row(services, 0).findViewById(R.id.iv_order).performClick();
        // dialogOver matches the dialog by its base context, so only a dialog shown over this
        // screen is taken.
        dialogOver(circle).findViewById(R.id.btn_cancel).performClick();
        Intent dial = nextScreen();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0755-83331002", dial.getDataString());
    }
}
