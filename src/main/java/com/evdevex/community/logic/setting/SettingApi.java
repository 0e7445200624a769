/*
 * Declares the settings operations. In SettingLogic, the two methods that return a String hand
 * back the request id of the API object they execute.
 */
package com.evdevex.community.logic.setting;

import com.evdevex.community.common.GlobalEnums;

public interface SettingApi extends cn.albeza.platform.base.logic.ILogic {

    /**
     * 获取APP缓存大小
     */
    void getAppCacheSize();

    /**
     * 清空APP缓存
     */
    void cleanAppCache();

    /**
     * 获取检查更新的信息
     */
    String getAppUpgradeInfo(GlobalEnums.ReqSendType reqSendType, String appName, String currentVersionCode, String versionSource);

    /**
     * 提交反馈意见
     */
    String submitFeedback(String memberInfoId, String content, String deviceType, String versionCode, String appName);

}
