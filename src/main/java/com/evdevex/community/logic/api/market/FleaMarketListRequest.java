/*
 * Posts the caller-set QueryInfo as a JSON body to the findByPagerActivity endpoint and turns the
 * response's list into FleaMarketGoodsInfo objects. createResult supplies a
 * GetFleaMarketListResult, which parseResult casts back and hands to parseGoodsList to fill. The
 * query field must be assigned before buildParams serializes it.
 */
package com.evdevex.community.logic.api.market;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ResultItem;

import com.alibaba.fastjson.JSON;
import com.evdevex.community.common.GlobalEnums.FleaMarketType;
import com.evdevex.community.common.GlobalEnums.MarketStatusType;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.market.data.GetFleaMarketListResult;
import com.evdevex.community.logic.api.market.data.model.FleaMarketGoodsInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取跳蚤街 商品列表
 * 
 */
public class FleaMarketListRequest extends BaseApi{
    
    public FleaMarketListRequest(Object tag, ApiCallback calllback) {
        super(tag, calllback);
    }

    @Override
    protected CommonResult createResult() {
        // The returned type must stay GetFleaMarketListResult, because parseResult casts the
        // result object it receives to that class.
        return addIpHeader();
    }

    @Override
    protected void parseResult(CommonResult commonResult, ResultItem item) {
        parseGoodsList((GetFleaMarketListResult)commonResult, item);
    }

    protected void parseGoodsList(GetFleaMarketListResult ret, ResultItem retItem){
        // An empty response item returns early without touching ret, so isSuccess keeps whatever
        // value the result object started with.
        if(!CollectionUtils.isNotEmpty(retItem)){
            return;
        }
        //跳蚤街的商品 list
        if(retItem.contianKey("list")){
            // Success depends only on the list key being present. An empty or null list value
            // still yields isSuccess true with an empty data list, while a missing key sets
            // isSuccess false and leaves data untouched.
            List<FleaMarketGoodsInfo> list = new ArrayList<FleaMarketGoodsInfo>();
            
            if(!retItem.isValueNEmpty("list")){
                List<ResultItem> listData = (List<ResultItem>)retItem.get("list");
                if(CollectionUtils.isNotEmpty(listData)){
                    // Each entry maps id, title, activityContent, phone, price, createDateStr and
                    // createTimeStr onto the goods object as strings; the entries keep the
                    // server's order.
                    for(int i=0; i<listData.size(); i++){
                        FleaMarketGoodsInfo goods = new FleaMarketGoodsInfo();
                        ResultItem item = listData.get(i);
                        goods.setGoodsId(item.getString("id"));
                        goods.setProductName(item.getString("title"));
                        goods.setSummary(item.getString("activityContent"));
                        goods.setPhoneNum(item.getString("phone"));
                        goods.setPrice(item.getString("price"));
                        goods.setTime(item.getString("createDateStr"));
                        goods.setCreTime(item.getString("createTimeStr"));
                        
                        // status is read as an int and fleaMarketType as a string, and each is
                        // turned into its enum by enumOf.
                        goods.setStatus(MarketStatusType.enumOf(item.getInt("status")));
                        goods.setFleaMarketType(FleaMarketType.enumOf(item.getString("fleaMarketType")));
                        
                        // Images and poster details are optional: when imgPath or mbMember is
                        // empty, the goods get no image list, name or header image.
                        if(!item.isValueNEmpty("imgPath")){
                            List<ResultItem> imgList = (List<ResultItem>)item.get("imgPath");
                            goods.setProductimagelist(ImageUtils.getImgInfoList(imgList) );
                        }
                        if(!item.isValueNEmpty("mbMember")){
                            ResultItem mUser = (ResultItem)item.get("mbMember");
                            goods.setName(mUser.getString("nickname"));
                            goods.setHeaderImage(new ImageInfo(mUser.getString("photourl")));
                        }
                        list.add(goods);
                    }
                }
            }
            ret.data = list;
            ret.isSuccess = true;
        }else {
            ret.isSuccess = false;
        }
    }

    @Override
    protected void buildParams() {
	    request.setEnableBuildinParseJson(true);
        request.addHttpHeader("Content-Type", "application/json");
        // fastjson serializes the whole QueryInfo, so the keys in the body follow that class's
        // bean properties.
        String body = JSON.toJSONString(query);
        AppLogger.debug(tag, body);
        request.setBody(body);
    }

    @Override
    protected String getUrl() {
        String url = ServerConfig.supServiceUrl + "/wyXqComplaint/findByPagerActivity";
        return url;
    }
    
    protected GetFleaMarketListResult addIpHeader(){
        GetFleaMarketListResult ret = new GetFleaMarketListResult();
        return ret;
    }
    
    public QueryInfo query;

}
