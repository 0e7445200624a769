/*
 * Turns a checkout into the nested order request sent for payment. createOrderInfo with a
 * PayOrderInfo fills the top-level ShopOrderInfo and calls buildMerchantOrders, which makes one
 * merchant entry per shop cart. Each merchant entry is priced by calcShopCartAmounts and gets a
 * delivery entry from buildOsDtos. That delivery entry holds OI items for normal goods or OIV
 * items for group-buy goods. The other createOrderInfo builds a payment request for an existing
 * order without merchant entries, and calGoodsCounts totals cart counts on its own.
 */
package com.evdevex.community.logic.cart.util;

import android.content.Context;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.NumberUtils;

import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.api.life.data.model.OrderInfo;
import com.evdevex.community.logic.api.life.data.model.ShopCartInfo;
import com.evdevex.community.logic.api.life.data.model.order.OIDTOInfo;
import com.evdevex.community.logic.api.life.data.model.order.OIVDTOInfo;
import com.evdevex.community.logic.api.life.data.model.order.OMDTOInfo;
import com.evdevex.community.logic.api.life.data.model.order.OSDTOInfo;
import com.evdevex.community.logic.api.life.data.model.order.PayOrderInfo;
import com.evdevex.community.logic.api.life.data.model.order.ShopOrderInfo;
import com.evdevex.community.logic.api.mine.data.model.AddressInfo;
import com.evdevex.community.logic.api.user.data.model.UserInfo;
import com.evdevex.community.logic.pay.PayHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OrderBuilder {

    /**
     * Shops that are null or have no merchant info are skipped, so the result can be shorter than
     * the cart list. A null or empty cart list yields an empty list, never null. The user is read
     * before the loop without a check; the PayOrderInfo overload of createOrderInfo tests it for
     * null before calling in.
     */
    private static List<OMDTOInfo> buildMerchantOrders(PayOrderInfo orderInfo) {
        List<OMDTOInfo> merchantOrders = new ArrayList<OMDTOInfo>();

        List<ShopCartInfo> lists = orderInfo.getShopCartInfoList();
        if (CollectionUtils.isNotEmpty(lists)) {
            UserInfo user = orderInfo.getUserInfo();
            for (ShopCartInfo shop : lists) {
                if (shop != null && shop.getMerchantInfo() != null) {
                    MerchantInfo merchant = shop.getMerchantInfo();

                    OMDTOInfo item = new OMDTOInfo();
                    item.setCustomerName(user.getAccount());
                    item.setIfPayOnArrival("0");
                    item.setMemberNo(user.getUserId());
                    item.setMemberVipCardLevel("10");
                    item.setMerchantNo(merchant.getId());
                    item.setMerchantType("自营");
                    item.setNeedInvoice("0");
                    item.setOrderSource("APP");

                    if (shop.getChitInfo() != null) {
                        item.setVoucherNo(shop.getChitInfo().getCouponNo());
                    }

                    // cals[0] is the goods amount after any chit plus freight, and it is used as
                    // both pay amount and product price; cals[1] is the freight alone.
                    double[] cals = calcShopCartAmounts(shop);
                    item.setTotalPayAmount(cals[0]);
                    item.setTotalProductPrice(cals[0]);

                    // Only NORMAL and HTG are handled; any other goods type leaves order type and
                    // transport fee unset. cals[0] is computed the same way for both handled
                    // types, while the transport fee is 0 for HTG.
                    switch (shop.getGoodsType()) {
                        case NORMAL:
                            item.setOrderType(GlobalEnums.OrderCategoryType.GENERAL.name());
                            item.setTransportFee(cals[1]);
                            break;

                        case HTG:
                            item.setOrderType(GlobalEnums.OrderCategoryType.GROUP_BUY.name());
                            item.setTransportFee(0);
                            break;
                    }

                    item.setWyNo(orderInfo.getWyNo());
                    item.setMerchantName(merchant.getName());

                    // build "OS" items
                    item.setOsDTOs(buildOsDtos(user, orderInfo.getAddrInfo(), shop));

                    merchantOrders.add(item);
                }
            }
        }

        return merchantOrders;
    }

    /**
     * Returns a list holding one delivery entry when the shop has goods, else an empty list. addr
     * is read without a null check; the PayOrderInfo overload of createOrderInfo tests it before
     * building.
     */
    private static List<OSDTOInfo> buildOsDtos(UserInfo user, AddressInfo addr,
                                               ShopCartInfo shop) {
        List<OSDTOInfo> itemFlats = new ArrayList<OSDTOInfo>();

        if (CollectionUtils.isNotEmpty(shop.getGoodsList())) {
            OSDTOInfo item = new OSDTOInfo();
            item.setAddressDetail(addr.getUserAddress());
            item.setDistributeType("0");
            item.setMobPhoneNum(addr.getPhoneNumber());
            item.setUserName(addr.getUserName());

            // Each delivery entry gets just one of the two item lists, chosen by goods type; any
            // other type leaves both unset.
            switch (shop.getGoodsType()) {
                // normal goods

                case NORMAL:
                    item.setOiDTOs(buildOiDtos(shop.getGoodsList()));
                    break;

                // group goods

                case HTG:
                    item.setOivDTOs(buildOivDtos(shop.getGoodsList()));
                    break;
            }

            itemFlats.add(item);
        }

        return itemFlats;
    }

    /**
     * Returns null for a null or empty list, although buildOsDtos calls it only when goods are
     * present; null goods are skipped.
     */
    private static List<OIDTOInfo> buildOiDtos(List<GoodsInfo> lists) {
        List<OIDTOInfo> items = null;

        if (CollectionUtils.isNotEmpty(lists)) {
            items = new ArrayList<OIDTOInfo>();

            for (GoodsInfo g : lists) {
                if (g != null) {
                    OIDTOInfo item = new OIDTOInfo();

                    // Count times price, rounded; for example 3 × 2.5 gives 7.5. The goods id
                    // fills both commodity id and commodity code.
                    double saleAmount = NumberUtils.round(g.getCartCount() * g.getPrice());

                    item.setCommodityId(g.getId());
                    item.setCommodityCode(g.getId());
                    item.setCommodityName(g.getName());
                    item.setPayAmount(saleAmount);
                    item.setProductCategory("type");
                    item.setProductPropertyFlag("0");
                    item.setPromotionType("1");
                    item.setSaleNum(g.getCartCount());
                    item.setSaleUnit("kg");
                    item.setUnitDeductedPrice(g.getPrice());
                    item.setUnitPrice(g.getPrice());
                    item.setWeight(150);

                    items.add(item);
                }
            }
        }

        return items;
    }

    /**
     * The group-buy counterpart of buildOiDtos, with the same null-on-empty return and skipping of
     * null goods.
     */
    private static List<OIVDTOInfo> buildOivDtos(List<GoodsInfo> lists) {
        List<OIVDTOInfo> items = null;

        if (CollectionUtils.isNotEmpty(lists)) {
            items = new ArrayList<OIVDTOInfo>();

            for (GoodsInfo g : lists) {
                if (g != null) {
                    OIVDTOInfo item = new OIVDTOInfo();

                    double saleAmount = NumberUtils.round(g.getCartCount() * g.getPrice());

                    item.setProductCode(g.getId());
                    item.setProductName(g.getName());
                    item.setPromotionType("2");
                    item.setSaleAmount(saleAmount);
                    item.setSaleNum(g.getCartCount());
                    item.setUnitPrice(g.getPrice());

                    // The config singleton is looked up per item, and a null instance leaves the
                    // receive mobile as an empty string.
                    GlobalConfig app = GlobalConfig.getInstance();
                    item.setReceiveMobile((null != app) ? app.getUserPhone() : "");

                    items.add(item);
                }
            }
        }

        return items;
    }

    /**
     * Unlike calTotalMoney there are no enable flags here. The chit is deducted whenever one is
     * present and its bound is reached. Freight is added whenever the merchant has a positive
     * free-freight bound that the post-chit amount falls short of. A null shop or empty goods list
     * returns {0, 0}.
     */
    private static double[] calcShopCartAmounts(ShopCartInfo shop) {
        double goodsAmount = 0;
        double freightAmount = 0;

        // totalMoney, transportFee

        if (shop != null) {
            List<GoodsInfo> lists = shop.getGoodsList();
            if (CollectionUtils.isNotEmpty(lists)) {
                for (GoodsInfo g : lists) {
                    if (g != null) {
                        goodsAmount = NumberUtils.add(goodsAmount,
                                NumberUtils.multiply(g.getCartCount(), g.getPrice()));
                    }
                }

                // deduct chit

                if ((null != shop.getChitInfo())
                        && ((goodsAmount) >= (shop.getChitInfo().getBound()))) {
                    goodsAmount = NumberUtils.substract(goodsAmount,
                            shop.getChitInfo().getParValue());
                }

                // calculate freight

                MerchantInfo merchant = shop.getMerchantInfo();

                if ((null != merchant) && (merchant.getTotalMoneyForFreight() > 0.0)) {
                    if (goodsAmount < merchant.getTotalMoneyForFreight()) {
                        freightAmount = NumberUtils
                                .add(freightAmount, merchant.getFreight());
                    }
                }
            }
        }

        // Example: goods 31, chit bound 30 and par value 5 give 26; with a free-freight bound of
        // 40 and freight 6, the result is {32, 6}.
        return new double[]{NumberUtils.round(NumberUtils.add(goodsAmount, freightAmount)),
                freightAmount};
    }

    /**
     * Sums the cart counts of non-null goods; a null order or an empty list gives 0.
     */
    public static int calGoodsCounts(OrderInfo order) {
        int counts = 0;

        if (order != null) {
            List<GoodsInfo> lists = order.getGoodsList();

            if (CollectionUtils.isNotEmpty(lists)) {
                for (GoodsInfo g : lists) {
                    if (g != null) {
                        counts += g.getCartCount();
                    }
                }
            }
        }

        return counts;
    }

    /**
     * Returns null unless the order and its pay type, user, cart list and address are all present,
     * so callers must check the result. The total fee is copied from the order, not recomputed
     * from the carts.
     */
    public static ShopOrderInfo createOrderInfo(Context holder, PayOrderInfo order) {
        ShopOrderInfo orderInfo = null;

        if ((null != order) && (null != order.getPayType()) && (null != order.getUserInfo())
                && (null != order.getShopCartInfoList()) && (null != order.getAddrInfo())) {
            GlobalEnums.PayType payType = order.getPayType();
            orderInfo = new ShopOrderInfo();
            orderInfo.setAttach(ServerConfig.None.name());
            orderInfo.setBatchNum("1");
            orderInfo.setBody("网购");
            // The nonce is a random UUID with its hyphens removed, which leaves 32 hex characters,
            // and it is new on each call.
            orderInfo.setNonce_str(UUID.randomUUID().toString().replace("-", ""));
            orderInfo.setOpenid("");
            orderInfo.setPayType(payType.getPayType());
            orderInfo.setBuyType(order.getBuyType());
            orderInfo.setSpbill_create_ip("8.8.8.8");
            orderInfo.setTotal_fee(order.getTotalMoney());
            orderInfo.setTrade_type("APP");
            orderInfo.setOmDTO(buildMerchantOrders(order));
        }

        return orderInfo;
    }

    /**
     * Has no null checks, so order and payType must be non-null. Unlike the other overload it
     * carries the existing order number and sets the fee through PayHelper.calPayMoney from the
     * order total and the pay type code. Batch number, buy type and merchant entries are left
     * unset.
     */
    public static ShopOrderInfo createOrderInfo(Context holder, OrderInfo order, UserInfo user,
                                                GlobalEnums.PayType payType) {
        ShopOrderInfo orderInfo = new ShopOrderInfo();
        orderInfo.setOrderNo(order.getOrderNo());
        orderInfo.setAttach(ServerConfig.None.name());
        orderInfo.setBody("网购");
        orderInfo.setNonce_str(UUID.randomUUID().toString().replace("-", ""));
        orderInfo.setOpenid("");
        orderInfo.setPayType(payType.getPayType());
        orderInfo.setSpbill_create_ip("8.8.8.8");
        orderInfo.setTotal_fee(PayHelper.calPayMoney(order.getTotalMoney(), payType.getPayType()));
        orderInfo.setTrade_type("APP");

        return orderInfo;
    }
}
