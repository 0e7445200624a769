/*
 * Follows a request from a screen to the test server and back, using the change-password form as
 * the request. modify creates and logs in a member whose password is 123456, then fills the form
 * with the given old password and abcdef twice. One test reads the callback message the screen
 * receives for a server error. The other expires the server's sessions and follows the token
 * dialog back to Login.
 */
package com.evdevex.community.user;

import static com.evdevex.community.user.LoginTest.listen;
import static com.evdevex.community.user.LoginTest.logIn;
import static com.evdevex.community.user.LoginTest.newMember;
import static com.evdevex.community.user.LoginTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;

import com.evdevex.community.R;
import com.evdevex.community.ServerTest;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.ui.basic.view.dialog.SingleConfirmDialog;
import com.evdevex.community.ui.user.LoginActivity;
import com.evdevex.community.ui.user.ModifyPasswordActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The request path: screen → LogicManager logic → HTTP → server → callback code and RespInfo → the screen. */
public class RequestTest extends ServerTest {

    /**
     * Passing 123456 as oldPassword gives a request that matches the real password; any other
     * value makes the server reject the old password.
     */
    private static ModifyPasswordActivity modify(String phone, String oldPassword) {
        newMember(phone);
        logIn(phone, "123456");
        nextScreen();
        ModifyPasswordActivity modify = start(ModifyPasswordActivity.class, new Intent());
        type(modify, R.id.common_old_password, oldPassword);
        type(modify, R.id.common_new_password, "abcdef");
        type(modify, R.id.common_confirm_password, "abcdef");
        return modify;
    }

    @Test
    public void serverErrorReachesScreenAsCallbackCodeWithRespInfo() {
        ModifyPasswordActivity modify = modify("13911110011", "111111");
        // Message collection starts before the tap, so the reply ends up in heard.
        List<Message> heard = listen();
        click(modify, R.id.common_submit_info);
        waitForToast("原密码错误");
        // Takes the first collected message whose what is 536870923; get fails the test if no such
        // message arrived.
        Message reply = heard.stream().filter(m -> m.what == 536870923).findFirst().get();
        RespInfo info = (RespInfo) reply.obj;
        assertEquals("412", info.getBusinessCode());
        assertEquals("-1002", info.getErrorCode());
        assertEquals("原密码错误", info.getErrorMsg());
        // The HTTP exchange itself succeeded; the failure is carried only by the business and
        // error codes.
        assertTrue(info.isHttpSessionSuccess());
    }

    @Test
    public void expiredSessionOpensTokenDialogWhoseConfirmLogsOut() {
        ModifyPasswordActivity modify = modify("13911110012", "123456");
        // Sessions expire after the login but before the submit, so this request is the first to
        // meet the expired session.
        server.expireSessions();
        click(modify, R.id.common_submit_info);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SingleConfirmDialog);
        Dialog expired = ShadowDialog.getLatestDialog();
        assertEquals("登录已失效，请重新登录", message(expired));
        expired.findViewById(R.id.btn_confirm).performClick();
        Intent login = nextScreen();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("13911110012", login.getStringExtra("extra_user_account"));
        // Confirming the dialog logs the member out and opens Login with the account already
        // filled in.
        assertFalse(GlobalConfig.getInstance().isLogined());
    }
}
