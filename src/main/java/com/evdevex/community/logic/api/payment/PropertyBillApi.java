/*
 * Loads the property bills for one house from bizincr1/listWTJY with a GET built from searchInfo,
 * and turns each entry of the reply's wt array into a PropertyInfo. searchInfo is used twice:
 * buildParams sends its location and user ids, and parseResponse copies the same ids into every
 * PropertyInfo. It must therefore be set before the request and stay unchanged until the reply is
 * parsed. createResult supplies the GetProPertyBillResult that handleResponse casts before
 * parsing.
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
import com.evdevex.community.logic.api.payment.data.GetProPertyBillResult;
import com.evdevex.community.logic.api.payment.data.model.PropertyInfo;
import com.evdevex.community.logic.api.property.data.model.SearchPropertyBillInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 物业缴费
 */
public class PropertyBillApi extends BaseApi {
    public PropertyBillApi(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    /**
     * Must be non-null both when buildParams runs and when the reply is parsed, because both
     * dereference it.
     */
    public SearchPropertyBillInfo searchInfo;

    @Override
    protected CommonResult createResult() {
        return addIpHeader();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void handleResponse(CommonResult r, ResultItem result) {
        parseResponse((GetProPertyBillResult) r, result);
    }

    @SuppressWarnings("unchecked")
    protected void parseResponse(GetProPertyBillResult r, ResultItem result) {
        // An empty reply falls through both branches and leaves r's data, error and isSuccess as
        // the result object already had them.
        if (CollectionUtils.isNotEmpty(result)) {
            // Only a code of exactly "success" is accepted; anything else, including a missing
            // code, becomes error -1002 with the server message.
            if ("success".equals(result.getString("code"))) {
                ArrayList<PropertyInfo> tempData = new ArrayList<PropertyInfo>();
                // A missing or empty wt still counts as success and yields an empty list.
                if (!result.isValueNEmpty("wt")) {
                    List<ResultItem> wt = result.get("wt");
                    if (CollectionUtils.isNotEmpty(wt)) {
                        for (int i = 0; i < wt.size(); i++) {
                            ResultItem item = wt.get(i);
                            PropertyInfo info = new PropertyInfo();
                            // 垃圾费
                            info.setGarbageFees(item.getDouble("domesticWasteFee"));
                            // 排污费
                            info.setDischargeFees(item.getDouble("dischargeFee"));
                            // 本体金
                            info.setOntologyFees(item.getDouble("ontologyGold"));
                            // 管理费
                            info.setManageFees(item.getDouble("managementFee"));
                            // 缴费金额
                            info.setPaymentItemAcount(item.getDouble("saleAmount"));

                            info.setWater(item.getDouble("water"));
                            // The amount under the coal key is stored as the gas figure.
                            info.setGas(item.getDouble("coal"));
                            info.setElectricity(item.getDouble("electricity"));
                            // 缴费时间
                            info.setTime(item.getString("consumeCycle"));

                            // 缴费账单号
                            info.setBillId(item.getString("id"));
                            // 超期费
                            info.setOverdueFine(item.getDouble("overdueFine"));
                            // 开始时间
                            info.setStartDate(item.getString("startDate"));
                            // 结束时间
                            info.setEndDate(item.getString("endDate"));
                            info.setChargeUnit(item.getString("chargeUnit"));
                            // These identifiers come from the query, not the reply, so every bill
                            // in one result carries the same house and user ids.
                            info.setMemberInfoPid(searchInfo.getUserId());
                            info.setUserPhone(searchInfo.getUserPhone());

                            info.setXqNo(searchInfo.getXqNo());
                            info.setWyNo(searchInfo.getWyNo());
                            info.setHouseNo(searchInfo.getHouseNo());
                            info.setBuildNo(searchInfo.getBuildNo());
                            info.setUnitNo(searchInfo.getUnitNo());
                            info.setCityId(searchInfo.getCityId());//区域编号

                            tempData.add(info);
                        }
                    }
                }
                r.data = tempData;
                r.isSuccess = true;
            } else {
                r.error = new ErrorItem("-1002", result.getString("message"));
                r.isSuccess = false;
            }
        }
    }

    @Override
    protected void buildParams() {
        request.setMethod(HttpMethod.GET);

        request.addParam("wyNo", searchInfo.getWyNo());          // 物业编号
        request.addParam("xqNo", searchInfo.getXqNo());          // 小区编号
        request.addParam("buildNo", searchInfo.getBuildNo());    // 楼号
        request.addParam("unitNo", searchInfo.getUnitNo());      // 单元号
        request.addParam("houseNo", searchInfo.getHouseNo());    // 门牌号
        // The region id goes out under the name cityNo, although it is held as cityId.
        request.addParam("cityNo", searchInfo.getCityId());    // 区域号
        request.addParam("memberInfoPid", searchInfo.getUserId());    // 用户编号
        // orderSource is always the literal APP.
        request.addParam("orderSource", "APP");
    }

    @Override
    protected String getUrl() {
        return ServerConfig.supServiceUrl + "/bizincr1/listWTJY?";
    }

    protected GetProPertyBillResult addIpHeader() {
        return new GetProPertyBillResult();
    }
}
