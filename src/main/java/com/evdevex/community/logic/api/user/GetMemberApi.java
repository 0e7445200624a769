/*
 * Loads one member's profile from the member service and turns the nested response into a
 * UserInfo. The caller sets memberId, and buildParams sends it as a GET parameter to getUrl.
 * parseUserInfo walks the "member" object and its optional sub-objects for profile, vip card,
 * house binding and community house, building a NeighborhoodInfo and its PermissionInfo along the
 * way. Each optional sub-object is read only after both an isValueNEmpty check and a null check
 * pass, so a missing block leaves the matching fields unset instead of failing.
 */
package com.evdevex.community.logic.api.user;

import cn.albeza.platform.logging.StringUtils;
import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.api.user.data.GetUserInfoResult;
import com.evdevex.community.logic.api.user.data.model.UserInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.logic.model.PermissionInfo;

public class GetMemberApi extends BaseApi {
	public String memberId;

	public GetMemberApi(Object indentifier, ApiCallback callback) {

		super(indentifier, callback);
	}

	@Override
	protected CommonResult createResult() {
		// Must return a GetUserInfoResult, because parseResponse casts the result to that type.
		return addIpHeader();
	}

	@Override
	protected void parseResponse(CommonResult result, ResultItem dataItem) {
		parseUserInfo((GetUserInfoResult) result, dataItem);

	}

	protected void parseUserInfo(GetUserInfoResult result, ResultItem dataItem) {

		// A null response leaves the result exactly as it was created.
		if (dataItem != null) {
			String code = dataItem.getString("code");

			if ("success".equals(code)) {
				// Success is set before member is read, so a "success" reply with no member block
				// still succeeds, with data left unset.
				result.isSuccess = true;

				ResultItem member = (ResultItem) dataItem.get("member");
				if (member != null) {
					UserInfo user = new UserInfo();
					user.setUserId(member.getString("memberId"));
					user.setAccount(member.getString("accountName"));
					user.setPhone(member.getString("phone"));
					user.setNickName(member.getString("nickName"));
					user.setPayPass(member.getString("paymentPassword"));
					user.setOpenCash(member.getBoolean("isCardActivate"));
					// isCardActivate and optCounter are read through typed getters with no
					// presence check, unlike the vip card values below.
					user.setChitCount(member.getInt("optCounter"));
					// set user image
					String userImgStr = member.getString("photoUrl");
					// The head image is set only when photoUrl is non-empty; otherwise it stays
					// unset.
					if (StringUtils.isNotEmpty(userImgStr)) {
						user.setHeadImgInfo(new ImageInfo(userImgStr));
					}
					// set user name
					if (!member.isValueNEmpty("memberProfileBean")) {
						ResultItem memberProfileBeanItem = (ResultItem) member.get("memberProfileBean");
						if (memberProfileBeanItem != null) {
							user.setUserName(memberProfileBeanItem.getString("realName"));
						}
					}
					// set flower count and money
					if (!member.isValueNEmpty("memberVipcardBean")) {
						ResultItem memberVipcardBeanItem = (ResultItem) member.get("memberVipcardBean");
						if (memberVipcardBeanItem != null) {
							// Each vip card value is checked on its own, so a card with integral
							// but no tradeMenoy sets only the flower count.
							if (!memberVipcardBeanItem.isValueNEmpty("integral")) {
								user.setFlowerCount(memberVipcardBeanItem.getInt("integral"));
							}
							if (!memberVipcardBeanItem.isValueNEmpty("tradeMenoy")) {
								user.setMoney(memberVipcardBeanItem.getDouble("tradeMenoy"));
							}
						}
					}
					// set neighborhood info
					String neighborhoodId = member.getString("xqId");
					// The whole neighborhood block, permissions included, is built only when xqId
					// is non-empty; without it the user gets no NeighborhoodInfo.
					if (!StringUtils.isNEmpty(neighborhoodId)) {
						// Created here, but attached to neighborhoodInfo only inside the cityId
						// branch below, so without a cityId no PermissionInfo is set.
						PermissionInfo permission = new PermissionInfo();
						NeighborhoodInfo neighborhoodInfo = new NeighborhoodInfo();
						neighborhoodInfo.setId(member.getString("xqId"));
						neighborhoodInfo.setBeanId(member.getString("bindingId"));
						neighborhoodInfo.setCommunityName(member.getString("xqName"));
						neighborhoodInfo.setCommunityAddress(member.getString("xqAdress"));
						neighborhoodInfo.setComapyanyId(member.getString("wyId"));
						if (!member.isValueNEmpty("mbHouseBinding")) {
							ResultItem mbHouseBindingItem = (ResultItem) member.get("mbHouseBinding");
							if (mbHouseBindingItem != null) {
								// Check status and binding are copied only when isCheckPass is
								// present and non-empty. isBinding counts as bound only for "Y" in
								// any case.
								if (mbHouseBindingItem.contianKey("isCheckPass")
										&& !mbHouseBindingItem.isValueNEmpty("isCheckPass")) {
									neighborhoodInfo.setIsCheck(mbHouseBindingItem.getInt("isCheckPass"));
									neighborhoodInfo.setBinded(
											"Y".equalsIgnoreCase(mbHouseBindingItem.getString("isBinding")));
								}

								// Floor and room numbers are copied with no presence check, unlike
								// the unit number and the three names.
								neighborhoodInfo.setFloorNumber(mbHouseBindingItem.getString("floorNumber"));
								if (!mbHouseBindingItem.isValueNEmpty("unitNumber")) {
									neighborhoodInfo.setUnitNumber(mbHouseBindingItem.getString("unitNumber"));
								}
								neighborhoodInfo.setRoomNumber(mbHouseBindingItem.getString("roomNumber"));

								if (!mbHouseBindingItem.isValueNEmpty("floorName")) {
									neighborhoodInfo.setFloorName(mbHouseBindingItem.getString("floorName"));
								}
								if (!mbHouseBindingItem.isValueNEmpty("unitName")) {
									neighborhoodInfo.setUnitName(mbHouseBindingItem.getString("unitName"));
								}
								if (!mbHouseBindingItem.isValueNEmpty("roomName")) {
									neighborhoodInfo.setRoomName(mbHouseBindingItem.getString("roomName"));
								}
								// Joins floorName, unitName and roomNumber (not roomName) with no
								// separator and skips absent parts. For example, "B3", "U2" and
								// "1101" give "B3U21101"; with none present the text is empty.
								StringBuffer houseBuffer = new StringBuffer();
								if (!mbHouseBindingItem.isValueNEmpty("floorName")) {
									houseBuffer.append(mbHouseBindingItem.getString("floorName"));
								}
								if (!mbHouseBindingItem.isValueNEmpty("unitName")) {
									houseBuffer.append(mbHouseBindingItem.getString("unitName"));
								}
								if (!mbHouseBindingItem.isValueNEmpty("roomNumber")) {
									houseBuffer.append(mbHouseBindingItem.getString("roomNumber"));
								}
								neighborhoodInfo.setXqHouse(houseBuffer.toString());
							}
						}

						if (!member.isValueNEmpty("propCommunityhouse")) {
							ResultItem propCommunityhouseItem = (ResultItem) member.get("propCommunityhouse");
							if (propCommunityhouseItem != null) {
								// All community house details depend on a non-empty cityId.
								// Without it, coordinates, cooperation, permissions, region text
								// and property phone all stay unset.
								if (propCommunityhouseItem.contianKey("cityId")
										&& !propCommunityhouseItem.isValueNEmpty("cityId")) {
									neighborhoodInfo.setCityId(propCommunityhouseItem.getString("cityId"));
									neighborhoodInfo.setLongitude(propCommunityhouseItem.getString("longitudu"));
									neighborhoodInfo.setLatitude(propCommunityhouseItem.getString("latitude"));
									if (!propCommunityhouseItem.isValueNEmpty("cooperation")) {
										neighborhoodInfo.setCooperation("Y".equalsIgnoreCase(propCommunityhouseItem.getString("cooperation")));
									}
									if (!propCommunityhouseItem.isValueNEmpty("complaints")) {
										// Each permission flag becomes true only for "Y" in any
										// case. An absent key leaves that flag at whatever value
										// PermissionInfo starts with.
										permission.setCanViewComplain("Y".equalsIgnoreCase(propCommunityhouseItem.getString("complaints")));
									}
									if (!propCommunityhouseItem.isValueNEmpty("repair")) {
										permission.setCanViewMaintenance("Y".equalsIgnoreCase(propCommunityhouseItem.getString("repair")));
									}
									if (!propCommunityhouseItem.isValueNEmpty("parkingFees")) {
										permission.setCanViewPark("Y".equalsIgnoreCase(propCommunityhouseItem.getString("parkingFees")));
									}
									if (!propCommunityhouseItem.isValueNEmpty("pass")) {
										permission.setCanViewPass("Y".equalsIgnoreCase(propCommunityhouseItem.getString("pass")));
									}
									if (!propCommunityhouseItem.isValueNEmpty("propertyConst")) {
										permission.setCanViewProperty("Y".equalsIgnoreCase(propCommunityhouseItem.getString("propertyConst")));
									}
									if (!propCommunityhouseItem.isValueNEmpty("ifPropertyPay")) {
										permission.setCanQueryAndPay("Y".equalsIgnoreCase(propCommunityhouseItem.getString("ifPropertyPay")));
									}
									if (!propCommunityhouseItem.isValueNEmpty("opinion")) {
										permission.setCanViewSuggest("Y".equalsIgnoreCase(propCommunityhouseItem.getString("opinion")));
									}
									neighborhoodInfo.setPermissionInfo(permission);
									// City and area names are joined with no separator and missing
									// parts are skipped; for example, "CityA" and "Area1" give
									// "CityAArea1", and with neither present the text is empty.
									StringBuffer proBuffer = new StringBuffer();
									// get propCity areaname
									if (!propCommunityhouseItem.isValueNEmpty("propCity")) {
										ResultItem propCityItem = (ResultItem) propCommunityhouseItem
												.get("propCity");
										if (propCityItem != null) {
											proBuffer.append(propCityItem.getString("areaname"));
										}
									}
									// get propArea areaname
									if (!propCommunityhouseItem.isValueNEmpty("propArea")) {
										ResultItem propAreaItem = (ResultItem) propCommunityhouseItem
												.get("propArea");
										if (propAreaItem != null) {
											proBuffer.append(propAreaItem.getString("areaname"));
										}
									}
									neighborhoodInfo.setProVinceCityArea(proBuffer.toString());
									// get propCompany telphone
									if (!propCommunityhouseItem.isValueNEmpty("propCompany")) {
										ResultItem propCompanyItem = (ResultItem) propCommunityhouseItem
												.get("propCompany");
										if (propCompanyItem != null) {
											neighborhoodInfo.setWyTelephone(propCompanyItem.getString("telphone"));
										}

									}
								}
							}
						}

						// Set whenever the neighborhood exists, whatever the house blocks above
						// contained.
						neighborhoodInfo.setCommunityTel(member.getString("xqPhone"));
						
						user.setNeighborhoodInfo(neighborhoodInfo);
					}
					
					result.data = user;
				}

			} else {
				// Any code other than "success" becomes error "-1002" carrying the server's
				// message, and data stays unset.
				result.error = new ErrorItem("-1002", dataItem.getString("message"));
				result.isSuccess = false;
			}
		}
	}

	@Override
	protected void buildParams() {
		request.setMethod(HttpMethod.GET);
		// The member id is the only parameter; with a null memberId the request is still built.
		request.addParam("memberId", memberId);
	}

	@Override
	protected String getUrl() {
		return ServerConfig.mdmServiceUrl + "/member/getMember?";
	}

	protected GetUserInfoResult addIpHeader() {
		GetUserInfoResult userInfoResult = new GetUserInfoResult();
		return userInfoResult;
	}

}
