/*
 * Turns the end of a single download task into one message sent through the owning
 * FileTransferImpl. Success uses one code and attaches the downloaded FileInfo as data. Error and
 * cancel share another code. START and PROGRESS events send nothing, and the caller's invoker tag
 * travels in the RespInfo.
 */
package com.evdevex.community.logic.transfer;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;

import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.model.FileInfo;
import com.evdevex.community.logic.transfer.mgr.ITaskCallback;
import com.evdevex.community.logic.transfer.mgr.ITaskCallback.TaskEvent;
import com.evdevex.community.logic.transfer.mgr.TaskResponse;

class DownloadResultCallback implements ITaskCallback {

    final FileTransferImpl owner;
    private final String invoker;

    DownloadResultCallback(final FileTransferImpl owner, String invoker) {
        this.owner = owner;
        this.invoker = invoker;
    }

    @Override
    public void onResult(TaskEvent evt, TaskResponse response) {
        if (TaskEvent.isFinished(evt)) {

            // The RespInfo is built with no data and only receives the FileInfo on success, so
            // failure messages carry none.
            Message msg = new Message();
            RespInfo respInfo = owner.toRespInfoWithInvoker(invoker, null);
            msg.obj = respInfo;

            if (evt == TaskEvent.SUCCESS) {

                msg.what = 268435468;

                FileInfo result2 = (FileInfo) response.getResponseData();
                AppLogger.debug(owner.tag, "DownloadResult = " + result2);
                respInfo.setData(result2);

            } else {
                msg.what = 268435470;
            }

            owner.sendMessage(msg);
        }
    }
}
