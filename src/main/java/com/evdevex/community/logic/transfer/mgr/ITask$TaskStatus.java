package com.evdevex.community.logic.transfer.mgr;

/**
 * 任务状态
 *
 */
public enum ITask$TaskStatus {
		/**
		 * A task's lifecycle state; isFinished counts only SUCCESS as finished.
		 */
		NONE, RUNNING, SUCCESS, ERROR, CANCELED
	}
