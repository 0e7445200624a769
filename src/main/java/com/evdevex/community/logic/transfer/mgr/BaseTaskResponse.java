/*
 * Holds the total and completed size for task responses. Both start at 0, and completeSize has no
 * setter in this class.
 */
package com.evdevex.community.logic.transfer.mgr;

public abstract class BaseTaskResponse implements TaskResponse {

	protected long taskSize = 0;
	protected long completeSize = 0;

	@Override
	public long getCompleteSize() {
		return completeSize;
	}

	@Override
	public long getTaskSize() {
		return taskSize;
	}

	@Override
	public void setTaskSize(long size) {
		taskSize = size;
	}
}
