/*
 * Result holder for saving warning settings. `data` holds the returned `WarningInfo`, and
 * `toString` appends it to the base text.
 */
package com.evdevex.community.logic.api.payment.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.payment.data.model.WarningInfo;

// 设置预警
public class SendSetWarningResult extends CommonResult {
    public WarningInfo data ;
    
    @Override
    public String toString() {
        return super.toString() + data;
    }
}
