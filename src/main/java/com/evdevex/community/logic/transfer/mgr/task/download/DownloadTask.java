/*
 * Wraps the platform HTTP download as an AbstractTask. exec marks the task running, creates the
 * target folder and starts the download with this object as its listener. Each response event then
 * updates the byte counts, maps onto a TaskEvent and a status, and goes to every registered
 * callback.
 */
package com.evdevex.community.logic.transfer.mgr.task.download;

import cn.albeza.platform.net.base.ProgressInfo;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.net.base.ResponseListener;

import com.evdevex.community.logic.model.FileInfo;
import com.evdevex.community.logic.transfer.mgr.AbstractTask;
import com.evdevex.community.logic.transfer.mgr.ITaskCallback;
import com.evdevex.community.logic.transfer.mgr.ITaskCallback.TaskEvent;
import com.evdevex.community.logic.transfer.mgr.task.FileTaskResponse;

import java.util.ArrayList;

/**
 * Downloads fileInfo's cloud address to its local file; on SUCCESS the response data is the
 * FileInfo.
 */
public class DownloadTask extends AbstractTask implements ResponseListener {

	private final FileInfo fileInfo;
	/**
	 * Null until exec runs, hence the check in cancel.
	 */
	private cn.albeza.platform.net.http.DownloadTask download;

	public DownloadTask(FileInfo fileInfo) {
		this.fileInfo = fileInfo;
		response = new FileTaskResponse();
	}

	@Override
	public void exec() {
		status = TaskStatus.RUNNING;
		// getParentFile returns null when the path has no parent; the mkdirs result is not
		// checked, and a file that cannot be written turns SUCCESS into ERROR below.
		fileInfo.getFile().getParentFile().mkdirs();
		download = new cn.albeza.platform.net.http.DownloadTask(fileInfo.getCloudUrl(), fileInfo.getFile().getPath(), this);
		download.exec();
	}

	@Override
	public void cancel() {
		// The status is set before the download is stopped, so a later CANCEL event finds the task
		// already canceled.
		status = TaskStatus.CANCELED;
		if (download != null) {
			download.cancel();
		}
	}

	/**
	 * Nothing to build; the address and the path come from fileInfo.
	 */
	@Override
	public void buildParams() {
	}

	@Override
	public void onResponseEvent(ResponseEvent event, ProgressInfo unit) {
		if (unit != null) {
			response.setTaskSize(unit.getTotalSize());
			((FileTaskResponse) response).setCompleteSize(unit.getCompleteSize());
		}
		// The two event enums have the same constants; a reply that could not be saved is an error.
		TaskEvent evt = TaskEvent.valueOf(event.name());
		if (evt == TaskEvent.SUCCESS && !fileInfo.getFile().isFile()) {
			evt = TaskEvent.ERROR;
		}
		// Events other than SUCCESS, ERROR and CANCEL leave the status as it is but still reach
		// the callbacks.
		if (evt == TaskEvent.SUCCESS) {
			status = TaskStatus.SUCCESS;
			response.setResponseData(fileInfo);
		} else if (evt == TaskEvent.ERROR) {
			status = TaskStatus.ERROR;
		} else if (evt == TaskEvent.CANCEL) {
			status = TaskStatus.CANCELED;
		}
		// Iterates over a copy so a callback can add or remove callbacks while being notified.
		for (ITaskCallback callback : new ArrayList<>(callbacks)) {
			callback.onResult(evt, response);
		}
	}
}
