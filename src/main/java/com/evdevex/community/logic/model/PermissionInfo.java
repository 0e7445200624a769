/*
 * Carries seven independent boolean switches, one for bill querying and payment and one for each
 * community feature area, each with a plain getter and setter. Every flag starts false, so a fresh
 * instance allows nothing until the matching setters are called.
 */
package com.evdevex.community.logic.model;

import java.io.Serializable;

/**
 * 模式选择权限
 */
public class PermissionInfo implements Serializable {

    /**
     * Because serialVersionUID is explicit, serialized instances stay readable across builds as
     * long as this value is unchanged.
     */
    private static final long serialVersionUID = 6517654390662709587L;

    /** 能否查询并缴纳物业账单 */
    private boolean canQueryAndPay;
    /** 能否访问物业功能 */
    private boolean canViewProperty;
    /** 能否访问车位功能 */
    private boolean canViewPark;
    /** 能否访问通行功能 */
    private boolean canViewPass;
	/** 能否访问投诉功能 */
	private boolean canViewComplain;
	/** 能否访问维修功能 */
	private boolean canViewMaintenance;
    /** 能否访问意见功能 */
    private boolean canViewSuggest;

    /**
     * Nothing here derives one flag from another, so each flag must be set on its own.
     */
    public boolean isCanQueryAndPay() {
        return canQueryAndPay;
    }

	public boolean isCanViewComplain() {
		return canViewComplain;
	}

    public boolean isCanViewMaintenance() {
		return canViewMaintenance;
	}

	public boolean isCanViewPark() {
        return canViewPark;
    }

    public boolean isCanViewPass() {
        return canViewPass;
    }

    public boolean isCanViewProperty() {
        return canViewProperty;
    }

    public boolean isCanViewSuggest() {
        return canViewSuggest;
    }

    public void setCanQueryAndPay(boolean canQueryAndPay) {
        this.canQueryAndPay = canQueryAndPay;
    }

	public void setCanViewComplain(boolean canViewComplain) {
		this.canViewComplain = canViewComplain;
	}

	public void setCanViewMaintenance(boolean canViewMaintenance) {
		this.canViewMaintenance = canViewMaintenance;
	}

	public void setCanViewPark(boolean canViewPark) {
        this.canViewPark = canViewPark;
    }

    public void setCanViewPass(boolean canViewPass) {
        this.canViewPass = canViewPass;
    }

    public void setCanViewProperty(boolean canViewProperty) {
        this.canViewProperty = canViewProperty;
    }

    public void setCanViewSuggest(boolean canViewSuggest) {
        this.canViewSuggest = canViewSuggest;
    }

    @Override
    public String toString() {
        // Only five flags appear in the text; canQueryAndPay and canViewSuggest are not printed,
        // so a log line shows nothing of them.
        return "PermissionInfo [canViewProperty=" + canViewProperty + ", canViewPark=" + canViewPark + ", canViewPass="
                + canViewPass + ", canViewComplain=" + canViewComplain + ", canViewMaintenance=" + canViewMaintenance
                + "]";
    }

}
