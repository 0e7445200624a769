package com.evdevex.community.logic.transfer.mgr;

/**
 * 任务响应结果接口，该接口定义了任务反馈的字段，不同的任务实现类需要独立实现该接口
 *
 */
public interface TaskResponse {

    /**
     *设置任务响应结果数据
     * @param data 任务响应结果
     */
    <T> void setResponseData(T data);

    /**
     * 获取任务响应结果数据
     * @return 任务响应结果数据，这里用泛型T表示，是不同的任务响应结果类的对象
     */
    <T> T getResponseData();

	long getCompleteSize();

	long getTaskSize();

	void setTaskSize(long size);

}
