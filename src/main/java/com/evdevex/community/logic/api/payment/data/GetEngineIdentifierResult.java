/*
 * Result holder for a vehicle engine and frame number lookup. `data` holds an
 * `EngineIdentifierInfo`, appended by `toString`.
 */
package com.evdevex.community.logic.api.payment.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.payment.data.model.EngineIdentifierInfo;

// 发动机号车架号
public class GetEngineIdentifierResult extends CommonResult {
    public EngineIdentifierInfo data;
    @Override
    public String toString() {
        return super.toString() + data;
    }
}
