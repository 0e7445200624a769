/*
 * Result holder for a basic property bill query. `data` holds one `BillInfo`, and `toString`
 * appends it after the base text.
 */
package com.evdevex.community.logic.api.payment.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.payment.data.model.BillInfo;

// 物业账单基本信息
public class GetBillInfoResult extends CommonResult {
    public BillInfo data ;
    
    @Override
    public String toString() {
        return super.toString() + data;
    }
}
