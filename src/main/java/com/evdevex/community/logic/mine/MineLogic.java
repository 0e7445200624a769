/*
 * Implements MineApi by starting one network request per call. Methods build the matching request
 * object with this logic and a fresh callback, copy the arguments into the request's public fields
 * and call exec. Most then return getRequestId so the caller can match the later reply. Callbacks
 * such as HoneyListCallback take this instance, convert a finished result through toRespInfo and
 * post it back via sendMessage with a success or failure what code. DataReqType values are given
 * only to callbacks, which echo them in the reply.
 */
package com.evdevex.community.logic.mine;

import android.content.Context;

import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.mine.AddAppointmentRequest;
import com.evdevex.community.logic.api.mine.AddressListApi;
import com.evdevex.community.logic.api.mine.AppointmentDetailApi;
import com.evdevex.community.logic.api.mine.AppointmentListApi;
import com.evdevex.community.logic.api.mine.AppointmentUpdateApi;
import com.evdevex.community.logic.api.mine.AreaListApi;
import com.evdevex.community.logic.api.mine.ChargeCouponApi;
import com.evdevex.community.logic.api.mine.ChitListApi;
import com.evdevex.community.logic.api.mine.DeleteAddressApi;
import com.evdevex.community.logic.api.mine.FavoriteGoodsRequest;
import com.evdevex.community.logic.api.mine.FavoriteMerchantRequest;
import com.evdevex.community.logic.api.mine.FavoriteStoreApi;
import com.evdevex.community.logic.api.mine.HoneyDetailRequest;
import com.evdevex.community.logic.api.mine.HoneyListRequest;
import com.evdevex.community.logic.api.mine.IntegralExchangeApi;
import com.evdevex.community.logic.api.mine.LastUsedAddressRequest;
import com.evdevex.community.logic.api.mine.MemberProductApi;
import com.evdevex.community.logic.api.mine.PointIntegralApi;
import com.evdevex.community.logic.api.mine.PollenListRequest;
import com.evdevex.community.logic.api.mine.SaveAddressApi;
import com.evdevex.community.logic.api.mine.SetAddressRequest;
import com.evdevex.community.logic.api.mine.UpdateAddressRequest;
import com.evdevex.community.logic.api.mine.data.model.AddressInfo;
import com.evdevex.community.logic.api.mine.data.model.AppointmentInfo;
import com.evdevex.community.logic.api.mine.data.model.AreaInfo;
import com.evdevex.community.logic.basic.BaseLogic;

/**
 * 个人中心
 */
public class MineLogic extends BaseLogic implements MineApi {

	/**
	 * MineLogic declares no fields of its own; the context goes straight to BaseLogic.
	 */
	public MineLogic(Context context) {
		super(context);
	}

	@Override
	public String getFavoriteMerchantList(DataReqType reqDataType, QueryInfo query) {
		// A new callback per call binds this request's DataReqType, so overlapping list loads each
		// get their own type back.
		FavoriteMerchantRequest  request =  new FavoriteMerchantRequest(this, new MerchantFavoriteListCallback(this, reqDataType));
		request.query = query;
		request.exec();
		// The id is read after exec and returned so the caller can match the message this request
		// produces.
		return request.getRequestId();
	}
	
	@Override
	public String getFavoriteGoodsList(DataReqType reqDataType, QueryInfo query){
		FavoriteGoodsRequest  request =  new FavoriteGoodsRequest(this, new GoodsFavoriteListCallback(this, reqDataType));
		request.query = query;
		request.exec();
		return request.getRequestId();
	}
	
	@Override
	public String getAreaList(DataReqType reqDataType, AreaInfo areaInfo, String areaType){
		// The AreaInfo goes only to the callback, which returns it as the invoker. The request is
		// sent just the third argument, placed in areaId.
		AreaListApi api = new AreaListApi(this,new AreaListCallback(this, areaInfo, reqDataType));
		api.areaId = areaType;
		api.exec();
		return api.getRequestId();
	}
	
	
	@Override
	public String submitAppointment(AppointmentInfo appointmentInfo){
		AddAppointmentRequest api = new AddAppointmentRequest(this,new SubmitAppointmentCallback(this));
		api.appointment = appointmentInfo;
		api.exec();
		return api.getRequestId();
	}
	
	@Override
	public String getAppointmentList(DataReqType reqDataType, QueryInfo query){
		AppointmentListApi api = new AppointmentListApi(this,new AppointmentListCallback(this, reqDataType));
		api.query=query;
		api.exec();
		return api.getRequestId();
	}
	
	@Override
	public void cancelAppointment(String cashierId, String status){
		// The method returns nothing, so no request id is available to match this reply.
		AppointmentUpdateApi api = new AppointmentUpdateApi(this,new AppointmentDetailResultCallback((this)));
		api.appointmentId = cashierId;
		api.userId = status;
		api.exec();
	}
	
	@Override
	public void getAppointmentDetail(){
		// The request is sent with no fields set, and no id is returned.
		AppointmentDetailApi api = new AppointmentDetailApi(this,new AppointmentDetailCallback(this));
		api.exec();
	}
	
	@Override
	public String addOrCancelGoodsFavorite(String memberId,String productId,boolean save) {
		// productId and save go to GoodsFavoriteCallback as well as to the request, so the reply
		// echoes them. The first argument, named storeId in MineApi, is sent as memberId.
		MemberProductApi api = new MemberProductApi(this, new GoodsFavoriteCallback(this, productId, save));
		api.memberId = memberId;
		api.productId = productId;
		api.isSave = save;
		api.exec();
		return api.getRequestId();
	}


	@Override
	public String getChitList(String couponNo, String memberId, String storeId, 
			String type, DataReqType reqDataType, QueryInfo query) {
		// The first argument, named invoker in MineApi, is given both to the ChitListApi
		// constructor and to the callback as its invoker.
		ChitListApi api = new ChitListApi(couponNo, new ChitListCallback(this, couponNo, reqDataType));
		api.memberId = memberId;
		api.storeId = storeId;
		// By position, the second argument goes to memberId, the third to storeId and the fourth
		// to status, whatever names MineApi gives them.
		api.status = type;
		api.query = query;
		api.exec();
		return api.getRequestId();
	}

	
	@Override
	public String exchangeChit(String couponNo, String chargeCouponId, String password) {
		// By position, the first argument is sent as memberId, the second as couponNo and the
		// third as password.
		ChargeCouponApi api = new ChargeCouponApi(this, new LeadChitRuleCallback(this));
		api.memberId = couponNo;
		api.couponNo = chargeCouponId;
		api.password = password;
		api.exec();
		return api.getRequestId();
	}

	@Override
	public void getCreditsList(QueryInfo query) {
	}

	@Override
	public String getExChangeHoneyRule(String merchantId, String memberId) {
		// PointIntegralApi receives the first argument in its constructor, and the callback keeps
		// the same value. The second argument is sent as reference.
		PointIntegralApi api = new PointIntegralApi(merchantId, new ExchangeHoneyRuleCallback(this, merchantId));
		api.reference = memberId;
		api.exec();
		return api.getRequestId();
	}

	@Override
	public String exChangeHoney(String memberId, double exchangeIntegral) {
		// No invoker or type is kept, so ExchangeHoneyCallback's message carries only the status.
		IntegralExchangeApi api = new IntegralExchangeApi(this, new ExchangeHoneyCallback(this));
		api.memberId = memberId;
		api.integral = exchangeIntegral;
		api.exec();
		return api.getRequestId();
	}

	@Override
	public String getHoney(String memberId) {
		HoneyDetailRequest api = new HoneyDetailRequest(this, new HoneyDetailCallback(this));
		api.memberId = memberId;
		api.exec();
		return api.getRequestId();
	}

	@Override
	public String getHoneyList(String invoker, DataReqType reqDataType, String type,QueryInfo queryInfo) {
		// invoker and reqDataType go to the callback only. The third argument, named condition in
		// MineApi, is sent as memberId.
		HoneyListRequest  api =  new HoneyListRequest(this, new HoneyListCallback(this ,invoker,reqDataType));
		api.memberId = type;
		api.query = queryInfo;
		api.exec();
		return api.getRequestId();
	}

	@Override
	public String getPollen(DataReqType reqDataType, String type, int pageNo,
			int pageSize) {
		// The second argument is sent as memberId. pageNo and pageSize are passed unchanged, with
		// no check here for zero or negative values.
		PollenListRequest  api =  new PollenListRequest(this, new PollenCallback(this, reqDataType));
		api.memberId = type;
		api.pageNumber = pageNo;
		api.pageSize = pageSize;
		api.exec();
		return api.getRequestId();
	}

	@Override
	public String addOrCancelMerchantFavorite(String memberid,
			String storeId, boolean save) {
		// The callback echoes storeId and save into the reply.
		FavoriteStoreApi api = new FavoriteStoreApi(this, new MerchantFavoriteCallback(this, storeId, save));
		// By position, the first argument is the member id and the second the store id. MineApi
		// names them type and memberid. save is sent as favorite.
		api.memberId = memberid;
		api.storeId = storeId;
		api.favorite = save;
		api.exec();
		return api.getRequestId();
	}

	@Override
	public void getLastedUseAddr(String memberid) {
		// Returns nothing; the message from LastUsedAddrCallback is the only result.
		LastUsedAddressRequest api = new LastUsedAddressRequest(this, new LastUsedAddrCallback(this));
		api.memberId = memberid;
		api.exec();
	}

	@Override
	public void setUseDefultAddr(String addrId) {
		// Only addressId is sent, and the reply goes to SetDefaultAddressCallback with no request
		// id returned.
		SetAddressRequest api = new SetAddressRequest(this, new SetDefaultAddressCallback(this));
		api.addressId = addrId;
		api.exec();
	}

	@Override
	public String addAddress(AddressInfo address) {
		// addAddress and updateAddress both send an AddressInfo, but through different request
		// types and callbacks.
		SaveAddressApi api = new SaveAddressApi(this, new AddAddressCallback(this));
		api.address = address;
		api.exec();
		return api.getRequestId();
	}

	@Override
	public String updateAddress(AddressInfo address) {
		UpdateAddressRequest api = new UpdateAddressRequest(this, new EditAddressCallback(this));
		api.address = address;
		api.exec();
		return api.getRequestId();
	}

	@Override
	public String deleteAddress(String addrsId) {
		// Only addressId is sent, and the reply goes to AddressListStatusCallback.
		DeleteAddressApi api = new DeleteAddressApi(this, new AddressListStatusCallback(this));
		api.addressId = addrsId;
		api.exec();
		return api.getRequestId();
	}

	@Override
	public String getAddressList(String invoker, String memberid) {
		// invoker stays with AddressListCallback and only memberId is sent.
		AddressListApi api = new AddressListApi(this, new AddressListCallback(this, invoker));
		api.memberId = memberid;
		api.exec();
		return api.getRequestId();
	}

}
