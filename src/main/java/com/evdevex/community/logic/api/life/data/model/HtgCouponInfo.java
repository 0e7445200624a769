/*
 * Carries one coupon's id, number, status, three date strings, a remark and a TimerInfo as a
 * serializable bean with plain getters and setters and no other logic.
 */
package com.evdevex.community.logic.api.life.data.model;

import com.evdevex.community.common.GlobalEnums.HtgCouponStatus;
import com.evdevex.community.logic.api.common.data.model.TimerInfo;

import java.io.Serializable;

/**
 * 团购优惠券
 *
 */
public class HtgCouponInfo implements Serializable {

    private static final long         serialVersionUID = 6846375280966384123L;

    /**
     * New instances start as UNUSE, so getCouponStatus returns that instead of null until
     * setCouponStatus runs; passing null to the setter replaces the default.
     */
    private HtgCouponStatus couponStatus     = HtgCouponStatus.UNUSE;

    private String            couponId;

    private String            couponNo;

    /**
     * Date fields are raw strings; nothing here parses or compares startDate, endDate or
     * validateDate, so any text is accepted.
     */
    private String            startDate;

    private String            endDate;

    private String            validateDate;

    private String            serviceRemark;

    /**
     * When non-null it is written along with this object, so Java serialization fails with
     * NotSerializableException if TimerInfo is not Serializable.
     */
    private TimerInfo         timerInfo;

    public String getCouponId() {
        return couponId;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public HtgCouponStatus getCouponStatus() {
        return couponStatus;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getServiceRemark() {
        return serviceRemark;
    }

    public String getStartDate() {
        return startDate;
    }

    public TimerInfo getTimerInfo() {
        return timerInfo;
    }

    public String getValidateDate() {
        return validateDate;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public void setCouponStatus(HtgCouponStatus couponStatus) {
        this.couponStatus = couponStatus;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setServiceRemark(String serviceRemark) {
        this.serviceRemark = serviceRemark;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTimerInfo(TimerInfo timerInfo) {
        this.timerInfo = timerInfo;
    }

    public void setValidateDate(String validateDate) {
        this.validateDate = validateDate;
    }

}
