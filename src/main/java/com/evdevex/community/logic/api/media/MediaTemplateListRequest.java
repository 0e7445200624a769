/*
 * Fetches a page of advertising templates with a GET to /gg/listMb under
 * ServerConfig.supServiceUrl, filtered by the optional xqNo, wyNo and terminalNo fields and paged
 * by pageNumber and pageSize. parseTemplates turns the reply's list into MediaTemplateInfo
 * objects: it copies the text fields and font sizes, reads the template size from a "width*height"
 * string, and reads two Points from a coordinate string. createResult must return a
 * GetMediaTemplateListResult, since parseResponse casts to it before parseTemplates fills it.
 */
package com.evdevex.community.logic.api.media;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.base.Point;
import com.evdevex.community.logic.api.media.data.GetMediaTemplateListResult;
import com.evdevex.community.logic.api.media.data.model.MediaTemplateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：广告模板列表请求
 **/
public class MediaTemplateListRequest extends BaseApi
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
    
    /**
     * Optional filter; like xqNo and wyNo, it is sent only when non-empty.
     */
    public String terminalNo;

    public MediaTemplateListRequest(Object context, ApiCallback callback)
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
        GetMediaTemplateListResult myResult = (GetMediaTemplateListResult)result;
        parseTemplates(myResult, data);
    }

    /**
     * 
     * 功能: 解析模板列表信息 <br>
     * @param result
     * @param data
     */
    protected void parseTemplates(GetMediaTemplateListResult result, ResultItem data)
    {
        // An empty response leaves result untouched. A response without a list key marks failure
        // and does not set data. Otherwise data is set and isSuccess is true, and data is an empty
        // list when the list value is empty.
        if (CollectionUtils.isNotEmpty(data))
        {
            if (data.contianKey("list"))
            {
                // These working variables are declared once and reused for every item. Each item
                // still gets its own MediaTemplateInfo and its own Point objects, so nothing built
                // for one item is shared with another.
                MediaTemplateInfo info = null;
                List<MediaTemplateInfo> dataList = new ArrayList<MediaTemplateInfo>();
                ResultItem item = null;
                Point p1 = null;
                Point p2 = null;
                String [] arr1 = null;
                String xApex = "";
                String yApex = "";
                String [] sizePx = null;
                Integer templateWidth = null;
                Integer templatehight = null;
                String point1Fontsize = "", point2Fontsize = "";
                if (!data.isValueNEmpty("list"))
                {
                    List<ResultItem> items = null;
                    items = (List<ResultItem>) data.get("list");
                    if (CollectionUtils.isNotEmpty(items))
                    {
                        for (Object obj : items)
                        {
                            item = (ResultItem)obj;
                            info = new MediaTemplateInfo();
                            info.setId(item.getString("id"));
                            info.setMateriaName(item.getString("templateName"));
                            info.setCloudUrl(item.getString("templateImgSrc"));
                            info.setCloudThumbnailUrl(item.getString("templateImgSrcSlt"));
                            info.setTemplateText1(item.getString("templateText1"));
                            info.setTemplateText1Fontsize(item.getString("templateText1Fontsize"));
                            if (!item.isValueNEmpty("templateText1Fontcount"))
                            {
                                info.setTemplateText1Fontcount(item.getInt("templateText1Fontcount"));
                            }
                            info.setTemplateText1Fontcount(item.getInt("templateText1Fontcount"));

                            // 添加第二组模板数据
                            info.setTemplateText2(item.getString("templateText2"));
                            info.setTemplateText2Fontsize(item.getString("templateText2Fontsize"));
                            // The font counts for text 2 and text 3 are set only when the reply
                            // carries a non-empty value, so items without them keep
                            // MediaTemplateInfo's own default.
                            if (!item.isValueNEmpty("templateText2Fontcount"))
                            {
                                info.setTemplateText2Fontcount(item.getInt("templateText2Fontcount"));
                            }

                            // 添加第三组模板数据
                            info.setTemplateText3(item.getString("templateText3"));
                            info.setTemplateText3Fontsize(item.getString("templateText3Fontsize"));
                            if (!item.isValueNEmpty("templateText3Fontcount"))
                            {
                                info.setTemplateText3Fontcount(item.getInt("templateText3Fontcount"));
                            }

                            // 解析出点标
                            point1Fontsize = item.getString("templateText1Xy");
                            // point1Fontsize now holds the templateText1Xy coordinates and
                            // point2Fontsize holds the templateSizePx size. Both are parsed below,
                            // not used as font sizes.
                            point2Fontsize = item.getString("templateSizePx");
                            // One try covers both parses. A non-numeric size skips the coordinate
                            // parse for this item, while a bad coordinate string leaves an
                            // already-set size in place. In either case the exception is logged
                            // and the item is still added.
                            try
                            {
                                // 按"宽*高"的格式设置长宽像素
                                if (StringUtils.isNotEmpty(point2Fontsize))
                                {
                                    // The split is on a literal asterisk, escaped for the regex.
                                    // For example, "640*360" gives width 640 and height 360, while
                                    // "640" or "640*360*2" sets no size.
                                    sizePx = point2Fontsize.split("\\*");
                                    if (sizePx.length == 2)
                                    {
                                        templateWidth = Integer.valueOf(sizePx[0]);
                                        templatehight = Integer.valueOf(sizePx[1]);
                                        info.setTemplateWidth(templateWidth);
                                        info.setTemplatehight(templatehight);
                                    }
                                }
                                // 解析两个坐标点
                                if (StringUtils.isNotEmpty(point1Fontsize) && point1Fontsize.length() >= 4)
                                {
                                    arr1 = point1Fontsize.split(",");
                                    p1 = new Point();
                                    // Each x part loses its first character and each y part loses
                                    // its last. For example, "(10,20),(30,40)" splits into "(10",
                                    // "20)", "(30", "40)" and yields point1 (10,20) and point2
                                    // (30,40).
                                    xApex = StringUtils.substring(arr1[0], 1);
                                    p1.x = Integer.valueOf(xApex);
                                    yApex = StringUtils.substring(arr1[1], 0, arr1[1].length() - 1);
                                    p1.y = Integer.valueOf(yApex);

                                    p2 = new Point();
                                    xApex = StringUtils.substring(arr1[2], 1);
                                    p2.x = Integer.valueOf(xApex);
                                    yApex = StringUtils.substring(arr1[3], 0, arr1[3].length() - 1);
                                    p2.y = Integer.valueOf(yApex);
                                    info.setPoint1(p1);
                                    info.setPoint2(p2);
                                }

                            }
                            catch (Exception e)
                            {
                                AppLogger.e(tag, e);
                            }

                            // 设置模板文字1的字体
                            info.setTemplateText1Zt(item.getString("templateText1Zt"));
                            // Marks each template from the reply as not a local image.
                            info.setLocalImg(false);
                            dataList.add(info);
                        }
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
        // Filters are added only when non-empty, but pageNumber and pageSize are always sent, so
        // an unset page sends 0 for both.
        request.setMethod(HttpMethod.GET);
        if (StringUtils.isNotEmpty(xqNo))
        {
            request.addParam("xqNo", xqNo);
        }
        if (StringUtils.isNotEmpty(wyNo))
        {
            request.addParam("wyNo", wyNo);
        }
        if (StringUtils.isNotEmpty(terminalNo))
        {
            request.addParam("terminalNo", terminalNo);
        }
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
        // The path already ends in "?", giving supServiceUrl followed by "/gg/listMb?". A null
        // base becomes the text "null".
        builder.append("/gg/listMb?");
        return builder.toString();
    }

    protected GetMediaTemplateListResult addIpHeader()
    {
        return new GetMediaTemplateListResult();
    }
}
