/*
 * Serializable record of one pollen value change: an id, an amount, the balances before and after,
 * a description and a time, all kept as strings. It is the element type of PollenResult. The class
 * does not override toString, so that response prints each entry in the default
 * class-name-and-hash form.
 */
package com.evdevex.community.logic.api.mine.data.model;

import java.io.Serializable;

/** 花粉值消费明细 */
public class PollenInfo implements Serializable {
	
	private static final long serialVersionUID = -127315028475282139L;
	
	/** id */
	private String id;
	
	/** 商圈 */
	private String point;
	
	/** 事前商圈 */
	private String beforeBusinessPoint;
	/** 事后商圈*/
	private String afterBusinessPoint;
	/** 描述*/
	private String changeDesc;
	/** 时间*/
	private String changeTime;
	
	/**
	 * The only constructor; fields start as null and are filled through setters.
	 */
	public PollenInfo(){
		
	}

	public String getAfterBusinessPoint() {
		return afterBusinessPoint;
	}

	public String getBeforeBusinessPoint() {
		return beforeBusinessPoint;
	}

	public String getChangeDesc() {
		return changeDesc;
	}

	public String getChangeTime() {
		return changeTime;
	}

	public String getId() {
		return id;
	}

	public String getPoint() {
		return point;
	}

	public void setAfterBusinessPoint(String afterBusinessPoint) {
		this.afterBusinessPoint = afterBusinessPoint;
	}

	public void setBeforeBusinessPoint(String beforeBusinessPoint) {
		this.beforeBusinessPoint = beforeBusinessPoint;
	}

	public void setChangeDesc(String changeDesc) {
		this.changeDesc = changeDesc;
	}

	public void setChangeTime(String changeTime) {
		this.changeTime = changeTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPoint(String point) {
		this.point = point;
	}
	
	
}
