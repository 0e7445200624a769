package com.evdevex.community.logic.transfer.mgr;

/**
 * TaskCallback用来回调通知任务执行者对于该任务的反馈
 *
 */
public interface ITaskCallback {

	/**
	 * 响应任务执行过程中的某个事件
	 * @param evt 事件类别
	 */
	void onResult(ITaskCallback$TaskEvent evt, TaskResponse response);
}
