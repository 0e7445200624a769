/*
 * Implements PropertyApi by building one request object per call and wiring it to a callback that
 * holds this logic. It then sets the request's fields and calls exec(). Results come back through
 * messages, not return values: the callbacks shown here build a RespInfo with toRespInfo and post
 * it with sendMessage, both inherited from BaseLogic. The String methods return the request id
 * read after exec(). containsXq is shared with PlatformXqListCallback to drop Xqs already in the
 * cache.
 */
package com.evdevex.community.logic.neighborhood;

import android.content.Context;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.property.BindHouseUser;
import com.evdevex.community.logic.api.property.BuildingListRequest;
import com.evdevex.community.logic.api.property.CityListRequest;
import com.evdevex.community.logic.api.property.ComplainListRequest;
import com.evdevex.community.logic.api.property.GetCityCommunityList;
import com.evdevex.community.logic.api.property.GetCommunityGovernmentList;
import com.evdevex.community.logic.api.property.GetComplainTypeList;
import com.evdevex.community.logic.api.property.GetMaintenanceList;
import com.evdevex.community.logic.api.property.GetManagerialReportsList;
import com.evdevex.community.logic.api.property.LocationXqRequest;
import com.evdevex.community.logic.api.property.MyCommunityListApi;
import com.evdevex.community.logic.api.property.NoticeListApi;
import com.evdevex.community.logic.api.property.PhoneLocationApi;
import com.evdevex.community.logic.api.property.PlatformCommunityListApi;
import com.evdevex.community.logic.api.property.SaveActivityRequest;
import com.evdevex.community.logic.api.property.SaveHouse;
import com.evdevex.community.logic.api.property.SaveMemberCommunityHouse;
import com.evdevex.community.logic.api.property.SeekServiceListApi;
import com.evdevex.community.logic.api.property.SendSmsCodeRequest;
import com.evdevex.community.logic.api.property.SetDefaultNeighborhoodRequest;
import com.evdevex.community.logic.api.property.SpellSearchApi;
import com.evdevex.community.logic.api.property.SubmitComplaintRequest;
import com.evdevex.community.logic.api.property.data.model.ComplainInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodBoundInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.api.property.data.model.XqInfo;
import com.evdevex.community.logic.basic.BaseLogic;

import java.util.Iterator;
import java.util.List;

public class PropertyLogic extends BaseLogic implements PropertyApi {
	
	/**
	 * The context goes straight to BaseLogic. This class declares no fields of its own, so
	 * per-request data lives in the request and callback objects.
	 */
	public PropertyLogic(Context context) {
		super(context);
	}

	/**
	 * Reports whether list holds a non-null NeighborhoodInfo whose getId() equals xqInfo's xqId.
	 * An empty list, a null xqInfo or an empty xqId gives false without iterating. For example, a
	 * list of [null, info with id "A"] with xqId "A" skips the null, matches the second entry and
	 * returns true. With xqId "B" the iterator runs out and the method returns false.
	 */
	boolean containsXq(List<NeighborhoodInfo> list, XqInfo xqInfo) {
		if ((CollectionUtils.isNotEmpty(list)) && (xqInfo != null) && (StringUtils.isNotEmpty(xqInfo.getXqId()))) {
			Iterator<NeighborhoodInfo> iterator = list.iterator();
			NeighborhoodInfo info;
			// The loop exits to the true return only on a non-null, matching entry; running out of
			// entries returns false from inside the loop.
			do {
				if (!iterator.hasNext())
					return false;
				info = iterator.next();
			} while ((info == null) || (!xqInfo.getXqId().equals(info.getId())));
			return true;
		}
		return false;
	}

	@Override
	public String addCustomXq(String invoker, String memberId, String provinceId, NeighborhoodInfo neighborhoodInfo) {
		// invoker goes only to the callback. The request is built with this logic, and the member,
		// province and neighborhood data go on request fields.
		SaveMemberCommunityHouse request = new SaveMemberCommunityHouse(this, new AddCustomXqCallback(this, invoker));
		request.neighborhoodInfo = neighborhoodInfo;
		request.memberId = memberId;
		request.provinceId = provinceId;
		// Request fields are assigned before exec(), and the id is read only afterwards; the other
		// request-building methods here keep the same order.
		request.exec();
		return request.getRequestId();
	}

	@Override
	public String addNeighborhood(String memberId, String xqNo) {
		SaveHouse request = new SaveHouse(this, new AddNeighborhoodCallback(this));
		request.memberId = memberId;
		request.xqNo = xqNo;
		request.exec();
		return request.getRequestId();
	}

	@Override
	public String bindNeighborhood(NeighborhoodBoundInfo boundInfo) {
		BindHouseUser request = new BindHouseUser(this, new BindNeighborhoodCallback(this));
		request.boundInfo = boundInfo;
		request.exec();
		return request.getRequestId();
	}

	@Override
	public String getCityXqList(String invoker, QueryInfo queryInfo) {
		// The request is built with the invoker string as its first argument. CityXqListCallback
		// later removes from the result any neighborhoods already in the cache.
		GetCityCommunityList request = new GetCityCommunityList(invoker, new CityXqListCallback(this, invoker));
		request.queryInfo = queryInfo;
		request.exec();
		return request.getRequestId();
	}

	@Override
	public String getCommunityGovernmentlist(String invoker, GlobalEnums.DataReqType reqType, QueryInfo queryInfo) {
		GetCommunityGovernmentList request = new GetCommunityGovernmentList(invoker, new CommunityGovernmentCallback(this, invoker, reqType));
		request.queryInfo = queryInfo;
		request.exec();
		return request.getRequestId();
	}

	@Override
	public String getComplainType(String type) {
		// type is sent on the request. ComplainTypeCallback is given no invoker, so its RespInfo
		// is not tagged with one.
		GetComplainTypeList request = new GetComplainTypeList(this, new ComplainTypeCallback(this));
		request.type = type;
		request.exec();
		return request.getRequestId();
	}

	@Override
	public String getMaintenanceList(String invoker, GlobalEnums.DataReqType reqType, QueryInfo queryInfo) {
		// MaintenanceListCallback takes reqType before invoker, the reverse of the other list
		// callbacks built here.
		GetMaintenanceList request = new GetMaintenanceList(this, new MaintenanceListCallback(this, reqType, invoker));
		request.queryInfo = queryInfo;
		request.exec();
		return request.getRequestId();
	}

	@Override
	public String getManagerialReportslist(String invoker, GlobalEnums.DataReqType reqType, QueryInfo queryInfo) {
		GetManagerialReportsList request = new GetManagerialReportsList(invoker, new ManagerialReportsCallback(this, invoker, reqType));
		request.queryInfo = queryInfo;
		request.exec();
		return request.getRequestId();
	}

	@Override
	public String getMyXqList(String invoker, QueryInfo queryInfo) {
		MyCommunityListApi request = new MyCommunityListApi(invoker, new MyXqListCallback(this, invoker));
		request.queryInfo = queryInfo;
		request.exec();
		return request.getRequestId();
	}

	@Override
	public String getNoticeList(String invoker, GlobalEnums.DataReqType reqType, QueryInfo queryInfo) {
		NoticeListApi request = new NoticeListApi(invoker, new NoticeListCallback(this, invoker, reqType));
		request.queryInfo = queryInfo;
		request.exec();
		return request.getRequestId();
	}

	@Override
	public String getPlatformXqList(String invoker, String reference) {
		// reference is the only query value sent. PlatformXqListCallback filters the returned
		// XqInfo list against the cache using containsXq.
		PlatformCommunityListApi request = new PlatformCommunityListApi(invoker, new PlatformXqListCallback(this, invoker));
		request.reference = reference;
		request.exec();
		return request.getRequestId();
	}

	@Override
	public void getQuerySpell() {
		// Sets no fields and returns nothing: the request is sent as built, and its id is not
		// exposed.
		SpellSearchApi request = new SpellSearchApi(this, new QuerySpellCallback(this));
		request.exec();
	}

	@Override
	public String getSeekServicelist(String invoker, GlobalEnums.DataReqType reqType, QueryInfo queryInfo) {
		SeekServiceListApi request = new SeekServiceListApi(invoker, new SeekServiceCallback(this, invoker, reqType));
		request.queryInfo = queryInfo;
		request.exec();
		return request.getRequestId();
	}

	@Override
	public String getSuggestList(String invoker, GlobalEnums.DataReqType reqType, QueryInfo queryInfo) {
		// The suggestion list goes through ComplainListRequest with SuggestListCallback, and the
		// request is built with this logic rather than with the invoker.
		ComplainListRequest request = new ComplainListRequest(this, new SuggestListCallback(this, invoker, reqType));
		request.queryInfo = queryInfo;
		request.exec();
		return request.getRequestId();
	}

	@Override
	public String getXqBuildingList(String strArg1, String invoker, String xqId, String type, String parentId) {
		// type goes both to the request and to the callback as its business type. strArg1 goes
		// only to the callback, so it returns unchanged in the RespInfo.
		BuildingListRequest request = new BuildingListRequest(invoker, new BuildingListCallback(this, invoker, type, strArg1));
		request.xqId = xqId;
		request.type = type;
		request.parentId = parentId;
		request.exec();
		return request.getRequestId();
	}

	@Override
	public void getXqCityList() {
		CityListRequest request = new CityListRequest(this, new XqCityListCallback(this));
		request.exec();
	}

	@Override
	public void getXqSmsVerifyCode(String invoker, String mobile, String roomId) {
		// invoker is given only to the callback, mobile and roomId are the request fields, and no
		// request id is returned.
		SendSmsCodeRequest request = new SendSmsCodeRequest(this, new XqSmsVerifyCodeCallback(this, invoker));
		request.mobile = mobile;
		request.roomId = roomId;
		request.exec();
	}

	@Override
	public void queryPhoneLocation(String phoneNumber) {
		PhoneLocationApi request = new PhoneLocationApi(this, new PhoneLocationCallback(this));
		request.phoneNumber = phoneNumber;
		request.exec();
	}

	@Override
	public String queryXqByLocation(String invoker, double longitude, double latitude) {
		// The coordinates are copied as given, with no range check; LocationXqCallback tags the
		// reply with invoker.
		LocationXqRequest request = new LocationXqRequest(invoker, new LocationXqCallback(this, invoker));
		request.longitude = longitude;
		request.latitude = latitude;
		request.exec();
		return request.getRequestId();
	}

	@Override
	public String setDefaultNeighborhood(String memberId, String xqId) {
		SetDefaultNeighborhoodRequest request = new SetDefaultNeighborhoodRequest(this, new SetDefaultNeighborhoodCallback(this));
		request.memberId = memberId;
		request.xqId = xqId;
		request.exec();
		return request.getRequestId();
	}

	@Override
	public String submitComplainResult(ComplainInfo complainInfo, String type) {
		// Both this method and submitSuggest send a ComplainInfo, but through different requests
		// and callbacks. This one pairs it with type, submitSuggest with activityType.
		SubmitComplaintRequest request = new SubmitComplaintRequest(this, new ComplainResultCallback(this));
		request.complainInfo = complainInfo;
		request.type = type;
		request.exec();
		return request.getRequestId();
	}

	@Override
	public String submitSuggest(ComplainInfo complainInfo, String activityType) {
		SaveActivityRequest request = new SaveActivityRequest(this, new ComplainSubmitCallback(this));
		request.complainInfo = complainInfo;
		request.activityType = activityType;
		request.exec();
		return request.getRequestId();
	}
}
