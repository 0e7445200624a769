/*
 * Extends CommonResult with a list of ServiceInfo as data; toString joins the parent's text with
 * the list.
 */
package com.evdevex.community.logic.api.life.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.model.ServiceInfo;

import java.util.List;

public class GetBMListResult extends CommonResult{

    public List<ServiceInfo> data;

    @Override
    public String toString() {
        return super.toString() + data;
    }
}
