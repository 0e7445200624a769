/*
 * Response carrying a single AddressInfo on top of the common result fields.
 */
package com.evdevex.community.logic.api.mine.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.mine.data.model.AddressInfo;

public class GetLastedUseAddrResult extends CommonResult { 

	public AddressInfo data;
	
	/**
	 * Base text followed by the address's own text, or null.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString()).append(data);
		return sb.toString();
	}

}
