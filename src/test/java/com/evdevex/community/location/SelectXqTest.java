package com.evdevex.community.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.ServerTest;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.location.SelectXqActivity;
import com.evdevex.community.ui.user.LoginActivity;

import org.junit.Test;

/** Choosing a community after a login without one: located and full list, search, pick → default → main. */
public class SelectXqTest extends ServerTest {

    /** A member like 13800000002 (no community) under a phone of its own, so the seeded one stays as it is. */
    static void memberWithoutCommunity(String phone) {
        synchronized (server.store()) {
            JSONObject m = (JSONObject) server.store().list("members").getJSONObject(1).clone();
            m.put("memberId", "9" + phone.substring(6));
            m.put("phone", phone);
            m.put("accountName", phone);
            m.put("houses", new com.alibaba.fastjson.JSONArray());
            server.store().list("members").add(m);
        }
    }

    static Intent login(String phone) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.user_login_account, phone);
        type(login, R.id.user_login_password, "123456");
        click(login, R.id.user_login_button);
        return nextScreen();
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void pickLocatedCommunityMakesItDefault() {
        memberWithoutCommunity("13800000102");
        Intent next = login("13800000102");
        assertEquals(SelectXqActivity.class.getName(), next.getComponent().getClassName());
        SelectXqActivity select = start(SelectXqActivity.class, next);
        ListView list = select.findViewById(R.id.xq_listview);
        // the location stand-in reports the point of 阳光花园; the full list follows the location row
        waitUntil(() -> list.getAdapter().getCount() > 5 && text(row(list, 0), R.id.tvLocationXqName).length() > 0);
        assertEquals("阳光花园", text(row(list, 0), R.id.tvLocationXqName));
        ListAdapter all = list.getAdapter();
        row(list, 0).findViewById(R.id.llAutoLocation).performClick();
        Intent main = nextScreen();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("201", GlobalConfig.getInstance().getCurNeighborhoodInfo().getXqId());
        synchronized (server.store()) {
            assertEquals("201", server.store().list("members").getJSONObject(4).getString("xqId"));
        }
        assertTrue(all.getCount() > 5);
    }
}
