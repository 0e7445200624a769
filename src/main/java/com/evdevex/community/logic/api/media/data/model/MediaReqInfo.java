/*
 * Extends QueryInfo with three string keys, wyNo, xqNo and terminalNo, for a request; each is
 * stored and returned unchanged, and toString prints only these three, not any inherited QueryInfo
 * state.
 */
package com.evdevex.community.logic.api.media.data.model;

import com.evdevex.community.logic.api.common.data.model.QueryInfo;

/**
 * Media请求参数Model
 */
public class MediaReqInfo extends QueryInfo {

	private static final long serialVersionUID = -6266524068239537639L;
	/** 万业 */
	private String wyNo;
	/** 小区 */
	private String xqNo;
	/** 终端号 */
	private String terminalNo;

	/**
	 * Null until setTerminalNo is called.
	 */
	public String getTerminalNo() {
		return terminalNo;
	}

	public String getWyNo() {
		return wyNo;
	}

	public String getXqNo() {
		return xqNo;
	}

	public void setTerminalNo(String terminalNo) {
		this.terminalNo = terminalNo;
	}

	public void setWyNo(String wyNo) {
		this.wyNo = wyNo;
	}

	public void setXqNo(String xqNo) {
		this.xqNo = xqNo;
	}

	@Override
	public String toString() {
		return "MediaRulesReqInfo [wyNo=" + wyNo + ", xqNo=" + xqNo
				+ ", terminalNo=" + terminalNo + "]";
	}

}
