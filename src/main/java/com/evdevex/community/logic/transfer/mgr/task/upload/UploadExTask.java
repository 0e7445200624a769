package com.evdevex.community.logic.transfer.mgr.task.upload;

import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.transfer.MultipartUploadTask;
import com.evdevex.community.logic.model.FileInfo;

import java.util.List;

/**
 * Like UploadTask, but each file goes as a multipart upload, which reports PROGRESS events and
 * returns the file's cloud and thumbnail addresses.
 */
public class UploadExTask extends UploadTask {

	public UploadExTask(List<FileInfo> fileInfos) {
		super(fileInfos);
	}

	@Override
	protected BaseApi createApi(FileInfo fileInfo) {
		// Passes the task twice, as UploadTask.createApi does, so the sequencing in onReturn stays
		// the same.
		MultipartUploadTask api = new MultipartUploadTask(this, this);
		api.fileInfo = fileInfo;
		return api;
	}
}
