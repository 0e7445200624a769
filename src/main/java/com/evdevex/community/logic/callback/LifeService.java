/*
 * Declares the life-service operations for stores, goods, comments, orders, merchant coupons, hot
 * search keys and buying-spree queries, extending the platform's BaseService. Twenty-nine of its
 * thirty-five methods return a String and six return nothing. List queries such as getGoodsList
 * and getBuyingSpreeList pair a DataReqType with a QueryInfo, and several also take an invoker
 * string. The callbacks in this package copy such invoker and reqDataType values onto the RespInfo
 * they send back.
 */
package com.evdevex.community.logic.callback;

import cn.albeza.platform.base.service.BaseService;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.StoreCommentInfo;
import com.evdevex.community.logic.api.life.data.model.order.OrderEvaInfo;
import com.evdevex.community.logic.api.life.data.model.order.ShopOrderInfo;

public interface LifeService extends BaseService{
	
	public String queryAllStore(String busId, String classId, GlobalEnums.DataReqType reqDataType, QueryInfo baseQuery);
	
	/**
	 * The paging values pageSize and pageNo are typed String here, unlike the QueryInfo that other
	 * list methods take.
	 */
	public String getGoodHourShopCategoryList(String invoker, String pageSize, String pageNo);
	
	public String getNormalGoodsList(String invoker, String classId, GlobalEnums.DataReqType reqDataType, QueryInfo baseQuery);
	
	public String submitOrderEvaInfo(OrderEvaInfo orderEvaInfo);
	
 	public String getGoodsCommentList(String invoker, GlobalEnums.DataReqType reqDataType, QueryInfo baseQuery);

	public String submitStoreCommentInfo(StoreCommentInfo storeCommentInfo);

	public String deleteStoreComments(String storeId, String storeName);

	/**
	 * Argument order differs from getNormalGoodsList and getGoodsCommentList: reqDataType comes
	 * before invoker here.
	 */
	public String getStoreCommentInfoList(GlobalEnums.DataReqType reqDataType, String invoker, QueryInfo baseQuery);

	public String submitGoodsCommentInfo(StoreCommentInfo storeCommentInfo);

	public String getBMServiceList(GlobalEnums.DataReqType reqDataType, QueryInfo baseQuery);

	public String getNewTnForShop(ShopOrderInfo shopOrderInfo);

	/**
	 * storeId comes ahead of invoker, and both are Strings, so swapping them in a call still
	 * compiles.
	 */
	public String getGoodsList(String storeId, String invoker, GlobalEnums.DataReqType reqDataType, QueryInfo baseQuery);
	
	public String getOrderList(String title, GlobalEnums.OrderTabType tabType, GlobalEnums.DataReqType reqDataType, QueryInfo baseQuery);
	
	public String getOrderDetail(String invoker, QueryInfo baseQuery);
	
	public String getStorteDetail(String storeId, String reviewLimit, String invoker);
		
	public void geGoodstCommentInfoList(QueryInfo baseQuery);
	
	public String getFilterType(String busId, String invoker);
	
	public String getMerchantChitList(String invoker, String shopId, String limit);
	
	public void getAllStoreCategoryList();
	
	public void getConvenienceStoreList();
	
	public String getHotSearchKeyList(GlobalEnums.DataReqType reqDataType, QueryInfo baseQuery);
	
	public void getPeripheralStoreCategoryList(String invoker);
	
	public String confirmReceipt(String tradeno, GlobalEnums.OrderTabType orderType, String status, String shopId);
	
	public String deleteOrder(GlobalEnums.OrderTabType orderType, String tradeno, String collected);
	
	public String cancelOrder(String tradeno, GlobalEnums.OrderTabType orderType, String closed);
	
	public String getFastGoodsList(QueryInfo baseQuery);

	public String getTnForShop(ShopOrderInfo shopOrderInfo);

	public String getGoodMerchantsList(String shopId);

	public void queryAllService(String shopId);

	public String getOnlineShopGoodDetail(String id, String invoker, String shopId);

	/**
	 * Takes the same invoker and DataReqType pair that BuyingSpreeListCallback stores and copies
	 * onto its RespInfo.
	 */
	public String getBuyingSpreeList(String invoker, GlobalEnums.DataReqType reqDataType, QueryInfo baseQuery);

	public String getRobExpiredDate();

	public String getHtgList(String title, String invoker, GlobalEnums.DataReqType reqDataType, QueryInfo baseQuery);

	public String getHtgGoodsList(QueryInfo baseQuery);
	
	public void getHtgGoodsDetail(String goodsId, String hotSearchId);

}
