/*
 * Result holder for payment statistics. `data` is a list of `PayStatInfo` entries, and `toString`
 * appends the list's text after the base result.
 */
package com.evdevex.community.logic.api.payment.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.model.PayStatInfo;

import java.util.List;

// 缴费统计
public class GetPaymentStaticListResult extends CommonResult {
    public List<PayStatInfo> data;
    
    @Override
    public String toString() {
        return super.toString() + data;
    }
}
