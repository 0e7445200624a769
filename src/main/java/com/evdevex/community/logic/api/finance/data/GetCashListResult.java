/*
 * Response holder whose public data field carries a list of CashInfo records; toString appends the
 * list's text after CommonResult's own text.
 */
package com.evdevex.community.logic.api.finance.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.finance.data.model.CashInfo;

import java.util.List;

public class GetCashListResult extends CommonResult {

	public List<CashInfo> data;

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString());
		sb.append(data);
		return sb.toString();
	}

}
