/*
 * Extends CommonResult with a list of MenuItemInfo as data and a fixed serialVersionUID; toString
 * appends the list to the parent's text.
 */
package com.evdevex.community.logic.api.life.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.model.MenuItemInfo;

import java.util.List;

public class GetHourMenuListResult extends CommonResult {
    private static final long serialVersionUID = -6813629368746999921L;

    public List<MenuItemInfo> data;

    @Override
    public String toString() {
        return super.toString() + data;
    }
}
