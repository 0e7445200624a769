/*
 * Describes one terminal: its id and number, the wyNo and xqNo codes with their names, a
 * TerminalType, and a text for the case where no terminal exists. Fields are stored and returned
 * unchanged through setter and getter pairs, and toString prints every field except type and
 * noTerminalMessage.
 */
package com.evdevex.community.logic.api.media.data.model;

import com.evdevex.community.common.GlobalEnums.TerminalType;

import java.io.Serializable;

/**
 * 终端信息Model
 */
public class TerminalInfo implements Serializable {

	private static final long serialVersionUID = -1094580057858659630L;

	/** 终端信息主键 */
	private String id;
	/** 终端号 */
	private String terminalNo;
	/** 万业名称 */
	private String wyName;
	/** 万业编号 */
	private String wyNo;
	/** 小区编号 */
	private String xqNo;
	/** 小区名称 */
	private String xqName;
	/** 终端类型 */
	private TerminalType type;
	/** 无终端信息提示 */
	private String noTerminalMessage;

	public String getId() {
		return id;
	}

	/**
	 * Null until set; nothing in this class keeps it consistent with terminalNo, so both can be
	 * non-null at once.
	 */
	public String getNoTerminalMessage() {
		return noTerminalMessage;
	}

	public String getTerminalNo() {
		return terminalNo;
	}

	/**
	 * Null until setType is called, so a switch on the result throws NullPointerException for a
	 * fresh object.
	 */
	public TerminalType getType() {
		return type;
	}

	public String getWyName() {
		return wyName;
	}

	public String getWyNo() {
		return wyNo;
	}

	public String getXqName() {
		return xqName;
	}

	public String getXqNo() {
		return xqNo;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNoTerminalMessage(String noTerminalMessage) {
		this.noTerminalMessage = noTerminalMessage;
	}

	public void setTerminalNo(String terminalNo) {
		this.terminalNo = terminalNo;
	}

	public void setType(TerminalType type) {
		this.type = type;
	}

	public void setWyName(String wyName) {
		this.wyName = wyName;
	}

	public void setWyNo(String wyNo) {
		this.wyNo = wyNo;
	}

	public void setXqName(String xqName) {
		this.xqName = xqName;
	}

	public void setXqNo(String xqNo) {
		this.xqNo = xqNo;
	}

	@Override
	public String toString() {
		return "TerminalInfo [id=" + id + ", terminalNo=" + terminalNo
				+ ", wyName=" + wyName + ", wyNo=" + wyNo + ", xqNo=" + xqNo
				+ ", xqName=" + xqName + "]";
	}

}
