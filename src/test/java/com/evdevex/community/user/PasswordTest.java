/*
 * Drives the password screens against the test server, opening each screen from the Intent the
 * previous one started and typing into its fields. findScreen reaches the find-password screen
 * through Login. oldRefusedNewLogsIn is the shared closing check: the starting password 123456
 * must fail and the new password must log in. SMS codes are read back from the server's store, so
 * the tests never guess a valid code. Each test uses its own phone number, so the members the
 * tests create do not clash.
 */
package com.evdevex.community.user;

import static com.evdevex.community.user.LoginTest.logIn;
import static com.evdevex.community.user.LoginTest.newMember;
import static com.evdevex.community.user.LoginTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evdevex.community.R;
import com.evdevex.community.ServerTest;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.ui.setting.PersonSettingActivity;
import com.evdevex.community.ui.user.FindPasswordActivity;
import com.evdevex.community.ui.user.LoginActivity;
import com.evdevex.community.ui.user.ModifyPasswordActivity;
import com.evdevex.community.ui.user.ResetPasswordActivity;

import org.junit.Test;

/** Find and reset a forgotten password, and change the password of a signed-in member. */
public class PasswordTest extends ServerTest {

    /**
     * Starts a fresh Login, taps the forgot-password link and asserts that the started Intent
     * names FindPasswordActivity before launching it. Returns that screen with the phone typed in
     * and no code sent yet.
     */
    private static FindPasswordActivity findScreen(String phone) {
        click(start(LoginActivity.class, new Intent()), R.id.user_login_forget_password);
        Intent next = nextScreen();
        assertEquals(FindPasswordActivity.class.getName(), next.getComponent().getClassName());
        FindPasswordActivity find = start(FindPasswordActivity.class, next);
        type(find, R.id.et_mobile, phone);
        return find;
    }

    /**
     * Logging in with 123456 must give the wrong-password toast with two tries left. The new
     * password must then succeed, after which GlobalConfig holds this phone.
     */
    private static void oldRefusedNewLogsIn(String phone, String newPassword) {
        logIn(phone, "123456");
        waitForToast("密码错误，您还可以尝试2次");
        logIn(phone, newPassword);
        // Takes the screen that the successful login starts before GlobalConfig is read.
        nextScreen();
        assertEquals(phone, GlobalConfig.getInstance().getUserPhone());
    }

    @Test
    public void findCheckAndResetPassword() {
        newMember("13911110031");
        FindPasswordActivity find = findScreen("13911110031");
        click(find, R.id.btn_send_code);
        waitForToast("验证码发送成功!请留意您的短信喔");
        // Types the code that the server stored for this phone under this flow's key, so the
        // submit passes.
        type(find, R.id.et_smscode, server.smsCode("13911110031", "mobliephone"));
        click(find, R.id.btn_submit);
        Intent next = nextScreen();
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, next);
        type(reset, R.id.text_new_password, "reset99");
        type(reset, R.id.text_confirm_password, "reset99");
        click(reset, R.id.button_reset);
        // A successful reset returns to Login and does not log the member in.
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        oldRefusedNewLogsIn("13911110031", "reset99");
    }

    @Test
    public void changePasswordLogsOut() {
        newMember("13911110032", 0);
        logIn("13911110032", "123456");
        nextScreen();
        PersonSettingActivity settings = start(PersonSettingActivity.class, new Intent());
        click(settings, R.id.layout_change_password);
        Intent next = nextScreen();
        assertEquals(ModifyPasswordActivity.class.getName(), next.getComponent().getClassName());
        ModifyPasswordActivity modify = start(ModifyPasswordActivity.class, next);
        type(modify, R.id.common_old_password, "123456");
        type(modify, R.id.common_new_password, "change8");
        type(modify, R.id.common_confirm_password, "change8");
        click(modify, R.id.common_submit_info);
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        // Changing the password also ends the session, so the member is no longer logged in.
        assertFalse(GlobalConfig.getInstance().isLogined());
        oldRefusedNewLogsIn("13911110032", "change8");
    }

    @Test
    public void unknownPhoneAndWrongCodeAreRefused() {
        // 13911110039 is never made a member, so sending a code to it is refused.
        FindPasswordActivity find = findScreen("13911110039");
        click(find, R.id.btn_send_code);
        waitForToast("该手机号未注册");
        newMember("13911110033");
        find = findScreen("13911110033");
        click(find, R.id.btn_send_code);
        waitForToast("验证码发送成功!请留意您的短信喔");
        // Picks a code that cannot match the stored one: 111111 if the stored code is 000000, and
        // 000000 otherwise.
        type(find, R.id.et_smscode, "000000".equals(server.smsCode("13911110033", "mobliephone")) ? "111111" : "000000");
        click(find, R.id.btn_submit);
        waitForToast("验证码错误");
        // After the refusal the submit button stays enabled, so the code can be entered again.
        assertTrue(find.findViewById(R.id.btn_submit).isEnabled());
    }
}
