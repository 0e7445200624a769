/*
 * Checks that each home feature button, and some entries of the more-features grids, open the
 * expected screens, and that the pass entry enforces the state of the community and of the house.
 * Buttons and expected activities are paired by index in two parallel arrays, and each intent is
 * also used to start its screen, which must not be finishing. The pass test edits the first
 * community and the first member's first house in the shared store under its lock. It then logs in
 * again and reads the message of the dialog shown. Snapshots taken before any edit are put back in
 * finally.
 */
package com.evdevex.community.homefeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.FeatureType;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.model.WebInfo;
import com.evdevex.community.ui.common.BrowseWebActivity;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.life.FeatureListActivity;
import com.evdevex.community.ui.life.HtgListActivity;
import com.evdevex.community.ui.life.LifeCircleActivity;
import com.evdevex.community.ui.life.OnlineShopActivity;
import com.evdevex.community.ui.life.ShopMerchantListActivity;
import com.evdevex.community.ui.market.FleaMarketActivity;
import com.evdevex.community.ui.media.MediaIntroActivity;
import com.evdevex.community.ui.property.BSServiceActivity;
import com.evdevex.community.ui.property.NoticeListActivity;
import com.evdevex.community.ui.property.PassActivity;
import com.evdevex.community.ui.property.PaymentHomeActivity;
import com.evdevex.community.ui.property.XqBoundActivity;

import org.junit.Test;

/** The ten feature buttons of the home tab, and the grids of the more-features screen. */
public class FeatureButtonsTest extends MemberTest {

    /** Taps item position of a grid of the more-features screen. */
    private static void tapFeature(FeatureListActivity features, int grid, int position) {
        GridView view = features.findViewById(grid);
        // The adapter's own view for the position is passed, with the position reused as the id,
        // so the item listener gets a real view; idling the looper then runs any work the click
        // posted.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity main = loginToMain();
        // buttons[i] must stay aligned with screens[i]; a new button needs its activity at the
        // same index.
        int[] buttons = {R.id.btn_home_fragment_life_circle, R.id.btn_home_fragment_flea_market, R.id.btn_home_fragment_online_shop,
                R.id.btn_home_fragment_pay, R.id.btn_home_fragment_home_service, R.id.btn_home_fragment_media_intro,
                R.id.btn_home_fragment_buy_agent, R.id.btn_home_fragment_notice, R.id.btn_home_fragment_kdy, R.id.btn_home_fragment_feature};
        Class<?>[] screens = {LifeCircleActivity.class, FleaMarketActivity.class, OnlineShopActivity.class, PaymentHomeActivity.class,
                BSServiceActivity.class, MediaIntroActivity.class, HtgListActivity.class, NoticeListActivity.class, BrowseWebActivity.class,
                FeatureListActivity.class};
        // next is declared outside the loop because the last button's intent, for the
        // more-features screen, is reused below.
        Intent next = null;
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            next = nextScreen();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Starting each target with its own intent checks that it accepts those extras and
            // does not finish at once.
            assertFalse(start(screens[i].asSubclass(Activity.class), next).isFinishing());
        }
        FeatureListActivity features = start(FeatureListActivity.class, next);
        tapFeature(features, R.id.grid_more_features, 0);
        assertEquals(PassActivity.class.getName(), nextScreen().getComponent().getClassName());
        tapFeature(features, R.id.grid_more_features, 1);
        Intent takeout = nextScreen();
        assertEquals(BrowseWebActivity.class.getName(), takeout.getComponent().getClassName());
        assertEquals("http://i.waimai.meituan.com/", ((WebInfo) takeout.getSerializableExtra("extra_browse_web_info")).getUrl());
        tapFeature(features, R.id.grid_total_life_features, 0);
        Intent housekeeping = nextScreen();
        assertEquals(ShopMerchantListActivity.class.getName(), housekeeping.getComponent().getClassName());
        // The default of -1 makes a missing type extra fail the comparison.
        assertEquals(FeatureType.HOUSEKEEPING.getValue(), housekeeping.getIntExtra("extra_key_selected_type", -1));
    }

    /** Logs in as the store now has the member, taps the pass feature and returns the screen. */
    private static FeatureListActivity tapPass() {
        login();
        FeatureListActivity features = start(FeatureListActivity.class, new Intent());
        tapFeature(features, R.id.grid_more_features, 0);
        return features;
    }

    @Test
    public void passChecksTheCommunityAndTheBindingOfTheHouse() {
        JSONObject community = server.store().list("communities").getJSONObject(0);
        JSONObject house = server.store().list("members").getJSONObject(0).getJSONArray("houses").getJSONObject(0);
        // Clones are taken before any edit; later steps and finally call putAll on the live
        // objects the store holds, rather than replacing them.
        JSONObject seededCommunity = community.clone();
        JSONObject seededHouse = house.clone();
        try {
            synchronized (server.store()) {
                // With cooperation N the pass entry refuses; entry 2 of the same grid is checked
                // too and gives its own message.
                community.put("cooperation", "N");
            }
            FeatureListActivity features = tapPass();
            assertEquals("此项暂未开通此服务", message(dialogOver(features)));
            tapFeature(features, R.id.grid_more_features, 2);
            assertEquals("功能开发中，敬请期待", message(dialogOver(features)));

            synchronized (server.store()) {
                // Each step first puts back the seeded community, so that only one condition
                // differs from the seed at a time.
                community.putAll(seededCommunity);
                community.put("pass", "N");
            }
            assertEquals("通行证暂未开通此服务", message(dialogOver(tapPass())));

            synchronized (server.store()) {
                community.putAll(seededCommunity);
                // An unbound house with check state 1 gives the pending message; state 3 below
                // gives the failed message instead.
                house.put("isBinding", "N");
                house.put("isCheckPass", 1);
            }
            assertEquals("小区绑定审核中，请耐心等待", message(dialogOver(tapPass())));

            synchronized (server.store()) {
                house.put("isCheckPass", 3);
            }
            Dialog failed = dialogOver(tapPass());
            assertEquals("小区绑定失败，是否刷新？", message(failed));
            // Confirming the failed-binding dialog opens the binding screen for community 201.
            failed.findViewById(R.id.btn_confirm).performClick();
            Intent bind = nextScreen();
            assertEquals(XqBoundActivity.class.getName(), bind.getComponent().getClassName());
            assertEquals("201", ((NeighborhoodInfo) bind.getSerializableExtra("extra_neighborhood_info")).getId());
        } finally {
            // Restored under the lock in finally, so other tests read the seeded community and
            // house even after a failure.
            synchronized (server.store()) {
                community.putAll(seededCommunity);
                house.putAll(seededHouse);
            }
        }
    }
}
