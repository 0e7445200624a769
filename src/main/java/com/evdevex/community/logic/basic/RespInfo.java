/*
 * Carries one reply from the logic layer to a screen as a plain holder with a getter and setter
 * per field and no logic of its own. Each field holds only what the sender set, and unset fields
 * keep the Java defaults: null for objects, 0 for the ints and false for the booleans.
 */
package com.evdevex.community.logic.basic;

import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.ReqSendType;

/**
 * The reply a logic callback sends to the screens as Message.obj: the result data, the caller's
 * invoker tag, request arguments echoed back, and the error codes of a failed request.
 */
public class RespInfo {
	/**
	 * Public as well as having accessors, so code may read or write it directly.
	 */
	public DataReqType reqDataType;
	private Object data;
	private Object invoker;
	/**
	 * The first-argument slots have no fixed meaning here; what they hold depends on the request
	 * that produced the reply.
	 */
	private String strArg1;
	private int intArg1;
	private boolean booleanArg1;
	private String businessType;
	private ReqSendType reqSendType;
	private String errorMsg;
	/**
	 * All the codes are strings, so compare them with equals, not ==.
	 */
	private String errorCode;
	private String httpCode;
	private String businessCode;
	private String businessMsg;
	/**
	 * False by default, so a reply whose sender never sets it reads as a failed HTTP session.
	 */
	private boolean httpSessionSuccess;
	/** The Message.what this reply arrived with. */
	private int respMsgType;

	public DataReqType getReqDataType() {
		return reqDataType;
	}

	public void setReqDataType(DataReqType reqDataType) {
		this.reqDataType = reqDataType;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Object getInvoker() {
		return invoker;
	}

	public void setInvoker(Object invoker) {
		this.invoker = invoker;
	}

	public String getStrArg1() {
		return strArg1;
	}

	public void setStrArg1(String strArg1) {
		this.strArg1 = strArg1;
	}

	public int getIntArg1() {
		return intArg1;
	}

	public void setIntArg1(int intArg1) {
		this.intArg1 = intArg1;
	}

	public boolean isBooleanArg1() {
		return booleanArg1;
	}

	public void setBooleanArg1(boolean booleanArg1) {
		this.booleanArg1 = booleanArg1;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public ReqSendType getReqSendType() {
		return reqSendType;
	}

	public void setReqSendType(ReqSendType reqSendType) {
		this.reqSendType = reqSendType;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getHttpCode() {
		return httpCode;
	}

	public void setHttpCode(String httpCode) {
		this.httpCode = httpCode;
	}

	public String getBusinessCode() {
		return businessCode;
	}

	public void setBusinessCode(String businessCode) {
		this.businessCode = businessCode;
	}

	public String getBusinessMsg() {
		return businessMsg;
	}

	public void setBusinessMsg(String businessMsg) {
		this.businessMsg = businessMsg;
	}

	public boolean isHttpSessionSuccess() {
		return httpSessionSuccess;
	}

	public void setHttpSessionSuccess(boolean httpSessionSuccess) {
		this.httpSessionSuccess = httpSessionSuccess;
	}

	public void setRespMsgType(int respMsgType) {
		this.respMsgType = respMsgType;
	}
}
