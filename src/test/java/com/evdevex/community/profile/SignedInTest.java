package com.evdevex.community.profile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.albeza.platform.base.app.AppHolder;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.Md5Utils;

import com.evdevex.community.R;
import com.evdevex.community.ServerTest;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.user.data.model.LoginReqInfo;
import com.evdevex.community.logic.user.UserLogicApi;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.utils.AppUtils;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Tests that run as a signed-in member: the login call LoginActivity makes, against the stand-in. */
public abstract class SignedInTest extends ServerTest {

    /** Signs in a seeded member (password 123456) as LoginActivity does and waits for the stored user. */
    protected static void login(String phone) {
        LoginReqInfo login = new LoginReqInfo();
        login.setAccount(phone);
        // The password is sent as its MD5 hash, as the login screen sends it.
        login.setPassword(Md5Utils.getMD5String("123456"));
        login.setLoginType(GlobalEnums.LoginType.YGS);
        login.setLoginChannel("android");
        login.setAppType("yigongshe");
        login.setDeviceInfo(AppUtils.getDeviceAppInfo(RuntimeEnvironment.getApplication(), phone));
        // The call returns before the user is stored, so the wait below is needed.
        LogicManager.getLogicByClass(UserLogicApi.class).login("test", login);
        // The token goes to the requests right after the user is stored.
        waitUntil(() -> GlobalConfig.getInstance().getUserToken() != null
                && GlobalConfig.getInstance().getUserToken().equals(AppHolder.getString("user_token")));
    }

    /** The main screen on its Mine tab, for the signed-in member. */
    protected static MainActivity mineTab() {
        // setup() takes the activity through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radioMine).performClick();
        // Advances the clock by 600 ms, so the tab's delayed work runs as well; idling alone would
        // run only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return main;
    }

    /** The server's record of a member. */
    protected static JSONObject member(String memberId) {
        // Returns null when no member has that id.
        return server.store().list("members").toJavaList(JSONObject.class).stream()
                .filter(m -> memberId.equals(m.getString("memberId"))).findFirst().orElse(null);
    }

    /** The bytes the server serves for a stored file id. */
    protected static byte[] stored(String fileId) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Fetches the file over HTTP from the server's files path.
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/sup-rs/files/" + fileId).openStream()) {
            in.transferTo(out);
        }
        return out.toByteArray();
    }
}
