/*
 * Runs a chain of per-file requests. exec sends START and uploads the file at index. Each
 * successful onReturn stores that file's cloud fields, appends its result, advances index and
 * starts the next file, until index reaches the list size. PROGRESS replies only update the
 * counts, and any other reply stops the chain. Subclasses change the request kind by overriding
 * createApi.
 */
package com.evdevex.community.logic.transfer.mgr.task.upload;

import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.transfer.JsonUploadTask;
import com.evdevex.community.logic.api.transfer.data.UploadFileResult;
import com.evdevex.community.logic.model.FileInfo;
import com.evdevex.community.logic.transfer.mgr.AbstractTask;
import com.evdevex.community.logic.transfer.mgr.ITaskCallback;
import com.evdevex.community.logic.transfer.mgr.ITaskCallback.TaskEvent;
import com.evdevex.community.logic.transfer.mgr.task.FileTaskResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the files one after another and writes each file's cloud id and addresses back into its
 * FileInfo. The task succeeds with the list of upload results once every file is uploaded; the
 * first failed file ends it with ERROR.
 */
public class UploadTask extends AbstractTask implements ApiCallback<UploadFileResult> {

	protected final List<FileInfo> fileInfos;
	private final ArrayList<UploadFileResult> results = new ArrayList<>();
	private BaseApi current;
	/**
	 * Position of the file in flight, which is also the number of files already uploaded.
	 */
	private int index;

	public UploadTask(List<FileInfo> fileInfos) {
		// A null list is treated as empty, so exec then succeeds at once with an empty results
		// list.
		this.fileInfos = fileInfos != null ? fileInfos : new ArrayList<FileInfo>();
		response = new FileTaskResponse();
	}

	/** One request per file: a JSON body with the Base64 content. */
	protected BaseApi createApi(FileInfo fileInfo) {
		JsonUploadTask api = new JsonUploadTask(this, this);
		api.fileInfo = fileInfo;
		return api;
	}

	@Override
	public void exec() {
		status = TaskStatus.RUNNING;
		notifyCallbacks(TaskEvent.START, null);
		uploadNext(null);
	}

	private void uploadNext(UploadFileResult last) {
		if (index >= fileInfos.size()) {
			response.setResponseData(results);
			status = TaskStatus.SUCCESS;
			// last is the final file's result, or null when there were no files.
			notifyCallbacks(TaskEvent.SUCCESS, last);
			return;
		}
		current = createApi(fileInfos.get(index));
		current.exec();
	}

	@Override
	public void cancel() {
		// Only a running task can be canceled, so CANCEL is sent at most once; replies from the
		// stopped request are then dropped by the status check in onReturn.
		if (status == TaskStatus.RUNNING) {
			status = TaskStatus.CANCELED;
			if (current != null) {
				current.cancel();
			}
			notifyCallbacks(TaskEvent.CANCEL, null);
		}
	}

	@Override
	public void onReturn(Object owner, ResponseEvent event, UploadFileResult result) {
		// Replies after the task has stopped, and replies with no result, are ignored, so a null
		// result never ends the task.
		if (status != TaskStatus.RUNNING || result == null) {
			return;
		}
		FileInfo fileInfo = fileInfos.get(index);
		if (event == ResponseEvent.PROGRESS) {
			response.setTaskSize(result.progress.totalSize);
			((FileTaskResponse) response).setCompleteSize(result.progress.completeSize);
			fileInfo.setProgressInfo(result.progress);
			notifyCallbacks(TaskEvent.PROGRESS, result);
		} else if (event == ResponseEvent.SUCCESS && result.isSuccess) {
			fileInfo.setCloudId(result.cloudId);
			fileInfo.setCloudUrl(result.cloudFilePath);
			fileInfo.setCloudThumbnailUrl(result.cloudFileThumbnailPath);
			results.add(result);
			index++;
			uploadNext(result);
		} else {
			status = event == ResponseEvent.CANCEL ? TaskStatus.CANCELED : TaskStatus.ERROR;
			notifyCallbacks(event == ResponseEvent.CANCEL ? TaskEvent.CANCEL : TaskEvent.ERROR, result);
		}
	}

	private void notifyCallbacks(TaskEvent evt, UploadFileResult result) {
		// Iterates over a copy so a callback can change the callback list while being notified.
		for (ITaskCallback callback : new ArrayList<>(callbacks)) {
			if (callback instanceof UploadTaskCallback) {
				((UploadTaskCallback) callback).onResult(evt, response, result);
			} else {
				callback.onResult(evt, response);
			}
		}
	}
}
