/*
 * Starts the life-platform requests for the app: each request method builds a request object with
 * a matching callback, copies its arguments into request fields, calls exec and, in most methods,
 * returns the request id. Replies do not come back through these methods; callbacks such as
 * GoodMerchantsListCallback later convert the result with this service's toRespInfo and post it
 * through this service's sendMessage. A caller can match a reply by message code and, where
 * present, by the invoker, request type or other context stored in the RespInfo. This class
 * declares no fields, so everything a reply needs is captured in its callback instance.
 */
package com.evdevex.community.logic.callback;

import android.content.Context;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.BmListRequest;
import com.evdevex.community.logic.api.life.BuyingSpreeListRequest;
import com.evdevex.community.logic.api.life.CancelOrderRequest;
import com.evdevex.community.logic.api.life.ConfirmReceiptRequest;
import com.evdevex.community.logic.api.life.ConvenienceStoreListRequest;
import com.evdevex.community.logic.api.life.ExpiredDateApi;
import com.evdevex.community.logic.api.life.FilterTypeQuery;
import com.evdevex.community.logic.api.life.GetCommentRequest;
import com.evdevex.community.logic.api.life.GoodMerchantsQuery;
import com.evdevex.community.logic.api.life.GoodsCommentQuery;
import com.evdevex.community.logic.api.life.GoodsDetailApi;
import com.evdevex.community.logic.api.life.GoodsListQuery;
import com.evdevex.community.logic.api.life.GroupProductListRequest;
import com.evdevex.community.logic.api.life.GroupStoreListRequest;
import com.evdevex.community.logic.api.life.HotKeyQuery;
import com.evdevex.community.logic.api.life.HourMenuQuery;
import com.evdevex.community.logic.api.life.HtgGoodsDetailQuery;
import com.evdevex.community.logic.api.life.IsDeleteOrderRequest;
import com.evdevex.community.logic.api.life.MerchantChitListRequest;
import com.evdevex.community.logic.api.life.NearbyMerchantsRequest;
import com.evdevex.community.logic.api.life.OrderListApi;
import com.evdevex.community.logic.api.life.ReceiveOrderRequest;
import com.evdevex.community.logic.api.life.SaveCommentRequest;
import com.evdevex.community.logic.api.life.SaveOrderCommentRequest;
import com.evdevex.community.logic.api.life.SaveStoreCommentRequest;
import com.evdevex.community.logic.api.life.ShopGoodsListRequest;
import com.evdevex.community.logic.api.life.ShopPaymentTnRequest;
import com.evdevex.community.logic.api.life.StoreCommentListRequest;
import com.evdevex.community.logic.api.life.StoreDetailRequest;
import com.evdevex.community.logic.api.life.StoreListRequest;
import com.evdevex.community.logic.api.life.StoreCategoryListRequest;
import com.evdevex.community.logic.api.life.StoreTypeRequest;
import com.evdevex.community.logic.api.life.ZbStoreListRequest;
import com.evdevex.community.logic.api.life.data.model.StoreCommentInfo;
import com.evdevex.community.logic.api.life.data.model.order.OrderEvaInfo;
import com.evdevex.community.logic.api.life.data.model.order.ShopOrderInfo;
import com.evdevex.community.logic.basic.BaseLogic;

/**
 * 生活平台 逻辑层实现类
 */
public class LifeServiceImpl extends BaseLogic implements LifeService {
    /**
     * Only forwards the context to BaseLogic.
     */
    public LifeServiceImpl(Context context) {
        super(context);
    }

    @Override
    public String getGoodMerchantsList(String commId) {
        // Request fields are set before exec and the id is read after it; the methods below follow
        // the same order, and those that return an id also read it after exec.
        final GoodMerchantsQuery req = new GoodMerchantsQuery(this, new GoodMerchantsListCallback(this));
        req.commId = commId;
        req.exec();
        return req.getRequestId();
    }

    @Override
    public String getHotSearchKeyList(GlobalEnums.DataReqType reqDataType, QueryInfo query) {
        // A new HotKeyListCallback per call keeps each request's type with its own reply rather
        // than in shared service state.
        final HotKeyQuery req = new HotKeyQuery(this, new HotKeyListCallback(this, reqDataType));
        req.queryInfo = query;
        req.exec();
        return req.getRequestId();
    }

    @Override
    public void getAllStoreCategoryList() {
        // Nothing is set on the request and nothing is returned, so a caller can recognise the
        // reply only by its message code.
        final StoreCategoryListRequest req = new StoreCategoryListRequest(this, new AllStoreCategoryListCallback(this));
        req.exec();
    }

    @Override
    public String getGoodsList(String sellerCode, String storeId, GlobalEnums.DataReqType reqDataType, QueryInfo query) {
        // This request and several below (getHtgList, getBuyingSpreeList, queryAllStore,
        // getOrderList, getOrderDetail, getNormalGoodsList) take a string as first constructor
        // argument instead of this service; here it is sellerCode, which the callback also
        // receives along with storeId and the request type.
        final GoodsListQuery req = new GoodsListQuery(sellerCode, new OnlineShopListCallback(this, sellerCode, storeId, reqDataType));
        req.queryInfo = query;
        req.exec();
        return req.getRequestId();
    }

    @Override
    public String getHtgList(String cacheTag, String productId, GlobalEnums.DataReqType reqDataType, QueryInfo query) {
        // cacheTag reaches both the request and the callback; productId is given only to the
        // callback, not set on the request.
        final GroupProductListRequest req = new GroupProductListRequest(cacheTag, new HtgListCallback(this, cacheTag, reqDataType, productId));
        req.queryInfo = query;
        req.exec();
        return req.getRequestId();
    }

    @Override
    public String getHtgGoodsList(QueryInfo query) {
        final GroupStoreListRequest req = new GroupStoreListRequest(this, new HtgGoodsListCallback(this));
        req.queryInfo = query;
        req.exec();
        return req.getRequestId();
    }

    @Override
    public void getHtgGoodsDetail(String productId, String memberId) {
        // Both ids are set on the request, but the method returns nothing, so no request id
        // reaches the caller.
        final HtgGoodsDetailQuery req = new HtgGoodsDetailQuery(this, new HtgGoodsDetailCallback(this));
        req.productId = productId;
        req.memberId = memberId;
        req.exec();
    }


    @Override
    public String getBuyingSpreeList(String cacheTag, GlobalEnums.DataReqType reqDataType, QueryInfo query) {
        // cacheTag goes to the request and to the callback together with the request type.
        final BuyingSpreeListRequest req = new BuyingSpreeListRequest(cacheTag, new BuyingSpreeListCallback(this, cacheTag, reqDataType));
        req.queryInfo = query;
        req.exec();
        return req.getRequestId();
    }

    @Override
    public String getBMServiceList(GlobalEnums.DataReqType reqDataType, QueryInfo query) {
        final BmListRequest req = new BmListRequest(this, new BmListCallback(this, reqDataType));
        req.queryInfo = query;
        req.exec();
        return req.getRequestId();
    }

    @Override
    public String getFastGoodsList(QueryInfo query) {
        final ZbStoreListRequest req = new ZbStoreListRequest(this, new FastGoodsListCallback(this));
        req.queryInfo = query;
        req.exec();
        return req.getRequestId();
    }

    @Override
    public String deleteStoreComments(String key, String commentId) {
        // The key is kept by the callback, and only commentId is set on the request.
        final GetCommentRequest req = new GetCommentRequest(this, new DeleteStoreCommentCallback(this, key));
        req.commentId = commentId;
        req.exec();
        return req.getRequestId();
    }

    @Override
    public void geGoodstCommentInfoList(QueryInfo query) {
        // Sends the same GoodsCommentQuery as getGoodsCommentList but with
        // CommentInfoListCallback, which adds no invoker or request type, and returns no request
        // id.
        final GoodsCommentQuery req = new GoodsCommentQuery(this, new CommentInfoListCallback(this));
        req.queryInfo = query;
        req.exec();
    }

    @Override
    public String getGoodsCommentList(String invoker, GlobalEnums.DataReqType reqDataType, QueryInfo query) {
        // The callback takes reqDataType before invoker, the reverse of this method's parameters.
        final GoodsCommentQuery req = new GoodsCommentQuery(this, new GoodsCommentListCallback(this, reqDataType, invoker));
        req.queryInfo = query;
        req.exec();
        return req.getRequestId();
    }

    @Override
    public String getFilterType(String cacheTag, String parentCategoryId) {
        // cacheTag stays with the callback; the request gets only parentCategoryId.
        final FilterTypeQuery req = new FilterTypeQuery(this, new FilterTypeCallback(this, cacheTag));
        req.parentCategoryId = parentCategoryId;
        req.exec();
        return req.getRequestId();
    }

    @Override
    public String queryAllStore(String si, String cacheTag, GlobalEnums.DataReqType reqDataType, QueryInfo queryInfo) {
        // The arguments are rearranged for the callback: cacheTag becomes its invoker and si its
        // businessType, so for si "A" and cacheTag "list" the reply's RespInfo carries invoker
        // "list" and business type "A".
        final StoreListRequest req = new StoreListRequest(cacheTag, new AllStoreListCallback(this, cacheTag, reqDataType, si));
        req.queryInfo = queryInfo;
        req.exec();
        return req.getRequestId();
    }

    @Override
    public String getGoodHourShopCategoryList(String mi, String key, String cacheTag) {
        // The three arguments map by position onto catalogId, parentCategoryId and languageId; the
        // callback receives none of them.
        final HourMenuQuery req = new HourMenuQuery(this, new HourMenuListCallback(this));
        req.catalogId = mi;
        req.parentCategoryId = key;
        req.languageId = cacheTag;
        req.exec();
        return req.getRequestId();
    }

    @Override
    public String getRobExpiredDate() {
        final ExpiredDateApi req = new ExpiredDateApi(this, new RobExpiredDateCallback(this));
        req.exec();
        return req.getRequestId();
    }

    @Override
    public String getOrderList(String cacheTag, GlobalEnums.OrderTabType orderStatus, GlobalEnums.DataReqType reqDataType, QueryInfo query) {
        // The callback keeps cacheTag, the request type and the order tab, so a reply can be tied
        // to the list and tab that asked for it.
        final OrderListApi req = new OrderListApi(cacheTag, new OrderListCallback(this, cacheTag, reqDataType, orderStatus));
        req.queryInfo = query;
        req.exec();
        return req.getRequestId();
    }

    @Override
    public String getOrderDetail(String cacheTag, QueryInfo query) {
        // Uses the same OrderListApi as getOrderList; only the callback differs, and it keeps just
        // cacheTag.
        final OrderListApi req = new OrderListApi(cacheTag, new OrderDetailCallback(this, cacheTag));
        req.queryInfo = query;
        req.exec();
        return req.getRequestId();
    }

    @Override
    public String confirmReceipt(String cacheTag, GlobalEnums.OrderTabType orderTabType, String memberId, String orderId) {
        // memberId and orderId are copied into memberNo and orderNo; cacheTag and the order tab
        // stay with the callback.
        final ConfirmReceiptRequest req = new ConfirmReceiptRequest(this, new ConfirmReceiptCallback(this, cacheTag, orderTabType));
        req.memberNo = memberId;
        req.orderNo = orderId;
        req.exec();
        return req.getRequestId();
    }

    @Override
    public String cancelOrder(String cacheTag, GlobalEnums.OrderTabType orderTabType, String orderId) {
        // Only orderNo is set on the request; cacheTag and the tab go to the callback.
        final CancelOrderRequest req = new CancelOrderRequest(this, new CancelOrderCallback(this, cacheTag, orderTabType));
        req.orderNo = orderId;
        req.exec();
        return req.getRequestId();
    }

    @Override
    public String deleteOrder(GlobalEnums.OrderTabType orderTabType, String orderId, String memberId) {
        // Unlike confirmReceipt, this callback gets only the order tab, with no cacheTag.
        final IsDeleteOrderRequest req = new IsDeleteOrderRequest(this, new DeleteOrderCallback(this, orderTabType));
        // memberNo takes memberId and orderNo takes orderId, matching the parameter names.
        req.memberNo = memberId;
        req.orderNo = orderId;
        req.exec();
        return req.getRequestId();
    }

    @Override
    public String getStorteDetail(String soCode, String storeId, String memberId) {
        // soCode is handed to StoreDetailCallback as its shopId, which it passes to
        // toRespInfoWithInvoker so the reply is tagged with it; storeId and memberId go to the
        // request.
        final StoreDetailRequest req = new StoreDetailRequest(this, new StoreDetailCallback(this, soCode));
        req.storeId = storeId;
        req.memberId = memberId;
        req.exec();
        return req.getRequestId();
    }

    @Override
    public String getStoreCommentInfoList(GlobalEnums.DataReqType type, String cacheTag, QueryInfo query) {
        // The request field here is query rather than queryInfo, and the callback takes cacheTag
        // before the request type.
        StoreCommentListRequest req = new StoreCommentListRequest(this, new GoodsCommentCallback(this, cacheTag, type));
        req.query = query;
        req.exec();
        return req.getRequestId();
    }

    @Override
    public String submitStoreCommentInfo(StoreCommentInfo storeCommentInfo) {
        final SaveStoreCommentRequest req = new SaveStoreCommentRequest(this, new SubmitStoreCommentCallback(this));
        req.storeCommentInfo = storeCommentInfo;
        req.exec();
        return req.getRequestId();
    }

    @Override
    public String submitGoodsCommentInfo(StoreCommentInfo storeCommentInfo) {
        // Goods comments reuse the StoreCommentInfo type, set on the request's commentInfo field;
        // GoodsCommentSubmitCallback reports only success or failure.
        final SaveCommentRequest req = new SaveCommentRequest(this, new GoodsCommentSubmitCallback(this));
        req.commentInfo = storeCommentInfo;
        req.exec();
        return req.getRequestId();
    }

    @Override
    public String submitOrderEvaInfo(OrderEvaInfo orderEvaInfo) {
        final SaveOrderCommentRequest req = new SaveOrderCommentRequest(this, new SubmitOrderEvaCallback(this));
        req.orderEvaInfo = orderEvaInfo;
        req.exec();
        return req.getRequestId();
    }

    @Override
    public String getTnForShop(ShopOrderInfo shopOrderInfo) {
        // getTnForShop and getNewTnForShop take the same ShopOrderInfo but use different request
        // classes; their callbacks send the same message codes, so a receiver cannot tell them
        // apart by code alone.
        ReceiveOrderRequest req = new ReceiveOrderRequest(this, new ShopTnCallback(this));
        req.orderInfo = shopOrderInfo;
        req.exec();
        return req.getRequestId();
    }

    @Override
    public void queryAllService(String so_code) {
        // so_code is set as storeId; the method returns nothing, so replies from
        // ServiceListCallback are recognised by message code only.
        StoreTypeRequest req = new StoreTypeRequest(this, new ServiceListCallback(this));
        req.storeId = so_code;
        req.exec();
    }

    @Override
    public String getNewTnForShop(ShopOrderInfo shopOrderInfo) {
        ShopPaymentTnRequest req = new ShopPaymentTnRequest(this, new ShopTnForShopCallback(this));
        req.orderInfo = shopOrderInfo;
        req.exec();
        return req.getRequestId();
    }

    @Override
    public String getNormalGoodsList(String si, String key, GlobalEnums.DataReqType reqDataType, QueryInfo queryInfo) {
        // si goes both to the request constructor and to the callback, which also keeps key and
        // the request type.
        final ShopGoodsListRequest req = new ShopGoodsListRequest(si, new NormalGoodsListCallback(this, si, key, reqDataType));
        req.queryInfo = queryInfo;
        req.exec();
        return req.getRequestId();
    }

    @Override
    public String getOnlineShopGoodDetail(String cacheTag, String soCode, String memberId) {
        // soCode is set as productId on the request, and cacheTag stays with the callback.
        final GoodsDetailApi req = new GoodsDetailApi(this, new OnlineShopGoodDetailCallback(this, cacheTag));
        req.productId = soCode;
        req.memberId = memberId;
        req.exec();
        return req.getRequestId();
    }

    @Override
    public void getPeripheralStoreCategoryList(String csStoreId) {
        final NearbyMerchantsRequest req = new NearbyMerchantsRequest(this, new MerchantsSurroundedCallback(this));
        // csStoreId is set as communityId; no request id is returned.
        req.communityId = csStoreId;
        req.exec();
    }

    @Override
    public void getConvenienceStoreList() {
        // Nothing is set on the request, and no id is returned.
        final ConvenienceStoreListRequest req = new ConvenienceStoreListRequest(this, new ConvenienceStoreCallback(this));
        req.exec();
    }

    @Override
    public String getMerchantChitList(String memberId, String communityId, String naturalStoreType) {
        // communityId is set as storeId and naturalStoreType as status.
        final MerchantChitListRequest req = new MerchantChitListRequest(this, new MerchantChitListCallback(this));
        req.memberId = memberId;
        req.storeId = communityId;
        req.status = naturalStoreType;
        req.exec();
        return req.getRequestId();
    }
}
