/*
 * Result holding one AddCustomXqRespInfo in data; toString appends it to the base CommonResult
 * text.
 */
package com.evdevex.community.logic.api.property.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.property.data.model.AddCustomXqRespInfo;

public class AddCustomXqResult extends CommonResult {
    public AddCustomXqRespInfo data;
    @Override
    public String toString() {
        return super.toString() + data;
    }
}
