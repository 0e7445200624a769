/*
 * Extends CommonResult with a list of MerchantInfo as data; toString adds the list after the
 * parent's text.
 */
package com.evdevex.community.logic.api.life.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;

import java.util.List;

public class GetGoodMerchantsListResult extends CommonResult {

    public List<MerchantInfo> data;
    
    @Override
    public String toString() {
        return super.toString() + data;
    }
}
