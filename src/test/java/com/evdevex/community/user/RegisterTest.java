/*
 * Registers a new member through the screen opened from Login and checks both the app's screens
 * and what the test server stored. registerScreen types a phone and the password abc123. The
 * happy-path test then sends a code, reads it from the server, registers with an invite phone and
 * logs in with the new password. The refusal test walks through a wrong code, an unticked
 * agreement and a phone that is already registered. member reads one field of a stored member
 * straight from the server's store.
 */
package com.evdevex.community.user;

import static com.evdevex.community.user.LoginTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.ServerTest;
import com.evdevex.community.ui.location.SelectXqActivity;
import com.evdevex.community.ui.user.LoginActivity;
import com.evdevex.community.ui.user.RegisterActivity;

import org.junit.Test;

/** Register on RegisterActivity (opened from Login): code by SMS with a countdown, then the new member logs in. */
public class RegisterTest extends ServerTest {

    /**
     * Asserts that tapping register on Login starts RegisterActivity, then launches it with that
     * Intent and fills in the phone and password. No code is sent yet.
     */
    private static RegisterActivity registerScreen(String phone) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.user_login_register);
        Intent next = nextScreen();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        RegisterActivity register = start(RegisterActivity.class, next);
        type(register, R.id.text_account, phone);
        type(register, R.id.text_password, "abc123");
        return register;
    }

    /**
     * Holds the store's lock for the whole scan. Returns the field of the first member whose phone
     * matches, or null when none matches; the tests use null to prove that no member was created.
     */
    private static String member(String phone, String field) {
        synchronized (server.store()) {
            for (int i = 0; i < server.store().list("members").size(); i++) {
                if (phone.equals(server.store().list("members").getJSONObject(i).getString("phone"))) {
                    return server.store().list("members").getJSONObject(i).getString(field);
                }
            }
            return null;
        }
    }

    @Test
    public void codeCountdownRegisterThenNewMemberLogsIn() {
        RegisterActivity register = registerScreen("13911110021");
        click(register, R.id.btn_send_code);
        waitForToast("验证码发送成功!请留意您的短信喔");
        Button send = register.findViewById(R.id.btn_send_code);
        assertFalse(send.isEnabled());
        // The countdown starts at 60 seconds. Accepting 59 and 58 keeps the check from failing
        // when a second or two pass before it runs. The button text is passed as the failure
        // message.
        assertTrue(send.getText().toString(), send.getText().toString().matches("(60|59|58)秒后重发"));
        type(register, R.id.text_code, server.smsCode("13911110021", "register"));
        // The invite code is a phone number, which the server saves on the new member as
        // recomPhone, as checked below.
        type(register, R.id.text_invite_code, "13800000001");
        click(register, R.id.button_register);
        Intent login = nextScreen();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The Login Intent carries the new phone, and the Login screen started from it shows that
        // phone in its account field.
        assertEquals("13911110021", login.getStringExtra("extra_user_account"));
        assertEquals("13800000001", member("13911110021", "recomPhone"));
        LoginActivity back = start(LoginActivity.class, login);
        assertEquals("13911110021", ((TextView) back.findViewById(R.id.user_login_account)).getText().toString());
        type(back, R.id.user_login_password, "abc123");
        click(back, R.id.user_login_button);
        // The new member's first login opens SelectXqActivity.
        assertEquals(SelectXqActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void wrongCodeUntickedAgreementAndKnownPhoneAreRefused() {
        RegisterActivity register = registerScreen("13911110022");
        click(register, R.id.btn_send_code);
        waitForToast("验证码发送成功!请留意您的短信喔");
        // Types 111111 if the stored code is 000000 and 000000 otherwise, so the code is always
        // wrong.
        type(register, R.id.text_code, "000000".equals(server.smsCode("13911110022", "register")) ? "111111" : "000000");
        click(register, R.id.button_register);
        waitForToast("验证码错误");
        // Tapping the agreement box toggles it. The toast after the next register shows that this
        // tap leaves it unticked, so even the right code is refused.
        click(register, R.id.agree_check_box);
        type(register, R.id.text_code, server.smsCode("13911110022", "register"));
        click(register, R.id.button_register);
        waitForToast("请勾选同意移公社用户协议");
        // No member exists for this phone, so neither refused attempt created one.
        assertNull(member("13911110022", "memberId"));
        // a phone that is already a member gets no code, and the button can be tapped again
        type(register, R.id.text_account, "13800000001");
        click(register, R.id.btn_send_code);
        waitForToast("该手机号已注册");
        Button send = register.findViewById(R.id.btn_send_code);
        // After the already-registered refusal the button is enabled again with its original
        // label, so no countdown started.
        assertTrue(send.isEnabled());
        assertEquals("发送验证码", send.getText().toString());
    }
}
