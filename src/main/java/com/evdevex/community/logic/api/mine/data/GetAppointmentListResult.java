/*
 * Response carrying a list of AppointmentInfo entries on top of the common result fields.
 */
package com.evdevex.community.logic.api.mine.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.mine.data.model.AppointmentInfo;

import java.util.List;

/** 预约列表 */
public class GetAppointmentListResult extends CommonResult {

	public List<AppointmentInfo> data;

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
