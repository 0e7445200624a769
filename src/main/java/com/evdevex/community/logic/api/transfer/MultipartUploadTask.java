/*
 * Uploads fileInfo's file as a multipart part named file, switching requestType to UPLOAD, and
 * parses the JSON reply into an UploadFileResult. When code is success it stores filePathDisk as
 * cloudId, ggImgSrc as the file path and ggImgSrcSlt as the thumbnail path. Any other code records
 * error -1002 with the server message, and an empty reply leaves the result unchanged.
 */
package com.evdevex.community.logic.api.transfer;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.RequestType;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.transfer.data.UploadFileResult;
import com.evdevex.community.logic.model.FileInfo;

public class MultipartUploadTask extends BaseApi {
	public MultipartUploadTask(Object tag, ApiCallback apiCallback) {
		super(tag, apiCallback);
	}

	// 文件信息
	public FileInfo fileInfo;

	@Override
	protected String getUrl() {
		return ServerConfig.supServiceUrl + "/gg/uploadServlet";
	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void parseResult(CommonResult result, ResultItem data) {
		parseUploadResult((UploadFileResult) result, data);
	}

	protected void parseUploadResult(UploadFileResult result, ResultItem data) {
		// An empty reply sets nothing, so isSuccess and error keep their prior values.
		if (CollectionUtils.isNotEmpty(data)) {
			String code = data.getString("code");
			// Constant-first equals treats a null code as failure.
			if ("success".equals(code)) {
				result.cloudId = data.getString("filePathDisk");
				result.cloudFilePath = data.getString("ggImgSrc");
				result.cloudFileThumbnailPath = data.getString("ggImgSrcSlt");
				result.isSuccess = true;
			} else {
				result.error = new ErrorItem("-1002", data.getString("message"));
				result.isSuccess = false;
			}
		}
	}

	@Override
	protected void buildParams() {
		requestType = RequestType.UPLOAD;
		// 120000 ms is 120 s, used for both the timeout and the read time.
		request.setTimeout(120000); // 设置超时时间为120s
		request.setReadtime(120000);
		// A null fileInfo throws here, with no catch in this method; unlike the JSON task, the
		// file is sent as is, with no size check or compression.
		request.addFileParam("file", fileInfo.getFile());
	}

	/**
	 * Builds the empty UploadFileResult that createResult returns and parseResult casts back.
	 */
	protected UploadFileResult addIpHeader() {
		UploadFileResult commonResult = new UploadFileResult();
		return commonResult;
	}

}
