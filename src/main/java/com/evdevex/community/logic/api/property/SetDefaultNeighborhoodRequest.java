/*
 * Posts memberId and xqId as JSON to the changexq path and turns the member object in the response
 * into a UserInfo with a nested NeighborhoodInfo and PermissionInfo. buildParams sets the JSON
 * content type and takes the body from buildBody. parseResult casts to
 * SetDefaultNeighborhoodResult, which createResult supplies through newResult, and delegates to
 * parseMemberInfo. Neighborhood details are built only when the member has a non-empty xqId, and
 * the binding and community-house sub-objects are each optional.
 */
package com.evdevex.community.logic.api.property;

import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.property.data.SetDefaultNeighborhoodResult;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.api.user.data.model.UserInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.logic.model.PermissionInfo;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.StringUtils;

import org.json.JSONObject;

public class SetDefaultNeighborhoodRequest extends BaseApi {
    public String memberId;
    public String xqId;

    public SetDefaultNeighborhoodRequest(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    /**
     * Produces {"memberId":...,"xqId":...} from the public fields and logs it at debug level; if
     * put throws, the exception is logged and whatever was added is still serialized.
     */
    private String buildBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", memberId);
            jsonObject.put("xqId", xqId);
            AppLogger.debug(tag, "request body = " + jsonObject.toString());
        } catch (Exception e) {
            AppLogger.error(tag, e);
        }
        return jsonObject.toString();
    }

    @Override
    protected CommonResult createResult() {
        return newResult();
    }

    @Override
    protected void parseResult(CommonResult result, ResultItem data) {
        parseMemberInfo((SetDefaultNeighborhoodResult) result, data);
    }

    protected void parseMemberInfo(SetDefaultNeighborhoodResult result, ResultItem data) {
        // Null data leaves the result untouched; a code other than exactly "success" gives error
        // -1002 with the server message.
        if (data != null) {
            if ("success".equals(data.getString("code"))) {
                // Set before the member is read, so success stays true even when member is absent
                // and result.data is never assigned.
                result.isSuccess = true;
                ResultItem member = (ResultItem) data.get("member");
                if (member != null) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUserId(member.getString("memberId"));
                    userInfo.setAccount(member.getString("accountName"));
                    userInfo.setPhone(member.getString("phone"));
                    userInfo.setNickName(member.getString("nickName"));
                    userInfo.setPayPass(member.getString("paymentPassword"));
                    userInfo.setOpenCash(member.getBoolean("isCardActivate"));
                    // The head image is wrapped in an ImageInfo only when photoUrl is non-empty;
                    // otherwise it stays unset.
                    String headImgId = member.getString("photoUrl");
                    if (StringUtils.isNotEmpty(headImgId)) {
                        userInfo.setHeadImgInfo(new ImageInfo(headImgId));
                    }

                    // realName is copied only when memberProfileBean is non-empty and casts to a
                    // non-null ResultItem.
                    if (!member.isValueNEmpty("memberProfileBean")) {
                        ResultItem memberProfileBean = (ResultItem) member.get("memberProfileBean");
                        if (memberProfileBean != null) {
                            userInfo.setUserName(memberProfileBean.getString("realName"));
                        }
                    }

                    // integral goes to the flower count and tradeMenoy to money, each only when
                    // present, so an absent vipcard or key keeps UserInfo's defaults.
                    if (!member.isValueNEmpty("memberVipcardBean")) {
                        ResultItem memberVipcardBean = (ResultItem) member.get("memberVipcardBean");
                        if (memberVipcardBean != null) {
                            if (!memberVipcardBean.isValueNEmpty("integral")) {
                                userInfo.setFlowerCount(memberVipcardBean.getInt("integral"));
                            }
                            if (!memberVipcardBean.isValueNEmpty("tradeMenoy")) {
                                userInfo.setMoney(memberVipcardBean.getDouble("tradeMenoy"));
                            }
                        }
                    }

                    // Without a non-empty xqId the UserInfo gets no NeighborhoodInfo at all, and
                    // none of the binding, city or permission data below is read.
                    if (!StringUtils.isNEmpty(member.getString("xqId"))) {
                        // Created here but attached to the neighborhood only inside the cityId
                        // branch further down.
                        PermissionInfo permissionInfo = new PermissionInfo();
                        NeighborhoodInfo neighborhoodInfo = new NeighborhoodInfo();
                        neighborhoodInfo.setId(member.getString("xqId"));
                        neighborhoodInfo.setBeanId(member.getString("bindingId"));
                        neighborhoodInfo.setCommunityName(member.getString("xqName"));
                        neighborhoodInfo.setCommunityAddress(member.getString("xqAdress"));
                        neighborhoodInfo.setComapyanyId(member.getString("wyId"));

                        // The house binding is optional; when it is absent, isCheck, binded, the
                        // numbers, names and xqHouse all keep NeighborhoodInfo's defaults.
                        if (!member.isValueNEmpty("mbHouseBinding")) {
                            ResultItem mbHouseBindingBean = (ResultItem) member.get("mbHouseBinding");
                            if (mbHouseBindingBean != null) {
                                // isCheck and binded are set together and only when isCheckPass is
                                // present and non-empty; isBinding counts as bound only for "Y" in
                                // either case.
                                if (mbHouseBindingBean.contianKey("isCheckPass")) {
                                    if (!mbHouseBindingBean.isValueNEmpty("isCheckPass")) {
                                        neighborhoodInfo.setIsCheck(mbHouseBindingBean.getInt("isCheckPass"));
                                        neighborhoodInfo.setBinded("Y".equalsIgnoreCase(mbHouseBindingBean.getString("isBinding")));
                                    }
                                }
                                // floorNumber and roomNumber are copied unguarded, so they may be
                                // null, while unitNumber and the three names are copied only when
                                // non-empty.
                                neighborhoodInfo.setFloorNumber(mbHouseBindingBean.getString("floorNumber"));
                                if (!mbHouseBindingBean.isValueNEmpty("unitNumber")) {
                                    neighborhoodInfo.setUnitNumber(mbHouseBindingBean.getString("unitNumber"));
                                }
                                neighborhoodInfo.setRoomNumber(mbHouseBindingBean.getString("roomNumber"));
                                if (!mbHouseBindingBean.isValueNEmpty("floorName")) {
                                    neighborhoodInfo.setFloorName(mbHouseBindingBean.getString("floorName"));
                                }
                                if (!mbHouseBindingBean.isValueNEmpty("unitName")) {
                                    neighborhoodInfo.setUnitName(mbHouseBindingBean.getString("unitName"));
                                }
                                if (!mbHouseBindingBean.isValueNEmpty("roomName")) {
                                    neighborhoodInfo.setRoomName(mbHouseBindingBean.getString("roomName"));
                                }

                                // Concatenates floorName, unitName and roomNumber with no
                                // separator, skipping empty ones; for example "B1", "U2" and "301"
                                // give "B1U2301", and all three missing give "".
                                StringBuffer xqHouse = new StringBuffer();
                                if (!mbHouseBindingBean.isValueNEmpty("floorName")) {
                                    xqHouse.append(mbHouseBindingBean.getString("floorName"));
                                }
                                if (!mbHouseBindingBean.isValueNEmpty("unitName")) {
                                    xqHouse.append(mbHouseBindingBean.getString("unitName"));
                                }
                                if (!mbHouseBindingBean.isValueNEmpty("roomNumber")) {
                                    xqHouse.append(mbHouseBindingBean.getString("roomNumber"));
                                }
                                neighborhoodInfo.setXqHouse(xqHouse.toString());
                            }
                        }

                        // Everything in this block needs a non-empty cityId; without it the city,
                        // coordinates, cooperation, permissions, area text and company phone all
                        // stay unset.
                        if (!member.isValueNEmpty("propCommunityhouse")) {
                            ResultItem propCommunityhouseBean = (ResultItem) member.get("propCommunityhouse");
                            if (propCommunityhouseBean != null) {
                                if (propCommunityhouseBean.contianKey("cityId")) {
                                    if (!propCommunityhouseBean.isValueNEmpty("cityId")) {
                                        neighborhoodInfo.setCityId(propCommunityhouseBean.getString("cityId"));
                                        // The longitude is read from the key "longitudu" as the
                                        // response names it.
                                        neighborhoodInfo.setLongitude(propCommunityhouseBean.getString("longitudu"));
                                        neighborhoodInfo.setLatitude(propCommunityhouseBean.getString("latitude"));
                                        // Each flag below is set only when its key is non-empty;
                                        // "Y" in either case gives true, any other value false,
                                        // and an absent key keeps PermissionInfo's default.
                                        if (!propCommunityhouseBean.isValueNEmpty("cooperation")) {
                                            neighborhoodInfo.setCooperation("Y".equalsIgnoreCase(propCommunityhouseBean.getString("cooperation")));
                                        }
                                        if (!propCommunityhouseBean.isValueNEmpty("complaints")) {
                                            permissionInfo.setCanViewComplain("Y".equalsIgnoreCase(propCommunityhouseBean.getString("complaints")));
                                        }
                                        if (!propCommunityhouseBean.isValueNEmpty("repair")) {
                                            permissionInfo.setCanViewMaintenance("Y".equalsIgnoreCase(propCommunityhouseBean.getString("repair")));
                                        }
                                        if (!propCommunityhouseBean.isValueNEmpty("parkingFees")) {
                                            permissionInfo.setCanViewPark("Y".equalsIgnoreCase(propCommunityhouseBean.getString("parkingFees")));
                                        }
                                        if (!propCommunityhouseBean.isValueNEmpty("pass")) {
                                            permissionInfo.setCanViewPass("Y".equalsIgnoreCase(propCommunityhouseBean.getString("pass")));
                                        }
                                        if (!propCommunityhouseBean.isValueNEmpty("propertyConst")) {
                                            permissionInfo.setCanViewProperty("Y".equalsIgnoreCase(propCommunityhouseBean.getString("propertyConst")));
                                        }
                                        if (!propCommunityhouseBean.isValueNEmpty("ifPropertyPay")) {
                                            permissionInfo.setCanQueryAndPay("Y".equalsIgnoreCase(propCommunityhouseBean.getString("ifPropertyPay")));
                                        }
                                        if (!propCommunityhouseBean.isValueNEmpty("opinion")) {
                                            permissionInfo.setCanViewSuggest("Y".equalsIgnoreCase(propCommunityhouseBean.getString("opinion")));
                                        }
                                        // This is the only place the permission object is
                                        // attached, so a neighborhood without a cityId carries no
                                        // PermissionInfo.
                                        neighborhoodInfo.setPermissionInfo(permissionInfo);

                                        // Joins the city's areaname and then the area's areaname
                                        // with no separator; for example "CityA" and "DistrictB"
                                        // give "CityADistrictB".
                                        StringBuffer xq = new StringBuffer();
                                        if (!propCommunityhouseBean.isValueNEmpty("propCity")) {
                                            ResultItem propCity = (ResultItem) propCommunityhouseBean.get("propCity");
                                            if (propCity != null) {
                                                xq.append(propCity.getString("areaname"));
                                            }
                                        }
                                        if (!propCommunityhouseBean.isValueNEmpty("propArea")) {
                                            ResultItem propArea = (ResultItem) propCommunityhouseBean.get("propArea");
                                            if (propArea != null) {
                                                xq.append(propArea.getString("areaname"));
                                            }
                                        }
                                        neighborhoodInfo.setProVinceCityArea(xq.toString());

                                        if (!propCommunityhouseBean.isValueNEmpty("propCompany")) {
                                            ResultItem propCompany = (ResultItem) propCommunityhouseBean.get("propCompany");
                                            if (propCompany != null) {
                                                // The property company's phone is read from the key
                                                // "telphone".
                                                neighborhoodInfo.setWyTelephone(propCompany.getString("telphone"));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Set whenever xqId is non-empty, whether or not the binding or
                        // community-house blocks were present.
                        neighborhoodInfo.setCommunityTel(member.getString("xqPhone"));
                        userInfo.setNeighborhoodInfo(neighborhoodInfo);
                    }
                    // Assigned only when member is non-null, so a success response without a
                    // member leaves data unset.
                    result.data = userInfo;
                }
            } else {
                result.error = new ErrorItem("-1002", data.getString("message"));
                result.isSuccess = false;
            }
        }
    }

    @Override
    protected void buildParams() {
        request.addHttpHeader("Content-Type", "application/json");
        request.setBody(buildBody());
    }

    @Override
    protected String getUrl() {
        return ServerConfig.supServiceUrl + "/wyXqComplaint/changexq";
    }

    protected SetDefaultNeighborhoodResult newResult() {
        return new SetDefaultNeighborhoodResult();
    }
}
