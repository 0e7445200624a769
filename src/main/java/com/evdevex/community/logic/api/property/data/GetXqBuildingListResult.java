/*
 * Result carrying a list of BuildingInfo in data; toString appends the list to the base
 * CommonResult text.
 */
package com.evdevex.community.logic.api.property.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.property.data.model.BuildingInfo;

import java.util.List;

public class GetXqBuildingListResult extends CommonResult {
    public List<BuildingInfo> data;

    @Override
    public String toString() {
        return super.toString() + data;
    }
}
