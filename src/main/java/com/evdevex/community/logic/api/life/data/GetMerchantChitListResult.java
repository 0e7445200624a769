/*
 * Extends CommonResult with a list of GroupChitInfo as data; toString appends the list after the
 * parent's text.
 */
package com.evdevex.community.logic.api.life.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.model.GroupChitInfo;

import java.util.List;

public class GetMerchantChitListResult extends CommonResult {

    public List<GroupChitInfo> data;

    @Override
    public String toString() {
        return super.toString() + data;
    }

}
