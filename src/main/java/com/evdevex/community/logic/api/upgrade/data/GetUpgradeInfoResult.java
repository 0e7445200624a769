/*
 * Result of the upgrade lookup: data holds the parsed UpgradeInfo, and toString appends it after
 * CommonResult's text, printing "null" when no upgrade was parsed.
 */
package com.evdevex.community.logic.api.upgrade.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.upgrade.data.model.UpgradeInfo;

public class GetUpgradeInfoResult extends CommonResult {
    private static final long serialVersionUID = -2137635269006451365L;
    public UpgradeInfo data;

    @Override
    public String toString() {
        return super.toString() + data;
    }
}
