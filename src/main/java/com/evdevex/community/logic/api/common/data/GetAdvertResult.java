/*
 * Holds an advert-list response: CommonResult's fields plus a public list of AdvertItemInfo, and
 * toString adds nothing to the parent's text.
 */
package com.evdevex.community.logic.api.common.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.model.AdvertItemInfo;

import java.util.List;

public class GetAdvertResult extends CommonResult {

    public List<AdvertItemInfo> data;

    @Override
    public String toString() {
        return super.toString();
    }

}
