/*
 * Holds one member's reminder settings: whether to remind, the cycle type, the day in the cycle
 * and the time of day, all as strings. Each field has a plain getter and setter with no checks or
 * parsing. The fields are declared after the accessors, which does not change behaviour.
 */
package com.evdevex.community.logic.api.payment.data.model;

import java.io.Serializable;

/**
 * @category 设置提醒的信息
 * 
 */
public class WarningInfo implements Serializable {

	/**
	 * TicketInitInfo uses the same value, which only matters for each class's own serialized
	 * streams.
	 */
	private static final long serialVersionUID = 2231901608118761677L;

	public String getMbMemberId() {
		return mbMemberId;
	}

	public String getRemindCircleType() {
		return remindCircleType;
	}

	public String getRemindCircleWhichday() {
		return remindCircleWhichday;
	}

	public String getRemindCircleWhichtime() {
		return remindCircleWhichtime;
	}

	public String getRemindType() {
		return remindType;
	}

	public void setMbMemberId(String mbMemberId) {
		this.mbMemberId = mbMemberId;
	}

	public void setRemindCircleType(String remindCircleType) {
		this.remindCircleType = remindCircleType;
	}

	public void setRemindCircleWhichday(String remindCircleWhichday) {
		this.remindCircleWhichday = remindCircleWhichday;
	}

	public void setRemindCircleWhichtime(String remindCircleWhichtime) {
		this.remindCircleWhichtime = remindCircleWhichtime;
	}

	public void setRemindType(String remindType) {
		this.remindType = remindType;
	}

	/**
	 * The member identifier defaults to null and is not checked.
	 */
	private String mbMemberId;
	// 是否提醒信息
	private String remindType;
	// 提醒的时间周期
	private String remindCircleType;
	// 提醒的天数
	private String remindCircleWhichday;

	/**
	 * Kept as a string with no time format imposed here, like the other reminder fields.
	 */
	private String remindCircleWhichtime;

	@Override
	public String toString() {

		// Prints all five fields in declaration order, each as name = value.
		StringBuffer sb = new StringBuffer().append("WarningInfo [")
				.append("mbMemberId = " + mbMemberId)
				.append(",remindType = " + remindType)
				.append(",remindCircleType = " + remindCircleType)
				.append(",remindCircleWhichday = " + remindCircleWhichday)
				.append(",remindCircleWhichtime = " + remindCircleWhichtime)
				.append("]");

		// Prefixing the Object form puts the class name and identity hash before the field list.
		return super.toString() + sb.toString();
	}

}
