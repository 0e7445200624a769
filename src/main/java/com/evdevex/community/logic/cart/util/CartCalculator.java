/*
 * Works out the payable amount for a list of shop carts. For each cart it adds up count times
 * price over the cart's goods. It subtracts the shop's chit when chits are enabled and the shop
 * total reaches the chit bound. It adds the merchant's freight when freight is enabled and the
 * shop total after the chit stays under the merchant's free-freight bound. Goods, chits and
 * freight are kept in three separate running sums and combined only once, at the end.
 */
package com.evdevex.community.logic.cart.util;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.NumberUtils;
import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.api.life.data.model.ShopCartInfo;

import java.util.List;

public class CartCalculator {

    public static double calTotalMoney(List<ShopCartInfo> lists, boolean enableFreight,
                                       boolean enableChit) {
        double goodsTotal = 0.0;
        double freightTotal = 0.0;
        double chitTotal = 0.0;

        if (CollectionUtils.isNotEmpty(lists)) {
            for (ShopCartInfo cart : lists) {
                // The per-shop total is reset for each cart because the chit bound and the freight
                // bound are judged per shop, not across the whole list.
                double shopGoodsTotal = 0.0;
                MerchantInfo merchant = cart.getMerchantInfo();
                List<GoodsInfo> goods = cart.getGoodsList();
                if (CollectionUtils.isNotEmpty(goods)) {
                    for (GoodsInfo g : goods) {
                        if (g != null) {
                            double goodsMoney = NumberUtils.multiply(g.getCartCount(), g.getPrice());
                            shopGoodsTotal = NumberUtils.add(shopGoodsTotal, goodsMoney);
                            goodsTotal = NumberUtils.add(goodsTotal, goodsMoney);
                        }
                    }

                    // The chit amount is tracked per shop as well, so the freight check below
                    // compares this shop's own post-chit total.
                    double chitMoney = 0.0;

                    if (enableChit && (null != cart.getChitInfo())
                            && (shopGoodsTotal >= cart.getChitInfo().getBound())) {
                        chitMoney = NumberUtils.add(chitMoney, cart.getChitInfo().getParValue());
                        chitTotal = NumberUtils.add(chitTotal, cart.getChitInfo().getParValue());
                    }

                    // freight is charged when the shop total after the chit stays below the free-freight bound
                    if (enableFreight
                            && (merchant.getTotalMoneyForFreight() > 0.0)
                            && (NumberUtils.substract(shopGoodsTotal, chitMoney) < merchant
                            .getTotalMoneyForFreight())) {

                        freightTotal = NumberUtils.add(freightTotal, merchant.getFreight());
                    }
                }
            }
        }

        AppLogger.debug("SCUtils", "totalChit = " + chitTotal + ", totalFreight = " + freightTotal);

        // The result is goods minus chits plus freight, rounded; a null or empty list gives the
        // rounding of 0. Example: goods 2 × 15.5 = 31, a chit with bound 30 and par value 5
        // applies, 31 − 5 = 26 is under a free-freight bound of 40, so freight 6 is added and 32
        // is returned.
        return NumberUtils.round(NumberUtils.add(
                                NumberUtils.substract(goodsTotal, chitTotal), freightTotal));
    }
}
