/*
 * Response for a token refresh, holding the common result fields plus the new TokenInfo in data.
 */
package com.evdevex.community.logic.api.user.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.user.data.model.TokenInfo;

/**
 * 自动刷新登录Token实体
 */
public class RefreshTokenResult extends CommonResult {
    /**
     * Token信息
     */
    public TokenInfo data;

    /**
     * {@inheritDoc}
     * 
     * @see com.evdevex.community.logic.api.base.CommonResult#toString()
     */
    @Override
    public String toString() {
        // Prints only the base fields; the TokenInfo in data is not included in the text.
        return super.toString();
    }

}
