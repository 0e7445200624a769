/*
 * Result holder for fetching warning settings. `data` holds one `WarningInfo`, and `toString`
 * appends it after the base text.
 */
package com.evdevex.community.logic.api.payment.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.payment.data.model.WarningInfo;

// 获取预警设置详情
public class GetWarningResult extends CommonResult {
    public WarningInfo data ;
    
    @Override
    public String toString() {
        return super.toString() + data;
    }
}
