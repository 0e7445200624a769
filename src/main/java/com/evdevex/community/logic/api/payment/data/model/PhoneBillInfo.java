/*
 * Serializable bean for a phone top-up bill, extending `PhoneNumInfo` with amounts, a face value,
 * a selection flag and member, company and user identifiers. `toString` prints its own fields
 * after the parent's text, but leaves out `comapyanyId`, `userPhone` and `content`.
 */
package com.evdevex.community.logic.api.payment.data.model;

import com.evdevex.community.logic.api.property.data.model.PhoneNumInfo;

public class PhoneBillInfo extends PhoneNumInfo {

    private static final long serialVersionUID = -4305268135756636595L;

    /**
     * Printed first in this class's `toString` section.
     */
    private String id;

    /**
     * 应收款
     */
    private double payAmount;

    /**
     * 售价
     */
    private double saleAmount;

    /**
     * 是否选择金额
     */
    private boolean select;

    /**
     * Kept separately from the inherited fields and read only through its own accessors.
     */
    private String memberInfoPid;

    private String usernumber;

    /**
     * 面值
     */
    private String value;
    
    private String comapyanyId;
    
    private String userPhone;
    
    private String content;

    public String getComapyanyId() {
        return comapyanyId;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getMemberInfoPid() {
        return memberInfoPid;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public double getSaleAmount() {
        return saleAmount;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUsernumber() {
        return usernumber;
    }

    public String getValue() {
        return value;
    }

    /**
     * Defaults to false, so a newly built bill starts unselected.
     */
    public boolean isSelect() {
        return select;
    }

    public void setComapyanyId(String comapyanyId) {
        this.comapyanyId = comapyanyId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberInfoPid(String memberInfoPid) {
        this.memberInfoPid = memberInfoPid;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public void setSaleAmount(double saleAmount) {
        this.saleAmount = saleAmount;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
    
    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUsernumber(String usernumber) {
        this.usernumber = usernumber;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Builds only this subclass's part. The prefix comes from `PhoneNumInfo.toString`.
        StringBuffer buffer = new StringBuffer();
        buffer.append("PhoneBillInfo [");
        buffer.append("id = " + id);
        buffer.append(",saleAmount = " + saleAmount);
        buffer.append(",isSelect = " + select);
        buffer.append(",memberInfoPid = " + memberInfoPid);
        buffer.append(",usernumber = " + usernumber);
        buffer.append(",value = " + value);
        buffer.append(",payAmount = " + payAmount);
        buffer.append("]");
        return super.toString() + buffer.toString();
    }

}
