/*
 * Extends CommonResult with a single MerchantInfo as data; toString appends its text, or "null",
 * after the parent's.
 */
package com.evdevex.community.logic.api.life.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;

public class GetStorteDetailResult extends CommonResult {

    public MerchantInfo data;
    
    @Override
    public String toString() {
        return super.toString() + data;
    }
}
