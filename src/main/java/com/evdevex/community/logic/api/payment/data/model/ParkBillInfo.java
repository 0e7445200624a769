/*
 * Serializable bean for a parking space bill: amounts, community and company ids, address, car and
 * space details, month, city, member and house identifiers. All fields are plain values behind
 * getters and setters. `memberId` is reachable under two accessor names. `toString` prints only a
 * subset of the fields.
 */
package com.evdevex.community.logic.api.payment.data.model;

import java.io.Serializable;

/**
 * 车位账单
 */
public class ParkBillInfo implements Serializable {

    /**
     * Fixing this value keeps older serialized instances readable. Changing it breaks their
     * deserialization.
     */
    private static final long serialVersionUID = 1695580251155486092L;

    /**
     * 应缴费金额
     */
    private double payment;

    /**
     * 社区编号
     */
    private String communityId;

    /**
     * Printed last in `toString`; no accessor derives it from other fields.
     */
    private String infoId;
    
    /**
     * 公司管理号
     */
    private String comapyanyId;
    
    /**
     * 当前用户地址
     */
    private String currentAddress;
    
    /**
     * 楼宇门牌号
     */
    private String buildingNum;
    
    /**
     * 小区名称
     */
    private String communityName;
    
    /**
     * 面积
     */
    private String area;
    
    /**
     * 车牌号
     */
    private String carNum;
    
    /**
     * 车位类型
     */
    private String carportType;
    
    /**
     * 金额
     */
    private double price;
    
    /**
     * 月份
     */
    private String month;
    
    /**
     * 城市编号
     */
    private String cityId;
    
    /**
     * 会员Id
     */
    private String memberId;
    
    /**
     * Printed nowhere in `toString`; reachable only through `getWyNo` and `setWyNo`.
     */
    private String wyNo;
    
    private String xqNo;
    
    private String userPhone;
    
    /**
     * Separate from `buildingNum`: setting one does not change the other.
     */
    private String buildNo;
    
    private String unitNo;
    
    private String houseNo;
    
    /**
     * Held as text and not printed by `toString`.
     */
    private String consumeType;

    public String getArea() {
        return area;
    }

    public String getBuildNo() {
        return buildNo;
    }

    public String getBuildingNum() {
        return buildingNum;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getCarportType() {
        return carportType;
    }

    public String getCityId() {
        return cityId;
    }

    public String getComapyanyId() {
        return comapyanyId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getConsumeType() {
        return consumeType;
    }

    public String getCurrentAddress() {
        return currentAddress;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public String getInfoId() {
        return infoId;
    }
    
    public String getMemberId() {
        return memberId;
    }

    /**
     * Alias of `getMemberId`: both read the same `memberId` field.
     */
    public String getMemberInfoPid() {
        return memberId;
    }

    public String getMonth() {
        return month;
    }

    /**
     * `payment` and `price` are independent doubles. Neither is computed from the other here.
     */
    public double getPayment() {
        return payment;
    }

    public double getPrice() {
        return price;
    }

    public String getUnitNo() {
        return unitNo;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getWyNo() {
        return wyNo;
    }

    public String getXqNo() {
        return xqNo;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBuildNo(String buildNo) {
        this.buildNo = buildNo;
    }

    public void setBuildingNum(String buildingNum) {
        this.buildingNum = buildingNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public void setCarportType(String carportType) {
        this.carportType = carportType;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setComapyanyId(String comapyanyId) {
        this.comapyanyId = comapyanyId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setConsumeType(String consumeType) {
        this.consumeType = consumeType;
    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }
    
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Alias of `setMemberId`. Calling either overwrites the value the other set, since both write
     * `memberId`.
     */
    public void setMemberInfoPid(String memberId) {
        this.memberId = memberId;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setUnitNo(String unitNo) {
        this.unitNo = unitNo;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setWyNo(String wyNo) {
        this.wyNo = wyNo;
    }

    public void setXqNo(String xqNo) {
        this.xqNo = xqNo;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("PakingBillInfo [");
        // The first four entries have no comma separators, so with `memberId` "m1" and `cityId`
        // "c2" the text runs together as "memberId = m1cityId = c2communityName = …".
        buffer.append("memberId = " + memberId);
        buffer.append("cityId = " + cityId);
        buffer.append("communityName = " + communityName);
        buffer.append("currentAddress = " + currentAddress);
        buffer.append(",buildingNum = " + buildingNum);
        buffer.append(",area = " + area);
        buffer.append(",carNum = " + carNum);
        buffer.append(",comapyanyId = " + comapyanyId);
        buffer.append(",carportType = " + carportType);
        buffer.append(",payment = " + payment);
        buffer.append(",infoId = " + infoId);
        buffer.append("]");
        // `price`, `month`, `cityId`-related house fields and `userPhone` are not printed, so logs
        // show only this subset.
        return super.toString() + buffer.toString();
    }

}
