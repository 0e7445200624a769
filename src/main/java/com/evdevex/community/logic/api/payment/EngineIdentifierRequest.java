/*
 * Sends a GET request with a province and a city, reads carCodeLen and carEngineLen from the
 * reply, and wraps them in a GetEngineIdentifierResult. The province and city fields must be set
 * before buildParams runs. createResult gives the empty result, which fillResult casts and hands
 * to parseEngineIdentifier.
 */
package com.evdevex.community.logic.api.payment;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.payment.data.GetEngineIdentifierResult;
import com.evdevex.community.logic.api.payment.data.model.EngineIdentifierInfo;

/** 
 * @ClassName: EngineIdentifierRequest 
 * @Description: 发动机车架识别码接口
 *  
 */
public class EngineIdentifierRequest extends BaseApi {
	public EngineIdentifierRequest(Object tag, ApiCallback callback) {
		super(tag, callback);
		
	}

	public String province;
	public String city;
	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void fillResult(CommonResult result, ResultItem data) {
		// The cast relies on createResult in this class returning a GetEngineIdentifierResult.
		parseEngineIdentifier((GetEngineIdentifierResult)result,data);
		
	}
	
	/**
     * @Title: parseEngineIdentifier
     * @Description: 解析引擎信息对象
     * @param result
     * @param data
     */
    protected void parseEngineIdentifier(GetEngineIdentifierResult result,ResultItem data){
        if (!CollectionUtils.isEmpty(data)) {     	
	            String code = data.getString("code");
	            // Any code other than "success" sets error "-1002" with the server message. Unlike
	            // the bill request, businessMsg is never set here.
	            if ("success".equals(code)) {
	            	EngineIdentifierInfo engineInfo=new EngineIdentifierInfo();
	            	// Both values are read from the top level of the reply, not from a nested
	            	// object, and are stored as strings.
	            	engineInfo.setCarcode(data.getString("carCodeLen"));
	            	engineInfo.setCardrivenumber(data.getString("carEngineLen"));
	                result.data=engineInfo;
	                result.isSuccess = true;
	            } else {
	                result.error = new ErrorItem("-1002", data.getString("message"));
	                result.isSuccess = false;
	            }
        }
    }

	@Override
	protected void buildParams() {
		request.setMethod(HttpMethod.GET);
		request.addParam("province", province);
		request.addParam("city", city);
	}

	@Override
	protected String getUrl() {
		return  ServerConfig.supServiceUrl+"/input/jtfkInput?";
	}
 
	protected GetEngineIdentifierResult addIpHeader(){
		return new GetEngineIdentifierResult();
	}
	
}
