/*
 * Serializable record of one points entry: an id, an integer point amount, a time string and a
 * type string. Values are set only through setters, with no checks.
 */
package com.evdevex.community.logic.api.mine.data.model;

import java.io.Serializable;

/** 积分信息 */
public class CreditsInfo implements Serializable {

	
	private static final long serialVersionUID = 4590516113461138260L;

	private String id;
	
	/**
	 * A primitive int, so an unset amount reads as 0 rather than null.
	 */
	private int pointNumber;
	
	private String time;
	
	private String type;
	
	public String getId() {
		return id;
	}
	
	public int getPointNumber() {
		return pointNumber;
	}
	
	public String getTime() {
		return time;
	}
	
	public String getType() {
		return type;
	}
	
	public void setId(String id) {
		this.id = id;
	}

	public void setPointNumber(int pointNumber) {
		this.pointNumber = pointNumber;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * The output is labelled PointInfo rather than CreditsInfo, so logs show entries under that
	 * label.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("PointInfo[");
		sb.append("id="+id);
		sb.append(", pointNumber="+pointNumber);
		sb.append(", time="+time);
		sb.append(", type="+type);
		sb.append("]");
		return sb.toString();
	}

}
