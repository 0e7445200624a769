package com.evdevex.community.profile;

import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.Md5Utils;

import com.evdevex.community.ServerTest;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.user.data.model.LoginReqInfo;
import com.evdevex.community.logic.user.UserLogicApi;
import com.evdevex.community.utils.AppUtils;

import org.robolectric.RuntimeEnvironment;

/** Tests that run as a signed-in member: the login call LoginActivity makes, against the stand-in. */
public abstract class SignedInTest extends ServerTest {

    /** Signs in a seeded member (password 123456) as LoginActivity does and waits for the stored user. */
    protected static void login(String phone) {
        LoginReqInfo login = new LoginReqInfo();
        login.setAccount(phone);
        login.setPassword(Md5Utils.getMD5String("123456"));
        login.setLoginType(GlobalEnums.LoginType.YGS);
        login.setLoginChannel("android");
        login.setAppType("yigongshe");
        login.setDeviceInfo(AppUtils.getDeviceAppInfo(RuntimeEnvironment.getApplication(), phone));
        LogicManager.getLogicByClass(UserLogicApi.class).login("test", login);
        waitUntil(() -> GlobalConfig.getInstance().isLogined());
    }
}
