/*
 * Looks up a monthly parking fee for a car by GET and wraps it in a GetParkBillResult. queryInfo
 * supplies the wyNo, xqNo, licence number and city values to buildParams, so it has to be set
 * first. createResult makes the empty result, which fillResult casts and passes to parseParkBill.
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
import com.evdevex.community.logic.api.payment.data.GetParkBillResult;
import com.evdevex.community.logic.api.payment.data.model.ParkBillInfo;

/** 
 * @ClassName: ParkBillRequest 
 * @Description: 停车缴费数据
 *  
 */
public class ParkBillRequest extends  BaseApi {
    /**
     * Used here only as query input; parseParkBill builds a new ParkBillInfo for the answer rather
     * than filling this instance.
     */
    public ParkBillInfo queryInfo;
	public ParkBillRequest(Object tag, ApiCallback callback) {
		super(tag, callback);
		
	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void fillResult(CommonResult result, ResultItem data) {
		parseParkBill((GetParkBillResult)result,data);
		
	}

	/**
	 * @Title: parseParkBill 
	 * @Description: 解析停车缴费对象
	 * @param result
	 * @param data  
	 */
	protected void parseParkBill(GetParkBillResult result, ResultItem data) {
		if (CollectionUtils.isNotEmpty(data)) {
            String code = data.getString("code");
            if ("success".equals(code)) {
            	// The fee details sit under "map". The reply's "id" becomes infoId, and
            	// "monthlyFee" becomes price as a double.
            	ResultItem dataDetail=(ResultItem)data.get("map");
            	ParkBillInfo billInfo=new ParkBillInfo();
            	billInfo.setCarportType(dataDetail.getString("parkingType"));
            	billInfo.setInfoId(dataDetail.getString("id"));
            	billInfo.setPrice(dataDetail.getDouble("monthlyFee"));  
            	result.data = billInfo;
                result.isSuccess = true;
            } else {
                // Any other code sets error "-1002" with the server message and isSuccess false;
                // an empty response changes nothing.
                result.error = new ErrorItem("-1002", data.getString("message"));
                result.isSuccess = false;
            }
        }
		
	}

	@Override
	protected void buildParams() {
		request.setMethod(HttpMethod.GET);
		request.addParam("wyNo", queryInfo.getWyNo());  
        request.addParam("xqNo", queryInfo.getXqNo());  
        request.addParam("licenseNumber", queryInfo.getCarNum());  
        request.addParam("cityNo", queryInfo.getCityId()); 
		
	}
	

	@Override
	protected String getUrl() {
		 return ServerConfig.supServiceUrl +"/bizincr1/listWTCar?";
	}


	protected GetParkBillResult addIpHeader(){
		return new GetParkBillResult();
	}
}
