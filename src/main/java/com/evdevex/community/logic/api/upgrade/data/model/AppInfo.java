/*
 * Serializable bean describing a device and the client build offered to it, with every value kept
 * as a raw String, including size, force flag and status code. Nothing here parses or checks
 * values. Setters store what they are given, and toString renders all ten fields in declaration
 * order.
 */
package com.evdevex.community.logic.api.upgrade.data.model;

import java.io.Serializable;

public class AppInfo implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after compatible edits to the class.
     */
    private static final long serialVersionUID = -8396953629640955461L;
    // 设备类型
    private String deviceType;
    // 设备ID
    private String deviceId;
    // 设备名称
    private String deviceName;
    // 客户端版本的名称
    private String versionName;
    // 客户端版本的版本标识
    private String versionCode;
    // 客户端安装包的大小
    private String upgradesize;
    // 客户端安装包的升级地址
    private String upgradeurl;
    // 是否强制升级 Y-强制升级 N-非强制
    private String isforceupgrade;
    // 版本修改内容描述
    private String description;
    // 业务操作状态码
    private String code;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Returns the raw flag text, so callers must compare it themselves; UpgradeInfo instead turns
     * the same kind of flag into a boolean.
     */
    public String getIsforceupgrade() {
        return isforceupgrade;
    }

    /**
     * Held as a String, so any numeric use needs parsing by the caller; UpgradeInfo keeps the size
     * as a long.
     */
    public String getUpgradesize() {
        return upgradesize;
    }

    public String getUpgradeurl() {
        return upgradeurl;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setIsforceupgrade(String isforceupgrade) {
        this.isforceupgrade = isforceupgrade;
    }

    public void setUpgradesize(String upgradesize) {
        this.upgradesize = upgradesize;
    }

    public void setUpgradeurl(String upgradeurl) {
        this.upgradeurl = upgradeurl;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        // Each null field prints as "null". The buffer never leaves this method, so its
        // synchronization plays no role.
        StringBuffer content = new StringBuffer();
        content.append("AppInfo[");
        content.append("deviceType=" + deviceType);
        content.append(", deviceId=" + deviceId);
        content.append(", deviceName=" + deviceName);
        content.append(", versionName=" + versionName);
        content.append(", versionCode=" + versionCode);
        content.append(", upgradesize=" + upgradesize);
        content.append(", upgradeurl=" + upgradeurl);
        content.append(", isforceupgrade=" + isforceupgrade);
        content.append(", description=" + description);
        content.append(", code=" + code);
        content.append("]");
        return content.toString();
    }

}
