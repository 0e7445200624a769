/*
 * Gathers what a payment request needs in one Serializable bean: the paying user, the cart entries
 * being bought, a total amount, the chosen pay type, a delivery address, and the wyNo and buyType
 * strings. It only stores and returns values; no method validates or derives anything.
 */
package com.evdevex.community.logic.api.life.data.model.order;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.life.data.model.ShopCartInfo;
import com.evdevex.community.logic.api.mine.data.model.AddressInfo;
import com.evdevex.community.logic.api.user.data.model.UserInfo;

import java.io.Serializable;
import java.util.List;

public class PayOrderInfo implements Serializable{

    private static final long serialVersionUID = -597307017815025412L;
    
    private UserInfo userInfo;
    
    private List<ShopCartInfo> shopCartInfoList;
    
    /**
     * Kept apart from shopCartInfoList: nothing in this class sums the cart, so the total is
     * whatever setTotalMoney last received, or 0.0 if it was never called.
     */
    private double totalMoney;
    
    /**
     * An enum value rather than a string, unlike ShopOrderInfo.payType; it stays null until
     * setPayType is called.
     */
    private GlobalEnums.PayType payType;
    
    private AddressInfo addrInfo;
    
    private String wyNo;
    
    private String buyType;

    
    public AddressInfo getAddrInfo() {
        return addrInfo;
    }

    public String getBuyType() {
        return buyType;
    }

    public GlobalEnums.PayType getPayType() {
        return payType;
    }

    public List<ShopCartInfo> getShopCartInfoList() {
        return shopCartInfoList;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getWyNo() {
        return wyNo;
    }

    public void setAddrInfo(AddressInfo addrInfo) {
        this.addrInfo = addrInfo;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    public void setPayType(GlobalEnums.PayType payType) {
        this.payType = payType;
    }

    public void setShopCartInfoList(List<ShopCartInfo> shopCartInfoList) {
        this.shopCartInfoList = shopCartInfoList;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setWyNo(String wyNo) {
        this.wyNo = wyNo;
    }

    @Override
    public String toString() {
        // payType, userInfo, shopCartInfoList and addrInfo are printed; totalMoney, wyNo and
        // buyType are not.
        return new StringBuffer().append("PayOrderInfo[")
                .append("payType=").append(payType)

                .append(", userInfo=").append(userInfo)

                .append(", shopCartInfoList=").append(shopCartInfoList)

                .append(", addrInfo=").append(addrInfo)

                .append("]").toString();
    }

}
