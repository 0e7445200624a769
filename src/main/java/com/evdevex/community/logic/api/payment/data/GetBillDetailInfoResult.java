/*
 * Result holder for a property bill detail request. `data` holds a `BillDetailInfo`, and
 * `toString` appends it to the base result text.
 */
package com.evdevex.community.logic.api.payment.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.payment.data.model.BillDetailInfo;

// 物业账单详情信息
public class GetBillDetailInfoResult extends CommonResult {
    public BillDetailInfo data ;
    
    @Override
    public String toString() {
        return super.toString() + data;
    }
}
