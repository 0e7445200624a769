/*
 * Result whose only added field is the orderId string; toString appends it to the base text.
 */
package com.evdevex.community.logic.api.property.data;

import com.evdevex.community.logic.api.base.CommonResult;

/**
 * 提交投诉建议的结果
 * 
 * 
 */
public class SubmitComplainResult extends CommonResult {
    public String orderId;

    @Override
    public String toString() {
        return super.toString() + orderId;
    }
}
