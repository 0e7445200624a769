/*
 * Binds wallet cash-transaction records to list rows, drawing a month header above the first
 * record of each month. Each row compares its record's month with the month of the record before
 * it in the backing list. Records must therefore arrive grouped by month to get one header per
 * month. The amount gets a plus or minus string resource, and the record's trade type picks its
 * color.
 */
package com.evdevex.community.ui.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.finance.data.model.CashInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

/**
 * 现金交易记录列表适配器，按月份分组显示
 */
public class CashRecordAdapter extends BaseListAdapter<CashInfo> {

	/**
	 * Hands the context and records to the base adapter; getView reads them back through the
	 * inherited context and list fields.
	 */
	public CashRecordAdapter(Context context, List<CashInfo> list) {
		super(context, list);
	}

	/**
	 * A recycled row may be passed in and reused. So every header and amount setting that can
	 * differ between rows is set explicitly below.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = View.inflate(context, R.layout.cell_cash_record, null);
		}

		CashInfo cashInfo = getItem(position);
		if (null != cashInfo) {
			// getMonth of the current record must be non-null, since equals is called on it below.
			String currentMonth = list.get(position).getMonth();
			// Position 0 has no previous record and is compared with a single space. It therefore
			// shows a header unless its own month is a single space.
			String prevMonth = " ";
			if (position - 1 >= 0) {
				prevMonth = list.get(position - 1).getMonth();
			}

			TextView tvDate = (TextView)ViewHolder.get(convertView, R.id.tvDate);

			// Both branches set the date, divider and spacer views together, because a recycled
			// row that last showed a header would otherwise keep it. Example: months M1, M1, M2 at
			// positions 0, 1, 2 give headers at positions 0 and 2 only.
			if (!currentMonth.equals(prevMonth)) {
				tvDate.setVisibility(View.VISIBLE);
				ViewHolder.get(convertView, R.id.viewDividerDate).setVisibility(View.VISIBLE);
				ViewHolder.get(convertView, R.id.viewSpringBar).setVisibility(View.VISIBLE);
				tvDate.setText(currentMonth);
			} else {
				tvDate.setVisibility(View.GONE);
				ViewHolder.get(convertView, R.id.viewDividerDate).setVisibility(View.GONE);
				ViewHolder.get(convertView, R.id.viewSpringBar).setVisibility(View.GONE);
			}
			
			TextView tvTradeType = (TextView) ViewHolder.get(convertView, R.id.tvTradeName);
			// getTradeType must be non-null, because its text is read here and it drives the
			// switch below.
			GlobalEnums.WalletTradeType tradeType = cashInfo.getTradeType();
			tvTradeType.setText(tradeType.getText());

			TextView tvDatetime = (TextView) ViewHolder.get(convertView, R.id.tvDatetime);
			tvDatetime.setText(cashInfo.getDateTime());

			TextView tvMoney = (TextView) ViewHolder.get(convertView, R.id.tvMoney);
			// Recharges, refunds and exchanges use the cash_plus format in the plus color. The
			// PAYMENT variants use cash_subtract in red. Every case formats the par value with
			// getDefaultNumber.
			switch (tradeType) {
			case DC_RECHARGE: 
				tvMoney.setText(context.getString(R.string.cash_plus, StringUtils.getDefaultNumber(cashInfo.getParValue())));
				tvMoney.setTextColor(context.getResources().getColor(R.color.cash_plus_color));
				break;
			case CZ_RECHARGE: 
				tvMoney.setText(context.getString(R.string.cash_plus, StringUtils.getDefaultNumber(cashInfo.getParValue())));
				tvMoney.setTextColor(context.getResources().getColor(R.color.cash_plus_color));
				break;
			case CZ_RECHARGEING: 
				tvMoney.setText(context.getString(R.string.cash_plus, StringUtils.getDefaultNumber(cashInfo.getParValue())));
				tvMoney.setTextColor(context.getResources().getColor(R.color.cash_plus_color));
				break;
			case REFUND: 
				tvMoney.setText(context.getString(R.string.cash_plus, StringUtils.getDefaultNumber(cashInfo.getParValue())));
				tvMoney.setTextColor(context.getResources().getColor(R.color.cash_plus_color));
				break;
			case INTEGRALEXCHANGE: 
				tvMoney.setText(context.getString(R.string.cash_plus, StringUtils.getDefaultNumber(cashInfo.getParValue())));
				tvMoney.setTextColor(context.getResources().getColor(R.color.cash_plus_color));
				break;
			case PAYMENT: 
				tvMoney.setText(context.getString(R.string.cash_subtract, StringUtils.getDefaultNumber(cashInfo.getParValue())));
				tvMoney.setTextColor(context.getResources().getColor(R.color.colorRed));
				break;
			case PAYMENT0000: 
				tvMoney.setText(context.getString(R.string.cash_subtract, StringUtils.getDefaultNumber(cashInfo.getParValue())));
				tvMoney.setTextColor(context.getResources().getColor(R.color.colorRed));
				break;
			case PAYMENT4: 
				tvMoney.setText(context.getString(R.string.cash_subtract, StringUtils.getDefaultNumber(cashInfo.getParValue())));
				tvMoney.setTextColor(context.getResources().getColor(R.color.colorRed));
				break;
			case PAYMENT5: 
				tvMoney.setText(context.getString(R.string.cash_subtract, StringUtils.getDefaultNumber(cashInfo.getParValue())));
				tvMoney.setTextColor(context.getResources().getColor(R.color.colorRed));
				break;
			case PAYMENT6013: 
				tvMoney.setText(context.getString(R.string.cash_subtract, StringUtils.getDefaultNumber(cashInfo.getParValue())));
				tvMoney.setTextColor(context.getResources().getColor(R.color.colorRed));
				break;
			case PAYMENT6012: 
				tvMoney.setText(context.getString(R.string.cash_subtract, StringUtils.getDefaultNumber(cashInfo.getParValue())));
				tvMoney.setTextColor(context.getResources().getColor(R.color.colorRed));
				break;
			case PAYMENT6011: 
				tvMoney.setText(context.getString(R.string.cash_subtract, StringUtils.getDefaultNumber(cashInfo.getParValue())));
				tvMoney.setTextColor(context.getResources().getColor(R.color.colorRed));
				break;
			case PAYMENT6031: 
				tvMoney.setText(context.getString(R.string.cash_subtract, StringUtils.getDefaultNumber(cashInfo.getParValue())));
				tvMoney.setTextColor(context.getResources().getColor(R.color.colorRed));
				break;
			case PAYMENT6032: 
				tvMoney.setText(context.getString(R.string.cash_subtract, StringUtils.getDefaultNumber(cashInfo.getParValue())));
				tvMoney.setTextColor(context.getResources().getColor(R.color.colorRed));
				break;
			case PAYMENT11: 
				tvMoney.setText(context.getString(R.string.cash_subtract, StringUtils.getDefaultNumber(cashInfo.getParValue())));
				tvMoney.setTextColor(context.getResources().getColor(R.color.colorRed));
				break;
			// Any other trade type leaves the amount view's text and color as they were.
			default: 
				break;

			}
		}

		return convertView;
	}

}
