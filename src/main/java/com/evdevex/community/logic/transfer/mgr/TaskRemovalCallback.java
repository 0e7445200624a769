/*
 * Registered by TaskManager on every added task. On any end event (success, error or cancel), it
 * removes the task from the manager's map, so the same id could be added again.
 */
package com.evdevex.community.logic.transfer.mgr;

/**
 * 任务从任务执行列表中移除的策略，任务可能因为完成、错误或取消而被移除
 */
class TaskRemovalCallback implements ITaskCallback {

	final TaskManager manager;
    private final ITask task;

    /**
     * 构造函数
     * @param manager 任务管理者
     * @param task 任务的具体实现
     */
    TaskRemovalCallback(final TaskManager manager, ITask task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void onResult(ITaskCallback.TaskEvent evt, TaskResponse res) {
        // 已经完成的任务才移除任务列表
		if (ITaskCallback.TaskEvent.isFinished(evt)) {
			manager.tasks.remove(task.getTaskId());
		}
    }
}
