/*
 * Response for a user-info request: the common result fields plus one UserInfo payload in data.
 */
package com.evdevex.community.logic.api.user.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.user.data.model.UserInfo;

public class GetUserInfoResult extends CommonResult {
    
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
        // The base text is followed directly by data's own text; a null data adds the word null.
        return super.toString() + data;
    }
    
    

}
