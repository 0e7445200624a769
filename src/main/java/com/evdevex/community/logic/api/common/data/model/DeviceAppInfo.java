/*
 * Serializable holder of device and app details: device id, channel, platform, app version, system
 * version and phone model. It has plain getters and setters with no validation, so any field stays
 * null until it is set.
 */
package com.evdevex.community.logic.api.common.data.model;

import java.io.Serializable;

public class DeviceAppInfo implements Serializable {
    /**
     * Fixed version id, so stored or passed instances stay readable as long as the fields change
     * compatibly.
     */
    private static final long serialVersionUID = 48956836668175505L;
    /**
     * 设备id
     */
    private String deviceID;
    /**
     * 渠道id
     */
    private String appChannel;
    /**
     * 平台
     */
    private String devicePlatform;
    /**
     * App版本号
     */
    private String appVersion;
    /**
     * 系统版本号
     */
    private String phoneVersion;
    /**
     * 手机型号
     */
    private String phoneModel;


    public String getAppChannel() {
        return appChannel;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getDevicePlatform() {
        return devicePlatform;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getPhoneVersion() {
        return phoneVersion;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setDevicePlatform(String devicePlatform) {
        this.devicePlatform = devicePlatform;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setPhoneVersion(String phoneVersion) {
        this.phoneVersion = phoneVersion;
    }

    /**
     * Prints all six fields in declaration order, after the default class-and-hash text from
     * super.toString(). Two instances with equal fields still print different prefixes, so this
     * output is for logging, not for comparison.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("DeviceAppInfo [");
        sb.append("deviceID = " + deviceID);
        sb.append(",appChannel = " + appChannel);
        sb.append(",devicePlatform = " + devicePlatform);
        sb.append(",appVersion = " + appVersion);
        sb.append(",phoneVersion = " + phoneVersion);
        sb.append(",phoneModel = " + phoneModel);
        sb.append("]");
        return super.toString() + sb.toString();
    }
}
