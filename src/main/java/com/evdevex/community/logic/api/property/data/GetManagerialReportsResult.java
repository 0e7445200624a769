/*
 * Result carrying a list of ManagerialReportsInfo in data; toString appends the list to the base
 * CommonResult text, and a null list prints as null.
 */
package com.evdevex.community.logic.api.property.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.property.data.model.ManagerialReportsInfo;

import java.util.List;

public class GetManagerialReportsResult extends CommonResult {
    public List<ManagerialReportsInfo> data;

    @Override
    public String toString() {
        return super.toString() + data;
    }
}
