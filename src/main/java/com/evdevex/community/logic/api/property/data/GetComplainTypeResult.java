/*
 * Result carrying a list of ComplainTypeInfo in data; unlike the other results here, toString
 * shows only the base text and not the list.
 */
package com.evdevex.community.logic.api.property.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.property.data.model.ComplainTypeInfo;

import java.util.List;

public class GetComplainTypeResult extends CommonResult {
    public List<ComplainTypeInfo> data;

    @Override
    public String toString() {
        return super.toString()  ;
    }
}
