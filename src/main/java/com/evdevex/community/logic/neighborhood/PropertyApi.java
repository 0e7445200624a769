/*
 * Declares the neighborhood operations that PropertyLogic implements. Each call starts one request
 * whose answer arrives later as a callback message, not as the return value. In PropertyLogic the
 * String methods return the request id, and the void ones start a request without exposing its id.
 * Several list queries take an invoker, a DataReqType and a QueryInfo; NoticeListCallback and
 * SeekServiceCallback copy the first two into the RespInfo.
 */
package com.evdevex.community.logic.neighborhood;

import cn.albeza.platform.base.logic.ILogic;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.property.data.model.ComplainInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodBoundInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;

public abstract interface PropertyApi extends ILogic {
	public abstract String bindNeighborhood(NeighborhoodBoundInfo boundInfo);

	public abstract String getCityXqList(String invoker, QueryInfo queryInfo);

	public abstract String getPlatformXqList(String invoker, String reference);

	/**
	 * In PropertyLogic, strArg1 is never sent with the request and is only returned in the
	 * RespInfo. type is both sent and returned as the business type.
	 */
	public abstract String getXqBuildingList(String strArg1, String invoker, String xqId, String type, String parentId);

	public abstract void getXqCityList();

	public abstract void getXqSmsVerifyCode(String invoker, String mobile, String roomId);

	/**
	 * Longitude comes before latitude; PropertyLogic copies each to the request field of the same
	 * name.
	 */
	public abstract String queryXqByLocation(String invoker, double longitude, double latitude);

	public abstract String submitComplainResult(ComplainInfo complainInfo, String type);

	public abstract String submitSuggest(ComplainInfo complainInfo, String activityType);

	public abstract String getSeekServicelist(String invoker, GlobalEnums.DataReqType reqType, QueryInfo queryInfo);

	public abstract String getSuggestList(String invoker, GlobalEnums.DataReqType reqType, QueryInfo queryInfo);

	public abstract String getManagerialReportslist(String invoker, GlobalEnums.DataReqType reqType, QueryInfo queryInfo);

	public abstract void getQuerySpell();

	public abstract String getCommunityGovernmentlist(String invoker, GlobalEnums.DataReqType reqType, QueryInfo queryInfo);

	public abstract String getMaintenanceList(String invoker, GlobalEnums.DataReqType reqType, QueryInfo queryInfo);

	public abstract String getNoticeList(String invoker, GlobalEnums.DataReqType reqType, QueryInfo queryInfo);

	public abstract String addNeighborhood(String memberId, String xqNo);

	public abstract String setDefaultNeighborhood(String memberId, String xqId);

	public abstract void queryPhoneLocation(String phoneNumber);

	public abstract String addCustomXq(String invoker, String memberId, String provinceId, NeighborhoodInfo neighborhoodInfo);

	public abstract String getMyXqList(String invoker, QueryInfo queryInfo);

	public abstract String getComplainType(String type);
}
