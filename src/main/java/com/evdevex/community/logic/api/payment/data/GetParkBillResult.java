/*
 * Result holder for a parking space bill. `data` holds one `ParkBillInfo`, and `toString` appends
 * it to the base text.
 */
package com.evdevex.community.logic.api.payment.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.payment.data.model.ParkBillInfo;

// 车位详情信息
public class GetParkBillResult extends CommonResult {
    public ParkBillInfo data ;
    
    @Override
    public String toString() {
        return super.toString() + data;
    }
}
