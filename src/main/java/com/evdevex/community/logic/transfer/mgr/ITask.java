package com.evdevex.community.logic.transfer.mgr;

/**
 * 描述任务的接口
 *
 */
public interface ITask {

	/**
	 * 检查任务是否已经完成
	 */
	boolean isFinished();

	/**
	 * 任务初始化
	 */
	void init();

	/**
	 * 任务执行
	 */
	void exec();

	/**
	 * 任务取消
	 */
	void cancel();

	/**
	 * 添加任务执行情况回调接口
	 * @param callback 回调接口
	 */
	void addCallback(ITaskCallback callback);

	/**
	 * 获取任务ID
	 * @return 任务ID
	 */
	String getTaskId();

	/**
	 * 获取任务响应结果
	 */
	TaskResponse getTaskResponse();

	/**
	 * 任务状态
	 *
	 */
	enum TaskStatus {
			/**
			 * A task's lifecycle state; isFinished counts only SUCCESS as finished.
			 */
			NONE, RUNNING, SUCCESS, ERROR, CANCELED
		}
}
