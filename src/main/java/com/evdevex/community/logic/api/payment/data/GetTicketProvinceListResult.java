/*
 * Result holder for the traffic fine province list. `data` is a list of `MenuItemInfo`, and
 * `toString` appends it to the base text.
 */
package com.evdevex.community.logic.api.payment.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.model.MenuItemInfo;

import java.util.List;

///查询交通罚款省列表
public class GetTicketProvinceListResult extends CommonResult {
    public List<MenuItemInfo> data ;
    
    @Override
    public String toString() {
        return super.toString() + data;
    }
}
