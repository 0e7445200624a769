/*
 * Pages through a member's pollen point records with a GET request. memberId, pageNumber and
 * pageSize are sent as parameters and must be set before buildParams. The ints default to 0 if
 * left unset. createResult returns a PollenResult via addIpHeader. parsePollenList converts the
 * list entries into PollenInfo objects that keep every value as a string. The path is the same one
 * HoneyListRequest uses.
 */
package com.evdevex.community.logic.api.mine;

import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.mine.data.PollenResult;
import com.evdevex.community.logic.api.mine.data.model.PollenInfo;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取花粉记录列表
 */
public class PollenListRequest extends BaseApi {

    public String memberId;

    public int    pageNumber;

    public int    pageSize;

    public PollenListRequest(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return addIpHeader();
    }

    @Override
    protected void parseResult(CommonResult result, ResultItem dataSet) {
        parsePollenList((PollenResult) result, dataSet);
    }

    /**
     * Success depends only on the presence of the list key. With it, data is set and isSuccess is
     * true, even for an empty or null list. Without it, error is ("-1002", message) and isSuccess
     * is false. Unlike HoneyListRequest, this path fills an error item. An empty dataSet leaves
     * result untouched.
     */
    protected void parsePollenList(PollenResult result, ResultItem dataSet) {
        if (CollectionUtils.isNotEmpty(dataSet)) {
            if (dataSet.contianKey("list")) {
                List<ResultItem> list = (List<ResultItem>) dataSet.get("list");

                // Logs the raw list at info level on every parse, before any conversion.
                AppLogger.info(tag, "pollen=" + list);

                List<PollenInfo> pollenInfoList = new ArrayList<PollenInfo>();
                // A null or empty list skips the loop, so data becomes an empty pollenInfoList
                // rather than null.
                if (CollectionUtils.isNotEmpty(list)) {
                    for (int k = 0; k < list.size(); k++) {
                        ResultItem item = list.get(k);
                        PollenInfo pollen = new PollenInfo();

                        pollen.setId(item.getString("id"));
                        // The point values and change time are stored as the raw strings from the
                        // response; none is parsed here.
                        pollen.setAfterBusinessPoint(item.getString("afterBusinessPoint"));
                        pollen.setBeforeBusinessPoint(item.getString("beforeBusinessPoint"));
                        pollen.setChangeDesc(item.getString("changeDesc"));
                        pollen.setChangeTime(item.getString("changeTime"));
                        pollen.setPoint(item.getString("point"));
                        pollenInfoList.add(pollen);
                    }
                }
                result.data = pollenInfoList;
                result.isSuccess = true;

                // Returning keeps the success flag from being overwritten by the shared isSuccess
                // = false below.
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
        request.addParam("pageNumber", pageNumber);
        request.addParam("pageSize", pageSize);
    }

    @Override
    protected String getUrl() {
        return ServerConfig.mdmServiceUrl + "/pointBusinessRecord/getPointRecordByMemberId?";

    }

    protected PollenResult addIpHeader() {
        return new PollenResult();

    }
}
