package com.evdevex.community.home;

import static com.evdevex.community.location.SelectXqTest.copyMember;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.ServerTest;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.user.LoginActivity;
import com.evdevex.community.ui.user.RegisterActivity;
import com.evdevex.community.ui.user.YfbLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The YFB login (a button on Login): the same login with the YFB type and its own dialogs. */
public class YfbLoginTest extends ServerTest {

    /** Opens the YFB screen from Login and logs in; returns the screen once the reply is handled. */
    static YfbLoginActivity yfbLogin(String phone, String password) {
        // Login opens here with an empty intent.
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.btn_yfb_login);
        YfbLoginActivity yfb = start(YfbLoginActivity.class, shadowOf(login).getNextStartedActivity());
        type(yfb, R.id.text_account, phone);
        type(yfb, R.id.text_password, password);
        click(yfb, R.id.button_login);
        // The login either finishes the screen or shows a dialog. Waiting on both covers success
        // and every error.
        waitUntil(() -> yfb.isFinishing() || message() != null);
        return yfb;
    }

    /** The message of the dialog now shown, or null. */
    static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog may be an earlier, dismissed one, so only a showing dialog with a
        // message field counts.
        TextView text = d == null || !d.isShowing() ? null : d.findViewById(R.id.tx_message);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void firstYfbLoginShowsTheLinkMessageThenMain() {
        // A fresh copy of the seeded member has no YFB link yet, so the first login shows the link
        // message.
        copyMember("13800000001", "13800000110");
        YfbLoginActivity yfb = yfbLogin("13800000110", "123456");
        assertEquals("您的移付宝账号已关联义工社账号13800000110", message());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(yfb).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800000110", GlobalConfig.getInstance().getUserPhone());

        // the next YFB login goes straight on, and the screen offers the account last used
        YfbLoginActivity again = start(YfbLoginActivity.class, new Intent());
        assertEquals("13800000110", ((TextView) again.findViewById(R.id.text_account)).getText().toString());
        type(again, R.id.text_password, "123456");
        click(again, R.id.button_login);
        waitUntil(again::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void yfbErrorsOpenTheirDialogs() {
        // 301 unknown account: confirm goes to register
        YfbLoginActivity yfb = yfbLogin("13899999999", "123456");
        assertEquals("账号不存在，请先注册", message());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(yfb).getNextStartedActivity().getComponent().getClassName());
        assertTrue(yfb.isFinishing());

        // 302 wrong password: confirm clears the fields
        copyMember("13800000001", "13800000111");
        yfb = yfbLogin("13800000111", "654321");
        assertTrue(message().startsWith("密码错误"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Confirming clears the account field as well as the password.
        assertEquals("", ((TextView) yfb.findViewById(R.id.text_account)).getText().toString());

        // 304 frozen and 305 disabled: confirm leaves the screen
        yfb = yfbLogin("13800000003", "123456");
        assertEquals("您的账号已被冻结，请联系物业或客服处理", message());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(yfb.isFinishing());
        yfb = yfbLogin("13800000004", "123456");
        assertEquals("您的账号已被停用", message());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(yfb.isFinishing());
    }
}
