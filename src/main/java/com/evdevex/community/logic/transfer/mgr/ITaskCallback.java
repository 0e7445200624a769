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
	void onResult(ITaskCallback.TaskEvent evt, TaskResponse response);

	/**
	 * 任务事件类别
	 *
	 */
	enum TaskEvent {
			START, PROGRESS, SUCCESS, ERROR, CANCEL;

			/**
			 * 任务是否已经执行结束
			 * @param evt 任务事件
			 * @return 任务结束返回true，否则false
			 */
			public static boolean isFinished(TaskEvent evt) {
				// Counts CANCEL as finished, so cancelled tasks are also removed from the manager and
				// get their end handling.
				return evt == SUCCESS || evt == ERROR || evt == CANCEL;
			}
		}
}
