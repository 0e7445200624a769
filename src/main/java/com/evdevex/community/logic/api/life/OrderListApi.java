/*
 * Fetches orders from the service at ServerConfig.omsServiceUrl by sending the caller's queryInfo,
 * serialized by fastjson, as a JSON body. parseOrderList walks the reply's list array into
 * OrderInfo objects, building the merchant, address, logistics and goods for each. Goods come from
 * parseGoodsList for general orders and from parseVirtualGoodsList for group-buy orders. Both are
 * given the order's MerchantInfo, so every goods item repeats the merchant's id and name.
 * createResult and parseResult share GetOrderListResult through a cast.
 */
package com.evdevex.community.logic.api.life;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ResultItem;

import com.alibaba.fastjson.JSON;
import com.evdevex.community.common.GlobalEnums.GoodsValidteStatus;
import com.evdevex.community.common.GlobalEnums.HtgCouponStatus;
import com.evdevex.community.common.GlobalEnums.OrderCategoryType;
import com.evdevex.community.common.GlobalEnums.OrderPayStatus;
import com.evdevex.community.common.GlobalEnums.OrderStatus;
import com.evdevex.community.common.GlobalEnums.PayType;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.GetOrderListResult;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.HtgCouponInfo;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.api.life.data.model.OrderInfo;
import com.evdevex.community.logic.api.mine.data.model.AddressInfo;
import com.evdevex.community.logic.api.mine.data.model.LogisticsInfo;
import com.evdevex.community.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListApi extends BaseApi {
    /**
     * Serialized into the request body and logged in buildParams, so it must be set before the
     * request is built.
     */
    public QueryInfo queryInfo;

    public OrderListApi(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    protected GetOrderListResult addIpHeader() {
        return new GetOrderListResult();
    }

    @Override
    protected CommonResult createResult() {
        return addIpHeader();
    }

    @Override
    protected void parseResult(CommonResult commonResult, ResultItem ri) {
        GetOrderListResult result = (GetOrderListResult) commonResult;
        parseOrderList(result, ri);
    }

    /**
     * Maps a general order's orderItemInfoList into goods, returning an empty list, never null,
     * when the key is reported by isValueNEmpty or holds no items. Each element is cast to
     * ResultItem without a check. An element of another type throws ClassCastException, and the
     * catch in parseOrderList turns that into keeping only the orders already added.
     */
    private List<GoodsInfo> parseGoodsList(ResultItem orderSubJson,
            MerchantInfo merchant) {
        List<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
        if (!orderSubJson.isValueNEmpty("orderItemInfoList")) {
            List orderItemList = (List) orderSubJson.get("orderItemInfoList");
            if (CollectionUtils.isNotEmpty(orderItemList)) {
                for (int index = 0; index < orderItemList.size(); index++) {
                    ResultItem orderItemJson = (ResultItem) orderItemList.get(index);
                    GoodsInfo goodsInfo = new GoodsInfo();
                    goodsInfo.setId(orderItemJson.getString("commodityId"));
                    goodsInfo.setName(orderItemJson.getString("commodityName"));
                    goodsInfo.setMerchantId(merchant.getId());
                    goodsInfo.setMerchantName(merchant.getName());
                    goodsInfo.setOriginPrice(orderItemJson.getDouble("unitPrice"));
                    goodsInfo.setPrice(orderItemJson.getDouble("unitDeductedPrice"));
                    if (!orderItemJson.isValueNEmpty("imgPath")) {
                        goodsInfo.setImageInfo(ImageUtils.makeImgInfo(orderItemJson
                                .getString("imgPath")));
                    }
                    goodsInfo.setSaledNum(orderItemJson.getInt("saleNum"));
                    // fullMoney and notFullMoney are copied only when present, so a missing key
                    // leaves the matching GoodsInfo field untouched.
                    if (!orderItemJson.isValueNEmpty("fullMoney")) {
                        goodsInfo.setTotalMoneyForFreight(orderItemJson
                                .getDouble("fullMoney"));
                    }
                    if (!orderItemJson.isValueNEmpty("notFullMoney")) {
                        goodsInfo.setFreight(orderItemJson.getDouble("notFullMoney"));
                    }
                    goodsInfo
                            .setValidateStatus(GoodsValidteStatus
                                    .enumOf(orderItemJson
                                            .getString("marketStatus")));
                    goodsList.add(goodsInfo);
                }
                return goodsList;
            } else {
                return goodsList;
            }
        } else {
            return goodsList;
        }
    }

    /**
     * Maps a group-buy order's orderItemVirtualList the way parseGoodsList does, with product
     * codes as ids, and also builds an HtgCouponInfo per item from the voucher number, check code,
     * dates and validity date. Unlike the general path, the price is set only when
     * unitDeductedPrice is present. Refund advice is read per item from orderRefundRecord rather
     * than from the order.
     */
    private List<GoodsInfo> parseVirtualGoodsList(ResultItem orderSubJson,
            MerchantInfo merchant) {
        List<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
        if (!orderSubJson.isValueNEmpty("orderItemVirtualList")) {
            List orderItemList = (List) orderSubJson.get("orderItemVirtualList");
            if (CollectionUtils.isNotEmpty(orderItemList)) {
                for (int index = 0; index < orderItemList.size(); index++) {
                    ResultItem orderItemJson = (ResultItem) orderItemList.get(index);
                    GoodsInfo goodsInfo = new GoodsInfo();
                    goodsInfo.setId(orderItemJson.getString("productCode"));
                    goodsInfo.setName(orderItemJson.getString("productName"));
                    goodsInfo.setMerchantId(merchant.getId());
                    goodsInfo.setMerchantName(merchant.getName());
                    goodsInfo.setOriginPrice(orderItemJson.getDouble("unitPrice"));
                    if (!orderItemJson.isValueNEmpty("unitDeductedPrice")) {
                        goodsInfo.setPrice(orderItemJson
                                .getDouble("unitDeductedPrice"));
                    }
                    if (!orderItemJson.isValueNEmpty("imgPath")) {
                        goodsInfo.setImageInfo(ImageUtils.makeImgInfo(orderItemJson
                                .getString("imgPath")));
                    }
                    goodsInfo.setSaledNum(orderItemJson.getInt("saleNum"));
                    HtgCouponInfo couponInfo = new HtgCouponInfo();
                    couponInfo.setCouponId(orderItemJson
                            .getString("orderItemVirtualNo"));
                    couponInfo.setCouponNo(orderItemJson.getString("checkCode"));
                    // The coupon status is derived from the barCode field through
                    // HtgCouponStatus.enumOf, not from a separate status key.
                    couponInfo.setCouponStatus(HtgCouponStatus
                            .enumOf(orderItemJson.getString("barCode")));
                    couponInfo.setStartDate(orderItemJson.getString("startDate"));
                    couponInfo.setEndDate(orderItemJson.getString("endDate"));
                    couponInfo.setValidateDate(orderItemJson
                            .getString("validityDate"));
                    goodsInfo.setCouponInfo(couponInfo);
                    // Advice is copied only when the record is present and not null, and it goes
                    // into the coupon rather than the order's service remark.
                    if (!orderItemJson.isValueNEmpty("orderRefundRecord")) {
                        ResultItem orderRefundRecordJason = (ResultItem) orderItemJson
                                .get("orderRefundRecord");
                        if (orderRefundRecordJason != null) {
                            couponInfo.setServiceRemark(orderRefundRecordJason
                                    .getString("advice"));
                        }
                    }
                    goodsList.add(goodsInfo);
                }
                return goodsList;
            } else {
                return goodsList;
            }
        } else {
            return goodsList;
        }
    }

    /**
     * An empty reply returns with the result untouched, and a reply without a list key is a
     * failure. With the key present the result is always successful, even if parsing throws
     * partway, because the catch logs the exception and keeps the orders added so far. An error on
     * the third order therefore yields data with two orders and isSuccess true.
     */
    protected void parseOrderList(GetOrderListResult result, ResultItem json) {
        if (!CollectionUtils.isNotEmpty(json)) {
            return;
        }
        // The key's presence alone decides success, while its value is tested separately by
        // isValueNEmpty, so a present but empty list gives a successful result with no orders.
        if (json.contianKey("list")) {
            List<OrderInfo> orderList = new ArrayList<OrderInfo>();
            try {
                if (!json.isValueNEmpty("list")) {
                    // Each element is cast to ResultItem, so an element of another shape throws
                    // into the catch below.
                    List olist = (List) json.get("list");
                    if (CollectionUtils.isNotEmpty(olist)) {
                        for (int i = 0; i < olist.size(); i++) {
                            ResultItem item = (ResultItem) olist.get(i);
                            OrderInfo orderInfo = new OrderInfo();
                            // The category type is set first because both switches below branch on
                            // it.
                            orderInfo.setOrderCategoryType(OrderCategoryType.enumOf(item
                                    .getString("orderType")));
                            // orderNo is kept as the order number, while aliasOrderNo is stored as
                            // the pay order number.
                            orderInfo.setOrderNo(item.getString("orderNo"));
                            orderInfo.setPayOrderNo(item.getString("aliasOrderNo"));
                            orderInfo.setPayType(PayType.enumOf(item.getString("payType")));
                            orderInfo.setCreateDatetime(item.getString("orderTimeStr"));
                            orderInfo.setOrderPayStatus(OrderPayStatus.enumOf(item
                                    .getString("statusPay")));
                            orderInfo.setOrderStatus(OrderStatus.enumOf(item
                                    .getString("statusTotal")));
                            orderInfo.setTotalMoney(item.getDouble("totalPayAmount"));
                            // transportFee and discountAmount are optional, and discountAmount is
                            // stored as the chit money.
                            if (!item.isValueNEmpty("transportFee")) {
                                orderInfo.setTransportFee(item.getDouble("transportFee"));
                            }
                            if (!item.isValueNEmpty("discountAmount")) {
                                orderInfo.setChitMoney(item.getDouble("discountAmount"));
                            }
                            // The merchant is built from order-level keys and passed to the goods
                            // parsers, which copy its id and name into each GoodsInfo.
                            MerchantInfo merchant = new MerchantInfo();
                            merchant.setId(item.getString("merchantNo"));
                            merchant.setName(item.getString("merchantName"));
                            merchant.setPhoneNumber(item.getString("merchantPhone"));
                            orderInfo.setMerchantInfo(merchant);
                            // Address, logistics, sub-order number and goods are set only when
                            // orderSubInfoList has at least one entry; otherwise those fields stay
                            // unset.
                            if (!item.isValueNEmpty("orderSubInfoList")) {
                                List orderSubList = (List) item.get("orderSubInfoList");
                                // only the first sub-order supplies address, logistics and goods
                                if (CollectionUtils.isNotEmpty(orderSubList) && 0 < orderSubList.size()) {
                                    ResultItem orderSubItem = (ResultItem) orderSubList
                                            .get(0);
                                    // The address uses the keys userName, mobPhoneNum and
                                    // addressDetail, and logistics takes its company id, name and
                                    // number from the deliveryMerchant keys.
                                    AddressInfo addr = new AddressInfo();
                                    addr.setUserName(orderSubItem.getString("userName"));
                                    addr.setPhoneNumber(orderSubItem
                                            .getString("mobPhoneNum"));
                                    addr.setUserAddress(orderSubItem
                                            .getString("addressDetail"));
                                    orderInfo.setAddrInfo(addr);
                                    LogisticsInfo logisticsInfo = new LogisticsInfo();
                                    logisticsInfo.setCompanyId(orderSubItem
                                            .getString("deliveryMerchantType"));
                                    logisticsInfo.setCompanyName(orderSubItem
                                            .getString("deliveryMerchantName"));
                                    logisticsInfo.setOrderNo(orderSubItem
                                            .getString("deliveryMerchantNo"));
                                    orderInfo.setLogisticsInfo(logisticsInfo);
                                    orderInfo.setOrderSubNo(orderSubItem
                                            .getString("orderSubNo"));
                                    // General orders read orderItemInfoList and group-buy orders
                                    // read orderItemVirtualList; any other category leaves the
                                    // goods list unset.
                                    switch (orderInfo.getOrderCategoryType()) {
                                        case GENERAL:
                                            orderInfo
                                                    .setGoodsList(parseGoodsList(
                                                            orderSubItem,
                                                            merchant));
                                            break;
                                        case GROUP_BUY:
                                            orderInfo
                                                    .setGoodsList(parseVirtualGoodsList(
                                                            orderSubItem,
                                                            merchant));
                                            break;

                                        default:
                                            break;
                                    }
                                }
                            }
                            // Order-level refund advice applies only to general orders; group-buy
                            // advice is attached per coupon in parseVirtualGoodsList.
                            switch (orderInfo.getOrderCategoryType()) {
                                case GENERAL:
                                    if (!item.isValueNEmpty("orderRefundRecord")) {
                                        ResultItem orderRefundRecordJason = (ResultItem) item
                                                .get("orderRefundRecord");
                                        if (orderRefundRecordJason != null) {

                                            orderInfo.setServiceRemark(orderRefundRecordJason
                                                    .getString("advice"));
                                        }

                                    }
                                    break;

                                default:
                                    break;
                            }
                            orderList.add(orderInfo);
                        }
                    }
                }
            } catch (Exception e) {
                AppLogger.e(tag, e);
            }
            result.data = orderList;
            result.isSuccess = true;
        } else {
            result.isSuccess = false;
        }
    }

    @Override
    protected String getUrl() {
        return ServerConfig.omsServiceUrl + "/oms-wd/findByOrderInfo";
    }

    @Override
    protected void buildParams() {
        // The body is queryInfo serialized by fastjson, sent with a JSON content type. The same
        // string is produced a second time for the debug log.
        request.setEnableBuildinParseJson(true);
        request.addHttpHeader("Content-Type", "application/json");
        request.setBody(JSON.toJSONString(queryInfo));
        AppLogger.d(tag, "request body = " + JSON.toJSONString(queryInfo));
    }
}
