/*
 * Extends CommonResult with a single CountDownGoodsInfo as data rather than a list; toString
 * appends its text to the parent's.
 */
package com.evdevex.community.logic.api.life.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.model.CountDownGoodsInfo;

public class GetBuyingSpreeListResult extends CommonResult {

    private static final long serialVersionUID = 8307699539046551017L;

    public CountDownGoodsInfo data;

    @Override
    public String toString() {
        return super.toString() + data;
    }
}
