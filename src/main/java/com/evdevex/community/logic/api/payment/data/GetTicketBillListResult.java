/*
 * Result holder for the traffic fine list. `data` holds `TicketOnlineComfirmInfo` entries, the
 * same type `TicketPayTnRequest` sends when paying.
 */
package com.evdevex.community.logic.api.payment.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.payment.data.model.TicketOnlineComfirmInfo;

import java.util.List;

// 获取交通罚款信息列表
public class GetTicketBillListResult extends CommonResult {
    public List<TicketOnlineComfirmInfo> data;
    
    @Override
    public String toString() {
        return super.toString() + data;
    }
}
