package com.evdevex.community.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import com.evdevex.community.R;
import com.evdevex.community.ServerTest;
import com.evdevex.community.ui.user.FindPasswordActivity;
import com.evdevex.community.ui.user.LoginActivity;
import com.evdevex.community.ui.user.ResetPasswordActivity;

import org.junit.Test;

/** The 60-second SMS code countdown (CountdownTimerMgr) on the send button, here of the find-password screen. */
public class CountdownTest extends ServerTest {

    @Test
    public void codeCountdownTicksOnTheButtonAndStopsWhenTheCodeIsChecked() {
        click(start(LoginActivity.class, new Intent()), R.id.user_login_forget_password);
        FindPasswordActivity find = start(FindPasswordActivity.class, nextScreen());
        type(find, R.id.et_mobile, "13800000001");
        click(find, R.id.btn_send_code);
        Button send = find.findViewById(R.id.btn_send_code);
        waitUntil(() -> "58秒后重发".equals(send.getText().toString()));
        assertFalse(send.isEnabled());

        type(find, R.id.et_smscode, server.smsCode("13800000001", "mobliephone"));
        click(find, R.id.btn_submit);
        assertEquals(ResetPasswordActivity.class.getName(), nextScreen().getComponent().getClassName());
        long later = System.currentTimeMillis() + 1500; // a tick would have come in it
        waitUntil(() -> System.currentTimeMillis() > later);
        assertEquals("发送验证码", send.getText().toString());
        assertTrue(send.isEnabled());
    }
}
