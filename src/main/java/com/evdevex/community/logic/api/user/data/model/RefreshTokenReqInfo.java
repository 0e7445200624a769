/*
 * Serializable request body for refreshing a login token. It carries the user ID, a key, the token
 * being replaced and device details, each set and read through plain accessors with no validation.
 */
package com.evdevex.community.logic.api.user.data.model;

import com.evdevex.community.logic.api.common.data.model.DeviceAppInfo;

import java.io.Serializable;

/**
 * 自动刷新登录Token请求实体
 * 
 * 
 */
public class RefreshTokenReqInfo implements Serializable {
    /**
     * Changing this value stops instances serialized under the old ID from being read back.
     */
    private static final long serialVersionUID = -4220431998872769068L;

    /**
     * 当前登录的用户ID
     */
    private String userId;

    /**
     * 秘钥
     */
    private String key;

    /**
     * 当前登录的Token
     */
    private String oldToken;

    /**
     * 设备信息
     */
    private DeviceAppInfo deviceInfo;

    public DeviceAppInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getKey() {
        return key;
    }

    public String getOldToken() {
        return oldToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setDeviceInfo(DeviceAppInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOldToken(String oldToken) {
        this.oldToken = oldToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 转换成字符串
     * 
     * @return 返回字符串
     */
    @Override
    public String toString() {

        StringBuffer sb = new StringBuffer();
        // Only userId and oldToken are written out; key and deviceInfo are left out of the text.
        sb.append("RefreshTokenReqInfo [").append("userId = " + userId).append(",oldToken = " + oldToken).append("]");
        // super is Object here, so the result is the class name, @ and a hash code, followed by
        // the bracketed list with no separator.
        return super.toString() + sb.toString();
    }

}
