/*
 * Adds a member-defined community. buildRequestBody turns neighborhoodInfo, provinceId and
 * memberId into a JSON body, and parseResult reads the server's answer into an AddCustomXqResult
 * supplied by createResult through addIpHeader. The top-level "code" picks one of three outcomes:
 * "1002" is reported as success with an error attached, "success" builds the default community
 * with its permissions and a hint, and anything else is a failure.
 */
package com.evdevex.community.logic.api.property;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;
import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.property.data.AddCustomXqResult;
import com.evdevex.community.logic.api.property.data.model.AddCustomXqRespInfo;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.model.PermissionInfo;
import com.evdevex.community.utils.ImageUtils;

import org.json.JSONObject;

public class SaveMemberCommunityHouse extends BaseApi {
	/**
	 * Supplies the name, city, images and remark, so it must be set before buildParams.
	 */
	public NeighborhoodInfo neighborhoodInfo;//小区信息
	public String provinceId;
	public String memberId;//成员ID

	public SaveMemberCommunityHouse(Object tag,
			ApiCallback callback) {
		super(tag, callback);
	}
	
	/**
	 * Images and remark are optional: "fileId" is sent only when there is at least one image, and
	 * "remark" only when it is non-empty. If neighborhoodInfo is null, the first put throws, the
	 * catch logs it, and "{}" is sent.
	 */
	private String buildRequestBody(){
		JSONObject bodyObj = new JSONObject();
		try {
			bodyObj.put("name", neighborhoodInfo.getCommunityName());
			bodyObj.put("memberId", memberId);
			bodyObj.put("provinceId", provinceId);
			bodyObj.put("cityId",neighborhoodInfo.getCityId());
			if(CollectionUtils.isNotEmpty(neighborhoodInfo.getImagelist()))
				bodyObj.put("fileId", ImageUtils.getImgIdList(neighborhoodInfo.getImagelist()));
			if(!StringUtils.isNEmpty(neighborhoodInfo.getRemark()))
				bodyObj.put("remark", neighborhoodInfo.getRemark());
		} catch (Exception e) {
			AppLogger.error(tag, e);
		}
		
		return bodyObj.toString();
	}
	
	@Override
	protected CommonResult createResult() {
		return this.addIpHeader();
	}

	@Override
	protected void fillResult(CommonResult result, ResultItem serverItem) {
		parseResult((AddCustomXqResult) result, serverItem);
	}

	protected void parseResult(AddCustomXqResult result, ResultItem serverItem) {
		if (CollectionUtils.isNEmpty(serverItem)) {
			return;
		}
		String statusCode = serverItem.getString("code");
		// businessMsg is filled from "message" on every path past the first check, before the code
		// is examined.
		result.businessMsg = serverItem.getString("message");
		if (String.valueOf(1002)
				.equals(statusCode)) {
			// The error carries "-1002" as its code and the raw "1002" as its business code, which
			// sets this case apart from a plain success while isSuccess stays true. data is not
			// set here.
			ErrorItem err = new ErrorItem("-1002",
					serverItem.getString("message"));
			err.setBusinessCode(statusCode);
			result.error = err;
			result.isSuccess = true;// 1002 视为保存成功
			return;
		} else if ("success".equals(statusCode)) {
			{
				AddCustomXqRespInfo data = new AddCustomXqRespInfo();
				NeighborhoodInfo newInfo = new NeighborhoodInfo();
				newInfo.setId(serverItem.getString("id"));
				newInfo.setComapyanyId(serverItem.getString("comapyanyId"));
				newInfo.setCityId(serverItem.getString("cityId"));
				newInfo.setAreaid(serverItem.getString("areaid"));
				newInfo.setCommunityName(serverItem.getString("communityName"));
				newInfo.setCommunityAddress(serverItem.getString("communityAddress"));
				newInfo.setLongitude(serverItem.getString("longitudu"));
				newInfo.setLatitude(serverItem.getString("latitude"));
				// 物业权限
				PermissionInfo permission = new PermissionInfo();

				// These flags are read as booleans, not as "Y" strings, and only five are set. The
				// pay and suggestion permissions keep PermissionInfo's defaults.
				permission.setCanViewProperty(serverItem.getBoolean("propertyConst"));
				permission.setCanViewPark(serverItem.getBoolean("parkingFees"));
				permission.setCanViewPass(serverItem.getBoolean("pass"));
				permission.setCanViewComplain(serverItem.getBoolean("complaints"));
				permission.setCanViewMaintenance(serverItem.getBoolean("repair"));

				newInfo.setPermissionInfo(permission);
				data.setDefaultXqInfo(newInfo);
				data.setHintContent(serverItem.getString("flagMessage"));
				data.setHintAction(serverItem
						.getString("flagcommunityName"));
				result.data = data;
			}
			result.isSuccess = true;
		} else {
			// The failure error reuses the "-1002" code but sets no business code, which is what
			// separates it from the 1002 case.
			ErrorItem err = new ErrorItem("-1002",
					serverItem.getString("message"));
			result.error = err;
			result.isSuccess = false;// 失败
		}

		return;
	}

	@Override
	protected void buildParams() {
		request.addHttpHeader("Content-Type", "application/json");
		request.setBody(this.buildRequestBody());
		// The body is built a second time just for this log line.
		AppLogger.debug(tag, "request body = "+ this.buildRequestBody());
	}

	@Override
	protected String getUrl() {
		StringBuilder urlBuilder = new StringBuilder(String.valueOf(ServerConfig.supServiceUrl));
		urlBuilder.append("/wyXqComplaint/saveMemberCommunityhouse");
		return urlBuilder.toString();
	}
	
	protected AddCustomXqResult addIpHeader() {
		return new AddCustomXqResult();
	}

}
