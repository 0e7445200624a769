/*
 * Serializable record of a login token. It holds the owning user ID, the token string, its expiry
 * both as a long and as a date-time string, and a last-update long. Fields are set and read
 * through plain accessors with no checks, and toString produces a one-line summary.
 */
package com.evdevex.community.logic.api.user.data.model;

import java.io.Serializable;

/**
 * 认证Token实体
 */
public class TokenInfo implements Serializable {
    /**
     * Changing this ID stops deserialization of instances written under the old value.
     */
    private static final long serialVersionUID = -4220431998872767898L;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 用户登录Token
     */
    private String userToken;

    /**
     * Token过期时间
     */
    private long userTokenExpire;

    /**
     * Token过期日期时间
     */
    private String userTokenExpireDatetime;

    /**
     * Token更新时间
     */
    private long userTokenUpdatetime;

    public String getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }

    /**
     * The expiry and update values are longs that read 0 until set; this class does not fix their
     * units.
     */
    public long getUserTokenExpire() {
        return userTokenExpire;
    }

    public String getUserTokenExpireDatetime() {
        return userTokenExpireDatetime;
    }

    public long getUserTokenUpdatetime() {
        return userTokenUpdatetime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setUserTokenExpire(long userTokenExpire) {
        this.userTokenExpire = userTokenExpire;
    }

    public void setUserTokenExpireDatetime(String userTokenExpireDatetime) {
        this.userTokenExpireDatetime = userTokenExpireDatetime;
    }

    public void setUserTokenUpdatetime(long userTokenUpdatetime) {
        this.userTokenUpdatetime = userTokenUpdatetime;
    }

    /**
     * 转换成字符串
     * 
     * @return 返回字符串
     */
    @Override
    public String toString() {

        StringBuffer sb = new StringBuffer();
        // userTokenUpdatetime is the one field not included in this text.
        sb.append("TokenInfo [").append("userId = " + userId).append(",userToken = " + userToken)
                .append(",userTokenExpire = " + userTokenExpire)
                .append(",userTokenExpireDatetime = " + userTokenExpireDatetime).append("]");
        // Starts with Object.toString (class name, @, hash code), and the full token string
        // appears in the output.
        return super.toString() + sb.toString();
    }
}
