/*
 * Carries the CommonTnInfo order numbers that MediaOrderRequest sets on a successful order.
 * toString appends them to CommonResult's text, or "null" when the order failed.
 */
package com.evdevex.community.logic.api.media.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.model.order.CommonTnInfo;

/**
 * 功能: 广告提交返回的数据结果 <br>
 */
public class GetTnForMediaResult extends CommonResult
{
    /**
     * 服务器返回的订单号信息
     */
    public CommonTnInfo data;

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder(String.valueOf(super.toString()));
        builder.append(data);
        return builder.toString();
    }
}
