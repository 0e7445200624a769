/*
 * Response for a login request: the common result fields plus the logged-in user's UserInfo in
 * data.
 */
package com.evdevex.community.logic.api.user.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.user.data.model.UserInfo;

public class LoginResult extends CommonResult {
    
    /**
     * 用户信息
     */
    public UserInfo         data;

    /**
     * {@inheritDoc}
     * 
     * @see com.evdevex.community.logic.api.base.CommonResult#toString()
     */
    @Override
    public String toString() {
        // Appends data's string form right after the base text; a null data prints as null.
        return super.toString() + data;
    }
    

}
