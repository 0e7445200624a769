package com.evdevex.community.logic.transfer.mgr.task.upload;

import com.evdevex.community.logic.api.transfer.data.UploadFileResult;
import com.evdevex.community.logic.transfer.mgr.ITaskCallback;
import com.evdevex.community.logic.transfer.mgr.TaskResponse;

/**
 * Upload tasks call this form instead of the two-argument one; result is the result of the file
 * that raised the event (null on START and CANCEL).
 */
public interface UploadTaskCallback extends ITaskCallback {

	/**
	 * Upload tasks call this instead of onResult(evt, response), never both. On SUCCESS, result is
	 * the last file's result.
	 */
	void onResult(ITaskCallback.TaskEvent evt, TaskResponse response, UploadFileResult result);
}
