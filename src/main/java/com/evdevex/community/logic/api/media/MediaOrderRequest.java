/*
 * Places an advertising order. The caller fills advertInfo, buildParams sends it as a JSON body to
 * /gg/order under ServerConfig.supServiceUrl, and the reply is read into a GetTnForMediaResult.
 * createResult and parseResponse must agree on that type, because parseResponse casts whatever
 * createResult returned. A reply whose code is "success" yields the pay and inner order numbers in
 * a CommonTnInfo, and any other code becomes an error carrying the server's message.
 */
package com.evdevex.community.logic.api.media;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.model.order.CommonTnInfo;
import com.evdevex.community.logic.api.media.data.GetTnForMediaResult;
import com.evdevex.community.logic.api.media.data.model.MediaAdvertInfo;

import org.json.JSONObject;

/**
 * 功能：广告下单请求
 **/
public class MediaOrderRequest extends BaseApi
{
    /**
     * Must be set before buildParams runs. If it is null, the first getter throws inside
     * buildRequestBody and an empty JSON object is sent.
     */
    public MediaAdvertInfo advertInfo;

    public MediaOrderRequest(Object context, ApiCallback callback)
    {
        super(context, callback);
    }
    
    private String buildRequestBody()
    {
        // With org.json, put with a null value removes the key, so a field whose getter returns
        // null is left out of the body.
        JSONObject body = new JSONObject();
        // One try covers every put. If a getter throws, for example when getMaterialType or
        // getPayType returns null, filling stops at that key and only the keys added so far are
        // sent.
        try
        {
            //素材类型：云图片或模板
            body.put("ytOrTemplate", advertInfo.getMaterialType().getCode());
            //素材id
            body.put("templateConfigId", advertInfo.getTemplateConfigId());
            //原图的下载路径
            body.put("ggImgSrcBefore", advertInfo.getGgImgSrcBefore());
            //图片的下载路径
            body.put("ggImgSrc", advertInfo.getGgImgSrc());
            //缩略图
            body.put("ggImgSrcSlt", advertInfo.getGgImgSrcSlt());
            //图片像素
            body.put("ggSizePxBefore", advertInfo.getGgSizePxBefore());
            //图片大小
            body.put("ggSizeMBefore", advertInfo.getGgSizeMBefore());
            //价格配置id
            body.put("chargeConfigId", advertInfo.getChargeConfigId());
            //终端号
            body.put("terminalNo", advertInfo.getTerminalNo());
            //会员id
            body.put("memberId", advertInfo.getMemberId());
            //投放开始时间
            body.put("ggServiceDateStart", advertInfo.getGgServiceDateStart());
            //投放结束时间
            body.put("ggServiceDateEnd", advertInfo.getGgServiceDateEnd());
            //广告标题
            body.put("ggTitle", advertInfo.getGgTitle());
            //联系人姓名
            body.put("linkmanName", advertInfo.getLinkmanName());
            //联系人手机
            body.put("linkmanPhone", advertInfo.getLinkmanPhone());
            //广告备注
            body.put("remarkUser", advertInfo.getRemarkUser());
            //交易方式
            body.put("tradeType", advertInfo.getTradeType());
            //支付方式
            body.put("payType", advertInfo.getPayType().getPayType());
            //支付附加信息
            body.put("attach", advertInfo.getPayAttach());
            body.put("ggText1", advertInfo.getGgText1());
            //小区编号
            body.put("xqNo", advertInfo.getXqNo());
            //wyNo物业编号
            body.put("wyNo", advertInfo.getWyNo());
        }
        catch (Exception e)
        {
            AppLogger.e(tag, e);
        }
        AppLogger.d(tag, "request body = " + body.toString());
        return body.toString();
    }

    @Override
    protected CommonResult createResult()
    {
        return addIpHeader();
    }

    @Override
    protected void parseResponse(CommonResult result, ResultItem data)
    {
        GetTnForMediaResult myData = (GetTnForMediaResult)result;
        parseOrderResult(myData, data);
    }

    protected void parseOrderResult(GetTnForMediaResult result, ResultItem data)
    {
        // An empty reply leaves result untouched. A missing or different code takes the failure
        // branch, because equals is called on the literal.
        if (cn.albeza.platform.logging.CollectionUtils.isNotEmpty(data))
        {
            if ("success".equals(data.getString("code")))
            {
                // 下单成功
                CommonTnInfo tnInfo = new CommonTnInfo();
                // For example, a reply with orderIdPay "P1" and id "7" gives payTn "P1" and
                // innerTn "7".
                tnInfo.setPayTn(data.getString("orderIdPay"));
                tnInfo.setInnerTn(data.getString("id"));
                result.data = tnInfo;
                result.isSuccess = true;
            }
            else
            {
                // data stays unset on this branch; only the reply's message text is kept.
                result.error = new ErrorItem("-1002", data.getString("message"));
                result.isSuccess = false;
            }
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void buildParams()
    {
        // Built-in JSON parsing of the reply is switched on, and the header matches the JSON
        // string body.
        request.setEnableBuildinParseJson(true);
        request.addHttpHeader("Content-Type", "application/json");
        request.setBody(buildRequestBody());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getUrl()
    {
        // String.valueOf turns a null supServiceUrl into the text "null", which gives
        // "null/gg/order" instead of an exception.
        StringBuilder builder = new StringBuilder(String.valueOf(ServerConfig.supServiceUrl));
        builder.append("/gg/order");
        return builder.toString();
    }

    protected GetTnForMediaResult addIpHeader()
    {
        return new GetTnForMediaResult();
    }
}
