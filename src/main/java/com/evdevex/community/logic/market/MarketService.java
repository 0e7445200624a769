/*
 * Declares the market operations that MarketServiceImpl implements as network requests. Each
 * method starts a request and returns its request id. The outcome is delivered separately as a
 * Message from the matching callback. Where the arguments include an invoker or a DataReqType,
 * they are carried through to that Message's RespInfo.
 */
package com.evdevex.community.logic.market;

import cn.albeza.platform.base.logic.ILogic;

import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.market.data.model.FleaMarketGoodsInfo;
import com.evdevex.community.logic.api.market.data.model.RentHouseRelseseInfo;

public interface MarketService extends ILogic {
    String delMarketInfo(String invoker, String wyNo, String goodsId);

    String getFleaMarketList(String invoker, DataReqType reqDataType, QueryInfo queryInfo);

    String getRenthouseList(String invoker, DataReqType reqDataType, QueryInfo queryInfo);

    String submitFleaMarket(FleaMarketGoodsInfo fleaMarketGoodsInfo);

    String submitRenthouseRelsese(RentHouseRelseseInfo rentHouseRelseseInfo);
}
