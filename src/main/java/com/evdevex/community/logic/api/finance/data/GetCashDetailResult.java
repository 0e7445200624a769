/*
 * Response holder that carries one CashInfo record in the public data field; toString appends that
 * record after the text CommonResult produces.
 */
package com.evdevex.community.logic.api.finance.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.finance.data.model.CashInfo;

/**
 * 提现详情对象
 * 
 */
public class GetCashDetailResult extends CommonResult {

	public CashInfo data;

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString());
		sb.append(data);
		return sb.toString();
	}

}
