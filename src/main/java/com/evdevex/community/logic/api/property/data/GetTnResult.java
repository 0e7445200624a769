/*
 * Result whose payload field is named tnInfo rather than data and holds one CommonTnInfo; toString
 * appends it to the base text.
 */
package com.evdevex.community.logic.api.property.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.model.order.CommonTnInfo;

/**
 * 获取tn的结果
 * 
 * 
 */
public class GetTnResult extends CommonResult {
    public CommonTnInfo tnInfo;

    @Override
    public String toString() {
        return super.toString() + tnInfo;
    }
}
