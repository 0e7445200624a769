/*
 * Result holding a single ShopOrderTnInfo in data; toString appends it to the base CommonResult
 * text.
 */
package com.evdevex.community.logic.api.property.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.model.order.ShopOrderTnInfo;

/**
 * 获取商户订单的tn
 * 
 * 
 */
public class GetShopTnResult extends CommonResult {
    public ShopOrderTnInfo data;

    @Override
    public String toString() {
        return super.toString() + data;
    }
}
