/*
 * Result holding a single PhoneNumInfo in data; toString appends it to the base CommonResult text.
 */
package com.evdevex.community.logic.api.property.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.property.data.model.PhoneNumInfo;

public class GetPhoneLocationResult extends CommonResult {
    public PhoneNumInfo data;

    @Override
    public String toString() {
        return super.toString() + data;
    }
}
