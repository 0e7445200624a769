/*
 * Extends CommonResult with a list of HotKeyInfo as data; toString appends the list to the
 * parent's text.
 */
package com.evdevex.community.logic.api.life.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.model.HotKeyInfo;

import java.util.List;

public class GetHotKeyListResult extends CommonResult {

    public List<HotKeyInfo> data;

    @Override
    public String toString() {
        return super.toString() + data;
    }
}
