/*
 * Front end for the user-account requests. Each request method builds one API object, gives it a
 * fresh callback bound to this UserLogic, copies the arguments into the object's public fields and
 * calls exec(). Results arrive later through those callbacks, which convert them with toRespInfo
 * and post a Message via sendMessage, so no outcome is returned directly. Methods returning a
 * String hand back getRequestId() read after exec().
 */
package com.evdevex.community.logic.user;

import android.content.Context;

import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.logic.api.user.GetMemberApi;
import com.evdevex.community.logic.api.user.LoginRequest;
import com.evdevex.community.logic.api.user.LogoutRequest;
import com.evdevex.community.logic.api.user.RefreshSessionApi;
import com.evdevex.community.logic.api.user.RegisterRequest;
import com.evdevex.community.logic.api.user.ResetPasswordRequest;
import com.evdevex.community.logic.api.user.SendBusinessSmsApi;
import com.evdevex.community.logic.api.user.SendPhoneSmsApi;
import com.evdevex.community.logic.api.user.SendSmsApi;
import com.evdevex.community.logic.api.user.SmsCheckApi;
import com.evdevex.community.logic.api.user.UpdateMemberRequest;
import com.evdevex.community.logic.api.user.UpdatePasswordApi;
import com.evdevex.community.logic.api.user.data.model.LoginReqInfo;
import com.evdevex.community.logic.api.user.data.model.RefreshTokenReqInfo;
import com.evdevex.community.logic.api.user.data.model.UserInfo;
import com.evdevex.community.logic.basic.BaseLogic;

/**
 * 用户中心
 */
public class UserLogic extends BaseLogic implements UserLogicApi {

    public UserLogic(Context context) {
        super(context);
    }

    @Override
    public void autoLogin() {
        // No request or message is produced here; the method only delegates to GlobalConfig,
        // unlike every other method in this class.
        GlobalConfig.getInstance().initUserInfo();
    }

    @Override
    public void checkSmsCode(String mobile, String smsType, String verifyCode) {
        // As in every method below, all fields are assigned before exec() so the request starts
        // fully populated.
        SmsCheckApi yqlSmsCheck = new SmsCheckApi(this, new CheckSmsCodeCallback(this));
        yqlSmsCheck.mobile = mobile;
        yqlSmsCheck.smsType = smsType;
        yqlSmsCheck.verifyCode = verifyCode;
        yqlSmsCheck.exec();
    }

    @Override
    public void getOpenSmsVerifyCode(String memberId, String businessType, String mobilePhone) {
        //开通新业务的获取短信验证码
        SendBusinessSmsApi yqlSendBusinessSms = new SendBusinessSmsApi(this, new GetOpenSmsCodeCallback(this));
        // The reply goes to GetOpenSmsCodeCallback, whose success and failure codes differ from
        // those of the other SMS-code requests.
        yqlSendBusinessSms.memberId = memberId;
        yqlSendBusinessSms.mobilePhone = mobilePhone;
        yqlSendBusinessSms.businessType = businessType;
        yqlSendBusinessSms.exec();
    }

    @Override
    public void getRegSmsVerifyCode(String mobilePhone, String businessType) {
        // This request and getSmsVerifyCode use different API classes, but their callbacks post
        // the same msg.what pair.
        SendPhoneSmsApi yqlSendPhoneSms = new SendPhoneSmsApi(this, new GetRegSmsCodeCallback(this));
        yqlSendPhoneSms.mobilePhone = mobilePhone;
        yqlSendPhoneSms.businessType = businessType;
        yqlSendPhoneSms.exec();
    }

    @Override
    public void getSmsVerifyCode(String mobile, String smsType) {
        SendSmsApi yqlSendSmsCode = new SendSmsApi(this, new GetSmsCodeCallback(this));
        yqlSendSmsCode.mobile = mobile;
        yqlSendSmsCode.smsType = smsType;
        yqlSendSmsCode.exec();
    }

    @Override
    public void getUserInfo(String memberId) {
        // On success the callback stores the fetched profile in GlobalConfig, so this call also
        // refreshes the locally held user info.
        GetMemberApi yqlGetUserInfo = new GetMemberApi(this, new GetUserInfoCallback(this));
        yqlGetUserInfo.memberId = memberId;
        yqlGetUserInfo.exec();
    }

    @Override
    public String login(String invoker, LoginReqInfo loginInfo) {
        // loginInfo is passed both to the callback and to the request, so the login type saved on
        // success matches what was sent.
        LoginRequest loginRequest = new LoginRequest(this, new LoginCallback(this, invoker, loginInfo));
        loginRequest.loginInfo = loginInfo;
        loginRequest.exec();
        // The id is read only after exec(); the request object is not kept, so this id is the
        // caller's reference to the call.
        return loginRequest.getRequestId();
    }

    @Override
    public void logout(String userName) {
        // Neither this method nor LogoutCallback clears stored user data; the outcome is only
        // reported as a message.
        LogoutRequest logoutRequest = new LogoutRequest(this, new LogoutCallback(this));
        logoutRequest.userName = userName;
        logoutRequest.exec();
    }

    @Override
    public String modifyPassword(String memberId, String oldPassword, String newPassword, String verifyName) {
        //修改登录密码
        UpdatePasswordApi yqlUpdatePassword = new UpdatePasswordApi(this, new ModifyPasswordCallback(this));
        // Per the interface documentation, verifyName carries the SMS verification code rather
        // than a name.
        yqlUpdatePassword.newPassword = newPassword;
        yqlUpdatePassword.memberId = memberId;
        yqlUpdatePassword.oldPassword = oldPassword;
        yqlUpdatePassword.verifyName = verifyName;
        yqlUpdatePassword.exec();
        return yqlUpdatePassword.getRequestId();
    }

    /**
     * 刷新会话
     *
     * @param refreshTokenInfo Token和SessionKey
     * @return 请求id
     */
    @Override
    public String refreshUserToken(String invoker, RefreshTokenReqInfo refreshTokenInfo) {
        // Storing the new TokenInfo in GlobalConfig and attaching it to the response are both done
        // by the callback, not here.
        RefreshSessionApi refreshSession = new RefreshSessionApi(invoker, new RefreshTokenCallback(this, invoker));
        refreshSession.refreshTokenInfo = refreshTokenInfo;
        refreshSession.exec();
        return refreshSession.getRequestId();
    }

    @Override
    public String registerUser(String accountName, String password, String verCode, String recomPhone) {
        // Only the request id comes back; registration success or failure arrives later through
        // RegisterCallback's message.
        RegisterRequest registerRequest = new RegisterRequest(this, new RegisterCallback(this));
        registerRequest.accountName = accountName;
        registerRequest.password = password;
        registerRequest.verCode = verCode;
        registerRequest.recomPhone = recomPhone;
        registerRequest.exec();
        return registerRequest.getRequestId();
    }

    @Override
    public String resetPassword(String phone, String newPassword, String code) {
        // The SMS code goes in as code; whether the reset succeeded is reported only through
        // ResetPasswordCallback.
        ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest(this, new ResetPasswordCallback(this));
        resetPasswordRequest.phone = phone;
        resetPasswordRequest.newPassword = newPassword;
        resetPasswordRequest.code = code;
        resetPasswordRequest.exec();
        return resetPasswordRequest.getRequestId();
    }

    @Override
    public String saveUserInfo(String invoker, UserInfo userInfo) {
        // Only the invoker travels to the callback; the userInfo sent here is not written to
        // GlobalConfig on this path.
        UpdateMemberRequest updateMember = new UpdateMemberRequest(this, new SaveUserInfoCallback(this, invoker));
        updateMember.userInfo = userInfo;
        updateMember.exec();
        return updateMember.getRequestId();
    }
}
