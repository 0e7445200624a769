/*
 * Result holding a UserInfo in data; toString appends it to the base CommonResult text.
 */
package com.evdevex.community.logic.api.property.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.user.data.model.UserInfo;

public class SetDefaultNeighborhoodResult extends CommonResult {
    public UserInfo data;

    @Override
    public String toString() {
        return super.toString() + data;
    }
}
