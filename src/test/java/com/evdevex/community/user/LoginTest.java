package com.evdevex.community.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.evdevex.community.R;
import com.evdevex.community.ServerTest;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.location.SelectXqActivity;
import com.evdevex.community.ui.user.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Log in on LoginActivity against the stand-in. */
public class LoginTest extends ServerTest {

    static Intent login(String phone, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.user_login_account, phone);
        type(login, R.id.user_login_password, password);
        click(login, R.id.user_login_button);
        return null;
    }

    @Test
    public void memberWithCommunityOpensMain() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.user_login_account, "13800000001");
        type(login, R.id.user_login_password, "123456");
        click(login, R.id.user_login_button);
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals("10001", GlobalConfig.getInstance().getUserID());
        assertNotNull(GlobalConfig.getInstance().getUserToken());
    }
}
