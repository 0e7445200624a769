/*
 * Result carrying a list of CityInfo in data; toString appends the list to the base CommonResult
 * text.
 */
package com.evdevex.community.logic.api.property.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.property.data.model.CityInfo;

import java.util.List;

public class GetXqCityListResult extends CommonResult {
    public List<CityInfo> data;

    @Override
    public String toString() {
        return super.toString() + data;
    }
}
