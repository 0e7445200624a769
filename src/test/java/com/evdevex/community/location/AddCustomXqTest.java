/*
 * Adds a community that is not listed yet, reaching the add screen from the community picker as a
 * member copied under a phone of its own. The first test picks a province and a city from list
 * dialogs, types a name and remark, and feeds back a small PNG as the picker's result. After
 * submitting, it checks the new entry in the store, confirms the dialog into the main screen, and
 * checks that the community became the member's default and the global current community. Finally
 * it downloads the photo from the server and compares its bytes with the file. The second test
 * checks the messages for a missing name and a missing city, and that a known name is added to the
 * member instead of being stored again.
 */
package com.evdevex.community.location;

import static com.evdevex.community.location.SelectXqTest.copyMember;
import static com.evdevex.community.location.SelectXqTest.login;
import static com.evdevex.community.location.SelectXqTest.member;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.ServerTest;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.location.SelectXqActivity;
import com.evdevex.community.ui.property.AddCustomXqActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding a community that is not listed: province, city, name, remark and a photo → stored, made default. */
public class AddCustomXqTest extends ServerTest {

    /**
     * The copy comes from the seeded member whose login leads to the community picker; the picker
     * opens the add screen for a result, so its intent is read from the queue of activities
     * started for result.
     */
    static AddCustomXqActivity openFromSelectXq(String phone) {
        copyMember("13800000002", phone);
        SelectXqActivity select = start(SelectXqActivity.class, login(phone));
        click(select, R.id.custom_xq_button);
        return start(AddCustomXqActivity.class, shadowOf(select).getNextStartedActivityForResult().intent);
    }

    /** Picks row index of the menu dialog now shown. */
    static void pickMenu(int index) {
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = menu.findViewById(R.id.list);
        items.performItemClick(null, index, index);
    }

    @Test
    public void customCommunityIsStoredWithPhotoAndMadeDefault() throws Exception {
        AddCustomXqActivity add = openFromSelectXq("13800000106");
        click(add, R.id.view_province_view);
        // The province list comes from the server, so the wait is until the dialog with its list
        // has been built.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.list) != null);
        pickMenu(0);
        assertEquals("广东省", text(add, R.id.add_xq_province_tv));
        click(add, R.id.view_city_view);
        // The earlier province dialog may still be the latest one, so the wait also needs the city
        // list showing with its two cities loaded.
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.list) != null
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).getAdapter().getCount() == 2);
        pickMenu(1);
        assertEquals("广州市", text(add, R.id.add_xq_city_tv));
        type(add, R.id.add_xq_name_edt, "海珠花园");
        type(add, R.id.add_xq_remark_edt, "新建小区");

        // a photo from the gallery
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 bitmap is written as PNG, so the file holds real image bytes that the
            // screen can decode and the server can store.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GridView images = add.findViewById(R.id.add_xq_image_gv);
        // Tile 0 is the add tile; item 1 of the menu it opens starts the picker for result, and
        // receiveResult hands back the file's URI as if it had been chosen.
        images.performItemClick(null, 0, 0);
        pickMenu(1);
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // one photo at most: it takes the place of the add tile
        assertEquals(1, images.getAdapter().getCount());
        // A non-null getObj shows that the returned file was read into the image item.
        assertTrue(((com.evdevex.community.logic.model.ImageInfo) images.getAdapter().getItem(0)).getObj() != null);

        click(add, R.id.add_xq_submit_btn);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tx_message) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tx_message)).getText().toString().contains("海珠花园"));
        JSONObject stored;
        synchronized (server.store()) {
            // The new community is appended, so it is the last entry of the communities list.
            stored = server.store().list("communities").getJSONObject(server.store().list("communities").size() - 1);
            assertEquals("海珠花园", stored.getString("communityName"));
            assertEquals("31360", stored.getString("cityId"));
            assertEquals("新建小区", stored.getString("remark"));
            assertEquals(1, stored.getJSONArray("images").size());
        }
        // The queue is emptied so that nextScreen below returns only the screen started by the
        // confirm button.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens started before (this one, the photo picker)
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        // The member's xqId now equals the new community's id, which is what makes it the default.
        assertEquals(stored.getString("id"), member("13800000106").getString("xqId"));
        assertEquals("海珠花园", GlobalConfig.getInstance().getCurNeighborhoodInfo().getCommunityName());
        // the photo is served back as stored
        String url = "http://127.0.0.1:" + server.port() + "/sup-rs/files/" + stored.getJSONArray("images").getString(0);
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            // Equal bytes show that the server stores and serves the upload unchanged.
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void checksFieldsAndAddsAKnownNameInstead() {
        AddCustomXqActivity add = openFromSelectXq("13800000107");
        // The name is cleared first, so the name check comes before any province or city check.
        type(add, R.id.add_xq_name_edt, "");
        click(add, R.id.add_xq_submit_btn);
        assertEquals("请填写小区全称", ShadowToast.getTextOfLatestToast());

        // another province clears the city, which is then missing
        click(add, R.id.view_province_view);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.list) != null);
        // Picking another province empties the city text, so the next submit fails on the missing
        // city even though a name is given.
        pickMenu(1);
        assertEquals("", text(add, R.id.add_xq_city_tv));
        type(add, R.id.add_xq_name_edt, "翠竹苑");
        click(add, R.id.add_xq_submit_btn);
        assertEquals("请选择小区所在省市", ShadowToast.getTextOfLatestToast());

        // 翠竹苑 is already known in 深圳 (the city shown at first): it is added to the member instead
        add = openFromSelectXq("13800000108");
        type(add, R.id.add_xq_name_edt, "翠竹苑");
        click(add, R.id.add_xq_submit_btn);
        AddCustomXqActivity known = add;
        waitUntil(known::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(known).getResultCode());
        assertEquals("小区“翠竹苑”已存在，已添加到您的小区", ShadowToast.getTextOfLatestToast());
        // The known community 203 becomes the first of the member's houses instead of a new entry
        // being added to communities.
        assertEquals("203", member("13800000108").getJSONArray("houses").getJSONObject(0).getString("xqId"));
    }
}
