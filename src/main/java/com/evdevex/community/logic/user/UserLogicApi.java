package com.evdevex.community.logic.user;

import cn.albeza.platform.base.logic.ILogic;

import com.evdevex.community.logic.api.user.data.model.LoginReqInfo;
import com.evdevex.community.logic.api.user.data.model.RefreshTokenReqInfo;
import com.evdevex.community.logic.api.user.data.model.UserInfo;

/**
 * Entry point for the user centre: every request here runs asynchronously, and its outcome arrives
 * later as a message sent by the matching callback, not as a return value.
 */
public interface UserLogicApi extends ILogic {

    /**
     * Restores the saved user info from GlobalConfig without any network request, so no result
     * message follows.
     */
    void autoLogin();

    /**
     * 检查短信验证码
     * @param mobile 手机号
     * @param smsType 短信类型
     * @param verifyCode 验证码
     */
    void checkSmsCode(String mobile, String smsType, String verifyCode);

    /**
     * 获取开通业务的短信验证码
     * @param memberId 个人信息id
     * @param businessType 要开通的业务类型
     * @param mobilePhone 手机号码
     */
    void getOpenSmsVerifyCode(String memberId, String businessType, String mobilePhone);

    /**
     * 获取注册的短信验证码
     * @param mobilePhone 手机号码
     * @param businessType 业务类型
     */
    void getRegSmsVerifyCode(String mobilePhone, String businessType);

    /**
     * 获取短信验证码
     * @param mobile 手机号
     * @param smsType 短信类型
     */
    void getSmsVerifyCode(String mobile, String smsType);

    /**
     * 获取用户信息
     * @param userId 个人信息id
     */
    void getUserInfo(String userId);

    /**
     * 登录请求
     * @param invoker 调用者标识
     * @param loginInfo 登录参数
     * @return 请求id
     */
    String login(String invoker, LoginReqInfo loginInfo);

    /**
     * 注销
     * @param userName 用户名
     */
    void logout(String userName);

    /**
     * 修改登录密码
     * @param memberId 个人信息id
     * @param oldPassword 旧登录密码
     * @param newPassword 新登录密码
     * @param verifyName 短信验证码
     * @return 请求id
     */
    String modifyPassword(String memberId, String oldPassword, String newPassword, String verifyName);

    /**
     * 刷新会话
     * @param invoker 调用者标识
     * @param refreshTokenInfo Token和SessionKey
     * @return 请求id
     */
    String refreshUserToken(String invoker, RefreshTokenReqInfo refreshTokenInfo);

    /**
     * 注册请求
     * @param accountName 手机号码
     * @param password 登录密码
     * @param verCode 短信验证码
     * @param recomPhone 推荐人手机号
     * @return 请求id
     */
    String registerUser(String accountName, String password, String verCode, String recomPhone);

    /**
     * 重设登录密码
     * @param phone 手机号
     * @param newPassword 新登录密码
     * @param code 短信验证码
     * @return 请求id
     */
    String resetPassword(String phone, String newPassword, String code);

    /**
     * 保存用户信息
     * @param invoker 调用者标识
     * @param userInfo 用户详细信息
     * @return 请求id
     */
    String saveUserInfo(String invoker, UserInfo userInfo);
}
