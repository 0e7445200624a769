/*
 * Response holder whose data is a list of MerchantInfo, extending CommonResult; toString appends
 * that list to the parent's text.
 */
package com.evdevex.community.logic.api.life.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;

import java.util.List;

public class GetAllStoreListResult extends CommonResult {

    public List<MerchantInfo> data;

    @Override
    public String toString() {
        return super.toString() + data;
    }
}
