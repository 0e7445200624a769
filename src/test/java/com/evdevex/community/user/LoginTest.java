/*
 * Logs in through the login screen against the test server and checks the outcomes. On success
 * main opens and the session token is stored and sent; wrong passwords count down to a
 * find-password offer; frozen and disabled accounts get their own dialogs. The static helpers are
 * shared: newMember clones a seeded member under a new phone so that failed logins never touch the
 * seeded ones. logIn fills in and submits the form, and listen together with heard records the
 * messages the app broadcasts.
 */
package com.evdevex.community.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.ServerTest;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.logic.user.UserLogicApi;
import com.evdevex.community.ui.basic.view.dialog.ConfirmDialog;
import com.evdevex.community.ui.basic.view.dialog.SingleConfirmDialog;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.user.FindPasswordActivity;
import com.evdevex.community.ui.user.LoginActivity;

import cn.albeza.platform.base.app.AppHolder;
import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in on LoginActivity against the stand-in: the next screen, the session it keeps, the refusals. */
public class LoginTest extends ServerTest {

    /** A member like seeded 13800000002 (password 123456, no community) under a phone of its own. */
    static void newMember(String phone) {
        newMember(phone, 1);
    }

    /** A member like the seeded one at index seed (0: 13800000001, community 201) under a phone of its own. */
    static void newMember(String phone, int seed) {
        synchronized (server.store()) {
            // The clone, not the seeded entry, is changed and added to the store.
            JSONObject m = (JSONObject) server.store().list("members").getJSONObject(seed).clone();
            // The id is 8 followed by the phone from index 5: 13911110001 gives 8110001, so phones
            // that share their last six digits get the same id.
            m.put("memberId", "8" + phone.substring(5));
            m.put("phone", phone);
            m.put("accountName", phone);
            server.store().list("members").add(m);
        }
    }

    /** Opens the login screen, types phone and password and taps log in. */
    static LoginActivity logIn(String phone, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.user_login_account, phone);
        type(login, R.id.user_login_password, password);
        click(login, R.id.user_login_button);
        return login;
    }

    static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The messages the app broadcasts from now on, as a screen's handler gets them. */
    static List<Message> listen() {
        // The handler stays registered on EventManager, and the list fills as the main looper
        // delivers messages.
        List<Message> heard = new ArrayList<>();
        EventManager.getInstance().addHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A copy is kept because the looper recycles msg once handleMessage returns.
                heard.add(Message.obtain(msg));
            }
        });
        return heard;
    }

    static boolean heard(List<Message> heard, int what) {
        return heard.stream().anyMatch(m -> m.what == what);
    }

    @Test
    public void memberWithCommunityOpensMainAndItsTokenIsSent() {
        logIn("13800000001", "123456");
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        // Member 10001 is seeded with community 201, which login sets as the current community.
        assertEquals("10001", GlobalConfig.getInstance().getUserID());
        assertEquals("201", GlobalConfig.getInstance().getCurNeighborhoodInfo().getId());
        assertEquals(GlobalConfig.getInstance().getUserToken(), AppHolder.getString("user_token"));
        // a request that needs the session is answered, not refused with 401
        List<Message> heard = listen();
        LogicManager.getLogicByClass(UserLogicApi.class).getUserInfo("10001");
        // Waits for either of the two reply codes, then requires the first of them.
        waitUntil(() -> heard(heard, 536870928) || heard(heard, 536870929));
        assertTrue(heard(heard, 536870928));
        // the member's reply keeps the session and the community of the login
        assertEquals(AppHolder.getString("user_token"), GlobalConfig.getInstance().getUserToken());
        assertEquals("201", GlobalConfig.getInstance().getCurNeighborhoodInfo().getId());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndThirdOffersFindPassword() {
        newMember("13911110001");
        LoginActivity login = logIn("13911110001", "654321");
        // The number of tries left comes from the server's message: 2, then 1, and the third
        // failure opens a dialog instead of a toast.
        waitForToast("密码错误，您还可以尝试2次");
        click(login, R.id.user_login_button);
        waitForToast("密码错误，您还可以尝试1次");
        click(login, R.id.user_login_button);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("密码已连续输错3次，是否找回密码？", message(offer));
        // The cancel-id button is the one that opens find password.
        offer.findViewById(R.id.btn_cancel).performClick();
        assertEquals(FindPasswordActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void frozenAndDisabledAccountsOpenTheirDialogs() {
        logIn("13800000003", "123456");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Dialog frozen = ShadowDialog.getLatestDialog();
        assertEquals("您的账号已被冻结，请联系物业或客服处理", message(frozen));
        // The frozen dialog's cancel-id button dials the service phone.
        frozen.findViewById(R.id.btn_cancel).performClick();
        Intent dial = nextScreen();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // getDataString keeps the tel: scheme.
        assertEquals("tel:400-00-00000", dial.getDataString());
        logIn("13800000004", "123456");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SingleConfirmDialog);
        assertEquals("您的账号已被停用", message(ShadowDialog.getLatestDialog()));
        // Neither refused login left a user ID behind.
        assertEquals(null, GlobalConfig.getInstance().getUserID());
    }
}
