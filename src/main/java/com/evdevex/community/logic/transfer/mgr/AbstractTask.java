/*
 * Base for tasks. The constructor creates an empty callback list and calls init, which takes a
 * process-wide id from the shared counter. Subclasses supply exec and cancel, and status and
 * response are public fields they set.
 */
package com.evdevex.community.logic.transfer.mgr;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * AbstractTask为任务实现提供一个抽象实现骨架
 *
 */
public abstract class AbstractTask implements ITask {

	private static AtomicInteger idCounter = new AtomicInteger(1);//用于产生ID

	protected String taskId;//任务ID
	protected List<ITaskCallback> callbacks;//任务回调列表

	public ITask.TaskStatus status; //任务状态
    public TaskResponse response; //任务执行结果

	public AbstractTask() {
		callbacks = new ArrayList<>();
        // 初始化
		init();
	}

	/**
	 * 添加任务回调接口
	 * @param callback 回调接口
	 */
	@Override
	public void addCallback(ITaskCallback callback) {
		// Duplicate registrations, judged by equals, are ignored.
		if (!callbacks.contains(callback)) {
			// 将回调添加到集合
			callbacks.add(callback);
		}
	}

	/**
	 * 获取任务ID
	 * @return 任务ID
	 */
	@Override
	public String getTaskId() {
		return taskId;
	}

	/**
	 * 获取任务响应结果
	 * @return 任务响应
	 */
	@Override
	public TaskResponse getTaskResponse() {
		return response;
	}

    //初始化ID，ID唯一。
	@Override
	public void init() {
		// Ids start at 1 and rise by one per init call across the process, so the third call
		// yields "3". Calling init again gives a task a new id.
		taskId = String.valueOf(idCounter.getAndIncrement());
	}

	@Override
	public boolean isFinished() {
        return status == ITask.TaskStatus.SUCCESS;
	}
}
