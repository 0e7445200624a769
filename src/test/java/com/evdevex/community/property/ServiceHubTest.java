/*
 * openHub starts main from a login intent and opens the hub from the intent its service button
 * fired. loginWithHouse copies the seeded member to a new phone and overwrites fields of its first
 * house before logging in, so each gate case has a member of its own. The tests tap tiles and
 * check the screen started, or the dialog shown instead when the binding is under review or
 * missing, or when the community has the service turned off. The community edit is undone in a
 * finally block because later tests share the store.
 */
package com.evdevex.community.property;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.location.SelectXqTest;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.property.BSServiceActivity;
import com.evdevex.community.ui.property.SubmitComplainActivity;
import com.evdevex.community.ui.property.SubmitMaintenanceActivity;
import com.evdevex.community.ui.property.SuggestActivity;
import com.evdevex.community.ui.property.XqBoundActivity;

import org.junit.Test;

/** The service hub from the home button: its tiles, the gate on the current community, calling the office. */
public class ServiceHubTest extends PropertyTest {

    /** The hub of a member just logged in on the main screen. */
    static BSServiceActivity openHub(Intent main) {
        MainActivity home = start(MainActivity.class, main);
        click(home, R.id.btn_home_fragment_home_service);
        return start(BSServiceActivity.class, nextScreen());
    }

    /** A copy of member 13800000001 whose default house (阳光花园) is changed before the login. */
    static Intent loginWithHouse(String phone, Object... fieldsAndValues) {
        // The member is copied first, so the edits below never touch the seeded member.
        SelectXqTest.copyMember("13800000001", phone);
        synchronized (server.store()) {
            // Arguments are read in pairs, name then value: ("isBinding", "N", "isCheckPass", 1)
            // sets two fields. Names must be Strings and the count must be even, or the cast or
            // the read at i + 1 throws.
            for (int i = 0; i < fieldsAndValues.length; i += 2) {
                SelectXqTest.member(phone).getJSONArray("houses").getJSONObject(0).put((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
            }
        }
        return SelectXqTest.login(phone);
    }

    @Test
    public void tilesOpenTheServicesAndThePhoneTileCallsTheOffice() {
        BSServiceActivity hub = openHub(login());
        click(hub, R.id.service_view_wybx);
        assertEquals(SubmitMaintenanceActivity.class.getName(), nextScreen().getComponent().getClassName());
        click(hub, R.id.service_view_wytn);
        assertEquals(SubmitComplainActivity.class.getName(), nextScreen().getComponent().getClassName());
        click(hub, R.id.service_view_wyht);
        assertEquals(SuggestActivity.class.getName(), nextScreen().getComponent().getClassName());

        // The phone tile opens a confirm dialog showing the office number before anything is
        // dialed.
        click(hub, R.id.service_view_wytel);
        Dialog call = dialogOver(hub);
        assertEquals("0755-83330001", message(call));
        assertEquals("拨打", ((TextView) call.findViewById(R.id.btn_confirm)).getText().toString());
        call.findViewById(R.id.btn_confirm).performClick();
        Intent dial = nextScreen();
        // ACTION_DIAL hands the number to the dialer rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0755-83330001", dial.getDataString());
    }

    @Test
    public void theGateWaitsForTheReviewOffersBindingAndTellsWhatIsNotOffered() {
        // An unbound house whose isCheckPass is 1 gets the review-pending message.
        BSServiceActivity hub = openHub(loginWithHouse("13800000221", "isBinding", "N", "isCheckPass", 1));
        click(hub, R.id.service_view_wybx);
        assertEquals("小区绑定审核中，请耐心等待", message(dialogOver(hub)));

        // isCheckPass 3 gets the not-bound dialog, which offers the binding screen.
        hub = openHub(loginWithHouse("13800000222", "isCheckPass", 3));
        hub.findViewById(R.id.service_view_wytn).performClick();
        Dialog unbound = dialogOver(hub);
        assertEquals("您还未绑定小区，是否去绑定？", message(unbound));
        unbound.findViewById(R.id.btn_confirm).performClick();
        Intent bind = nextScreen();
        assertEquals(XqBoundActivity.class.getName(), bind.getComponent().getClassName());
        // The binding screen receives the current community, 201, as a NeighborhoodInfo extra.
        assertEquals("201", ((NeighborhoodInfo) bind.getSerializableExtra("extra_neighborhood_info")).getId());

        // Setting opinion to N on the first community turns off the suggestion tile for members of
        // that community.
        JSONObject community = server.store().list("communities").getJSONObject(0);
        try {
            synchronized (server.store()) {
                community.put("opinion", "N");
            }
            hub = openHub(login());
            click(hub, R.id.service_view_wyht);
            assertEquals("意见暂未开通此服务", message(dialogOver(hub)));
        } finally {
            // Restores the flag even if an assertion failed, since the store is shared.
            synchronized (server.store()) {
                community.put("opinion", "Y");
            }
        }
    }
}
