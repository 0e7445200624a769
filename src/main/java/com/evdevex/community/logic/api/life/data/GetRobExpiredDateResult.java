/*
 * Extends CommonResult with a plain String as data, appended as is by toString.
 */
package com.evdevex.community.logic.api.life.data;

import com.evdevex.community.logic.api.base.CommonResult;

public class GetRobExpiredDateResult extends CommonResult {

    public String data;
    
    @Override
    public String toString() {
        return super.toString() + data;
    }
}
