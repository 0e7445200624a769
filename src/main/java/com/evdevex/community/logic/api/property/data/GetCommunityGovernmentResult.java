/*
 * Result carrying a list of CommunityGovernmentInfo in data; toString appends the list to the base
 * CommonResult text, and a null list prints as null.
 */
package com.evdevex.community.logic.api.property.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.property.data.model.CommunityGovernmentInfo;

import java.util.List;

public class GetCommunityGovernmentResult extends CommonResult {
    public List<CommunityGovernmentInfo> data;

    @Override
    public String toString() {
        return super.toString() + data;
    }
}
