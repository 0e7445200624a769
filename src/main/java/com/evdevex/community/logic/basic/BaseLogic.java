/*
 * Shared base for logic classes: converts an API CommonResult into a RespInfo for callers, and
 * cancels requests by id through the RequestManager singleton.
 */
package com.evdevex.community.logic.basic;

import android.content.Context;

import cn.albeza.platform.base.logic.AbstractLogic;
import cn.albeza.platform.base.resource.ResourceManager;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.base.RequestManager;

public abstract class BaseLogic extends AbstractLogic {
	
	public BaseLogic(Context context) {
		super(context);
	}
	
	/**
	 * A null result leaves businessMsg and the session flag unset. A result with no error object,
	 * even a successful one, also gets -1002 and the server-error text, so the callbacks here
	 * judge success from result.isSuccess instead.
	 */
	public RespInfo toRespInfo(CommonResult result) {
		RespInfo respInfo = new RespInfo();
		
		if (result != null) {
			
			respInfo.setBusinessMsg(result.businessMsg);
			respInfo.setHttpSessionSuccess(result.isHttpSessionSuccess);
		}
		
		if (result != null && result.error != null) {
			
			respInfo.setErrorCode(result.error.getErrorCode());
			respInfo.setHttpCode(result.error.getHttpCode());
			respInfo.setBusinessCode(result.error.getBusinessCode());
			
			// If isNEmpty holds for the message, the error code copied above is replaced by -1002,
			// while the HTTP and business codes stay.
			if (StringUtils.isNEmpty(result.error.getErrorMessage())) {
				// response errCode=-1002 indicate server error.
				respInfo.setErrorCode("-1002");
				respInfo.setErrorMsg(ResourceManager.getString("API_SERVER_ERROR"));
			} else {
				respInfo.setErrorMsg(result.error.getErrorMessage());
			}
		} else {
			// response errCode=-1002 indicate server error.
			respInfo.setErrorCode("-1002");
			respInfo.setErrorMsg(ResourceManager.getString("API_SERVER_ERROR"));
		}
		
		return respInfo;
	}
	
	public RespInfo toRespInfoWithInvoker(Object invoker, CommonResult result) {
		RespInfo respInfo = toRespInfo(result);
		
		respInfo.setInvoker(invoker);
		
		return respInfo;
	}
	
	@Override
	public void cancelRequest(String requestId) {
		RequestManager.getInstance().cancelRequest(requestId);
	}
}
