/*
 * Loads one product's detail for a member by sending productId and memberId as GET parameters,
 * then maps the reply's entity into a GoodsInfo stored as the result's data. buildParams reads the
 * two public fields as they stand, so they must be set before the request is built. createResult
 * and parseResult share the GetOnlineShopGoodDetailResult type through a cast. parseGoodDetail
 * also attaches the group-buy coupon dates and a TimerInfo tied to the server's clock.
 */
package com.evdevex.community.logic.api.life;

import android.os.SystemClock;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.GlobalEnums.GoodsValidteStatus;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.model.TimerInfo;
import com.evdevex.community.logic.api.life.data.GetOnlineShopGoodDetailResult;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.HtgCouponInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.utils.DateUtils;
import com.evdevex.community.utils.ImageUtils;

import java.util.List;

public class GoodsDetailApi extends BaseApi {
    /**
     * Request inputs, set by the caller and read only in buildParams.
     */
    public String productId;
    public String memberId;

    protected GetOnlineShopGoodDetailResult addIpHeader() {
        return new GetOnlineShopGoodDetailResult();
    }

    public GoodsDetailApi(Object tag, ApiCallback apiCallback) {
        super(tag, apiCallback);
    }

    @Override
    protected CommonResult createResult() {
        return addIpHeader();
    }

    @Override
    protected void parseResult(CommonResult commonResult, ResultItem ri) {
        GetOnlineShopGoodDetailResult result = (GetOnlineShopGoodDetailResult) commonResult;
        parseGoodDetail(result, ri);
    }

    /**
     * An empty reply returns without touching the result. With a success code, the result ends
     * successful whether the entity is parsed, reported by isValueNEmpty, or null. Any other code
     * only sets isSuccess to false and, unlike the end-date call, sets no error.
     */
    protected void parseGoodDetail(GetOnlineShopGoodDetailResult result,
            ResultItem json) {
        if (CollectionUtils.isEmpty(json)) {
            return;
        }
        if ("success".equals(json.getString("code"))) {
            ResultItem item;
            if (json.isValueNEmpty("entity")) {
                result.isSuccess = true;
                return;
            }
            item = (ResultItem) json.get("entity");
            if (item != null) {
                GoodsInfo goodsInfo = new GoodsInfo();
                goodsInfo.setId(item.getString("id"));
                goodsInfo.setName(item.getString("name"));
                goodsInfo.setMerchantId(item.getString("storeId"));
                goodsInfo.setMerchantName(item.getString("storeName"));
                goodsInfo.setMerchantAddress(item.getString("address"));
                // Two price keys feed two fields: market_price is stored as the original price and
                // price as the current one.
                goodsInfo.setOriginPrice(item.getDouble("market_price"));
                goodsInfo.setPrice(item.getDouble("price"));
                if (!item.isValueNEmpty("img")) {
                    goodsInfo.setImageInfo(new ImageInfo(item.getString("img")));
                }
                if (!item.isValueNEmpty("listImg")) {
                    goodsInfo.setImgelist(ImageUtils
                            .getImgInfoList((List) item.get("listImg")));
                }
                goodsInfo.setSpec(item.getString("standard"));
                goodsInfo.setOrigin(item.getString("madein"));
                goodsInfo.setStatus(item.getString("status"));
                goodsInfo.setStockNum(item.getInt("stock"));
                goodsInfo.setSaledNum(item.getInt("num"));
                goodsInfo.setHtmlSummary(item.getString("details"));
                goodsInfo.setRzStatus(item.getString("atStatus"));
                goodsInfo.setUpdateDatetime(item.getString("storeStartDate"));
                goodsInfo.setFinishDatetime(item.getString("storeEndDate"));
                // The freight threshold and fee are set only when the reply carries them, so
                // absent keys leave the GoodsInfo fields untouched rather than parsed.
                if (!item.isValueNEmpty("fullMoney")) {
                    goodsInfo.setTotalMoneyForFreight(item
                            .getDouble("fullMoney"));
                }
                if (!item.isValueNEmpty("notFullMoney")) {
                    goodsInfo.setFreight(item.getDouble("notFullMoney"));
                }
                goodsInfo.setValidateStatus(GoodsValidteStatus.enumOf(item
                        .getString("marketStatus")));
                // The group-buy window comes from groupStartDate and groupEndDate. The strings are
                // kept on the coupon and also converted with the pattern yyyy-MM-dd HH:mm:ss into
                // the timer's begin and end times.
                HtgCouponInfo couponInfo = new HtgCouponInfo();
                couponInfo.setStartDate(item.getString("groupStartDate"));
                couponInfo.setEndDate(item.getString("groupEndDate"));
                TimerInfo timerInfo = new TimerInfo();
                timerInfo.setBeginTime(DateUtils.covertDate2Long(
                        "yyyy-MM-dd HH:mm:ss",
                        couponInfo.getStartDate()));
                timerInfo.setEndTime(DateUtils.covertDate2Long(
                        "yyyy-MM-dd HH:mm:ss",
                        couponInfo.getEndDate()));
                // SystemClock.elapsedRealtime is a monotonic count since boot that ignores
                // wall-clock changes, and it is taken beside the parsed serverTime so the pair
                // links local elapsed time to server time. For example, with serverTime 10:00:00
                // and a base of 50000 ms, a later reading of 110000 ms lies 60 s on, at 10:01:00
                // server time.
                timerInfo.setBaseLocalClockTime(SystemClock.elapsedRealtime());
                timerInfo.setBaseServerClockTime(DateUtils.covertDate2Long(
                        "yyyy-MM-dd HH:mm:ss",
                        item.getString("serverTime")));
                couponInfo.setTimerInfo(timerInfo);
                goodsInfo.setCouponInfo(couponInfo);
                result.data = goodsInfo;
                result.isSuccess = true;
            } else {
                result.isSuccess = false;
            }
            // a success code always ends as a successful result
            result.isSuccess = true;
        } else {
            result.isSuccess = false;
        }
    }

    @Override
    protected String getUrl() {
        return ServerConfig.pdmServiceUrl + "/category/findProductID?";
    }

    @Override
    protected void buildParams() {
        request.setMethod(HttpMethod.GET);
        request.addParam("productId", productId);
        request.addParam("memberId", memberId);
    }
}
