/*
 * Fetches the detail of one product for a member with a GET to getFindProductId and maps the
 * single "entity" object into one GoodsInfo. productId and memberId must be set before buildParams
 * runs. When the code is "success", success requires an entity. Any other code yields the "-1002"
 * error carrying the server message.
 */
package com.evdevex.community.logic.api.life;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.GetHtgGoodsDetailResult;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.utils.ImageUtils;

public class HtgGoodsDetailQuery extends BaseApi {

	public String productId;
	public String memberId;

	public HtgGoodsDetailQuery(Object tag, ApiCallback p) {
		super(tag, p);
	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void handleResponse(CommonResult result, ResultItem p1) {
		parseResponse((GetHtgGoodsDetailResult) result, p1);
	}

	protected void parseResponse(GetHtgGoodsDetailResult result, ResultItem data)
    {
		// An empty reply returns without touching result.
		if (!CollectionUtils.isNotEmpty(data)) {
			return;
		}

		if ("success".equals(data.getString("code"))) {

			// When isValueNEmpty("entity") returns true, the call fails with no error item.
			if (data.isValueNEmpty("entity")) {
				result.isSuccess = false;
				return;
			}

			// Unlike the list queries, entity is a single object, and result.data receives one
			// GoodsInfo instead of a list.
			ResultItem item = (ResultItem) data.get("entity");
			// An empty entity object marks failure and leaves data unset.
			if (CollectionUtils.isNotEmpty(item)) {
				GoodsInfo gInf = new GoodsInfo();
				gInf.setMerchantId(item.getString("storeId"));
				gInf.setId(item.getString("productId"));
				gInf.setMerchantName(item.getString("storeName"));
				gInf.setMerchantPhone(item.getString("storePhone"));
				gInf.setName(item.getString("productName"));
				// storeScore is read as a float into the evaluation rate.
				gInf.setEvaRate(item.getFloat("storeScore"));
				gInf.setPrice(item.getDouble("salePrice"));
				gInf.setOriginPrice(item.getDouble("marketPrice"));
				gInf.setImageInfo(ImageUtils.makeImgInfo(item.getString("productImg")));
				gInf.setUpdateDatetime(item.getString("startDate"));
				gInf.setFinishDatetime(item.getString("endDate"));
				// The store address is stored as the product origin.
				gInf.setOrigin(item.getString("storeAddress"));
				gInf.setStatus(item.getString("status"));
				gInf.setTotalMoneyForFreight(item.getDouble("fullMoney"));
				gInf.setFreight(item.getDouble("notFullMoney"));
				if (!item.isValueNEmpty("fullMoney")) {
					gInf.setTotalMoneyForFreight(item.getDouble("fullMoney"));
				}
				if (!item.isValueNEmpty("notFullMoney")) {
					gInf.setFreight(item.getDouble("notFullMoney"));
				}
				// marketStatus is mapped through GoodsValidteStatus.enumOf, as in the goods list.
				gInf.setValidateStatus(GlobalEnums.GoodsValidteStatus.enumOf(item.getString("marketStatus")));
				result.data = gInf;
				result.isSuccess = true;
			} else
				result.isSuccess = false;

		} else {
			result.error = new ErrorItem("-1002", data.getString("message"));
			result.isSuccess = false;
		}
	}

	@Override
	protected void buildParams() {

		request.setMethod(HttpMethod.GET);

		// Both ids are passed as query parameters and are not checked for null.
		request.addParam("productId", productId);
		request.addParam("memberId", memberId);
	}

	@Override
	protected String getUrl() {
		return ServerConfig.pdmServiceUrl + "/bundle/getFindProductId?";
	}

	protected GetHtgGoodsDetailResult addIpHeader() {
		GetHtgGoodsDetailResult result = new GetHtgGoodsDetailResult();
		return result;
	}
}
