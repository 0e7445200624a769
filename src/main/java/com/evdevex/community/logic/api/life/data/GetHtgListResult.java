/*
 * Extends CommonResult with a cityCode string and a list of GroupBuyInfo as data.
 */
package com.evdevex.community.logic.api.life.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.model.GroupBuyInfo;

import java.util.List;

public class GetHtgListResult extends CommonResult {
    /**
     * Left out of toString, which shows only the parent's text and data.
     */
    public String cityCode;
    public List<GroupBuyInfo> data;

    @Override
    public String toString() {
        return super.toString() + data;
    }
}
