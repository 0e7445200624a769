/*
 * Extends CommonResult with a list of OrderInfo as data; toString appends the list after the
 * parent's text.
 */
package com.evdevex.community.logic.api.life.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.model.OrderInfo;

import java.util.List;

public class GetOrderListResult extends CommonResult {

    public List<OrderInfo> data;
    
    @Override
    public String toString() {
        return super.toString() + data;
    }
}
