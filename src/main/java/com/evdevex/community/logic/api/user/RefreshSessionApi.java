/*
 * Renews a member's session token. The caller fills refreshTokenInfo with member id, old session
 * id, key and optional device details, and buildParams sends them. parseRefreshToken turns a
 * successful reply into a TokenInfo that holds the new session id, its lifetime and the moment the
 * reply was received.
 */
package com.evdevex.community.logic.api.user;

import android.os.SystemClock;

import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.model.DeviceAppInfo;
import com.evdevex.community.logic.api.user.data.RefreshTokenResult;
import com.evdevex.community.logic.api.user.data.model.RefreshTokenReqInfo;
import com.evdevex.community.logic.api.user.data.model.TokenInfo;

public class RefreshSessionApi extends BaseApi {

    public RefreshTokenReqInfo refreshTokenInfo;

    public RefreshSessionApi(Object indentifier, ApiCallback callback) {

        super(indentifier, callback);
    }

    @Override
    protected CommonResult createResult() {
        return addIpHeader();
    }

    @Override
    protected void parseResponse(CommonResult result, ResultItem dataItem) {
        parseRefreshToken((RefreshTokenResult) result, dataItem);

    }

    protected void parseRefreshToken(RefreshTokenResult result, ResultItem dataItem) {

        if (dataItem != null) {
            String code = dataItem.getString("code");
            if ("success".equals(code)) {
                // A "success" reply without xsessionid leaves both isSuccess and data untouched.
                if (!dataItem.isValueNEmpty("xsessionid")) {
                    result.isSuccess = true;
                    TokenInfo tokenInfo = new TokenInfo();
                    tokenInfo.setUserId(dataItem.getString("memberId"));
                    tokenInfo.setUserToken(dataItem.getString("xsessionid"));
                    // expire time is delivered in seconds
                    tokenInfo.setUserTokenExpire(dataItem.getLong("xsessionExpireTime") * 1000);
                    tokenInfo.setUserTokenExpireDatetime(dataItem.getString("xsessionExpireDate"));
                    // Milliseconds since boot, which ignore wall-clock changes. The stamp can be
                    // compared only with other elapsedRealtime readings, not with the server's
                    // expire date string.
                    tokenInfo.setUserTokenUpdatetime(SystemClock.elapsedRealtime());
                    
                    result.data = tokenInfo;
                }
            } else {
                ErrorItem error = new ErrorItem("-1002", dataItem.getString("message"));
                // The server's own code is kept as the business code, so callers can tell failure
                // reasons apart beyond the generic "-1002".
                error.setBusinessCode(code);
                result.error = error;
                result.isSuccess = false;
            }
        }
    }

    @Override
    protected void buildParams() {
        // With no refreshTokenInfo the request carries no parameters. No HTTP method is set here,
        // unlike the GET lookups.
        if (refreshTokenInfo != null) {
            request.addParam("memberId", refreshTokenInfo.getUserId());
            request.addParam("xsessionid", refreshTokenInfo.getOldToken());
            request.addParam("key", refreshTokenInfo.getKey());
            DeviceAppInfo deviceInfo = refreshTokenInfo.getDeviceInfo();
            if (deviceInfo != null) {
                // The app version is sent twice, under both "cordova" and "version".
                request.addParam("cordova", deviceInfo.getAppVersion());
                request.addParam("platform", deviceInfo.getDevicePlatform());
                request.addParam("uuid", deviceInfo.getDeviceID());
                request.addParam("version", deviceInfo.getAppVersion());
                request.addParam("model", deviceInfo.getPhoneModel());
            }
        }
    }

    @Override
    protected String getUrl() {
        return ServerConfig.mdmServiceUrl + "/member/refreshsession";
    }

    protected RefreshTokenResult addIpHeader() {
        RefreshTokenResult refreshTokenResult = new RefreshTokenResult();
        return refreshTokenResult;
    }

}
