/*
 * Serializable bean for one record with an id, name, pinyin, address, GlobalEnums.XqType and
 * cooperation flag. Each field has a plain getter and setter with no validation, so unset fields
 * stay null and the flag stays false.
 */
package com.evdevex.community.logic.api.property.data.model;

import com.evdevex.community.common.GlobalEnums;

import java.io.Serializable;

public class XqInfo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = -6797786851786612315L;

	/**小区id*/
	private String xqId;
	/**小区名字*/
	private String xqName;
	/**小区拼音*/
	private String pinyin;
	/**小区地址*/
	private String xqAddr;
	/**小区类型*/
	private GlobalEnums.XqType type;
	/**是否和小区合作过*/
	private boolean isCooperation;
	
	public String getPinyin() {
		return pinyin;
	}
	public GlobalEnums.XqType getType() {
		return type;
	}
	public String getXqAddr() {
		return xqAddr;
	}
	public String getXqId() {
		return xqId;
	}
	public String getXqName() {
		return xqName;
	}
	public boolean isCooperation() {
		return isCooperation;
	}
	public void setCooperation(boolean isCooperation) {
		this.isCooperation = isCooperation;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public void setType(GlobalEnums.XqType type) {
		this.type = type;
	}
	public void setXqAddr(String xqAddr) {
		this.xqAddr = xqAddr;
	}
	public void setXqId(String xqId) {
		this.xqId = xqId;
	}
	public void setXqName(String xqName) {
		this.xqName = xqName;
	}
	
}
