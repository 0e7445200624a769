package com.evdevex.community.logic.model;

import java.io.Serializable;

/**
 * 支付公司
 */
public class PayCompany implements Serializable {

    /**
     * Shares its serialVersionUID with sibling classes; it must still be changed on its own when
     * this class's fields change.
     */
    private static final long serialVersionUID = 7202612304680535757L;

    /** 支付公司代码 */
    private String payCompany;

    /** 支付方式 */
    private String payMethod;

    public PayCompany() {
    }

    /**
     * Both values are stored as given, with no null or format check.
     */
    public PayCompany(String payCompany, String payMethod) {
        this.payCompany = payCompany;
        this.payMethod = payMethod;
    }

    /**
     * @return the payCompany
     */
    public String getPayCompany() {
        return payCompany;
    }

    /**
     * @return the payMethod
     */
    public String getPayMethod() {
        return payMethod;
    }

    /**
     * @param payCompany
     *            the payCompany to set
     */
    public void setPayCompany(String payCompany) {
        this.payCompany = payCompany;
    }

    /**
     * @param payMethod
     *            the payMethod to set
     */
    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

}
