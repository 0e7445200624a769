/*
 * Describes one coupon entry under a ShopOrderTnInfo: a coupon id, a coupon number and a validity
 * date, all plain strings with getters and setters.
 */
package com.evdevex.community.logic.api.life.data.model.order;

import java.io.Serializable;

public class SubHtgOrderTnInfo implements Serializable{

    private static final long serialVersionUID = -597307017815085512L;
    
    private String couponId;
    
    private String couponNo;
    
    /**
     * Kept as text rather than a date type, so no parsing or format check happens when it is set.
     */
    private String validateDate;



    public String getCouponId() {
        return couponId;
    }

    public String getCouponNo() {
        return couponNo;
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

    public void setValidateDate(String validateDate) {
        this.validateDate = validateDate;
    }

    @Override
    public String toString() {
        // Prints all three fields; any that are unset appear as null.
        return new StringBuffer().append("SubHtgOrderTnInfo[")
                .append("couponId=").append(couponId)

                .append(", couponNo=").append(couponNo)

                .append(", validateDate=").append(validateDate)

                .append("]").toString();
    }

}
