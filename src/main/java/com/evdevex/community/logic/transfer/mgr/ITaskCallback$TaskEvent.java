package com.evdevex.community.logic.transfer.mgr;

/**
 * 任务事件类别
 *
 */
public enum ITaskCallback$TaskEvent {
		START, PROGRESS, SUCCESS, ERROR, CANCEL;

		/**
		 * 任务是否已经执行结束
		 * @param evt 任务事件
		 * @return 任务结束返回true，否则false
		 */
		public static boolean isFinished(ITaskCallback$TaskEvent evt) {
			// Counts CANCEL as finished, so cancelled tasks are also removed from the manager and
			// get their end handling.
			return evt == SUCCESS || evt == ERROR || evt == CANCEL;
		}
	}
