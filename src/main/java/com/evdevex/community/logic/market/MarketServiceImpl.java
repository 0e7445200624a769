/*
 * Starts market requests and routes each response back through a per-call callback class. Every
 * method follows the same order: build the request with a new callback, set its fields, call exec,
 * then return getRequestId. The callbacks call toRespInfo and sendMessage on this same instance,
 * so the Messages they send are posted through the BaseLogic this class extends.
 */
package com.evdevex.community.logic.market;

import android.content.Context;

import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.market.DeleteFleaMarketGoodsRequest;
import com.evdevex.community.logic.api.market.FleaMarketListRequest;
import com.evdevex.community.logic.api.market.SaveFleaMarketGoodsRequest;
import com.evdevex.community.logic.api.market.SaveRentHouseRequest;
import com.evdevex.community.logic.api.market.data.model.FleaMarketGoodsInfo;
import com.evdevex.community.logic.api.market.data.model.RentHouseRelseseInfo;
import com.evdevex.community.logic.api.property.RentHouseListApi;
import com.evdevex.community.logic.basic.BaseLogic;

public class MarketServiceImpl extends BaseLogic implements MarketService {
    public MarketServiceImpl(Context context) {
        super(context);
    }

    @Override
    public String getFleaMarketList(String invoker, DataReqType reqDataType, QueryInfo query) {
        // The callback receives this call's reqDataType and invoker so the result can be tagged
        // with them. query is assigned before exec so that it is in place when the request runs.
        FleaMarketListRequest getFleaMarketSellListReq = new FleaMarketListRequest(this, new FleaMarketListCallback(this, reqDataType, invoker));
        getFleaMarketSellListReq.query = query;
        getFleaMarketSellListReq.exec();
        // The id is only a handle, and the list itself arrives later through
        // FleaMarketListCallback rather than through this return value.
        return getFleaMarketSellListReq.getRequestId();
    }

    @Override
    public String submitFleaMarket(FleaMarketGoodsInfo fleaMarket) {
        // Submissions take no invoker, so the RespInfo sent by SubmitFleaMarketCallback carries no
        // invoker tag.
        SaveFleaMarketGoodsRequest saveFleaMarketGoodsReq = new SaveFleaMarketGoodsRequest(this, new SubmitFleaMarketCallback(this));
        saveFleaMarketGoodsReq.goodsInfo = fleaMarket;
        saveFleaMarketGoodsReq.exec();
        return saveFleaMarketGoodsReq.getRequestId();
    }

    @Override
    public String getRenthouseList(String invoker, DataReqType reqDataType, QueryInfo query) {
        // RenthouseListCallback takes invoker before reqDataType, which is the reverse of
        // FleaMarketListCallback's constructor order, so take care with the argument positions
        // here.
        RentHouseListApi rentHouseListReq = new RentHouseListApi(invoker, new RenthouseListCallback(this, invoker, reqDataType));
        rentHouseListReq.queryInfo = query;
        rentHouseListReq.exec();
        return rentHouseListReq.getRequestId();
    }

    @Override
    public String submitRenthouseRelsese(RentHouseRelseseInfo rentHouseInfo) {
        // As with flea-market submits, no invoker is passed, and SubmitRenthouseCallback posts
        // 20486 on success or 20487 on failure.
        SaveRentHouseRequest saveRentHouseReq = new SaveRentHouseRequest(this, new SubmitRenthouseCallback(this));
        saveRentHouseReq.rentHouseInfo = rentHouseInfo;
        saveRentHouseReq.exec();
        return saveRentHouseReq.getRequestId();
    }

    @Override
    public String delMarketInfo(String invoker, String wyNo, String goodsId) {
        // The wyNo argument (the user id) is sent as memberId. Only goodsId and memberId go out
        // with the delete request.
        DeleteFleaMarketGoodsRequest delMaketCommontInfoReq = new DeleteFleaMarketGoodsRequest(this, new DelMarketInfoCallback(this, invoker));
        delMaketCommontInfoReq.goodsId = goodsId;
        delMaketCommontInfoReq.memberId = wyNo;
        delMaketCommontInfoReq.exec();
        return delMaketCommontInfoReq.getRequestId();
    }
}
