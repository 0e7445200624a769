/*
 * Drives the community picker, and provides copyMember, member and login, which AddCustomXqTest
 * also uses. Each test copies a seeded member under a phone of its own, so changes to xqId never
 * reach the seeded members. Tests steer the location through the AppConfig latitude and longitude
 * keys, which @After resets; @Before empties the cache so no earlier member's communities are left
 * over. The list puts the location row at position 0, followed by the hot rows and the full list.
 * Picking a community either opens the main screen or finishes the picker with a result, depending
 * on where it was opened from.
 */
package com.evdevex.community.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.ServerTest;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.logic.cache.Cache;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.location.SelectXqActivity;
import com.evdevex.community.ui.mine.NeighborhoodActivity;
import com.evdevex.community.ui.user.LoginActivity;

import cn.albeza.platform.base.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;

/** Choosing a community: located row and full list, search and letter bar, picking one; from login and from Mine. */
public class SelectXqTest extends ServerTest {

    /** A copy of a seeded member under a phone of its own, so the seeded one stays as other tests expect it. */
    public static void copyMember(String seededPhone, String phone) {
        synchronized (server.store()) {
            // The copy is made by serialising to JSON and parsing it back, so it shares no nested
            // objects with the seeded member; the nested call to member takes the same lock again,
            // which Java allows.
            JSONObject m = JSON.parseObject(member(seededPhone).toJSONString());
            // The member id is "9" plus the phone from index 6: 13800000102 gives "900102", so
            // phones that differ in their last digits get ids of their own.
            m.put("memberId", "9" + phone.substring(6));
            m.put("phone", phone);
            m.put("accountName", phone);
            server.store().list("members").add(m);
        }
    }

    public static JSONObject member(String phone) {
        synchronized (server.store()) {
            // Returns the live object for the first matching phone, or null, so callers see later
            // changes the server makes.
            JSONArray members = server.store().list("members");
            for (int i = 0; i < members.size(); i++) {
                if (phone.equals(members.getJSONObject(i).getString("phone"))) {
                    return members.getJSONObject(i);
                }
            }
            return null;
        }
    }

    /** Logs in through the login screen and returns the screen it opens. */
    public static Intent login(String phone) {
        // Activities started earlier in the run are drained from the queue so that nextScreen
        // returns only what this login opens.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before
        }
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.user_login_account, phone);
        type(login, R.id.user_login_password, "123456");
        click(login, R.id.user_login_button);
        return nextScreen();
    }

    static View row(ListView list, int position) {
        // Unlike the row helper in LifeTest, the position is not shifted by header views, so
        // position 0 is the location row.
        return list.getAdapter().getView(position, null, list);
    }

    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Starts at 1 to leave out the location row.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            names.add(text(row(list, i), R.id.tvName));
        }
        return names;
    }

    /** As at a new start of the app: no member's communities cached by an earlier test. */
    @Before
    public void noCachedCommunities() {
        Cache.getInstance().clean();
    }

    @After
    public void defaultLocation() {
        // Both location keys are reset after each test so the next test does not inherit a point
        // set here.
        AppConfig.setString("LOCATION_LATITUDE", "");
        AppConfig.setString("LOCATION_LONGITUDE", "");
    }

    @Test
    public void pickLocatedCommunityAfterLoginMakesItDefault() {
        copyMember("13800000002", "13800000102");
        Intent next = login("13800000102");
        assertEquals(SelectXqActivity.class.getName(), next.getComponent().getClassName());
        SelectXqActivity select = start(SelectXqActivity.class, next);
        ListView list = select.findViewById(R.id.xq_listview);
        // the location stand-in reports the point of 阳光花园; the platform list follows the location row
        waitUntil(() -> list.getAdapter().getCount() > 1 && "阳光花园".equals(text(row(list, 0), R.id.tvLocationXqName)));
        // The two hot rows come first, followed by the six communities of the full list, so two
        // names appear twice.
        assertEquals("[碧海蓝天, 阳光花园, 碧海蓝天, 翠竹苑, 东方明珠城, 丽景花园, 星河湾, 阳光花园]", names(list).toString());
        assertEquals("热门小区", text(row(list, 1), R.id.tv_header_title));

        // Tapping the located row picks community 201, which becomes both the member's xqId and
        // the global current community.
        row(list, 0).findViewById(R.id.llAutoLocation).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals("201", member("13800000102").getString("xqId"));
        assertEquals("201", GlobalConfig.getInstance().getCurNeighborhoodInfo().getId());
    }

    @Test
    public void searchAndLetterBarFindCommunities() {
        copyMember("13800000002", "13800000103");
        SelectXqActivity select = start(SelectXqActivity.class, login("13800000103"));
        ListView list = select.findViewById(R.id.xq_listview);
        waitUntil(() -> list.getAdapter().getCount() > 1);

        View bar = select.findViewById(R.id.wm_sidrbar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // "L" is the 14th of the bar's 29 letters
        float y = bar.getHeight() * 13.5f / 29;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("丽景花园", text(row(list, list.getSelectedItemPosition()), R.id.tvName));

        type(select, R.id.navigation_itle_search_edt, "花园");
        ListView found = select.findViewById(R.id.xq_search_listview);
        assertEquals(View.VISIBLE, found.getVisibility());
        // hot rows are left out of the search, so each community shows once
        assertEquals(2, found.getAdapter().getCount());
        assertEquals("丽景花园", text(row(found, 0), R.id.tvName));
        type(select, R.id.navigation_itle_search_edt, "无此小区");
        assertEquals(View.VISIBLE, select.findViewById(R.id.noresult_view).getVisibility());
        // The keyword is typed again so that the result list shows before a row is tapped.
        type(select, R.id.navigation_itle_search_edt, "花园");

        found.performItemClick(row(found, 0), 0, 0);
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        // The first result, 丽景花园, becomes the member's community 205.
        assertEquals("205", member("13800000103").getString("xqId"));
    }

    @Test
    public void addingFromMineListKeepsTheDefault() {
        // This copy already has communities, so login leads to the main screen instead of the
        // picker.
        copyMember("13800000001", "13800000104");
        assertEquals(MainActivity.class.getName(), login("13800000104").getComponent().getClassName());
        NeighborhoodActivity mine = start(NeighborhoodActivity.class, new Intent());
        GridView grid = mine.findViewById(R.id.grid_view);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        // Position 2, the last of the three tiles, starts the picker for a result.
        grid.performItemClick(null, 2, 0);
        Intent next = shadowOf(mine).getNextStartedActivityForResult().intent;

        SelectXqActivity select = start(SelectXqActivity.class, next);
        ListView list = select.findViewById(R.id.xq_listview);
        // the list and the located row are two requests: wait for both, so no answer comes after the pick
        waitUntil(() -> list.getAdapter().getCount() > 1 && "阳光花园".equals(text(row(list, 0), R.id.tvLocationXqName)));
        // the member's own communities (阳光花园, 碧海蓝天) are left out of the list
        assertEquals("[翠竹苑, 东方明珠城, 丽景花园, 星河湾]", names(list).toString());
        row(list, 1).findViewById(R.id.llItem).performClick();
        waitUntil(select::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The pick finishes the picker with RESULT_OK while xqId stays 201, so adding a community
        // keeps the default.
        assertEquals("201", member("13800000104").getString("xqId"));

        // The picker's result is handed to the Mine screen, which must reload to four tiles with
        // the new community at position 2.
        shadowOf(mine).receiveResult(next, Activity.RESULT_OK, new Intent());
        waitUntil(() -> grid.getAdapter().getCount() == 4);
        assertEquals("翠竹苑", text(grid.getAdapter().getView(2, null, grid), R.id.txt_name));
    }

    @Test
    public void failedLocationOffersRetry() {
        copyMember("13800000002", "13800000105");
        // With the latitude "0", locating fails and the location row offers a retry.
        AppConfig.setString("LOCATION_LATITUDE", "0");
        Intent next = login("13800000105");
        SelectXqActivity select = start(SelectXqActivity.class, next);
        ListView list = select.findViewById(R.id.xq_listview);
        waitUntil(() -> list.getAdapter().getCount() > 1);
        assertEquals("未获取，点击重试", text(row(list, 0), R.id.tvLocationState));

        // the retry locates again
        AppConfig.setString("LOCATION_LATITUDE", "22.5330");
        AppConfig.setString("LOCATION_LONGITUDE", "113.9420");
        // The retry runs with the new point, and the location row must then show 丽景花园 and its
        // address.
        row(list, 0).findViewById(R.id.llAutoLocation).performClick();
        waitUntil(() -> "丽景花园".equals(text(row(list, 0), R.id.tvLocationXqName)));
        assertTrue(text(row(list, 0), R.id.tvLocationAddr).startsWith("深圳市南山区"));

        // a fix far from every community: no community found
        AppConfig.setString("LOCATION_LATITUDE", "39.9");
        AppConfig.setString("LOCATION_LONGITUDE", "116.4");
        // A new screen is started with the same intent so that the distant point is used when it
        // locates at start.
        SelectXqActivity far = start(SelectXqActivity.class, next);
        ListView farList = far.findViewById(R.id.xq_listview);
        waitUntil(() -> farList.getAdapter().getCount() > 1 && "未获取，点击重试".equals(text(row(farList, 0), R.id.tvLocationState)));
    }

    @Test
    public void afterLogoutTheNextMemberSeesEveryCommunity() {
        copyMember("13800000001", "13800000112");
        copyMember("13800000002", "13800000113");
        login("13800000112");
        NeighborhoodActivity mine = start(NeighborhoodActivity.class, new Intent());
        GridView grid = mine.findViewById(R.id.grid_view);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        // After this logout, the next member must see the same full list as a member with no
        // communities, so nothing is left out because of the member who logged out.
        GlobalConfig.getInstance().logout(mine);

        SelectXqActivity select = start(SelectXqActivity.class, login("13800000113"));
        ListView list = select.findViewById(R.id.xq_listview);
        waitUntil(() -> list.getAdapter().getCount() > 1);
        assertEquals("[碧海蓝天, 阳光花园, 碧海蓝天, 翠竹苑, 东方明珠城, 丽景花园, 星河湾, 阳光花园]", names(list).toString());
    }
}
