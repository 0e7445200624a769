/*
 * Fetches a list of service offers and maps each reply entry to a SeekServiceInfo. buildParams
 * enables built-in JSON parsing and posts the serialized queryInfo to the same activity path
 * RentHouseListApi uses. parseSeekServiceList succeeds whenever the reply has a list key and
 * builds one entry per item. Each entry takes the poster's nickname from the nested mbMember
 * object and takes its images from imgPath through ImageUtils.
 */
package com.evdevex.community.logic.api.property;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ResultItem;

import com.alibaba.fastjson.JSON;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.property.data.GetSeekServiceResult;
import com.evdevex.community.logic.api.property.data.model.SeekServiceInfo;
import com.evdevex.community.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * Desc: 找服务列表
 * </pre>
 */
public class SeekServiceListApi extends BaseApi {
    /**
     * Must be set before buildParams runs, since it becomes the request body.
     */
    public QueryInfo queryInfo;

    public SeekServiceListApi(Object caller, ApiCallback callback) {
        super(caller, callback);
    }

    @Override
    protected CommonResult createResult() {
        return addIpHeader();
    }

    @Override
    protected void parseResponse(CommonResult commonResult, ResultItem analyseResult) {
        parseSeekServiceList((GetSeekServiceResult) commonResult, analyseResult);
    }

    /**
     * Outcomes match the other list APIs: the list key means success with a possibly empty list,
     * its absence sets isSuccess false without an error item, and an empty reply leaves result as
     * created.
     */
    protected void parseSeekServiceList(GetSeekServiceResult result, ResultItem analyseResult) {
        if (!CollectionUtils.isEmpty(analyseResult)) {
            if (analyseResult.contianKey("list")) {

                List<SeekServiceInfo> list = new ArrayList<SeekServiceInfo>();
                if (!analyseResult.isValueNEmpty("list")) {
                    List<ResultItem> items = (List<ResultItem>) analyseResult.get("list");
                    if (CollectionUtils.isNotEmpty(items)) {
                        for (int i = 0; i < items.size(); i++) {
                            SeekServiceInfo seekServiceInfo = new SeekServiceInfo();
                            ResultItem item = items.get(i);
                            // mbMember is read without a presence check, so each item is expected
                            // to carry it.
                            ResultItem mbMember = (ResultItem) item.get("mbMember");
                            seekServiceInfo.setName(mbMember.getString("nickname"));
                            seekServiceInfo.setId(item.getString("id"));
                            seekServiceInfo.setSummary(item.getString("specialty"));

                            if (!item.isValueNEmpty("imgPath")) {
                                seekServiceInfo.setImagelist(
                                        ImageUtils.getImgInfoList((List<ResultItem>) item.get("imgPath")));
                            }
                            seekServiceInfo.setTitle(item.getString("title"));
                            seekServiceInfo.setWorkinglife(item.getString("workinglife"));
                            // The word field supplies the content shown as HTML5 text.
                            seekServiceInfo.setContenth5(item.getString("word"));
                            seekServiceInfo.setNum(item.getString("num"));
                            seekServiceInfo.setPhoneNum(item.getString("phone"));
                            list.add(seekServiceInfo);

                        }


                    }

                }

                result.data = list;
                result.isSuccess = true;
            } else {
                result.isSuccess = false;
            }
        }
    }

    @Override
    protected void buildParams() {
        // Built-in JSON parsing is enabled before the body is attached.
        request.setEnableBuildinParseJson(true);
        request.addHttpHeader("Content-Type", "application/json");
        String s = JSON.toJSONString(queryInfo);
        AppLogger.debug(tag, s);
        request.setBody(s);
    }

    @Override
    protected String getUrl() {
        return ServerConfig.supServiceUrl + "/wyXqComplaint/findByPagerActivity";
    }

    protected GetSeekServiceResult addIpHeader() {
        return new GetSeekServiceResult();
    }
}
