/*
 * Result carrying a list of RentHouseInfo in data; toString appends the list to the base
 * CommonResult text.
 */
package com.evdevex.community.logic.api.property.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.property.data.model.RentHouseInfo;

import java.util.List;

public class GetRentHouseResult extends CommonResult {
    public List<RentHouseInfo> data;

    @Override
    public String toString() {
        return super.toString() + data;
    }
}
