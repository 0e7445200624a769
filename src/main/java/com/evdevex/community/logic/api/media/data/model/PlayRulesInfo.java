/*
 * Holds one play rule: its id, a MediaPlayRules play type, a charge type and a service period as
 * strings, a fee and a total as doubles, the period's display name and a terminal number. Each
 * setter stores its value unchanged, and nothing here computes the total from the fee.
 */
package com.evdevex.community.logic.api.media.data.model;

import com.evdevex.community.common.GlobalEnums.MediaPlayRules;

import java.io.Serializable;

/**
 * 投播规则信息 Model
 */
public class PlayRulesInfo implements Serializable {

	private static final long serialVersionUID = 5604516514607192937L;
	/** 投播规则主键 */
	private String id;
	/** 投播方式 */
	private MediaPlayRules playType;
	/** 收费方式 */
	private String chargeType;
	/** 服务周期 */
	private String serviceRegular;
	/** 投播费用标准 */
	private double chargeAmout;
	/** 选择周期名称 */
	private String serviceRegularName;
	/** 总金额 */
	private double totalCharge;
	/** 终端号 */
	private String terminalNo;

	/**
	 * Returns 0.0 until setChargeAmout is called.
	 */
	public double getChargeAmout() {
		return chargeAmout;
	}

	public String getChargeType() {
		return chargeType;
	}

	public String getId() {
		return id;
	}

	public MediaPlayRules getPlayType() {
		return playType;
	}

	public String getServiceRegular() {
		return serviceRegular;
	}

	public String getServiceRegularName() {
		return serviceRegularName;
	}

	public String getTerminalNo() {
		return terminalNo;
	}

	/**
	 * Returns 0.0 until setTotalCharge is called; it is not derived from chargeAmout, so setting a
	 * fee of 10.0 leaves the total at 0.0.
	 */
	public double getTotalCharge() {
		return totalCharge;
	}

	public void setChargeAmout(double chargeAmout) {
		this.chargeAmout = chargeAmout;
	}

	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPlayType(MediaPlayRules playType) {
		this.playType = playType;
	}

	public void setServiceRegular(String serviceRegular) {
		this.serviceRegular = serviceRegular;
	}

	public void setServiceRegularName(String serviceRegularName) {
		this.serviceRegularName = serviceRegularName;
	}

	public void setTerminalNo(String terminalNo) {
		this.terminalNo = terminalNo;
	}

	public void setTotalCharge(double totalCharge) {
		this.totalCharge = totalCharge;
	}

	@Override
	public String toString() {
		// serviceRegularName and totalCharge are not included in this output.
		return "PlayRulesInfo [id=" + id + ", playType=" + playType
				+ ", chargeType=" + chargeType + ", serviceRegular="
				+ serviceRegular + ", chargeAmout=" + chargeAmout
				+ ", terminalNo=" + terminalNo + "]";
	}

}
