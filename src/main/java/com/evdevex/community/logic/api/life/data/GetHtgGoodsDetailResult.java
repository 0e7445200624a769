/*
 * Extends CommonResult with a single GoodsInfo as data; toString appends that object's text, or
 * "null".
 */
package com.evdevex.community.logic.api.life.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;

public class GetHtgGoodsDetailResult extends CommonResult {
    public GoodsInfo data;

    @Override
    public String toString() {
        return super.toString() + data;
    }
}
