/*
 * Reports only the outcome of an upload task to its caller through the owning FileTransferImpl.
 * The two-argument onResult is empty. The three-argument one sends one message on SUCCESS,
 * carrying the task's UploadFileResult list, or another on ERROR. START, PROGRESS and CANCEL send
 * nothing.
 */
package com.evdevex.community.logic.transfer;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;

import com.evdevex.community.logic.api.transfer.data.UploadFileResult;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.transfer.mgr.ITaskCallback.TaskEvent;
import com.evdevex.community.logic.transfer.mgr.TaskResponse;
import com.evdevex.community.logic.transfer.mgr.task.upload.UploadTaskCallback;

import java.util.ArrayList;

class UploadResultCallback implements UploadTaskCallback {

    final FileTransferImpl owner;
    private final String invoker;

    UploadResultCallback(final FileTransferImpl owner, String invoker) {
        this.owner = owner;
        this.invoker = invoker;
    }
    @Override
    public void onResult(TaskEvent evt, TaskResponse response) {

    }

    @Override
    public void onResult(TaskEvent evt, TaskResponse response, UploadFileResult result) {
        if (TaskEvent.isFinished(evt) && evt != TaskEvent.CANCEL) {

            Message msg = new Message();
            RespInfo respInfo = owner.toRespInfoWithInvoker(invoker, result);
            msg.obj = respInfo;

            if (evt == TaskEvent.SUCCESS) {

                msg.what = 268435465;

                //noinspection unchecked
                ArrayList<UploadFileResult> result2 = (ArrayList<UploadFileResult>) response.getResponseData();
                AppLogger.debug(owner.tag, "UploadResult = " + result2);
                respInfo.setData(result2);

            } else {
                msg.what = 268435467;
            }

            owner.sendMessage(msg);
        }
    }
}
