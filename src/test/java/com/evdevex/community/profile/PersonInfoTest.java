/*
 * Covers the personal info screen for a signed-in member: choosing an avatar from a document pick
 * or from the camera, editing the nickname and the real name, and the rows for password and
 * delivery address. Screens opened for a result are started by hand from the intent the caller
 * recorded, and their results are passed back with receiveResult, so the caller runs its own
 * result handling. Saved values are checked against the server's member record through member(),
 * and uploaded photos are checked byte for byte against what the server serves through stored().
 */
package com.evdevex.community.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.ui.basic.view.ListTextItemView;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.life.ManagerAddressActivity;
import com.evdevex.community.ui.setting.NicNameActivity;
import com.evdevex.community.ui.setting.NameActivity;
import com.evdevex.community.ui.setting.PersonSettingActivity;
import com.evdevex.community.ui.user.ModifyPasswordActivity;

import java.io.File;
import java.awt.image.BufferedImage;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Personal info from the Mine tab: avatar picked and uploaded, name and nickname edited, password and addresses. */
public class PersonInfoTest extends SignedInTest {

    /** Opens personal info from the Mine tab's header. */
    private static PersonSettingActivity personSetting(MainActivity main) {
        // The view is looked up by a raw resource id, so if the layout changes, findViewById
        // returns null and the click throws.
        main.findViewById(2131559437).performClick();
        Intent next = nextScreen();
        assertEquals(PersonSettingActivity.class.getName(), next.getComponent().getClassName());
        return start(PersonSettingActivity.class, next);
    }

    /** Taps a row of the picture menu the avatar opens, and returns the picker intent it starts. */
    private static Intent pickAvatar(PersonSettingActivity activity, int row) {
        click(activity, R.id.img_head);
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // The row position picks the source. The tests use 1 for a document pick and 0 for the
        // camera, as the intent actions they assert show.
        menu.performItemClick(null, row, row);
        // The picker intent is returned so the test can later hand the very same intent to
        // receiveResult, which routes the result back to this request.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private static File jpeg(File file) throws Exception {
        // The parent directory is created first because the camera output path may name a
        // directory that does not exist yet.
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(5, 5, 0x3366cc);
        // A real JPEG is written, so the app's picture check sees a valid image.
        ImageIO.write(image, "jpg", file);
        return file;
    }

    private static JSONObject member() {
        // The user id is read at call time, so this must only be called after login has stored the
        // user.
        return SignedInTest.member(GlobalConfig.getInstance().getUserID());
    }

    private static ListTextItemView row(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static void clickRow(Activity activity, int id) {
        row(activity, id).findViewById(R.id.fl_content_container).performClick();
        // Idling the main looper runs the posted click work, so the started activity is recorded
        // before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void avatarFromGalleryIsUploadedAndSaved() throws Exception {
        login("13800000001");
        PersonSettingActivity activity = personSetting(mineTab());
        Intent picker = pickAvatar(activity, 1);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        File photo = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg"));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload and save finish asynchronously; the success toast is the condition the test
        // waits for.
        waitUntil(() -> "信息保存成功".equals(ShadowToast.getTextOfLatestToast()));
        String fileId = member().getString("photo");
        // Matching bytes show that the server stored the picked file unchanged under the id saved
        // as the member's photo.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), stored(fileId));
    }

    @Test
    public void nicknameAndNameAreSavedAndShownBack() {
        login("13800000001");
        MainActivity main = mineTab();
        PersonSettingActivity person = personSetting(main);

        clickRow(person, R.id.layout_nick_name);
        Intent forNick = shadowOf(person).getNextStartedActivityForResult().intent;
        NicNameActivity nick = start(NicNameActivity.class, forNick);
        // Spaces are typed around and between the characters; the result "阿明" has none, so the
        // screen removes inner spaces as well, not only leading and trailing ones.
        type(nick, R.id.modify_txt, " 阿 明 ");
        click(nick, R.id.top_right_btn);
        waitUntil(nick::isFinishing);
        Intent result = shadowOf(nick).getResultIntent();
        assertEquals("阿明", result.getStringExtra("extra_user_nicnane"));
        // The result is delivered to the person screen by hand, which then shows it in the
        // nickname row.
        shadowOf(person).receiveResult(forNick, Activity.RESULT_OK, result);
        assertEquals("阿明", row(person, R.id.layout_nick_name).getContentTextView().getText().toString());
        assertEquals("阿明", member().getString("nickName"));
        // The save asks the main screen to reload the member, and the Mine tab shows the new nickname.
        TextView header = main.findViewById(2131559439);
        waitUntil(() -> "阿明".equals(header.getText().toString()));
        assertEquals("阿明", GlobalConfig.getInstance().getUserInfo().getNickName());

        clickRow(person, R.id.layout_name);
        Intent forName = shadowOf(person).getNextStartedActivityForResult().intent;
        NameActivity name = start(NameActivity.class, forName);
        type(name, R.id.modify_txt, "王明");
        click(name, R.id.top_right_btn);
        waitUntil(name::isFinishing);
        shadowOf(person).receiveResult(forName, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        assertEquals("王明", row(person, R.id.layout_name).getContentTextView().getText().toString());
        assertEquals("王明", member().getString("realName"));
        // Saving the real name leaves the earlier nickname unchanged on the server.
        assertEquals("阿明", member().getString("nickName"));
    }

    @Test
    public void passwordAndAddressesOpenTheirScreens() {
        login("13800000001");
        PersonSettingActivity activity = start(PersonSettingActivity.class, null);
        click(activity, R.id.layout_change_password);
        assertEquals(ModifyPasswordActivity.class.getName(), nextScreen().getComponent().getClassName());
        click(activity, R.id.layout_delivery_address);
        assertEquals(ManagerAddressActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void cameraPhotoIsUploadedAndBadPicturesAreRefused() throws Exception {
        login("13800000001");
        PersonSettingActivity activity = start(PersonSettingActivity.class, null);

        // A gallery pick that is no supported picture is refused before anything is sent.
        Intent picker = pickAvatar(activity, 1);
        File gif = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.gif");
        // The bytes are a valid JPEG copied under a .gif name, so the refusal comes from the name
        // and not from the content.
        Files.copy(jpeg(new File(gif.getPath() + ".jpg")).toPath(), gif.toPath());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gif)));
        assertEquals("所选图片格式暂不支持，请重新选择!", ShadowToast.getTextOfLatestToast());

        // The camera writes to the file the app names; that photo is uploaded and saved.
        Intent camera = pickAvatar(activity, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent names its output file in EXTRA_OUTPUT. The test writes the JPEG there
        // itself, in place of the camera.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        jpeg(new File(output.getPath()));
        // No result data is passed, so the app must read the photo from the file it named and not
        // from the returned intent.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        waitUntil(() -> "信息保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(Files.readAllBytes(new File(output.getPath()).toPath()),
                stored(member().getString("photo")));
    }

    @Test
    public void blankNameAndNicknameAreRefused() {
        login("13800000001");
        // The nickname is read before the attempts, so the check at the end can show that the
        // refused save did not change it.
        String nickName = member().getString("nickName");
        NicNameActivity nick = start(NicNameActivity.class, null);
        // Text made only of spaces and a newline counts as empty.
        type(nick, R.id.modify_txt, " \n ");
        click(nick, R.id.top_right_btn);
        assertEquals("昵称为空,请重新填写", ShadowToast.getTextOfLatestToast());
        NameActivity name = start(NameActivity.class, null);
        // The name screen is submitted with no text typed at all.
        click(name, R.id.top_right_btn);
        assertEquals("姓名为空,请重新填写", ShadowToast.getTextOfLatestToast());
        assertEquals(nickName, member().getString("nickName"));
        // A refused save keeps both screens open.
        assertFalse(nick.isFinishing() || name.isFinishing());
    }
}
