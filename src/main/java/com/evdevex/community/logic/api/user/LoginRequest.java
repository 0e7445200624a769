/*
 * Sends a form-encoded member login and turns the reply into a LoginResult. buildParams reads the
 * public loginInfo field, so it must be set before the request runs; parseLoginResult also reads
 * its login type. createResult hands the base class a LoginResult through createLoginResult, and
 * parseResponse casts back to that type, so any override of createLoginResult must keep returning
 * one. On success the member block becomes a UserInfo with an optional token, head image, real
 * name, card balances and a neighborhood with its room, location and permission flags.
 */
package com.evdevex.community.logic.api.user;

import android.os.SystemClock;

import cn.albeza.platform.logging.StringUtils;
import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.GlobalEnums.LoginType;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.model.DeviceAppInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.api.user.data.LoginResult;
import com.evdevex.community.logic.api.user.data.model.LoginReqInfo;
import com.evdevex.community.logic.api.user.data.model.TokenInfo;
import com.evdevex.community.logic.api.user.data.model.UserInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.logic.model.PermissionInfo;

/**
 * Title: 登录功能<br>
 * Description: 登录 <br>
 */

public class LoginRequest extends BaseApi {

	/**
	 * 登录时的字段
	 */
	public LoginReqInfo loginInfo;

	public LoginRequest(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return createLoginResult();
	}

	@Override
	protected void parseResponse(CommonResult result, ResultItem responseInfo) {
		parseLoginResult((LoginResult) result, responseInfo);
	}

	/**
	 * Leaves result untouched when responseInfo is null. The reply's code field picks the branch:
	 * "success" fills result.data, and any other code becomes a -1002 ErrorItem that carries the
	 * code as its business code.
	 */
	protected void parseLoginResult(LoginResult result, ResultItem responseInfo) {
		if (responseInfo != null) {
			String code = responseInfo.getString("code");
			// For LoginType.YFB a 303 code counts as a success with a warning: result keeps a
			// -1002 error, and code is rewritten to "success" so the member block below is still
			// parsed.
			if (loginInfo.getLoginType() == LoginType.YFB) {// 如果是从e家享登录修改下返回code码
				if (String.valueOf(303).equals(code)) {
					ErrorItem error = new ErrorItem("-1002", responseInfo.getString("message"));
                    error.setBusinessCode(code);
					result.error = error;
                    result.isSuccess = true;
					code = "success";
				}
			} else if (loginInfo.getLoginType() == LoginType.YGS) {// 如果是从义工社登录
                // For LoginType.YGS an error is attached first, whatever the code. If the code is
                // "success" that error stays beside the parsed data; otherwise the else branch
                // below replaces it and clears isSuccess.
                ErrorItem error = new ErrorItem("-1002", responseInfo.getString("message"));
                error.setBusinessCode(code);
                result.error = error;
                result.isSuccess = true;
            }
			if (("success").equals(code)) {
                result.isSuccess = true;
				// A success reply without a member block keeps isSuccess true but sets no data.
				ResultItem items = (ResultItem) responseInfo.get("member");
				if (items != null) {
					UserInfo userInfo = new UserInfo();
					userInfo.setUserId(items.getString("memberId"));
					userInfo.setAccount(items.getString("accountName"));
					userInfo.setPhone(items.getString("phone"));
					userInfo.setNickName(items.getString("nickName"));
					userInfo.setPayPass(items.getString("paymentPassword"));
					userInfo.setOpenCash(items.getBoolean("isCardActivate"));

					// Optional numeric fields are read only when present and non-empty, so a
					// missing value keeps the model's default instead of going through getInt.
					if (!items.isValueNEmpty("optCounter")) {
						userInfo.setChitCount(items.getInt("optCounter"));
					}

					// A token is built only when a session id is present. The expire time is
					// scaled by 1000, so 7200 becomes 7200000. The update time comes from
					// SystemClock.elapsedRealtime(), which is milliseconds since boot rather than
					// wall-clock time.
					if(!items.isValueNEmpty("xsessionid")){
						TokenInfo tokenInfo=new TokenInfo();
						tokenInfo.setUserId(items.getString("memberId"));
						tokenInfo.setUserToken(items.getString("xsessionid"));
						tokenInfo.setUserTokenExpire(items.getLong("xsessionExpireTime")*1000);
						tokenInfo.setUserTokenExpireDatetime(items.getString("xsessionExpireDate"));
						tokenInfo.setUserTokenUpdatetime(SystemClock.elapsedRealtime());
						userInfo.setTokenInfo(tokenInfo);
					}
					String photoUrl = items.getString("photoUrl");
					if (StringUtils.isNotEmpty(photoUrl)) {
						userInfo.setHeadImgInfo(new ImageInfo(photoUrl));
					}

					if (!items.isValueNEmpty("memberProfileBean")) {
						ResultItem memberProfileBean = (ResultItem) items.get("memberProfileBean");
						if (memberProfileBean != null) {
							userInfo.setUserName(memberProfileBean.getString("realName"));
						}
					}
					
					// Each card field is checked on its own, so a card that has only integral set
					// still updates the flower count.
					if (!items.isValueNEmpty("memberVipcardBean")) {
						ResultItem memberVipcardBean = (ResultItem) items.get("memberVipcardBean");
						if (memberVipcardBean != null) {
							if(!memberVipcardBean.isValueNEmpty("integral")){
								userInfo.setFlowerCount(memberVipcardBean.getInt("integral"));
							}
							if(!memberVipcardBean.isValueNEmpty("tradeMenoy")){
								userInfo.setMoney(memberVipcardBean.getDouble("tradeMenoy"));
							}
						}
					}
					
					// A neighborhood is attached only when xqId is non-empty; with no xqId the
					// user has no NeighborhoodInfo at all.
					if (!StringUtils.isNEmpty(items.getString("xqId"))) {
						PermissionInfo permissionInfo = new PermissionInfo();
						NeighborhoodInfo neighborhoodInfo = new NeighborhoodInfo();
						neighborhoodInfo.setId(items.getString("xqId"));
						neighborhoodInfo.setBeanId(items.getString("bindingId"));// 绑定id
						neighborhoodInfo.setCommunityName(items.getString("xqName"));
						neighborhoodInfo.setCommunityAddress(items.getString("xqAdress"));
						neighborhoodInfo.setComapyanyId(items.getString("wyId"));
						// 小区房间信息
						if (!items.isValueNEmpty("mbHouseBinding")) {
							ResultItem noMbHouseBinding = (ResultItem) items.get("mbHouseBinding");
							if (noMbHouseBinding != null) {
								// Check state and binding are set together, and only when
								// isCheckPass is present; isBinding counts as bound only for "Y",
								// case ignored.
								if (noMbHouseBinding.contianKey("isCheckPass") && !noMbHouseBinding.isValueNEmpty("isCheckPass")) {
									neighborhoodInfo.setIsCheck(noMbHouseBinding.getInt("isCheckPass"));
									neighborhoodInfo.setBinded("Y".equalsIgnoreCase(noMbHouseBinding.getString("isBinding")));
								}
								neighborhoodInfo.setFloorNumber(noMbHouseBinding.getString("floorNumber"));
								if (!noMbHouseBinding.isValueNEmpty("unitNumber")) {
									neighborhoodInfo.setUnitNumber(noMbHouseBinding.getString("unitNumber"));
								}
								neighborhoodInfo.setRoomNumber(noMbHouseBinding.getString("roomNumber"));
								if (!noMbHouseBinding.isValueNEmpty("floorName")) {
									neighborhoodInfo.setFloorName(noMbHouseBinding.getString("floorName"));
								}
								if (!noMbHouseBinding.isValueNEmpty("unitName")) {
									neighborhoodInfo.setUnitName(noMbHouseBinding.getString("unitName"));
								}
								if (!noMbHouseBinding.isValueNEmpty("roomName")) {
									neighborhoodInfo.setRoomName(noMbHouseBinding.getString("roomName"));
								}
								// The house label joins floorName, unitName and roomNumber with no
								// separator and skips empty parts: B2, U1 and 301 give "B2U1301".
								// It uses roomNumber, not roomName.
								StringBuffer stringBuffer = new StringBuffer();
								if (!noMbHouseBinding.isValueNEmpty("floorName")) {
									stringBuffer.append(noMbHouseBinding.getString("floorName"));
								}
								if (!noMbHouseBinding.isValueNEmpty("unitName")) {
									stringBuffer.append(noMbHouseBinding.getString("unitName"));
								}
								if (!noMbHouseBinding.isValueNEmpty("roomNumber")) {
									stringBuffer.append(noMbHouseBinding.getString("roomNumber"));
								}
								neighborhoodInfo.setXqHouse(stringBuffer.toString());
							}
						}

						// 物业信息
						if (!items.isValueNEmpty("propCommunityhouse")) {
							ResultItem propCommunityhouse = (ResultItem) items.get("propCommunityhouse");
							if (propCommunityhouse != null) {
								// Location, cooperation and every permission flag are read only
								// when cityId is present, and permissionInfo is attached only
								// here, so without a cityId the neighborhood carries no
								// PermissionInfo. Each flag is true only for "Y", case ignored,
								// and keeps its default when its key is empty.
								if (propCommunityhouse.contianKey("cityId") && !propCommunityhouse.isValueNEmpty("cityId")) {
									neighborhoodInfo.setCityId(propCommunityhouse.getString("cityId"));
									neighborhoodInfo.setLongitude(propCommunityhouse.getString("longitudu"));
									neighborhoodInfo.setLatitude(propCommunityhouse.getString("latitude"));
									if (!propCommunityhouse.isValueNEmpty("cooperation")) {
										neighborhoodInfo.setCooperation("Y".equalsIgnoreCase(propCommunityhouse.getString("cooperation")));
									}

									if (!propCommunityhouse.isValueNEmpty("complaints")) {
										permissionInfo.setCanViewComplain("Y".equalsIgnoreCase(propCommunityhouse.getString("complaints")));
									}

									if (!propCommunityhouse.isValueNEmpty("repair")) {
										permissionInfo.setCanViewMaintenance("Y".equalsIgnoreCase(propCommunityhouse.getString("repair")));
									}

									if (!propCommunityhouse.isValueNEmpty("parkingFees")) {
										permissionInfo.setCanViewPark("Y".equalsIgnoreCase(propCommunityhouse.getString("parkingFees")));
									}

									if (!propCommunityhouse.isValueNEmpty("pass")) {
										permissionInfo.setCanViewPass("Y".equalsIgnoreCase(propCommunityhouse.getString("pass")));
									}

									if (!propCommunityhouse.isValueNEmpty("propertyConst")) {
										permissionInfo.setCanViewProperty("Y".equalsIgnoreCase(propCommunityhouse.getString("propertyConst")));
									}
									if (!propCommunityhouse.isValueNEmpty("ifPropertyPay")) {
										permissionInfo.setCanQueryAndPay("Y".equalsIgnoreCase(propCommunityhouse.getString("ifPropertyPay")));
									}
									if (!propCommunityhouse.isValueNEmpty("opinion")) {
										permissionInfo.setCanViewSuggest("Y".equalsIgnoreCase(propCommunityhouse.getString("opinion")));
									}
									neighborhoodInfo.setPermissionInfo(permissionInfo);

									// Province, city and area are the areaname of propCity
									// followed by that of propArea, with no separator; if both are
									// absent the field is set to an empty string.
									StringBuffer stringBuffer = new StringBuffer();
									if (!propCommunityhouse.isValueNEmpty("propCity")) {
										ResultItem propCity = (ResultItem) propCommunityhouse.get("propCity");
										if (propCity != null) {
											stringBuffer.append(propCity.getString("areaname"));// 省市区拼成一个字段
										}
									}

									if (!propCommunityhouse.isValueNEmpty("propArea")) {
										ResultItem propArea = (ResultItem) propCommunityhouse.get("propArea");
										if (propArea != null) {
											stringBuffer.append(propArea.getString("areaname"));
										}
									}
									neighborhoodInfo.setProVinceCityArea(stringBuffer.toString());

									if (!propCommunityhouse.isValueNEmpty("propCompany")) {
										ResultItem propCompany = (ResultItem) propCommunityhouse.get("propCompany");
										if (propCompany != null) {
											neighborhoodInfo.setWyTelephone(propCompany.getString("telphone"));
										}
									}
								}

							}

						}
						// The community phone is set whether or not the property block was
						// present.
						neighborhoodInfo.setCommunityTel(items.getString("xqPhone"));
						userInfo.setNeighborhoodInfo(neighborhoodInfo);
					}
					result.data = userInfo;
				}
			} else {
				// Any other code, including a YFB reply whose code is not 303, fails here with the
				// server message and the code as its business code.
				ErrorItem error = new ErrorItem("-1002", responseInfo.getString("message"));
                error.setBusinessCode(code);
				result.error = error;
				result.isSuccess = false;
			}
		}
	}

	@Override
	protected void buildParams() {

		// Sent as a form body. loginInfo must be non-null and must carry a login type, because
		// that type's code is read here.
		request.addHttpHeader("Content-Type", "application/x-www-form-urlencoded");

		request.addParam("accountName", loginInfo.getAccount());
		request.addParam("password", loginInfo.getPassword());

		request.addParam("loginType", loginInfo.getLoginType().getCode());
		request.addParam("reference", loginInfo.getAppType());
		request.addParam("loginChannel", loginInfo.getLoginChannel());
		DeviceAppInfo deviceInfo=loginInfo.getDeviceInfo();
		// Device fields are sent only when device info is set, and the app version goes out twice,
		// under cordova and under version.
		if(deviceInfo!=null){
			request.addParam("cordova", deviceInfo.getAppVersion());
			request.addParam("platform", deviceInfo.getDevicePlatform());
			request.addParam("uuid", deviceInfo.getDeviceID());
			request.addParam("version", deviceInfo.getAppVersion());
			request.addParam("model", deviceInfo.getPhoneModel());
		}

	}

	@Override
	protected String getUrl() {
		// The login path is appended to the member service base URL.
		return ServerConfig.mdmServiceUrl + "/member/login?";
	}

	/**
	 * A subclass can return its own LoginResult here; parseResponse casts the result to
	 * LoginResult, so the object returned must be one.
	 */
	protected LoginResult createLoginResult() {
		return new LoginResult();
	}
}
