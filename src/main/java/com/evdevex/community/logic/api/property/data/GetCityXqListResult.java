/*
 * Result carrying a list of NeighborhoodInfo in data; toString appends the list to the base
 * CommonResult text.
 */
package com.evdevex.community.logic.api.property.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;

import java.util.List;

public class GetCityXqListResult extends CommonResult {
    public List<NeighborhoodInfo> data;

    @Override
    public String toString() {
        return super.toString() + data;
    }
}
