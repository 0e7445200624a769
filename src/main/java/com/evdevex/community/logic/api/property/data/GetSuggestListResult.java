/*
 * Result carrying a list of ComplainInfo in data; toString appends that list to the base
 * CommonResult text.
 */
package com.evdevex.community.logic.api.property.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.property.data.model.ComplainInfo;

import java.util.List;

public class GetSuggestListResult extends CommonResult {
    public List<ComplainInfo> data;

    @Override
    public String toString() {
        return super.toString() + data;
    }
}
