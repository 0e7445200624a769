/*
 * Builds a JSON upload request from the public fileInfo field and turns the JSON reply into an
 * UploadFileResult. buildParams sets a JSON content type and a body holding the original file
 * name, the file bytes in Base64 and the entity type. Files over 1 MiB are first compressed into a
 * temp JPEG, and fileInfo is repointed to that file. parseResult reads the code field: success
 * stores the returned id as cloudId, and any other code records error -1002 with the server
 * message.
 */
package com.evdevex.community.logic.api.transfer;

import android.util.Base64;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.IoUtils;
import cn.albeza.platform.logging.Md5Utils;
import cn.albeza.platform.logging.ImageUtils;
import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.common.StoragePaths;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.transfer.data.UploadFileResult;
import com.evdevex.community.logic.model.FileInfo;

import java.io.File;

import org.json.JSONObject;

public class JsonUploadTask extends BaseApi {
	public JsonUploadTask(Object tag, ApiCallback apiCallback) {
		super(tag, apiCallback);
	}

	// 文件信息
	public FileInfo fileInfo;

	@Override
	protected String getUrl() {
		return ServerConfig.supServiceUrl + "/upload/AppUploads";
	}

	@Override
	protected CommonResult createResult() {
		// Always an UploadFileResult, which the cast in parseResult relies on.
		return addIpHeader();
	}

	@Override
	protected void parseResult(CommonResult result, ResultItem data) {
		parseUploadResult((UploadFileResult) result, data);
	}

	protected void parseUploadResult(UploadFileResult result, ResultItem data) {
		// An empty reply returns without touching the result, so isSuccess and error keep whatever
		// they already held.
		if (CollectionUtils.isEmpty(data)) {
			return;
		}

		String code = data.getString("code");
		// Only the exact lowercase success passes; because the constant comes first, a null code
		// is treated as failure, not an exception.
		if ("success".equals(code)) {
			result.cloudId = data.getString("id");
			result.isSuccess = true;
		} else {
			// Every non-success reply maps to the same code -1002; the server's message field
			// carries the detail.
			result.error = new ErrorItem("-1002", data.getString("message"));
			result.isSuccess = false;
		}
	}

	@Override
	protected void buildParams() {
		// The body is a ready-made JSON string, so the header declares JSON.
		request.addHttpHeader("Content-Type", "application/json");
		request.setBody(buildRequestBody());
	}

	private String buildRequestBody() {
		JSONObject reqParam = new JSONObject();
		String base64FileData;
		// Any exception is caught below, and whatever was put so far is still returned. A null
		// fileInfo or file fails on the first put, so the body becomes {}.
		try {
			// 压缩前先记录原文件名
			reqParam.put("fileName", fileInfo.getFile().getName());

			// If the file does not exist, the data field is skipped and the body holds only
			// fileName and entityType.
			File aimgFile = fileInfo.getFile();
			// 检查文件是否存在
			if (aimgFile != null && aimgFile.exists()) {
				// if图片文件大于1M,则进行压缩操作
				if (aimgFile.length() > 1024 * 1024) {
					// The limit is 1024 * 1024 = 1,048,576 bytes: a 1,048,577-byte file is
					// compressed, but a file of exactly 1,048,576 bytes is sent as is.
					AppLogger.info(tag, "image beyond the max size, so need to compress!");
					// The MD5 of the source path plus .jpg in the temp directory, so the same
					// source path always maps to the same cache path.
					String cacheFilePath = StoragePaths.tempDir + Md5Utils.getMD5String(aimgFile.getPath()) + ".jpg";
					// The 1 MiB limit is passed as the size target; the path returned here, not
					// cacheFilePath, is what gets used.
					String compressFilePath = ImageUtils.compressImage(aimgFile.getPath(), cacheFilePath, 1024 * 1024);
					// Changes the shared fileInfo, so code that reads it afterwards sees the
					// compressed file, while fileName in the body keeps the original name.
					fileInfo.setFile(new File(compressFilePath));
				}

				// Reads the whole file into memory and Base64-encodes it with DEFAULT flags, which
				// insert line breaks; the text is about 4/3 the size of the bytes.
				base64FileData = new String(Base64.encode(IoUtils.getBytes(fileInfo.getFile()), Base64.DEFAULT));
				AppLogger.debug(tag, "ParseFileName = " + fileInfo.getFile().getName());
				reqParam.put("data", base64FileData);
			}

			// Written even when the file is missing, using the business type taken from fileInfo.
			reqParam.put("entityType", fileInfo.getBusinessType());
			// Logs the full body, Base64 data included.
			AppLogger.debug(tag, "request body = " + reqParam.toString());
		} catch (Exception e) {
			AppLogger.error(tag, e);
		} catch (OutOfMemoryError e) {
			// Reading or encoding a large file can run out of memory; the error is logged, a
			// collection is requested and the partial body is still returned.
			AppLogger.error(tag, e);
			System.gc();
		}

		return reqParam.toString();
	}

	/**
	 * Only constructs a new UploadFileResult; nothing else is set on it.
	 */
	protected UploadFileResult addIpHeader() {
		UploadFileResult commonResult = new UploadFileResult();
		return commonResult;
	}

}
