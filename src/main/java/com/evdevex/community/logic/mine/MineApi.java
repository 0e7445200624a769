/*
 * Declares the personal-center operations that MineLogic implements: favorites, areas,
 * appointments, chits, honey, pollen and addresses. Methods that return a String hand back the id
 * of the request they start. The void ones give the caller nothing to match a reply against.
 * Results arrive later as messages sent from the callbacks, not as return values.
 */
package com.evdevex.community.logic.mine;

import cn.albeza.platform.base.logic.ILogic;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.mine.data.model.AddressInfo;
import com.evdevex.community.logic.api.mine.data.model.AppointmentInfo;
import com.evdevex.community.logic.api.mine.data.model.AreaInfo;

/**
 * Where a DataReqType parameter appears, MineLogic gives it only to the callback, which sets it on
 * the reply's RespInfo. Several parameter names here differ from those MineLogic uses, and
 * arguments are bound by position. For example, the first argument of addOrCancelGoodsFavorite is
 * sent as the member id and the third argument of exchangeChit as the password. Read the
 * implementation to learn what each position means.
 */
public interface MineApi extends ILogic {
	
	/**
	 * 获取收藏列表
	 */
	public String getFavoriteMerchantList(GlobalEnums.DataReqType reqDataType, QueryInfo query);
	
	/**
	 * 获取收藏列表
	 */
	public String getFavoriteGoodsList(GlobalEnums.DataReqType reqDataType, QueryInfo query);
	
	/**
	 * 获取地区列表
	 */
	public String getAreaList(GlobalEnums.DataReqType reqDataType, AreaInfo areaInfo, String areaId);
	
	/**
	 * 提交预约
	 */
	public String submitAppointment(AppointmentInfo appointmentInfo);
	
	/**
	 * 获取预约列表
	 */
	public String getAppointmentList(GlobalEnums.DataReqType reqDataType, QueryInfo query);
	
	/**
	 * 取消预约
	 */
	public void cancelAppointment(String cashierId, String status);
	
	/**
	 * 获取预约详情
	 */
	public void getAppointmentDetail();
	
	/**
	 * 收藏和取消收藏商品
	 */
	public String addOrCancelGoodsFavorite(String storeId, String productId, boolean save);
	
	/**
	 * 获取抵用劵列表(优惠券)
	 */
	public String getChitList(String invoker, String couponNo, String memberId, String storeId, GlobalEnums.DataReqType dataDataType, QueryInfo query);
	
	/**
	 * 兑换抵用券(优惠券)
	 */
	public String exchangeChit(String couponNo, String password, String memberCode);
	
	/**
	 * 积分列表
	 */
	public void getCreditsList(QueryInfo query);
	
	/**
	 * 获取花蜜兑换规则
	 */
	public String getExChangeHoneyRule(String invoker, String unionCode);
	
	/**
	 * 积分兑换
	 */
	public String exChangeHoney(String unionCode, double exchangeIntegral);
	
	/**
	 * 获取花蜜详情
	 */
	public String getHoney(String unionCode);
	
	/**
	 * 获取花蜜列表
	 */
	public String getHoneyList(String invoker, final GlobalEnums.DataReqType dataReqType, final String condition,QueryInfo queryInfo);
	
	/**
	 * 获取花粉
	 */
	public String getPollen(GlobalEnums.DataReqType reqDataType, String type, int pageNo, int pageSize);
	
	/**
	 * 收藏和取消收藏商户
	 */
	public String addOrCancelMerchantFavorite(String type, String memberid, boolean save);
	
	/**
	 *	最近一次使用的地址
	 */
	public void getLastedUseAddr(String memberid);
	
	/**
	 * 设置默认地址
	 */
	public void setUseDefultAddr(String addrId);
	
	/**
	 * 查询收货地址列表
	 */
	public String getAddressList(String invoker, String memberid);
	
	/**
	 * 添加地址
	 */
	public String addAddress(AddressInfo address);
	
	/**
	 * 编辑地址
	 */
	public String updateAddress(AddressInfo address);
	
	/**
	 * 删除地址
	 */
	public String deleteAddress(String addrsId);
}
