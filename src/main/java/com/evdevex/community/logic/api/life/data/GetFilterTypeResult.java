/*
 * Extends CommonResult with a list of FilterTypeInfo as data; toString appends the list to the
 * parent's string form.
 */
package com.evdevex.community.logic.api.life.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.model.FilterTypeInfo;

import java.util.List;

public class GetFilterTypeResult extends CommonResult {
    public List<FilterTypeInfo> data;

    @Override
    public String toString() {
        return super.toString() + data;
    }
}
