/*
 * Result carrying a list of XqInfo in data; toString appends that list to the base CommonResult
 * text.
 */
package com.evdevex.community.logic.api.property.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.property.data.model.XqInfo;

import java.util.List;

public class GetPlatformXqListResult extends CommonResult {
    public List<XqInfo> data;

    @Override
    public String toString() {
        return super.toString() + data;
    }
}
