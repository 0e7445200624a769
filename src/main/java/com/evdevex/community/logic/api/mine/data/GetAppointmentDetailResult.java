/*
 * Response carrying one AppointmentInfo, the detail of a single appointment, on top of the common
 * result fields.
 */
package com.evdevex.community.logic.api.mine.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.mine.data.model.AppointmentInfo;

/** 获取预约订单详情 */
public class GetAppointmentDetailResult extends CommonResult {

	public AppointmentInfo data;

	/**
	 * Base text followed by the appointment's toString, or null when absent.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString()).append(data);
		return sb.toString();
	}

}
