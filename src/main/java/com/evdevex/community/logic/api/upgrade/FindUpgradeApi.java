/*
 * Asks the upgrade service whether a newer app build exists. Callers set currentVersionCode,
 * appName and versionSource before the request runs, and buildParams sends them as GET query
 * parameters to getUrl. createResult supplies a GetUpgradeInfoResult. parseResponse casts the
 * result back to that type and hands it to parseUpgradeInfo, which fills an UpgradeInfo from the
 * response's "bean" object.
 */
package com.evdevex.community.logic.api.upgrade;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.upgrade.data.GetUpgradeInfoResult;
import com.evdevex.community.logic.api.upgrade.data.model.UpgradeInfo;

public class FindUpgradeApi extends BaseApi {
    public String currentVersionCode;

    public String appName;

    public String versionSource;

    public FindUpgradeApi(Object indentifier, ApiCallback callback) {

        super(indentifier, callback);
    }

    @Override
    protected CommonResult createResult() {
        // Must return a GetUpgradeInfoResult, because parseResponse casts the result to that type.
        return addIpHeader();
    }

    @Override
    protected void parseResponse(CommonResult result, ResultItem dataItem) {
        parseUpgradeInfo((GetUpgradeInfoResult) result, dataItem);

    }

    protected void parseUpgradeInfo(GetUpgradeInfoResult result, ResultItem dataItem) {

        // Any non-empty response marks the call successful, even when code is not "success". Data
        // is set only when code is "success" and a non-null bean is present, so callers must check
        // data for null.
        if (CollectionUtils.isNotEmpty(dataItem)) {
            String code = dataItem.getString("code");
            if ("success".equals(code)) {
                if (!dataItem.isValueNEmpty("bean")) {
                    ResultItem beanItem = (ResultItem) dataItem.get("bean");
                    if (beanItem != null) {
                        UpgradeInfo upgradeInfo = new UpgradeInfo();

                        upgradeInfo.setVersionCode(beanItem.getInt("versioncode"));
                        upgradeInfo.setVersionName(beanItem.getString("versionname"));
                        upgradeInfo.setVersionSource(beanItem.getString("versionSource"));
                        upgradeInfo.setSize(beanItem.getLong("upgradesize"));
                        upgradeInfo.setUrl(beanItem.getString("upgradeurl"));
                        upgradeInfo.setMd5(beanItem.getString("md5"));
                        String isForceUpgrade = beanItem.getString("isforceupgrade");
                        // Only "Y", in any case, means forced; "N", null or any other text gives
                        // false.
                        upgradeInfo.setIsForceUpgrade("Y".equalsIgnoreCase(isForceUpgrade));
                        upgradeInfo.setDescription(beanItem.getString("description"));
                        result.data = upgradeInfo;
                    }
                }

            }

            result.isSuccess = true;
        } else {
            // Reached only when dataItem is empty; the message is read from that same item.
            result.error = new ErrorItem("-1002", dataItem.getString("message"));
            result.isSuccess = false;
        }
    }

    @Override
    protected void buildParams() {
        request.setEnableBuildinParseResult(true);
        request.setMethod(HttpMethod.GET);
        // The server's name for the current version parameter is "dqVersioncode", not the field
        // name.
        request.addParam("dqVersioncode", currentVersionCode);
        request.addParam("appname", appName);
        request.addParam("versionSource", versionSource);

    }

    @Override
    protected String getUrl() {
        return ServerConfig.supServiceUrl + "/input/findUpgrade";
    }

    protected GetUpgradeInfoResult addIpHeader() {
        GetUpgradeInfoResult result = new GetUpgradeInfoResult();
        return result;
    }

}
