/*
 * Looks up the province, city, carrier and card type of a phone number. buildParams sends a GET
 * with the phone and key parameters to a relative path. parsePhoneLocation treats the reply as
 * successful only when error_code is "0" and a result object is present, then copies its fields
 * into a PhoneNumInfo. The same phoneNumber field feeds both the request and the parsed object, so
 * it must be set before the call.
 */
package com.evdevex.community.logic.api.property;

import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.property.data.GetPhoneLocationResult;
import com.evdevex.community.logic.api.property.data.model.PhoneNumInfo;

/**
 * <pre>
 * Desc: 获取手机的归属地接口
 * </pre>
 */
public class PhoneLocationApi extends BaseApi{
    /**
     * Sent as the phone parameter and copied into the parsed PhoneNumInfo.
     */
    public String phoneNumber;
    public PhoneLocationApi(Object caller, ApiCallback callback) {
        super(caller, callback);
    }

    @Override
    protected CommonResult createResult() {
        return addIpHeader();
    }

    @Override
    protected void parseResponse(CommonResult commonResult, ResultItem analyseResult) {
        parsePhoneLocation((GetPhoneLocationResult) commonResult, analyseResult);
    }

    protected void parsePhoneLocation(GetPhoneLocationResult result,ResultItem analyseResult){
        // A null reply leaves result as created.
        if (analyseResult!=null){
            // Only the string "0" counts as success. Any other or missing value goes to the error
            // branch with code -1002 and the reply's message.
            if ("0".equals(analyseResult.getString("error_code"))){
                result.isSuccess = true;
                ResultItem itemResult = (ResultItem) analyseResult.get("result");
                // error_code "0" without a result object still ends as failure, and no error item
                // is set.
                if (itemResult != null) {
                    PhoneNumInfo phoneNumInfo = new PhoneNumInfo();
                    // The number comes from this object's field, not from the reply.
                    phoneNumInfo.setPhoneNumber(phoneNumber);
                    phoneNumInfo.setProvince(itemResult.getString("province"));
                    phoneNumInfo.setCity(itemResult.getString("city"));
                    phoneNumInfo.setCompany(itemResult.getString("company"));
                    phoneNumInfo.setCard(itemResult.getString("card"));
                    result.data = phoneNumInfo;
                    result.isSuccess = true;
                } else {
                    result.isSuccess = false;
                }
            }else {
                result.error = new ErrorItem("-1002", analyseResult.getString("message"));
                result.isSuccess = false;
            }

        }
    }

    @Override
    protected void buildParams() {
        request.setMethod(HttpMethod.GET);
        request.addParam("phone",phoneNumber);
        // Adds the key parameter with the fixed value written here.
        request.addParam("key","YOUR_JUHE_APP_KEY");
    }

    @Override
    protected String getUrl() {
        // Returns a relative path with no ServerConfig prefix, unlike the other APIs in this
        // package.
        return "/mobile/get?";
    }

    protected GetPhoneLocationResult addIpHeader() {
        return new GetPhoneLocationResult();
    }
}
