/*
 * Contract for the finance operations implemented by FinanceLogic. Every method starts a request
 * and returns its id rather than a result, and in FinanceLogic the replies arrive as Messages.
 */
package com.evdevex.community.logic.cash;

import cn.albeza.platform.base.logic.ILogic;

import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.finance.data.model.CashInfo;
import com.evdevex.community.logic.api.finance.data.model.QbPayInfo;

public interface FinanceService extends ILogic {
	
	String getCashList(String invoker, DataReqType dataReqType, String memberId, QueryInfo queryInfo);
	
	String openCash(CashInfo cashInfo);
	
	String getCashDetail(String memberId);
	
	/**
	 * The old password comes before the new one.
	 */
	String modifyCashPassWord(String memberId, String oldPayPassword, String newPayPassword);
	
	String resetCashPassWord(CashInfo cashInfo);
	
	String findCashPassWord(CashInfo cashInfo);
	
	String getTnCash(CashInfo cashInfo);
	
	String payByQb(QbPayInfo payInfo);
	
}
