/*
 * Response carrying a list of AddressInfo entries on top of the common result fields.
 */
package com.evdevex.community.logic.api.mine.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.mine.data.model.AddressInfo;

import java.util.List;

/** 地址列表响应 */
public class GetAddressListResult extends CommonResult {

	public List<AddressInfo> data;
	
	/**
	 * Base text followed by the list's own text; a null list prints as null.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString()).append(data);
		return sb.toString();
	}

}
