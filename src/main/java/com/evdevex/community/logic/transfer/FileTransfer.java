package com.evdevex.community.logic.transfer;

import cn.albeza.platform.base.logic.ILogic;

import com.evdevex.community.logic.model.FileInfo;

import java.util.List;

/**
 * Transfer entry point. Each method that starts work returns a task ID, which the cancel methods
 * take back.
 */
public interface FileTransfer extends ILogic {

    /**
     * 取消下载文件
     */
    void cancelFileDownload(String taskId);

    /**
     * 取消上传文件
     * @param taskId 任务ID
     */
    void cancelFileUpload(String taskId);

    /**
     * 下载文件
     * @param invoker 请求者身份标识
     * @param fileInfo 文件信息 {@link FileInfo}
     */
    String downloadFile(String invoker, FileInfo fileInfo);

    /**
     * 下载文件（批量）
     * @param invoker 请求者身份标识
     * @param files 文件信息 {@link FileInfo}
     */
    String downloadFile(String invoker, List<FileInfo> files);

    /**
     * 上传文件
     * @param invoker 请求者身份标识
     * @param fileInfo 文件信息 {@link FileInfo}
     */
    String uploadFile(String invoker, FileInfo fileInfo);

    /**
     * 上传文件（批量）
     * @param invoker 请求者身份标识
     * @param fileInfos 文件信息{@link FileInfo}列表
     */
    String uploadFile(String invoker, List<FileInfo> fileInfos);

    /**
     * 上传文件扩展方法（用于获取文件上传进度）
     * @param invoker 请求者身份标识
     * @param fileInfo 文件信息{@link FileInfo}
     */
    String uploadFileEx(String invoker, FileInfo fileInfo);

    /**
     * 上传文件扩展方法（批量, 用于获取文件上传进度）
     * @param invoker 请求者身份标识
     * @param fileInfos 文件信息{@link FileInfo}列表
     */
    String uploadFileEx(String invoker, List<FileInfo> fileInfos);

}
