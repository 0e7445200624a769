/*
 * Size counters for an upload or download, copied from each PROGRESS event by
 * BaseApi.updateProgress.
 */
package com.evdevex.community.logic.api.base;

public class Progress {
	public long totalSize;
	public long completeSize;

	@Override
	public String toString() {
		return "completeSize=" + completeSize + " totalSize=" + totalSize;
	}
}
