/*
 * Serializable bean for a property bill's details. It extends `BillInfo`, which supplies the bill
 * id, address and charging unit, and adds the amount due, account and contract numbers, prepaid
 * data, and city, building, house and community identifiers. Every field is a plain private value
 * behind a getter and setter with no validation. `toString` chains to `BillInfo.toString`, so the
 * text holds both sets of fields. `type`, `memberId` and `userPhone` are not printed.
 */
package com.evdevex.community.logic.api.payment.data.model;

public class BillDetailInfo extends BillInfo {

    /**
     * The serialized form is tied to this value. Changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = -6070291003047859917L;

    /**
     * 应收款
     */
    private double payment;
    private String name;
    private String userNum;
    private String remark;
    private String type;
    /**
     * Printed first inside the "BillDetailInfo [" section of `toString`.
     */
    private String billContent;
    private String comapyanyId;//公司id
    /**
     * Kept as text here, while `PayCompany.getPayMethod` is what the payment request actually
     * sends.
     */
    private String payMethod;
    /**
     * Stored as text; no value set is checked.
     */
    private String prepaidFlag;
    /**
     * `contNo` and `contentNo` are two separate fields, each with its own accessors.
     */
    private String contNo;
    private String contentNo;
    /**
     * Stored as a `double`, like `payment`, so it is printed in Java's double format, for example
     * 12.5 or 0.0.
     */
    private double balancePrepaId;
    private String cityId;
    private String houseNo;
    private String buildingNo;
    private String comminityId;
    private String memberId;
    private String userPhone;

    /**
     * Returns 0.0 until a value is set, since a `double` field defaults to zero.
     */
    public double getBalancePrepaId() {
        return balancePrepaId;
    }

    public String getBillContent() {
        return billContent;
    }

    public String getBuildingNo() {
        return buildingNo;
    }


    public String getCityId() {
        return cityId;
    }

    public String getComapyanyId() {
        return comapyanyId;
    }

    public String getComminityId() {
        return comminityId;
    }
    
    public String getContNo() {
        return contNo;
    }

    public String getContentNo() {
        return contentNo;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public String getPayMethod() {
        return payMethod;
    }

    /**
     * Returns 0.0 when the server sent no amount, which cannot be told apart from a real zero.
     */
    public double getPayment() {
        return payment;
    }

    public String getPrepaidFlag() {
        return prepaidFlag;
    }

    public String getRemark() {
        return remark;
    }

    public String getType() {
        return type;
    }
    
    public String getUserNum() {
        return userNum;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setBalancePrepaId(double balancePrepaId) {
        this.balancePrepaId = balancePrepaId;
    }

    public void setBillContent(String billContent) {
        this.billContent = billContent;
    }

    public void setBuildingNo(String buildingNo) {
        this.buildingNo = buildingNo;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setComapyanyId(String comapyanyId) {
        this.comapyanyId = comapyanyId;
    }

    public void setComminityId(String comminityId) {
        this.comminityId = comminityId;
    }

    public void setContNo(String contNo) {
        this.contNo = contNo;
    }

    public void setContentNo(String contentNo) {
        this.contentNo = contentNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }
    
    public void setPrepaidFlag(String prepaidFlag) {
        this.prepaidFlag = prepaidFlag;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
    
    public void setType(String type) {
        this.type = type;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    @Override
    public String toString() {
        // Builds only this subclass's section; the `BillInfo` part comes from `super.toString`.
        StringBuffer buffer = new StringBuffer();
        buffer.append("BillDetailInfo [");
        buffer.append("BillContent = " + billContent);
        buffer.append(",name = " + name);
        buffer.append(",userNum = " + userNum);
        buffer.append(",payment = " + payment);
        buffer.append(",remark = " + remark);
        buffer.append(",comapyanyId = " + comapyanyId);
        buffer.append(",payMethod = " + payMethod);
        buffer.append(",prepaidFlag = " + prepaidFlag);
        buffer.append(",contNo = " + contNo);
        buffer.append(",contentNo = " + contentNo);
        buffer.append(",cityId = " + cityId);
        buffer.append(",houseNo = " + houseNo);
        buffer.append(",buildingNo = " + buildingNo);
        buffer.append(",comminityId = " + comminityId);
        buffer.append(",balancePrepaId = " + balancePrepaId);
        
        buffer.append("]");
        // `BillInfo.toString` starts with `Object`'s class@hash text, so the output reads like
        // "…BillDetailInfo@1a2bBillInfo [billId = …]BillDetailInfo [BillContent = …]".
        return super.toString() + buffer.toString();
    }

}
