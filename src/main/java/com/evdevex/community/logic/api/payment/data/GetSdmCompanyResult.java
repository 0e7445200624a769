/*
 * Result holder for the list of water, electricity and gas companies. `data` is a list of
 * `SdmCompanyInfo`, appended by `toString`.
 */
package com.evdevex.community.logic.api.payment.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.payment.data.model.SdmCompanyInfo;

import java.util.List;

///查询水电煤公司列表
public class GetSdmCompanyResult extends CommonResult {
    public List<SdmCompanyInfo> data ;
    
    @Override
    public String toString() {
        return super.toString() + data;
    }
}
