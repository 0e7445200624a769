/*
 * Entry point for file transfers. Each request wraps its files in a download or upload task and
 * attaches a callback bound to this object and the caller's invoker tag. It hands the task to the
 * TaskManager singleton and returns the task id, which the caller can use to cancel. Results
 * arrive later as messages sent by those callbacks. Single-file uploads become one-element lists
 * and share the batch path.
 */
package com.evdevex.community.logic.transfer;

import android.content.Context;

import com.evdevex.community.logic.basic.BaseLogic;
import com.evdevex.community.logic.model.FileInfo;
import com.evdevex.community.logic.transfer.mgr.ITask;
import com.evdevex.community.logic.transfer.mgr.TaskManager;
import com.evdevex.community.logic.transfer.mgr.task.download.DownloadTask;
import com.evdevex.community.logic.transfer.mgr.task.upload.UploadExTask;
import com.evdevex.community.logic.transfer.mgr.task.upload.UploadTask;

import java.util.ArrayList;
import java.util.List;

public class FileTransferImpl extends BaseLogic implements FileTransfer {

    public FileTransferImpl(Context context) {
        super(context);
    }

    @Override
    public void cancelFileDownload(String taskId) {
        // Download and upload both cancel through the same call, because TaskManager keys every
        // task by id alone.
        TaskManager.getInstance().cancelTask(taskId);
    }

    @Override
    public void cancelFileUpload(String taskId) {
        TaskManager.getInstance().cancelTask(taskId);
    }

    @Override
    public String downloadFile(String invoker, FileInfo fileInfo) {

        ITask task = new DownloadTask(fileInfo);

        // The callback is added before addTask because addTask calls exec at once. Events from
        // that run must already have a listener.
        task.addCallback(new DownloadResultCallback(this, invoker));

        TaskManager.getInstance().addTask(task);

        return task.getTaskId();
    }

    @Override
    public String downloadFile(String invoker, List<FileInfo> fileInfos) {
        return null;
    }

    @Override
    public String uploadFile(String invoker, FileInfo fileInfo) {

        List<FileInfo> list = new ArrayList<>();
        list.add(fileInfo);

        return uploadFile(invoker, list);
    }

    @Override
    public String uploadFile(String invoker, List<FileInfo> fileInfos) {

        ITask task = new UploadTask(fileInfos);

        task.addCallback(new UploadResultCallback(this, invoker));

        TaskManager.getInstance().addTask(task);

        return task.getTaskId();
    }

    @Override
    public String uploadFileEx(String invoker, FileInfo fileInfo) {
        List<FileInfo> list = new ArrayList<>();
        list.add(fileInfo);

        return uploadFileEx(invoker, list);
    }

    @Override
    public String uploadFileEx(String invoker, List<FileInfo> fileInfos) {

        ITask task = new UploadExTask(fileInfos);

        // The Ex variant attaches UploadProgressCallback, which also forwards PROGRESS events,
        // unlike uploadFile.
        task.addCallback(new UploadProgressCallback(this, invoker));

        TaskManager.getInstance().addTask(task);

        return task.getTaskId();
    }
}
