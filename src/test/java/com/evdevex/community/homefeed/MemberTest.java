package com.evdevex.community.homefeed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.evdevex.community.R;
import com.evdevex.community.ServerTest;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.user.LoginActivity;

/** Tests that start on the main screen as member 13800000001, signed in through the login screen. */
public abstract class MemberTest extends ServerTest {

    /** Logs in on the login screen and returns the main screen it opens. */
    protected MainActivity loginToMain() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.user_login_account, "13800000001");
        type(login, R.id.user_login_password, "123456");
        click(login, R.id.user_login_button);
        Intent main = nextScreen();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return start(MainActivity.class, main);
    }
}
