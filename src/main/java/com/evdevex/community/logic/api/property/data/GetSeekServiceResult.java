/*
 * Result carrying a list of SeekServiceInfo in data; toString appends the list to the base
 * CommonResult text.
 */
package com.evdevex.community.logic.api.property.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.property.data.model.SeekServiceInfo;

import java.util.List;

public class GetSeekServiceResult extends CommonResult {
    public List<SeekServiceInfo> data;

    @Override
    public String toString() {
        return super.toString() + data;
    }
}
