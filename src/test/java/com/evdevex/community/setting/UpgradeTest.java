/*
 * Runs the upgrade flow against the upgrade record in the test server's store: the check from the
 * settings version row, the background check on login and main, forced upgrades whose cancel
 * exits, and the APK download with its notification and install intent. Before each test, storage
 * is faked as mounted with free blocks and the upgrade directory is emptied. UpgradeMgr's download
 * is also cancelled and its state forced back to INIT, and the record is snapshotted; after each
 * test the record is restored in place. Record edits go through setRecord under the store's lock,
 * the same lock the download tests hold to keep the file back.
 */
package com.evdevex.community.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.common.StoragePaths;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.logic.upgrade.mgr.UpgradeMgr;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.setting.SystemSettingActivity;
import com.evdevex.community.ui.user.LoginActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** The upgrade check against the stand-in's record for app "yigongshe" (version 2; the app is version 1), and its download. */
public class UpgradeTest extends MemberTest {

    /**
     * The live record the server answers from, so setRecord changes the answer to the next check;
     * seeded is its clone, taken before any edit.
     */
    private JSONObject record;
    private JSONObject seeded;

    @Before
    public void deviceWithStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 100000 blocks with 50000 free and 50000 available for the storage root, so a
        // free-space check finds room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        // Old APKs are deleted so that the install intent can only point at this test's download;
        // listFiles is null when the directory does not exist yet.
        File[] old = new File(StoragePaths.upgradeDir).listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        // The app ends its process after a cancel; here the managers live on, so they start afresh.
        UpgradeMgr.getInstance().cancelDownload();
        // downloadStatus is private, so reflection sets it back to INIT after the cancel.
        java.lang.reflect.Field status = UpgradeMgr.class.getDeclaredField("downloadStatus");
        status.setAccessible(true);
        status.set(UpgradeMgr.getInstance(), UpgradeMgr.DownloadStatus.INIT);
        record = server.store().list("upgrade").getJSONObject(0);
        seeded = record.clone();
    }

    @After
    public void restoreRecord() {
        // The record is restored in place rather than replaced, so the store keeps the same
        // object. It is done under the store's lock so that a request answered meanwhile never
        // reads it half cleared.
        synchronized (server.store()) {
            record.clear();
            record.putAll(seeded);
        }
    }

    private void setRecord(String key, Object value) {
        synchronized (server.store()) {
            record.put(key, value);
        }
    }

    private SystemSettingActivity openSettings() {
        MainActivity main = loginToMain();
        click(main, R.id.radioMine);
        click(main, R.id.ibtnTabRight);
        return start(SystemSettingActivity.class, nextScreen());
    }

    private static void checkVersion(SystemSettingActivity settings) {
        // The click goes to the row's content container, the part that takes taps.
        settings.findViewById(R.id.setting_version_item).findViewById(R.id.fl_content_container).performClick();
    }

    /** Waits for an upgrade dialog (a dialog with the confirm button) shown over the given screen. */
    private static Dialog upgradeDialog(Activity owner) {
        // A one-element array lets the lambda hand back the dialog it found.
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // A dialog's context wraps the activity it was shown from, so comparing the base
                // context keeps other screens' dialogs out; the confirm button marks an upgrade
                // dialog.
                if (d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == owner && d.findViewById(R.id.btn_confirm) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static Notification notification() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null until the download has posted its notification under id 8193.
        return shadowOf(nm).getNotification(8193);
    }

    private static String notificationText() {
        Notification n = notification();
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** The APK as the stand-in serves it. */
    private byte[] served() throws Exception {
        // Fetches the file the record names straight from the server, to compare it with the bytes
        // the app saved.
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:" + server.port() + "/sup-rs/files/" + record.getString("file")).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void settingsCheckOffersTheNewerVersionOrSaysNewest() {
        SystemSettingActivity settings = openSettings();
        checkVersion(settings);
        Dialog offer = upgradeDialog(settings);
        assertEquals("发现新版本", text(offer, R.id.tx_title));
        assertEquals("1. 支持添加自定义小区\n2. 修复已知问题", text(offer, R.id.tx_message));
        assertEquals("暂不更新", text(offer, R.id.btn_cancel));
        offer.findViewById(R.id.btn_cancel).performClick();

        setRecord("versioncode", 1);
        checkVersion(settings);
        waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void confirmDownloadsTheApkWithANotificationAndHandsItToTheInstaller() throws Exception {
        SystemSettingActivity settings = openSettings();
        checkVersion(settings);
        Dialog offer = upgradeDialog(settings);
        synchronized (server.store()) { // the stand-in holds the file back until the start is seen
            offer.findViewById(R.id.btn_confirm).performClick();
            // Both checks run while the lock is held, so the dialog must close and the start
            // notification must be posted before any byte arrives.
            assertFalse(offer.isShowing());
            assertEquals("开始下载新版本", notificationText());
            assertEquals(R.drawable.ic_notification, notification().getSmallIcon().getResId());
        }
        Intent install = nextScreen();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Byte equality with the served file shows that the whole APK was saved at the path the
        // install intent names.
        assertArrayEquals(served(), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        assertEquals("下载完成", notificationText());
    }

    @Test
    public void backgroundCheckOffersTheUpgradeOnLoginAndOnMain() {
        // With browse upgrade off, the check runs on its own when login opens, and once more on
        // main with a different title.
        UpgradeMgr.getInstance().setBrowseUpgrade(false);
        LoginActivity login = start(LoginActivity.class, new Intent());
        upgradeDialog(login);
        type(login, R.id.user_login_account, "13800000001");
        type(login, R.id.user_login_password, "123456");
        click(login, R.id.user_login_button);
        MainActivity main = start(MainActivity.class, nextScreen());
        assertEquals("有新版本", text(upgradeDialog(main), R.id.tx_title));
    }

    @Test
    public void forcedUpgradeOffersExitInsteadOfLater() {
        setRecord("isforceupgrade", "Y");
        SystemSettingActivity settings = openSettings();
        checkVersion(settings);
        Dialog offer = upgradeDialog(settings);
        assertEquals("必须更新到新版本", text(offer, R.id.tx_title));
        assertEquals("退出", text(offer, R.id.btn_cancel));
        offer.findViewById(R.id.btn_cancel).performClick();
        // ShadowProcess records the kill instead of ending the test run.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void forcedDownloadTurnsTheButtonToRetryWhenItFailsAndToInstallWhenDone() {
        setRecord("isforceupgrade", "Y");
        SystemSettingActivity settings = openSettings();
        checkVersion(settings);
        Dialog offer = upgradeDialog(settings);
        // Removed storage makes this first download fail; the confirm button and the notification
        // then show their failure texts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        offer.findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> "重新下载".equals(text(offer, R.id.btn_confirm)));
        assertEquals("下载失败", notificationText());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        offer.findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> "立即安装".equals(text(offer, R.id.btn_confirm)));
        // A completed forced download fires the install intent by itself; its path is kept to
        // check that the install button sends the same file.
        String apk = nextScreen().getData().getPath();
        offer.findViewById(R.id.btn_confirm).performClick();
        Intent install = nextScreen();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk, install.getData().getPath());
    }

    @Test
    public void exitDuringAForcedDownloadStopsIt() {
        setRecord("isforceupgrade", "Y");
        SystemSettingActivity settings = openSettings();
        checkVersion(settings);
        Dialog offer = upgradeDialog(settings);
        synchronized (server.store()) { // the stand-in holds the file back while the user exits
            offer.findViewById(R.id.btn_confirm).performClick();
            offer.findViewById(R.id.btn_cancel).performClick();
        }
        long answered = System.currentTimeMillis() + 1000; // the stand-in answers within it
        waitUntil(() -> System.currentTimeMillis() > answered);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // No notification and no install intent after the wait show that the download was stopped,
        // not just hidden.
        assertNull(notification());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
