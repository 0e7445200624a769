/*
 * Extends CommonResult with a list of GoodsInfo as data; toString appends the list to the parent's
 * string form.
 */
package com.evdevex.community.logic.api.life.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;

import java.util.List;

public class GetGoodsListResult extends CommonResult {

    public List<GoodsInfo> data;

    @Override
    public String toString() {
        return super.toString() + data;
    }
}
