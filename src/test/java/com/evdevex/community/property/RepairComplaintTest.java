/*
 * Each test opens the service hub as the seeded member, taps a tile and starts the submit screen
 * from the fired intent. It then fills the form through menu dialogs, typed fields and gallery
 * photos. Submitting starts a confirm screen whose order id extra is the key used to find the
 * saved record in the server's store, so the test checks what the server stored, not just the
 * screen. Type 2 marks repairs and type 1 complaints. Photos become the record's images, while the
 * grid also holds the add tile.
 */
package com.evdevex.community.property;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.ui.property.BSServiceActivity;
import com.evdevex.community.ui.property.ConfirmComplainActivity;
import com.evdevex.community.ui.property.ConfirmMaintenanceActivity;
import com.evdevex.community.ui.property.SubmitComplainActivity;
import com.evdevex.community.ui.property.SubmitMaintenanceActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Reporting a repair and filing a complaint from the service hub: community, type, content, photos → stored. */
public class RepairComplaintTest extends PropertyTest {

    /**
     * Generic over the screen class, so each caller gets the typed activity back. Each call logs
     * in and opens a fresh hub.
     */
    private static <T extends Activity> T fromHub(int tile, Class<T> screen) {
        BSServiceActivity hub = ServiceHubTest.openHub(login());
        click(hub, tile);
        return start(screen, nextScreen());
    }

    @Test
    public void aRepairWithTwoPhotosIsStoredAndItsOrderIdConfirmed() throws Exception {
        SubmitMaintenanceActivity repair = fromHub(R.id.service_view_wybx, SubmitMaintenanceActivity.class);
        // the member's communities that are bound and offer repairs
        click(repair, R.id.property_maintenance_neighborhood_layout);
        // The menu must list exactly one community: pickMenu waits for that count before clicking
        // index 0.
        pickMenu(repair, 1, 0);
        click(repair, R.id.property_maintenance_facility_layout);
        // The facility menu has three entries. Index 0 is the one whose name is checked next.
        pickMenu(repair, 3, 0);
        assertEquals("水电维修", text(repair, R.id.property_maintenance_facility_text));
        type(repair, R.id.maitenance_report_content_text, "厨房水管漏水");
        type(repair, R.id.property_maintenance_reporter_text, "张三");
        GridView photos = repair.findViewById(R.id.maintenance_report_fulllist);
        addPhoto(repair, photos);
        addPhoto(repair, photos);
        // Two photos plus the add tile: 2 + 1 = 3 cells.
        assertEquals(3, photos.getAdapter().getCount());
        click(repair, R.id.submit_btn);
        Intent confirm = nextScreen();
        assertEquals(ConfirmMaintenanceActivity.class.getName(), confirm.getComponent().getClassName());
        // The same order id appears in the success toast and in the extra passed to the confirm
        // screen.
        String orderId = confirm.getStringExtra("extra_submit_orderid");
        assertEquals("亲爱的，你的报修提交成功！报修单号是：" + orderId, ShadowToast.getTextOfLatestToast());
        JSONObject stored = stored("complaints", "id", orderId).get(0);
        assertEquals("2", stored.getString("type"));
        // 871 is stored as complaintType for the facility picked from the menu.
        assertEquals("871", stored.getString("complaintType"));
        assertEquals("201", stored.getString("xqNo"));
        assertEquals("厨房水管漏水", stored.getString("complaintContent"));
        // No phone was typed, so the contact phone is the logged-in member's.
        assertEquals("13800000001", stored.getString("contactPhone"));
        assertEquals(2, stored.getJSONArray("images").size());

        ConfirmMaintenanceActivity done = start(ConfirmMaintenanceActivity.class, confirm);
        assertEquals(orderId, text(done, R.id.repair_suc_ordernumber));
        click(done, R.id.repair_detail_btn_confirm);
        Intent back = nextScreen();
        assertEquals(BSServiceActivity.class.getName(), back.getComponent().getClassName());
        // Masking keeps only the CLEAR_TOP bit, so other flags on the intent don't affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void aRepairNeedsFiveCharactersAndAPhoneOfSixToTwentyDigits() {
        // Each submit reports only the first failing check, in this order: facility, then content
        // length, then phone. The first try fails on the facility.
        SubmitMaintenanceActivity repair = fromHub(R.id.service_view_wybx, SubmitMaintenanceActivity.class);
        click(repair, R.id.submit_btn);
        assertEquals("亲爱的忘记勾选报修设施了啦!", ShadowToast.getTextOfLatestToast());
        click(repair, R.id.property_maintenance_facility_layout);
        pickMenu(repair, 3, 1);
        type(repair, R.id.maitenance_report_content_text, "门坏了");
        click(repair, R.id.submit_btn);
        // The content typed here has 3 characters, below the minimum of 5. The next text has
        // exactly 5 and passes.
        assertEquals("亲爱的.报修内容最少要5个字喔!", ShadowToast.getTextOfLatestToast());
        type(repair, R.id.maitenance_report_content_text, "大门锁坏了");
        type(repair, R.id.property_maintenance_reporter_text, "张三");
        type(repair, R.id.property_maintenance_phone_text, "12345");
        click(repair, R.id.submit_btn);
        // "12345" has five digits, one short of the six-digit minimum.
        assertEquals("亲爱的,您的号码格式不对喔~~", ShadowToast.getTextOfLatestToast());
        // None of the rejected submits reached the store.
        assertEquals(0, stored("complaints", "complaintContent", "大门锁坏了").size());
    }

    @Test
    public void aComplaintIsStoredWithTheRemainingPhotoAndConfirmed() throws Exception {
        SubmitComplainActivity complain = fromHub(R.id.service_view_wytn, SubmitComplainActivity.class);
        click(complain, R.id.btn_facility);
        pickMenu(complain, 3, 0);
        assertEquals("噪音扰民", text(complain, R.id.tv_facility));
        type(complain, R.id.et_compaint_summary, "楼上深夜装修很吵");
        type(complain, R.id.et_compaint_reporter, "张三");
        GridView photos = complain.findViewById(R.id.gv_photos);
        addPhoto(complain, photos);
        addPhoto(complain, photos);
        // the first photo is deleted again
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.item_grid_image_delete).performClick();
        // Deleting a photo asks for confirmation first. Only the confirm button removes it.
        dialogOver(complain).findViewById(R.id.btn_confirm).performClick();
        // One photo left plus the add tile: 1 + 1 = 2 cells.
        assertEquals(2, photos.getAdapter().getCount());
        click(complain, R.id.btn_submit);
        Intent confirm = nextScreen();
        assertEquals(ConfirmComplainActivity.class.getName(), confirm.getComponent().getClassName());
        List<JSONObject> stored = stored("complaints", "id", confirm.getStringExtra("extra_submit_orderid"));
        // Type 1 marks a complaint, and 861 is the complaint type picked at index 0.
        assertEquals("1", stored.get(0).getString("type"));
        assertEquals("861", stored.get(0).getString("complaintType"));
        assertEquals(1, stored.get(0).getJSONArray("images").size());
        ConfirmComplainActivity done = start(ConfirmComplainActivity.class, confirm);
        assertEquals(confirm.getStringExtra("extra_submit_orderid"), text(done, R.id.repair_suc_ordernumber));
    }
}
