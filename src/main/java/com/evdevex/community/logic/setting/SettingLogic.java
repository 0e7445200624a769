/*
 * Implements the settings operations on BaseLogic. The upgrade check and the feedback submission
 * each build an API object with a callback bound to this logic, fill its fields, call exec and
 * return the request id, and their results arrive later as Messages.
 */
package com.evdevex.community.logic.setting;

import android.content.Context;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.feedback.SaveFeedback;
import com.evdevex.community.logic.api.upgrade.FindUpgradeApi;
import com.evdevex.community.logic.basic.BaseLogic;

public class SettingLogic extends BaseLogic implements SettingApi {

    public SettingLogic(Context sContext) {
        super(sContext);
    }

    @Override
    public void getAppCacheSize() {

    }

    @Override
    public void cleanAppCache() {

    }

    @Override
    public String getAppUpgradeInfo(GlobalEnums.ReqSendType reqSendType, String appName, String currentVersionCode, String versionSource) {
        // The API receives this logic rather than an invoker, and reqSendType travels only through
        // the callback, which puts it on the RespInfo.
        FindUpgradeApi api = new FindUpgradeApi(this, new UpgradeInfoCallback(this, reqSendType));
        api.currentVersionCode = currentVersionCode;
        api.appName = appName;
        api.versionSource = versionSource;
        api.exec();
        return api.getRequestId();
    }


    @Override
    public String submitFeedback(String memberInfoId, String content, String deviceType, String versionCode, String appName) {
        // All five fields are copied onto the API before exec, and FeedbackCallback reports the
        // outcome.
        SaveFeedback api = new SaveFeedback(this, new FeedbackCallback(this));
        api.memberInfoId = memberInfoId;
        api.content = content;
        api.deviceType = deviceType;
        api.versionCode = versionCode;
        api.appName = appName;
        api.exec();
        return api.getRequestId();
    }

}
