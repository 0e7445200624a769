/*
 * Process-wide registry of running transfer tasks, keyed by task id. addTask ignores null, id-less
 * or already registered tasks. Otherwise it adds a removal callback, stores the task and runs it.
 * A task leaves the map when it reports an end event or is cancelled here.
 */
package com.evdevex.community.logic.transfer.mgr;

import cn.albeza.platform.logging.StringUtils;

import java.util.concurrent.ConcurrentHashMap;

public class TaskManager {

	/**
	 * Being volatile lets the double-checked locking in getInstance publish a fully built
	 * instance.
	 */
	private static volatile TaskManager instance;
	ConcurrentHashMap<String, ITask> tasks; // 所有任务列表

	private TaskManager() {
		tasks = new ConcurrentHashMap<String, ITask>();
	}

	public static TaskManager getInstance() {
		if (instance == null) {
			synchronized (TaskManager.class) {
				if (instance == null) {
					instance = new TaskManager();
				}
			}
		}
		return instance;
	}

	public void addTask(ITask task) {
		if (task == null
				|| StringUtils.isNEmpty(task.getTaskId())) {
			return;
		}

		// 已经处于队列中的任务，则丢弃
		if (tasks.containsKey(task.getTaskId())) {
			return;
		}

        // 监听任务完成
		task.addCallback(new TaskRemovalCallback(this, task));
        // 任务队列
		tasks.put(task.getTaskId(), task);

        // 任务执行
		task.exec();
	}

	public void cancelTask(String taskId) {
		if (!StringUtils.isNotEmpty(taskId)) {
			return;
		}

		if (tasks.containsKey(taskId)) {
			tasks.get(taskId).cancel();
			tasks.remove(taskId);
		}
	}
}
