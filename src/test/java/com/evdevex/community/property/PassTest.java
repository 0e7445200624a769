/*
 * Robolectric tests drive the visitor pass screen the way a user would, through the helpers
 * inherited from PropertyTest. They click views, fill fields, pick from menus and dates, and idle
 * the main looper so queued work runs before assertions. Screen changes are not followed
 * automatically. The test takes the recorded intent, starts the next activity itself and, for
 * pickers, hands the result back with receiveResult. Checks cover view text, toasts, the decoded
 * QR content, the share intent and the cached image file.
 */
package com.evdevex.community.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.common.StoragePaths;
import com.evdevex.community.location.SelectXqTest;
import com.evdevex.community.mine.NeighborhoodTest;
import com.evdevex.community.ui.life.FeatureListActivity;
import com.evdevex.community.ui.mine.NeighborhoodActivity;
import com.evdevex.community.ui.property.PassActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.net.URLDecoder;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The visitor pass from the feature list: community, building, date → a QR code; share saves it and sends the link. */
public class PassTest extends PropertyTest {

    @Test
    public void aPassIsMadeAsAQrCodeAndSharedWithItsLink() throws Exception {
        // Login comes first because the community and room asserted below are expected to be
        // filled in when the screen opens.
        login();
        FeatureListActivity features = start(FeatureListActivity.class, new Intent());
        GridView more = features.findViewById(R.id.grid_more_features);
        more.performItemClick(more.getAdapter().getView(0, null, more), 0, 0);
        // Idling lets the queued item click run, so nextScreen can find the intent it started.
        shadowOf(Looper.getMainLooper()).idle();
        PassActivity pass = start(PassActivity.class, nextScreen());
        assertEquals("阳光花园", text(pass, R.id.txt_community));
        assertEquals("201", text(pass, R.id.et_room));

        // No expiry date has been chosen yet, so generating is refused with the date toast.
        click(pass, R.id.btn_generate);
        assertEquals("请选择有效截止日期", ShadowToast.getTextOfLatestToast());
        click(pass, R.id.btn_choose_building);
        pickMenu(pass, 2, 1);
        assertEquals("2栋", text(pass, R.id.txt_building));
        type(pass, R.id.et_room, "301");
        click(pass, R.id.rl_validity);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 11 is shown as the twelfth month.
        date.updateDate(2026, 11, 31);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's listener updates the hint only after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026年12月31日", text(pass, R.id.txt_validity_hint));

        click(pass, R.id.btn_generate);
        assertEquals(View.VISIBLE, pass.findViewById(R.id.fl_qr_container).getVisibility());
        assertEquals("阳光花园2栋301", text(pass, R.id.txt_result_community));
        // The bitmap's pixels are read back as ARGB ints and decoded with ZXing, so the test
        // checks what is really encoded and not just that an image is visible.
        Bitmap qr = ((BitmapDrawable) ((ImageView) pass.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The UTF-8 hint is needed for the Chinese field labels to decode correctly.
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.CHARACTER_SET, "UTF-8")).getText();
        // Fields are joined by "\n\r" in this fixed order, and the inviter is read from its field
        // rather than hard-coded.
        assertEquals("访客通行证\n\r小区名:阳光花园\n\r楼栋号:2栋\n\r房间号:301\n\r邀请人:" + text(pass, R.id.et_inviter)
                + "\n\r手机号:13800000001\n\r有效日期:2026年12月31日", content);

        click(pass, R.id.btn_share);
        Intent share = nextScreen();
        // Share opens a chooser, so the message sits in the wrapped intent under EXTRA_INTENT.
        String sent = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(sent, sent.startsWith("阳光花园通行证，有效期2026年12月31日 http://share.community.example/ewm/pass.html?"));
        // The link's query is URL-encoded, so it is decoded before the '&'-joined fields are
        // checked.
        assertTrue(URLDecoder.decode(sent, "UTF-8").endsWith("&房间号:301&邀请人:" + text(pass, R.id.et_inviter) + "&手机号:13800000001&有效日期:2026年12月31日"));
        // A non-empty qr_code.png in the image cache shows that sharing also saved the image.
        assertTrue(new File(StoragePaths.imageCacheDir + "qr_code.png").length() > 0);
    }

    @Test
    public void theCommunityPickerListsTheVerifiedHomeAndPickingItFillsThePass() {
        login();
        PassActivity pass = start(PassActivity.class, new Intent());
        click(pass, R.id.btn_choose_building);
        pickMenu(pass, 2, 1);
        type(pass, R.id.et_room, "301");
        click(pass, R.id.txt_neighborhood);
        // The picker is started for a result, so the test launches it from the recorded intent and
        // later returns its result by hand.
        Intent select = shadowOf(pass).getNextStartedActivityForResult().intent;
        NeighborhoodActivity picker = start(NeighborhoodActivity.class, select);
        NeighborhoodTest.grid(picker, 1).performItemClick(null, 0, 0);
        // The picker finishes on its own once an item is picked, and only then is its result code
        // set.
        waitUntil(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(pass).receiveResult(select, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("阳光花园", text(pass, R.id.txt_community));
        // Picking the verified home replaces the earlier building choice and room 301 with that
        // home's values.
        assertEquals("1栋2单元", text(pass, R.id.txt_building));
        assertEquals("201", text(pass, R.id.et_room));
    }

    @Test
    public void buildingsAreThoseOfThePickedCommunity() {
        SelectXqTest.copyMember("13800000001", "13800000192");
        // The second house of this member is marked bound and given isCheckPass 2 before login, so
        // the picker can offer it.
        JSONObject home = SelectXqTest.member("13800000192").getJSONArray("houses").getJSONObject(1);
        home.put("isBinding", "Y");
        home.put("isCheckPass", 2);
        SelectXqTest.login("13800000192");
        PassActivity pass = start(PassActivity.class, new Intent());
        click(pass, R.id.btn_choose_building);
        pickMenu(pass, 2, 1);
        click(pass, R.id.txt_neighborhood);
        Intent select = shadowOf(pass).getNextStartedActivityForResult().intent;
        NeighborhoodActivity picker = start(NeighborhoodActivity.class, select);
        NeighborhoodTest.grid(picker, 2).performItemClick(null, 1, 1);
        waitUntil(picker::isFinishing);
        shadowOf(pass).receiveResult(select, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("碧海蓝天", text(pass, R.id.txt_community));
        click(pass, R.id.btn_choose_building);
        // After the community changes, the building menu must list that community's buildings, and
        // "A座" shows the old list was replaced.
        pickMenu(pass, 1, 0);
        assertEquals("A座", text(pass, R.id.txt_building));
    }
}
