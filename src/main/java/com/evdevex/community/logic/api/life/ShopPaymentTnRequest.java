/*
 * Submits a mall order to the oms service's appPayment endpoint as JSON and reads back the payment
 * numbers. When the code is "success", parseShopTn builds a ShopOrderTnInfo with the payment tn
 * from wxOrderNo and the internal tn from batchNum. It adds one SubShopOrderTnInfo per "orderBean"
 * entry and one SubHtgOrderTnInfo per group item across all sub-orders. Any other code produces
 * error "-1002" carrying the server's message. Here success is decided by the "code" field, not by
 * a key's presence.
 */
package com.evdevex.community.logic.api.life;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;

import com.alibaba.fastjson.JSON;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.model.order.ShopOrderInfo;
import com.evdevex.community.logic.api.life.data.model.order.ShopOrderTnInfo;
import com.evdevex.community.logic.api.life.data.model.order.SubHtgOrderTnInfo;
import com.evdevex.community.logic.api.life.data.model.order.SubShopOrderTnInfo;
import com.evdevex.community.logic.api.property.data.GetShopTnResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交商城订单获取支付流水号请求对象
 */
public class ShopPaymentTnRequest extends BaseApi {

    /** 请求参数信息 */
    public ShopOrderInfo orderInfo;

    /**
     * orderInfo is a public field read by buildParams and serialized whole, so it has to be set
     * before the request is built.
     */
    public ShopPaymentTnRequest(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        // Must return a GetShopTnResult, since parseResult casts baseResult to it.
        return addIpHeader();
    }

    @Override
    protected void parseResult(CommonResult baseResult, ResultItem resultItem) {
        GetShopTnResult shopTnResult = (GetShopTnResult) baseResult;
        parseShopTn(shopTnResult, resultItem);
    }

    /**
     * An empty reply leaves the result untouched. A "success" code marks success even when
     * orderBean is absent, and then neither sub-order list is set on the tn info.
     */
    protected void parseShopTn(GetShopTnResult shopTnResult, ResultItem resultItem) {
        if (CollectionUtils.isNotEmpty(resultItem)) {
            // Calling equals on the constant means a missing code, read as null, falls into the
            // error branch instead of throwing.
            String code = resultItem.getString("code");
            if ("success".equals(code)) {// 如果返回成功
                // 创建一个父类的tn对象
                ShopOrderTnInfo tnInfo = new ShopOrderTnInfo();
                // 获取支付批次号
                tnInfo.setPayTn(resultItem.getString("wxOrderNo"));
                // 获取内部订单tn批次号
                tnInfo.setInnerTn(resultItem.getString("batchNum"));

                // 获取返回结果所有子订单信息
                List<ResultItem> orderItemS = resultItem.getItems("orderBean");
                if (CollectionUtils.isNotEmpty(orderItemS)) {
                    // 创建一个子订单list
                    List<SubShopOrderTnInfo> subShopOrderList = new ArrayList<SubShopOrderTnInfo>();
                    // Both lists are created once per reply, so sub-orders and the group items of
                    // every sub-order accumulate into them.
                    List<SubHtgOrderTnInfo> subHtgOrderList = new ArrayList<SubHtgOrderTnInfo>();
                    // Each orderBean entry yields exactly one SubShopOrderTnInfo, whether or not
                    // it has group items.
                    for (ResultItem orderItem : orderItemS) {
                        // 创建一个子订单对象
                        SubShopOrderTnInfo shopOrderTnInfo = new SubShopOrderTnInfo();
                        // 获取子订单批次号
                        shopOrderTnInfo.setSubTn(orderItem.getString("orderNo"));
                        // 获取子订单金额
                        shopOrderTnInfo.setMoney(orderItem.getDouble("totalPayAmount"));
                        // 将子订单加入子订单list中
                        subShopOrderList.add(shopOrderTnInfo);

                        // 获取团购信息清单
                        if (!orderItem.isValueNEmpty("orderGroupItem")) {
                            List<ResultItem> groupBuyItemS = orderItem.getItems("orderGroupItem");
                            if (CollectionUtils.isNotEmpty(groupBuyItemS)) {
                                for (ResultItem groupBuyItem : groupBuyItemS) {
                                    SubHtgOrderTnInfo subHtgOrderTnInfo = new SubHtgOrderTnInfo();
                                    // itemId becomes the coupon id and checkCode the coupon
                                    // number, and validityDate is kept as a raw string.
                                    subHtgOrderTnInfo.setCouponId(groupBuyItem.getString("itemId"));
                                    subHtgOrderTnInfo.setCouponNo(groupBuyItem.getString("checkCode"));
                                    subHtgOrderTnInfo.setValidateDate(groupBuyItem.getString("validityDate"));
                                    // 将subHtgOrderTnInfo加入到subHtgOrderList中
                                    subHtgOrderList.add(subHtgOrderTnInfo);
                                }
                            }
                            // The group items of every sub-order gather in the parent's one list.
                            tnInfo.setSubHtgOrderList(subHtgOrderList);
                        }
                    }
                    // Set only when orderBean had entries. For example, two sub-orders with 2 and
                    // 1 group items give 2 entries here and 3 in the group list.
                    tnInfo.setSubOrderList(subShopOrderList);
                }
                // data holds tnInfo even when it carries no sub-orders.
                shopTnResult.data = tnInfo;
                shopTnResult.isSuccess = true;
            } else {
                // Every non-success code maps to "-1002", and the server's message text is passed
                // through as the error text.
                shopTnResult.error = new ErrorItem("-1002", resultItem.getString("message"));
                shopTnResult.isSuccess = false;
            }
        }
    }

    @Override
    protected void buildParams() {
        request.addHttpHeader("Content-Type", "application/json");
        // The body is the whole ShopOrderInfo as JSON, so its field names are the submitted order
        // fields.
        request.setBody(JSON.toJSONString(orderInfo));
        AppLogger.debug(tag, "request body = " + JSON.toJSONString(orderInfo));
    }

    @Override
    protected String getUrl() {
        // The path is appended to the oms service base url.
        return ServerConfig.omsServiceUrl + "/btcoms/appPayment";
    }

    /*-----begin------------------domain私有方法区域-------------------------------*/
    /**
     * 获取创建解析对象
     */
    protected GetShopTnResult addIpHeader() {
        // A new result object is created per call.
        return new GetShopTnResult();
    }

/* ---------end------------------domain私有方法区域-------------------------------*/
}
