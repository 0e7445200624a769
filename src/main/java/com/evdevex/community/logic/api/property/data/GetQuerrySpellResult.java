/*
 * Result carrying a list of QuerySPellInfo in data; toString appends the list to the base
 * CommonResult text.
 */
package com.evdevex.community.logic.api.property.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.property.data.model.QuerySPellInfo;

import java.util.List;

public class GetQuerrySpellResult  extends CommonResult {
    public List<QuerySPellInfo> data;

    @Override
    public String toString() {
        return super.toString() + data;
    }
}
