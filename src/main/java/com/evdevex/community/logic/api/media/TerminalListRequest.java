/*
 * Fetches a page of terminals for the given xqNo and wyNo with a GET to /gg/listZd under
 * ServerConfig.supServiceUrl. Each entry of the reply's list becomes a TerminalInfo holding its
 * id, numbers and names. createResult must return a GetTerminalListResult, which parseResponse
 * casts to before parseTerminals fills it.
 */
package com.evdevex.community.logic.api.media;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.media.data.GetTerminalListResult;
import com.evdevex.community.logic.api.media.data.model.TerminalInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：物业范围内终端列表
 **/
public class TerminalListRequest extends BaseApi
{
    /**
     * 页码
     */
    public int    pageNumber;
    
    public int    pageSize;
    

    /**
     * 所属小区
     */
    public String xqNo;
    
    /**
     * 所属物业
     */
    public String wyNo;

    public TerminalListRequest(Object context, ApiCallback callback)
    {
        super(context, callback);

    }

    @Override
    protected CommonResult createResult()
    {
        return addIpHeader();
    }

    @Override
    protected void parseResponse(CommonResult result, ResultItem data)
    {
        GetTerminalListResult myResult = (GetTerminalListResult)result;
        parseTerminals(myResult, data);
    }

    /**
     * 
     * 功能: 解析终端列表信息<br>
     * @param result
     * @param data
     */
    protected void parseTerminals(GetTerminalListResult result, ResultItem data)
    {
        // An empty response leaves result untouched, and a reply without a list key marks failure.
        // Otherwise isSuccess is true and data holds the parsed terminals, possibly none.
        if (CollectionUtils.isNotEmpty(data))
        {
            if (data.contianKey("list"))
            {
                TerminalInfo info = null;
                List<TerminalInfo> dataList = new ArrayList<TerminalInfo>();
                ResultItem item = null;
                // The list value is cast directly to a List of ResultItem, so a list key that
                // holds another type throws ClassCastException here.
                List<ResultItem> items = (List<ResultItem>) data.get("list");
                if (CollectionUtils.isNotEmpty(items))
                {
                    for (Object obj : items)
                    {
                        item = (ResultItem)obj;
                        info = new TerminalInfo();
                        info.setId(item.getString("id"));
                        info.setTerminalNo(item.getString("terminalNo"));
                        info.setWyName(item.getString("wyName"));
                        info.setXqName(item.getString("xqName"));
                        info.setXqNo(item.getString("xqNo"));
                        info.setWyNo(item.getString("wyNo"));
                        dataList.add(info);
                    }
                }
                else
                {
                    // When there are no terminals, a non-empty keyword in the reply is recorded as
                    // an error with code -1002. isSuccess is still set to true below, so a caller
                    // can receive an empty list together with this error.
                    if (!data.isValueNEmpty("keyword"))
                    {
                        // 列表为空且带有关键字时记录错误信息
                        result.error = new cn.albeza.platform.net.base.ErrorItem("-1002", data.getString("keyword"));
                    }
                }
                result.data = dataList;
                result.isSuccess = true;
            }
            else
            {
                // 缺少列表字段，视为失败
                result.isSuccess = false;
                return;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void buildParams()
    {
        // Unlike the template list request, xqNo and wyNo are added without an emptiness check.
        // The page fields are always sent, as 0 when unset.
        request.setMethod(HttpMethod.GET);
        request.addParam("xqNo", xqNo);
        request.addParam("wyNo", wyNo);
        request.addParam("pageNumber", pageNumber);
        request.addParam("pageSize", pageSize);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getUrl()
    {
        StringBuilder builder = new StringBuilder(String.valueOf(ServerConfig.supServiceUrl));
        // Gives supServiceUrl followed by "/gg/listZd?". String.valueOf turns a null base into the
        // text "null".
        builder.append("/gg/listZd?");
        return builder.toString();
    }

    protected GetTerminalListResult addIpHeader()
    {
        return new GetTerminalListResult();
    }
}
