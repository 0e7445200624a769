/*
 * Serializable profile of a user. It holds identity and contact fields, display names, avatar and
 * neighborhood objects, and wallet figures: balance, flower count, wallet-opened flag, payment
 * password and chit count. It also holds a user type and the session TokenInfo. A new instance has
 * null references, zero numbers and openCash false until setters fill it. Accessors store and
 * return values as given, sharing object fields by reference, and toString summarizes only a few
 * identity fields.
 */
package com.evdevex.community.logic.api.user.data.model;

import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.model.ImageInfo;

import java.io.Serializable;

/**
 * Java serialization also writes headImgInfo, neighborhoodInfo and tokenInfo, so each one that is
 * non-null must itself be serializable.
 */
public class UserInfo implements Serializable {

    /**
     * Changing this ID stops instances serialized under the old value from being read back.
     */
    private static final long serialVersionUID = -4220431850572769068L;

    /**
     * 用户ID
     */
    private String   userId;

    /**
     * 完整的业务账号
     */
    private String   account;

    /**
     * 登录账号关联的手机号码
     */
    private String   phone;

    /**
     * 用户昵称
     */
    private String   nickName;
    
    /**
     * 用户名称
     */
    private String   userName;

    /**
     * 用户的头像信息
     */
    private ImageInfo headImgInfo     = null;

    /**
     * 当前或者关联的小区信息
     */
    private NeighborhoodInfo neighborhoodInfo  = null;

    /**
     * 用户的余额
     */
    private double   money            = 0;

    /**
     * 用户的花朵数量
     */
    private float    flowerCount      = 0;

    /**
     * 用户是否已经开通钱包的标识，true：已开通、false：未开通
     */
    private boolean  openCash         = false;

    /**
     * 用户的钱包支付密码
     */
    private String   payPass;

    /**
     * 用户的红包数量
     */
    private int      chitCount        = 0;

    /**
     * 用户类别
     */
    private String   userType;

    /**
     * 会话Token信息
     */
    private TokenInfo tokenInfo        = null;

    /**
     * No-argument constructor; every field keeps its declared default until a setter runs.
     */
    public UserInfo() {
    }
    
    public String getAccount() {
        return account;
    }

    public int getChitCount() {
        return chitCount;
    }

    /**
     * Flower count is a float, so it can hold fractional values as well as whole counts.
     */
    public float getFlowerCount() {
        return flowerCount;
    }

    public ImageInfo getHeadImgInfo() {
        return headImgInfo;
    }

    public double getMoney() {
        return money;
    }

    public NeighborhoodInfo getNeighborhoodInfo() {
        return neighborhoodInfo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPayPass() {
        return payPass;
    }

    public String getPhone() {
        return phone;
    }

    public TokenInfo getTokenInfo() {
        return tokenInfo;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * True once the wallet is marked as opened; a fresh instance reports false.
     */
    public boolean isOpenCash() {
        return openCash;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setChitCount(int chitCount) {
        this.chitCount = chitCount;
    }

    public void setFlowerCount(float flowerCount) {
        this.flowerCount = flowerCount;
    }

    public void setHeadImgInfo(ImageInfo headImgInfo) {
        this.headImgInfo = headImgInfo;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    /**
     * Stores the caller's NeighborhoodInfo by reference, not as a copy.
     */
    public void setNeighborhoodInfo(NeighborhoodInfo neighborhoodInfo) {
        this.neighborhoodInfo = neighborhoodInfo;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenCash(boolean openCash) {
        this.openCash = openCash;
    }

    public void setPayPass(String payPass) {
        this.payPass = payPass;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Keeps the given reference, so later changes to that TokenInfo object show through this
     * UserInfo.
     */
    public void setTokenInfo(TokenInfo tokenInfo) {
        this.tokenInfo = tokenInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /***
     * 转换成字符串
     * 
     * @return 返回字符串
     */
    @Override
    public String toString() {

        StringBuffer sb = new StringBuffer();
        // Only userId, account, phone and nickName are printed; payPass, money and the token are
        // left out.
        sb.append("UserInfo [").append("userId = " + userId).append(",account = " + account).append(",phone = " + phone)
                .append(",nickName = " + nickName).append("]");
        // The output begins with Object.toString (class name, @ and hash code), followed directly
        // by the bracketed list.
        return super.toString() + sb.toString();
    }

}
