/*
 * Walks the home-binding flow. It starts from the Mine community grid or from a service in the
 * hub, goes through the building, unit, room and relation picks in XqBoundActivity, and ends at
 * the phone and SMS checks in CheckBoundInformationActivity. Each screen is started from the
 * intent its caller recorded, and results are passed back by hand with receiveResult, so every
 * caller runs its own result handling in turn. Outcomes are checked against the server's house
 * records, the SMS codes the server stores and the refreshed state of the calling screen.
 */
package com.evdevex.community.property;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.location.SelectXqTest;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.ui.mine.NeighborhoodActivity;
import com.evdevex.community.ui.property.BSServiceActivity;
import com.evdevex.community.ui.property.SubmitMaintenanceActivity;
import com.evdevex.community.ui.property.CheckBoundInformationActivity;
import com.evdevex.community.ui.property.XqBoundActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Binding a home from the Mine community list: building, unit, room, relation, then phone and SMS code. */
public class BindHomeTest extends PropertyTest {

    @Test
    public void ownerBindsARoomWithTheCodeSentToTheRecordedPhone() {
        loginAs("13800000001", "13800000201");
        NeighborhoodActivity mine = start(NeighborhoodActivity.class, new Intent());
        GridView grid = mine.findViewById(R.id.grid_view);
        // The community list loads asynchronously, so the test waits until the grid holds all
        // three items.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        grid.performItemClick(null, 1, 1);
        // Tapping a community first opens a confirm dialog; step 1 starts only after confirming.
        dialogOver(mine).findViewById(R.id.btn_confirm).performClick();
        // step1 is kept so the result can later be delivered back to the community screen.
        Intent step1 = shadowOf(mine).getNextStartedActivityForResult().intent;
        XqBoundActivity bound = start(XqBoundActivity.class, step1);

        click(bound, R.id.xq_building_tip_tv);
        pickMenu(bound, 1, 0);
        assertEquals("A座", text(bound, R.id.xq_building_tv));
        click(bound, R.id.unit_layout);
        pickMenu(bound, 1, 0);
        click(bound, R.id.xq_house_tip_tv);
        pickMenu(bound, 2, 0);
        assertEquals("1801", text(bound, R.id.xq_house_number_tv));
        click(bound, R.id.xq_owner_relation_layout);
        pickMenu(bound, 3, 0);
        click(bound, R.id.next_btn);
        Intent step2 = shadowOf(bound).getNextStartedActivityForResult().intent;
        CheckBoundInformationActivity check = start(CheckBoundInformationActivity.class, step2);

        // two recorded phones: the second is shown after a switch; the member types its last four digits
        assertEquals("1391234", text(check, R.id.real_name_prefix_phone));
        // Switching shows the prefix of the other recorded phone.
        click(check, R.id.real_name_change_phone);
        assertEquals("1380000", text(check, R.id.real_name_prefix_phone));
        // Only the last four digits are typed. The code goes to prefix plus digits, so "1380000"
        // and "1801" give 13800001801, the number the wait below looks up.
        type(check, R.id.real_name_phone_edt, "1801");
        click(check, R.id.real_name_sendcode);
        waitUntil(() -> server.smsCode("13800001801", "BinDingUser") != null);
        type(check, R.id.real_name_code_edt, server.smsCode("13800001801", "BinDingUser"));
        click(check, R.id.fbtn_submit);
        waitUntil(check::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        // Index 1 of houses is the record for the member's second community, the one picked in the
        // grid.
        JSONObject house = SelectXqTest.member("13800000201").getJSONArray("houses").getJSONObject(1);
        assertEquals("202111", house.getString("roomId"));
        assertEquals("Y", house.getString("isBinding"));

        // Results go back in the reverse order of opening: first to the step 1 screen, then to the
        // community screen.
        shadowOf(bound).receiveResult(step2, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(bound).getResultCode());
        shadowOf(mine).receiveResult(step1, Activity.RESULT_OK, null);
        waitUntil(() -> ((NeighborhoodInfo) grid.getAdapter().getItem(1)).isBinded());
        // After the reload, the bound item shows its check_type view.
        assertEquals(View.VISIBLE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.check_type).getVisibility());
    }

    /** Step 1 for the member's second community (碧海蓝天), A座 1单元, room row, relation row; returns step 2. */
    private static CheckBoundInformationActivity steps(XqBoundActivity bound, int room, int relation) {
        click(bound, R.id.xq_building_tip_tv);
        pickMenu(bound, 1, 0);
        click(bound, R.id.unit_layout);
        pickMenu(bound, 1, 0);
        click(bound, R.id.xq_house_tip_tv);
        pickMenu(bound, 2, room);
        click(bound, R.id.xq_owner_relation_layout);
        pickMenu(bound, 3, relation);
        click(bound, R.id.next_btn);
        // Step 2 is started from the intent the step 1 screen recorded for a result.
        return start(CheckBoundInformationActivity.class, shadowOf(bound).getNextStartedActivityForResult().intent);
    }

    @Test
    public void refusesMissingFieldsAndOtherPhonesAndLetsATenantWaitForReview() {
        loginAs("13800000001", "13800000202");
        NeighborhoodInfo xq = new NeighborhoodInfo();
        // Only the id is set; that is enough for XqBoundActivity to load the pick lists for this
        // community.
        xq.setId("202");
        Intent open = new Intent().putExtra("extra_neighborhood_info", xq);
        XqBoundActivity bound = start(XqBoundActivity.class, open);
        // With nothing picked, the first field reported missing is the building.
        click(bound, R.id.next_btn);
        assertEquals("楼栋号为空", ShadowToast.getTextOfLatestToast());

        // an owner of a room with recorded phones: no code, then a number not on record
        CheckBoundInformationActivity check = steps(bound, 0, 0);
        type(check, R.id.real_name_phone_edt, "1801");
        click(check, R.id.fbtn_submit);
        // An empty code is refused before any request is made.
        assertEquals("验证码为空", ShadowToast.getTextOfLatestToast());
        type(check, R.id.real_name_phone_edt, "0000");
        click(check, R.id.real_name_sendcode);
        // The phone is checked against the record by the server only after send code is tapped, so
        // the test waits for the toast.
        waitUntil(() -> "手机号码与业主预留号码不符".equals(ShadowToast.getTextOfLatestToast()));

        // a room without records: the whole number, a name and a code; a tenant then waits for review
        check = steps(start(XqBoundActivity.class, open), 1, 1);
        // The container for recorded phones is hidden for a room without records, so the whole
        // number and a name are typed.
        assertEquals(View.GONE, check.findViewById(R.id.real_name_checked_container).getVisibility());
        type(check, R.id.real_name_edt, "李四");
        type(check, R.id.real_name_phone_edt, "13800000202");
        click(check, R.id.real_name_sendcode);
        waitUntil(() -> server.smsCode("13800000202", "BinDingUser") != null);
        // Types a code certain to differ from the real one: "111111" if the real code is "000000",
        // and "000000" otherwise.
        type(check, R.id.real_name_code_edt, "000000".equals(server.smsCode("13800000202", "BinDingUser")) ? "111111" : "000000");
        click(check, R.id.fbtn_submit);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(check, R.id.real_name_code_edt, server.smsCode("13800000202", "BinDingUser"));
        click(check, R.id.fbtn_submit);
        waitUntil(check::isFinishing);
        JSONObject house = SelectXqTest.member("13800000202").getJSONArray("houses").getJSONObject(1);
        // The house is stored unbound ("N") with isCheckPass 1 and the name typed.
        assertEquals("N", house.getString("isBinding"));
        assertEquals(1, house.getIntValue("isCheckPass"));
        assertEquals("李四", house.getString("userName"));
    }

    @Test
    public void bindingFromTheServiceHubRefreshesTheCurrentCommunitySoItsServicesOpen() {
        // The member signs in with a house whose isCheckPass is 3, and the hub is opened for that
        // member.
        BSServiceActivity hub = ServiceHubTest.openHub(ServiceHubTest.loginWithHouse("13800000203", "isCheckPass", 3));
        click(hub, R.id.service_view_wybx);
        dialogOver(hub).findViewById(R.id.btn_confirm).performClick();
        XqBoundActivity bound = start(XqBoundActivity.class, shadowOf(hub).getNextStartedActivityForResult().intent);
        click(bound, R.id.xq_building_tip_tv);
        pickMenu(bound, 2, 0);
        click(bound, R.id.unit_layout);
        pickMenu(bound, 2, 1);
        click(bound, R.id.xq_house_tip_tv);
        pickMenu(bound, 2, 0);
        click(bound, R.id.xq_owner_relation_layout);
        pickMenu(bound, 3, 0);
        click(bound, R.id.next_btn);
        CheckBoundInformationActivity check = start(CheckBoundInformationActivity.class, shadowOf(bound).getNextStartedActivityForResult().intent);
        assertEquals("1380000", text(check, R.id.real_name_prefix_phone));
        // The prefix "1380000" plus "0001" gives 13800000001, the number whose code is read next.
        type(check, R.id.real_name_phone_edt, "0001");
        click(check, R.id.real_name_sendcode);
        waitUntil(() -> server.smsCode("13800000001", "BinDingUser") != null);
        type(check, R.id.real_name_code_edt, server.smsCode("13800000001", "BinDingUser"));
        click(check, R.id.fbtn_submit);
        waitUntil(check::isFinishing);
        // the main screen reloads the member, so the hub now finds the community bound
        waitUntil(() -> GlobalConfig.getInstance().getCurNeighborhoodInfo().getIsCheck() == 2);
        // Earlier started activities are cleared so that nextScreen returns the intent from the
        // second tap.
        clearStarted();
        click(hub, R.id.service_view_wybx);
        // Once the community is bound, the same service opens the maintenance screen directly
        // instead of the bind dialog.
        assertEquals(SubmitMaintenanceActivity.class.getName(), nextScreen().getComponent().getClassName());
    }
}
