/*
 * Result holder for a property bill list. `data` is a list of `PropertyInfo`, and `toString`
 * appends the list's text after the base result.
 */
package com.evdevex.community.logic.api.payment.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.payment.data.model.PropertyInfo;

import java.util.List;

// 物业账单列表
public class GetPropertyListResult extends CommonResult {
    public List<PropertyInfo> data;
    
    @Override
    public String toString() {
        return super.toString() + data;
    }
}
