/*
 * Holds a list of MenuItemInfo as data on top of CommonResult; toString appends the list, printing
 * "null" when unset.
 */
package com.evdevex.community.logic.api.life.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.model.MenuItemInfo;

import java.util.List;

public class GetAllStoreCategoryListResult extends CommonResult {

    public List<MenuItemInfo> data;

    @Override
    public String toString() {
        return super.toString() + data;
    }
}
