/*
 * Starts the finance API calls. Each method builds one request object with a callback bound to
 * this logic, sets the request's fields from its arguments, calls exec() and returns the request
 * id, which cancelRequest accepts. Outcomes do not come back as return values: the matching
 * callback posts a Message through sendMessage, with a RespInfo as obj. The callbacks use distinct
 * what codes from 24577 to 24592, an odd one for success and the next even one for failure.
 */
package com.evdevex.community.logic.cash;

import android.content.Context;

import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.finance.CheckResetPayPsd;
import com.evdevex.community.logic.api.finance.ActivateCard;
import com.evdevex.community.logic.api.finance.EditPayPassword;
import com.evdevex.community.logic.api.finance.OnlineRecharge;
import com.evdevex.community.logic.api.finance.PaymentRequest;
import com.evdevex.community.logic.api.finance.QueryCashDetail;
import com.evdevex.community.logic.api.finance.QueryCashList;
import com.evdevex.community.logic.api.finance.ResetPayPassword;
import com.evdevex.community.logic.api.finance.data.model.CashInfo;
import com.evdevex.community.logic.api.finance.data.model.QbPayInfo;
import com.evdevex.community.logic.basic.BaseLogic;

public class FinanceLogic extends BaseLogic implements FinanceService {
	
	public FinanceLogic(Context context) {
		super(context);
	}
	
	@Override
	public String getCashList(String invoker, DataReqType dataReqType, String memberId, QueryInfo queryInfo) {
		QueryCashList req = new QueryCashList(this, new GetCashListCallback(this, dataReqType, invoker));
		req.memberId = memberId;
		req.queryInfo = queryInfo;
		req.exec();
		return req.getRequestId();
	}
	
	@Override
	public String openCash(CashInfo cashInfo) {
		ActivateCard req = new ActivateCard(this, new OpenCashCallback(this));
		req.cashInfo = cashInfo;
		req.exec();
		return req.getRequestId();
	}
	
	@Override
	public String getCashDetail(String memberId) {
		QueryCashDetail req = new QueryCashDetail(this, new GetCashDetailCallback(this));
		req.memberId = memberId;
		req.exec();
		return req.getRequestId();
	}
	
	@Override
	public String modifyCashPassWord(String memberId, String oldPayPaawword, String newPayPaawword) {
		EditPayPassword req = new EditPayPassword(this, new ModifyCashPassWordCallback(this));
		req.memberId = memberId;
		req.newPayPassword = newPayPaawword;
		req.oldPayPassword = oldPayPaawword;
		req.exec();
		return req.getRequestId();
	}
	
	@Override
	public String resetCashPassWord(CashInfo cashInfo) {
		ResetPayPassword req = new ResetPayPassword(this, new ResetCashPassWordCallback(this));
		req.cashInfo = cashInfo;
		req.exec();
		return req.getRequestId();
	}
	
	@Override
	public String findCashPassWord(CashInfo cashInfo) {
		CheckResetPayPsd req = new CheckResetPayPsd(this, new FindCashPassWordCallback(this));
		req.cashInfo = cashInfo;
		req.exec();
		return req.getRequestId();
	}
	
	@Override
	public String getTnCash(CashInfo cashInfo) {
		OnlineRecharge req = new OnlineRecharge(this, new GetTnCashCallback(this));
		req.cashInfo = cashInfo;
		req.exec();
		return req.getRequestId();
	}
	
	@Override
	public String payByQb(QbPayInfo payInfo) {
		PaymentRequest req = new PaymentRequest(this, new PayByQbCallback(this));
		req.payInfo = payInfo;
		req.exec();
		return req.getRequestId();
	}
	
}
