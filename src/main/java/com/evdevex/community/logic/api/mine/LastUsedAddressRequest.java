/*
 * Reads a member's last-used address with a GET request carrying memberId, which must be set
 * before buildParams. createResult returns a GetLastedUseAddrResult via addIpHeader.
 * parseLastUsedAddr maps the response's entity object into an AddressInfo. Success depends on the
 * code field, not on whether an address came back.
 */
package com.evdevex.community.logic.api.mine;

import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.mine.data.GetLastedUseAddrResult;
import com.evdevex.community.logic.api.mine.data.model.AddressInfo;
import cn.albeza.platform.logging.CollectionUtils;

public class LastUsedAddressRequest extends BaseApi {

    public String    memberId;

    public LastUsedAddressRequest(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return addIpHeader();
    }

    @Override
    protected void parseResult(CommonResult result, ResultItem dataSet) {
        parseLastUsedAddr((GetLastedUseAddrResult) result, dataSet);
    }

    /**
     * Traces: code "success" with a non-empty entity sets data to the AddressInfo and isSuccess
     * true. Code "success" without an entity still sets isSuccess true but leaves data as created,
     * so callers must allow for no address. Any other code sets error ("-1002", message) and
     * isSuccess false. An empty dataSet leaves result untouched.
     */
    protected void parseLastUsedAddr(GetLastedUseAddrResult result, ResultItem dataSet) {
        if (CollectionUtils.isNotEmpty(dataSet)) {
            if ("success".equals(dataSet.getString("code"))) {
                if(!dataSet.isValueNEmpty("entity"))
                {
                    ResultItem item = (ResultItem) dataSet.get("entity");
                    if(CollectionUtils.isNotEmpty(item)) {

                        AddressInfo info = new AddressInfo();
                        info.setAddressId(item.getString("id"));
                        info.setUserName(item.getString("consignee"));
                        info.setPhoneNumber(item.getString("mobile"));
                        info.setUserAddress(item.getString("addressName"));
                        info.setUserProvince(item.getString("province"));
                        // The server's city goes into userCommunity. UpdateAddressRequest writes
                        // userCommunity back under city, so the two mappings must change together.
                        info.setUserCommunity(item.getString("city"));
                        info.setUserDistrict(item.getString("district"));
                        result.data = info;
                    }
                }

                result.isSuccess = true;
                // Returning here keeps the shared isSuccess = false below from undoing the success
                // on this path.
                return;

            } else {
                result.error = new ErrorItem("-1002", dataSet.getString("message"));
            }

            result.isSuccess = false;

        }
    }

    @Override
    protected void buildParams() {
        request.setMethod(HttpMethod.GET);
        request.addParam("memberId", memberId);
    }

    @Override
    protected String getUrl() {
        return ServerConfig.mdmServiceUrl + "/address/getmemberId?";

    }

    protected GetLastedUseAddrResult addIpHeader() {
        return new GetLastedUseAddrResult();

    }
}
