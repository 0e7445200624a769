package com.evdevex.community.logic.transfer.mgr.task;

import com.evdevex.community.logic.transfer.mgr.BaseTaskResponse;

/**
 * Response of a transfer task: the byte counts of the current file and the task's result data.
 */
public class FileTaskResponse extends BaseTaskResponse {

	private Object data;

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getResponseData() {
		// The cast is not checked here. Asking for the wrong type fails with ClassCastException
		// where the value is used.
		return (T) data;
	}

	@Override
	public <T> void setResponseData(T data) {
		this.data = data;
	}

	public void setCompleteSize(long size) {
		completeSize = size;
	}
}
