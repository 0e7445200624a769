/*
 * Extends CommonResult with a list of GroupBuyInfo as data; toString appends the list to the
 * parent's text.
 */
package com.evdevex.community.logic.api.life.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.model.GroupBuyInfo;

import java.util.List;

public class GetHtgGoodsListResult extends CommonResult {

    public List<GroupBuyInfo> data;

    @Override
    public String toString() {
        return super.toString() + data;
    }
}
