/*
 * Result holder for initialising traffic fine queries with a province and its capital. `data`
 * holds one `TicketInitInfo`, appended by `toString`.
 */
package com.evdevex.community.logic.api.payment.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.payment.data.model.TicketInitInfo;

// 初始化交通查询的省和省会
public class GetTicketProvinceCityResult extends CommonResult {
    public TicketInitInfo data ;
    
    @Override
    public String toString() {
        return super.toString() + data;
    }
}
