/*
 * Fetches a member's payment records from bizincr1/findCount with a GET that carries memberId, and
 * flattens the typed groups in the reply into one list of PayStatInfo. createResult supplies a
 * GetPaymentStaticListResult, which handleResponse casts back before passing it to parseResponse,
 * while buildParams and getUrl describe the request. The reply holds a listObj array, and each
 * element can carry up to seven lists under single-letter keys. parseResponse maps each of those
 * keys to a PayStatType and copies per-type fields out of every entry. memberId must be assigned
 * before the request parameters are built.
 */
package com.evdevex.community.logic.api.payment;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;
import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.GlobalEnums.PayStatType;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.model.PayStatInfo;
import com.evdevex.community.logic.api.payment.data.GetPaymentStaticListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取代缴记录（代缴费统计）
 */
public class PaymentStaticListApi extends BaseApi {
    /**
     * Read only by buildParams, so it has to be assigned before the request is built.
     */
    public String memberId;

    public PaymentStaticListApi(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return addIpHeader();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void handleResponse(CommonResult r, ResultItem item) {
        parseResponse((GetPaymentStaticListResult) r, item);
    }

    @SuppressWarnings("unchecked")
    protected void parseResponse(GetPaymentStaticListResult r, ResultItem item) {
        // Success here depends only on the reply being non-empty; no code field is checked, unlike
        // the error-code handling in the other branch.
        if (CollectionUtils.isNotEmpty(item)) {
            // Rows are appended in reading order: for each listObj element, all water rows, then
            // electric, gas, property, park, phone and traffic, so rows are grouped by type within
            // each element and not sorted by date.
            List<PayStatInfo> statInfos = new ArrayList<PayStatInfo>();
            // Any exception while walking the reply is logged below, and the rows already added
            // are still returned with isSuccess true, so the list may be partial even though the
            // call reports success.
            try {

                // Entries are read only when isValueNEmpty reports false for listObj; otherwise
                // data becomes an empty list that is still marked successful.
                if (!item.isValueNEmpty("listObj")) {
                    List<ResultItem> listObj = item.get("listObj");
                    if (CollectionUtils.isNotEmpty(listObj)) {
                        for (int i = 0; i < listObj.size(); i++) {
                            // Each of the seven type lists starts null and stays null when
                            // isValueNEmpty reports its key empty; the loops below guard with
                            // CollectionUtils.isNotEmpty, so a null or empty list simply produces
                            // no rows.
                            List<ResultItem> waterList = null;
                            ResultItem temp = listObj.get(i);
                            if (!temp.isValueNEmpty("S")) {
                                waterList = temp.get("S");
                            }
                            List<ResultItem> electricList = null;
                            if (!temp.isValueNEmpty("D")) {
                                electricList = temp.get("D");
                            }
                            List<ResultItem> gasList = null;
                            if (!temp.isValueNEmpty("M")) {
                                gasList = temp.get("M");
                            }

                            List<ResultItem> propertyList = null;
                            if (!temp.isValueNEmpty("W")) {
                                propertyList = temp.get("W");
                            }

                            List<ResultItem> parkList = null;
                            if (!temp.isValueNEmpty("T")) {
                                parkList = temp.get("T");
                            }
                            List<ResultItem> phoneList = null;
                            if (!temp.isValueNEmpty("H")) {
                                phoneList = temp.get("H");
                            }
                            List<ResultItem> trafficList = null;
                            if (!temp.isValueNEmpty("J")) {
                                trafficList = temp.get("J");
                            }
                            // Water, electric and gas rows share one mapping: amount from
                            // saleAmount, dates from dateCreated and updateTime, address and name
                            // from userAddress and customerName, and the refund field stored as
                            // the message.
                            for (int j = 0; CollectionUtils.isNotEmpty(waterList) && j < waterList.size(); j++) {
                                PayStatInfo s = new PayStatInfo();
                                s.setType(PayStatType.WATER);
                                s.setMoney(waterList.get(j).getDouble("saleAmount"));
                                s.setChargingUnit(waterList.get(j).getString("chargeUnit"));
                                s.setUserNumber(waterList.get(j).getString("userNumber"));
                                s.setStatus(waterList.get(j).getString("statusCN"));
                                s.setDateUpdate(waterList.get(j).getString("dateCreated"));
                                s.setUpdateTime(waterList.get(j).getString("updateTime"));
                                s.setOrderId(waterList.get(j).getString("orderId"));
                                s.setConsumeCycle(waterList.get(j).getString("consumeCycle"));
                                s.setAddress(waterList.get(j).getString("userAddress"));
                                s.setName(waterList.get(j).getString("customerName"));
                                s.setPreapidFlag(waterList.get(j).getString("preapidFlag"));
                                s.setMessage(waterList.get(j).getString("refund"));
                                statInfos.add(s);
                            }
                            for (int j = 0; CollectionUtils.isNotEmpty(electricList) && j < electricList.size(); j++) {
                                PayStatInfo s = new PayStatInfo();
                                s.setType(PayStatType.ELECTRIC);
                                s.setMoney(electricList.get(j).getDouble("saleAmount"));
                                s.setChargingUnit(electricList.get(j).getString("chargeUnit"));
                                s.setUserNumber(electricList.get(j).getString("userNumber"));
                                s.setStatus(electricList.get(j).getString("statusCN"));
                                s.setDateUpdate(electricList.get(j).getString("dateCreated"));
                                s.setUpdateTime(electricList.get(j).getString("updateTime"));
                                s.setOrderId(electricList.get(j).getString("orderId"));
                                s.setConsumeCycle(electricList.get(j).getString("consumeCycle"));
                                s.setAddress(electricList.get(j).getString("userAddress"));
                                s.setName(electricList.get(j).getString("customerName"));
                                s.setPreapidFlag(electricList.get(j).getString("preapidFlag"));
                                s.setMessage(electricList.get(j).getString("refund"));
                                statInfos.add(s);
                            }
                            for (int j = 0; CollectionUtils.isNotEmpty(gasList) && j < gasList.size(); j++) {
                                PayStatInfo s = new PayStatInfo();
                                s.setType(PayStatType.GAS);
                                s.setMoney(gasList.get(j).getDouble("saleAmount"));
                                s.setChargingUnit(gasList.get(j).getString("chargeUnit"));
                                s.setUserNumber(gasList.get(j).getString("userNumber"));
                                s.setStatus(gasList.get(j).getString("statusCN"));
                                s.setDateUpdate(gasList.get(j).getString("dateCreated"));
                                s.setUpdateTime(gasList.get(j).getString("updateTime"));
                                s.setOrderId(gasList.get(j).getString("orderId"));
                                s.setConsumeCycle(gasList.get(j).getString("consumeCycle"));
                                s.setAddress(gasList.get(j).getString("userAddress"));
                                s.setName(gasList.get(j).getString("customerName"));
                                s.setPreapidFlag(gasList.get(j).getString("preapidFlag"));
                                s.setMessage(gasList.get(j).getString("refund"));
                                statInfos.add(s);
                            }
                            // Property rows take no userNumber or preapidFlag, and they read
                            // address and name from the plain address and name keys instead of
                            // userAddress and customerName.
                            for (int j = 0; CollectionUtils.isNotEmpty(propertyList) && j < propertyList.size(); j++) {
                                PayStatInfo s = new PayStatInfo();
                                s.setType(PayStatType.PROPERTY);
                                s.setMoney(propertyList.get(j).getDouble("saleAmount"));
                                s.setChargingUnit(propertyList.get(j).getString("chargeUnit"));
                                s.setStatus(propertyList.get(j).getString("statusCN"));
                                s.setOrderId(propertyList.get(j).getString("orderId"));
                                s.setDateUpdate(propertyList.get(j).getString("dateCreated"));
                                s.setUpdateTime(propertyList.get(j).getString("updateTime"));
                                s.setConsumeCycle(propertyList.get(j).getString("consumeCycle"));
                                s.setAddress(propertyList.get(j).getString("address"));
                                s.setName(propertyList.get(j).getString("name"));
                                s.setMessage(propertyList.get(j).getString("refund"));
                                statInfos.add(s);
                            }

                            // Park rows use the property-style mapping and add licenseNumber,
                            // parkingType and payMonths.
                            for (int j = 0; CollectionUtils.isNotEmpty(parkList) && j < parkList.size(); j++) {
                                PayStatInfo s = new PayStatInfo();
                                s.setType(PayStatType.PARK);
                                s.setMoney(parkList.get(j).getDouble("saleAmount"));
                                s.setChargingUnit(parkList.get(j).getString("chargeUnit"));
                                s.setStatus(parkList.get(j).getString("statusCN"));
                                s.setLicenseNumber(parkList.get(j).getString("licenseNumber"));
                                s.setParkingType(parkList.get(j).getString("parkingType"));
                                s.setOrderId(parkList.get(j).getString("orderId"));
                                s.setDateUpdate(parkList.get(j).getString("dateCreated"));
                                s.setUpdateTime(parkList.get(j).getString("updateTime"));
                                s.setConsumeCycle(parkList.get(j).getString("consumeCycle"));
                                s.setAddress(parkList.get(j).getString("address"));
                                s.setName(parkList.get(j).getString("name"));
                                s.setPayMonths(parkList.get(j).getString("payMonths"));
                                s.setMessage(parkList.get(j).getString("refund"));
                                statInfos.add(s);
                            }
                            // Phone rows read the number from the lowercase usernumber key and the
                            // creation date from createTime instead of dateCreated.
                            for (int j = 0; CollectionUtils.isNotEmpty(phoneList) && j < phoneList.size(); j++) {
                                PayStatInfo s = new PayStatInfo();
                                s.setType(PayStatType.PHONE);
                                s.setMessage(phoneList.get(j).getString("refund"));
                                s.setMoney(phoneList.get(j).getDouble("saleAmount"));
                                // payAmount arrives as a string: an empty value sets payment to 0,
                                // so "" gives 0 and "30.5" gives 30.5. A non-numeric value throws
                                // NumberFormatException, which is printed here and leaves payment
                                // unset, while the rest of the row is still filled and added.
                                try {
                                    if (StringUtils.isNotEmpty(phoneList.get(j).getString("payAmount"))) {
                                        s.setPayMent(Double.parseDouble(
                                                phoneList.get(j).getString("payAmount")));
                                    } else {
                                        s.setPayMent(0);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                s.setStatus(phoneList.get(j).getString("statusCN"));
                                s.setPhone(phoneList.get(j).getString("usernumber"));
                                s.setOrderId(phoneList.get(j).getString("orderId"));
                                s.setDateUpdate(phoneList.get(j).getString("createTime"));
                                s.setUpdateTime(phoneList.get(j).getString("updateTime"));
                                statInfos.add(s);
                            }
                            // Traffic rows put the count field into money and the money field into
                            // trafficMoney, take the plate from carnumber, and also carry a
                            // poundage amount.
                            for (int j = 0; CollectionUtils.isNotEmpty(trafficList) && j < trafficList.size(); j++) {
                                PayStatInfo s = new PayStatInfo();
                                s.setType(PayStatType.TRAFFIC);
                                s.setMessage(trafficList.get(j).getString("refund"));
                                s.setMoney(trafficList.get(j).getDouble("count"));
                                s.setTrafficMoney(trafficList.get(j).getDouble("money"));
                                s.setStatus(trafficList.get(j).getString("statusCN"));
                                s.setLicenseNumber(trafficList.get(j).getString("carnumber"));
                                s.setOrderId(trafficList.get(j).getString("orderId"));
                                s.setDateUpdate(trafficList.get(j).getString("createTime"));
                                s.setUpdateTime(trafficList.get(j).getString("updateTime"));
                                s.setName(trafficList.get(j).getString("name"));
                                s.setPoundage(trafficList.get(j).getDouble("poundage"));
                                statInfos.add(s);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Logged against the request tag; execution then falls through to set data and
                // success below.
                AppLogger.error(tag, e);
            }

            r.data = statInfos;
            r.isSuccess = true;
        } else {
            // Error code -1002 with the server's message marks an empty reply as failed.
            r.error = new ErrorItem("-1002",
                    item.getString("message"));
            r.isSuccess = false;
        }
    }

    @Override
    protected void buildParams() {
        // memberId is the only parameter, and it is sent on a GET.
        request.setMethod(HttpMethod.GET);
        request.addParam("memberId", memberId);
    }

    @Override
    protected String getUrl() {
        // The endpoint path is appended to the configured service base URL.
        return ServerConfig.supServiceUrl + "/bizincr1/findCount?";
    }

    protected GetPaymentStaticListResult addIpHeader() {
        return new GetPaymentStaticListResult();
    }
}
