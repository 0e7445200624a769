/*
 * Fetches a member's saved addresses with a GET request carrying memberId and turns the reply into
 * a list of AddressInfo objects. createResult returns a GetAddressListResult made by addIpHeader,
 * and parseResult casts its argument back to that type, so the two must keep naming the same
 * class. parseAddressList sets data and isSuccess only when the reply is non-empty; an empty reply
 * leaves the result as it was created.
 */
package com.evdevex.community.logic.api.mine;

import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.mine.data.GetAddressListResult;
import com.evdevex.community.logic.api.mine.data.model.AddressInfo;
import cn.albeza.platform.logging.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取地址列表
 */
public class AddressListApi extends BaseApi {

    /**
     * Member whose addresses are requested; sent as the memberId query parameter.
     */
    public String memberId;

    public AddressListApi(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return addIpHeader();
    }

    @Override
    protected void parseResult(CommonResult result, ResultItem resultItem) {
        parseAddressList((GetAddressListResult) result, resultItem);
    }

    /**
     * Only an exact, case-sensitive code of "success" counts, so a reply with "SUCCESS" goes to
     * the error branch. That branch wraps the server's message in an ErrorItem with code -1002.
     */
    protected void parseAddressList(GetAddressListResult result, ResultItem resultItem) {
        if (CollectionUtils.isNotEmpty(resultItem)) {
            String code = resultItem.getString("code");
            if ("success".equals(code)) {
                // The list is created before the list value is checked. A success reply with no
                // usable list therefore still gives isSuccess true with an empty list, not null
                // data.
                List<AddressInfo> addressList = new ArrayList<AddressInfo>();
                if (!resultItem.isValueNEmpty("list")) {
                    List<ResultItem> dataList = (List<ResultItem>) resultItem.get("list");
                    if (CollectionUtils.isNotEmpty(dataList)) {
                        for (int i = 0; i < dataList.size(); i++) {
                            ResultItem dataItem = dataList.get(i);
                            AddressInfo icon = new AddressInfo();
                            icon.setAddressId(dataItem.getString("id"));
                            icon.setPhoneNumber(dataItem.getString("mobile"));
                            icon.setUserAddress(dataItem.getString("addressName"));
                            icon.setUserName(dataItem.getString("consignee"));
                            icon.setUserProvince(dataItem.getString("province"));
                            // The server's city field is kept through setUserCommunity.
                            // SaveAddressApi sends getUserCommunity back out as city, so the two
                            // mappings stay matched.
                            icon.setUserCommunity(dataItem.getString("city"));
                            icon.setUserDistrict(dataItem.getString("district"));
                            icon.setUserSSQ(dataItem.getString("ssq_Address"));
                            icon.setUserStreet(dataItem.getString("shipping_Address"));
                            icon.setDefault(dataItem.getBoolean("isDefault"));
                            addressList.add(icon);

                        }
                    }
                }
                result.data = addressList;
                result.isSuccess = true;
            } else {
                result.error = new ErrorItem("-1002", resultItem.getString("message"));
                result.isSuccess = false;
            }
        }
    }

    @Override
    protected void buildParams() {
        this.request.setMethod(HttpMethod.GET);
        this.request.addParam("memberId", memberId);

    }

    @Override
    protected String getUrl() {
        return ServerConfig.mdmServiceUrl + "/address/getAll?";
    }

    protected GetAddressListResult addIpHeader() {
        return new GetAddressListResult();
    }
}
