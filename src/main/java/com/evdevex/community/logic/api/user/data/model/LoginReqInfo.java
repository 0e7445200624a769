/*
 * Mutable holder for the parameters of one login request: login type, account, password, device
 * details, push channel and client app type. Callers fill it through the setters and read the same
 * values back through the getters. No accessor checks or converts anything, so each field stays
 * null until it is set, and the class has no toString of its own.
 */
package com.evdevex.community.logic.api.user.data.model;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.DeviceAppInfo;

/**
 * 用户登录请求实体
 * 
 * 
 */
public class LoginReqInfo {
    /**
     * 登录类别
     */
    private GlobalEnums.LoginType loginType;

    /**
     * 业务账号
     */
    private String                account;

    /**
     * 登录密码
     */
    private String                password;

    /**
     * 设备信息
     */
    private DeviceAppInfo         deviceInfo;

    /**
     * 推送 渠道
     */
    private String                loginChannel;

    /**
     * 客户端APP类别
     */
    private String                appType;

    /**
     * 获取登录账号
     * 
     * @return 返回登录账号
     */
    public String getAccount() {
        return account;
    }

    /**
     * Returns the client app type exactly as stored; it is a free-form string, not an enum.
     */
    public String getAppType() {
        return appType;
    }

    /**
     * Returns the stored DeviceAppInfo reference itself, so changes made through it affect this
     * request.
     */
    public DeviceAppInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * 获取推送渠道
     * 
     * @return 返回推送渠道
     */
    public String getLoginChannel() {
        return loginChannel;
    }

    /**
     * 获取登录类型
     * 
     * @return 返回登录类型
     */
    public GlobalEnums.LoginType getLoginType() {
        return loginType;
    }

    /**
     * 获取登录密码
     * 
     * @return 返回登录密码
     */
    public String getPassword() {
        return password;
    }

    /**
     * Stores the account unchanged, with no trimming and no empty or null check.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * Keeps the caller's object by reference rather than copying it.
     */
    public void setDeviceInfo(DeviceAppInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * 设置推送渠道
     * 
     * @param loginChannel 推送渠道
     */
    public void setLoginChannel(String loginChannel) {
        this.loginChannel = loginChannel;
    }

    /**
     * 设置登录类型
     * 
     * @param loginType 登录类型
     */
    public void setLoginType(GlobalEnums.LoginType loginType) {
        this.loginType = loginType;
    }

    /**
     * 设置登录密码
     * 
     * @param password 登录密码
     */
    public void setPassword(String password) {
        this.password = password;
    }
}
