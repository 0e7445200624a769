/*
 * Result holding a single XqInfo in data, not a list; toString appends it to the base text.
 */
package com.evdevex.community.logic.api.property.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.property.data.model.XqInfo;

public class QueryLocationXqInfoResult extends CommonResult {
    public XqInfo data;

    @Override
    public String toString() {
        return super.toString() + data;
    }
}
