/*
 * Extends CommonResult with a list of MapGoodsInfo as data, pinning serialVersionUID; toString
 * appends the list after the parent's text.
 */
package com.evdevex.community.logic.api.life.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.model.MapGoodsInfo;

import java.util.List;

public class GetMerchantsSurroundedResult extends CommonResult {
    private static final long serialVersionUID = -2500655895744597055L;
    public List<MapGoodsInfo> data;

    @Override
    public String toString() {
        return super.toString() + data;
    }
}
