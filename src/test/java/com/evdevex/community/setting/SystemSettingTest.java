/*
 * Logs in, opens the system settings from the Mine tab and drives its rows: the push toggle, the
 * service phone, cache clearing, the agreement and help pages, about, and quit with its confirm
 * dialog. openSettings stores the screen in the settings field that tap and cacheShown read, so it
 * must run before them in each test. Cache files are written before the screen opens so that the
 * size it shows counts them.
 */
package com.evdevex.community.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.StoragePaths;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.logic.model.WebInfo;
import com.evdevex.community.ui.basic.view.ListTextItemView;
import com.evdevex.community.ui.common.BrowseProtocolActivity;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.setting.AboutCommunityActivity;
import com.evdevex.community.ui.setting.SystemSettingActivity;
import com.evdevex.community.ui.user.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The system settings screen, opened from the Mine tab's right button. */
public class SystemSettingTest extends MemberTest {

    private SystemSettingActivity settings;

    private void openSettings() {
        MainActivity main = loginToMain();
        click(main, R.id.radioMine);
        click(main, R.id.ibtnTabRight);
        Intent next = nextScreen();
        assertEquals(SystemSettingActivity.class.getName(), next.getComponent().getClassName());
        settings = start(SystemSettingActivity.class, next);
    }

    /** Taps a settings row (its content container takes the tap). */
    private void tap(int row) {
        // ListTextItemView rows take clicks on their content container and other rows are clicked
        // directly; the looper is idled afterwards so the result can be checked at once.
        View row0 = settings.findViewById(row);
        (row0 instanceof ListTextItemView ? row0.findViewById(R.id.fl_content_container) : row0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes size zero bytes, creating any missing parent directories first; an existing file is
     * overwritten.
     */
    private static File write(String path, int size) throws Exception {
        File f = new File(path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /** Empties a directory: Robolectric keeps the storage root all run, with what other tests' screens left. */
    private static void clear(File dir) {
        // listFiles gives null for a missing directory or a plain file, which ends the recursion;
        // contents are cleared before each delete because a non-empty directory cannot be deleted.
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            clear(files[i]);
            files[i].delete();
        }
    }

    private String cacheShown() {
        return ((ListTextItemView) settings.findViewById(R.id.setting_cache_item)).getContentTextView().getText().toString();
    }

    @Test
    public void settingsRowsDoTheirJobs() throws Exception {
        clear(new File(StoragePaths.storageRoot));
        File image = write(StoragePaths.imageCacheDir + "cached.png", 2048);
        File apk = write(StoragePaths.upgradeDir + "kept.apk", 4096);
        openSettings();

        tap(R.id.setting_push_toggle);
        assertFalse(GlobalConfig.isPushEnable());
        tap(R.id.setting_push_toggle);
        assertTrue(GlobalConfig.isPushEnable());

        tap(R.id.setting_phone_item);
        Intent dial = nextScreen();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The scheme-specific part drops the tel: scheme and leaves only the number.
        assertEquals("400-00-00000", dial.getData().getSchemeSpecificPart());

        // Only the 2048-byte image counts: 2048 / 1024 = 2.00, shown as 2.00K, while the 4096-byte
        // APK in the upgrade directory is left out of the figure.
        assertEquals("2.00K", cacheShown());
        tap(R.id.setting_cache_item);
        assertEquals("缓存已清除干净了!,共释放2.00K的缓存", ShadowToast.getTextOfLatestToast());
        // After clearing, zero bytes is shown with the same two decimals and a B unit.
        assertEquals("0.00B", cacheShown());
        assertFalse(image.exists());
        // Clearing the cache must leave files in the upgrade directory alone.
        assertTrue(apk.exists());

        tap(R.id.setting_user_agreement_item);
        Intent agreement = nextScreen();
        assertEquals("乐邻用户协议", ((WebInfo) agreement.getSerializableExtra("extra_browse_protocol_url")).getTitle());
        // The browse screen must stay open when started with the WebInfo extra.
        assertFalse(start(BrowseProtocolActivity.class, agreement).isFinishing());
        tap(R.id.setting_help_item);
        Intent help = nextScreen();
        assertEquals("常见问题", ((WebInfo) help.getSerializableExtra("extra_browse_protocol_url")).getTitle());
        assertFalse(start(BrowseProtocolActivity.class, help).isFinishing());

        tap(R.id.setting_about_item);
        AboutCommunityActivity about = start(AboutCommunityActivity.class, nextScreen());
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void quitAsksFirstAndLogsOutOnConfirm() {
        openSettings();
        tap(R.id.setting_quit_item);
        // Cancel must leave the member logged in and start no screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(GlobalConfig.getInstance().isLogined());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        tap(R.id.setting_quit_item);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_confirm).performClick();
        Intent login = nextScreen();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is handed the phone of the member who just logged out.
        assertEquals("13800000001", login.getStringExtra("extra_user_account"));
        assertFalse(GlobalConfig.getInstance().isLogined());
    }
}
