/*
 * Response carrying a list of PollenInfo change records on top of the common result fields.
 */
package com.evdevex.community.logic.api.mine.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.mine.data.model.PollenInfo;

import java.util.List;

public class PollenResult extends CommonResult {
	
	private static final long serialVersionUID = 4411745379652548130L;

	public List<PollenInfo> data;
	
	/**
	 * PollenInfo has no toString of its own, so each entry here prints in the default Object form
	 * of class name and hash.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString()).append(data);
		return sb.toString();
	}
	
}
