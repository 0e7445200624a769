/*
 * Reports an upload task to its caller through the owning FileTransferImpl, including intermediate
 * progress. Only the three-argument onResult does work. Each PROGRESS event, SUCCESS or ERROR
 * sends a message whose RespInfo holds the invoker and, when present, the UploadFileResult list.
 * START and CANCEL send nothing.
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

class UploadProgressCallback implements UploadTaskCallback {
    final FileTransferImpl owner;
    private final String invoker;

    UploadProgressCallback(final FileTransferImpl owner, String invoker) {
        this.owner = owner;
        this.invoker = invoker;
    }

    @Override
    public void onResult(TaskEvent evt, TaskResponse response) {

    }

    @Override
    public void onResult(TaskEvent evt, TaskResponse response, UploadFileResult result) {

        Message msg = new Message();
        RespInfo respInfo = owner.toRespInfoWithInvoker(invoker, result);
        respInfo.setInvoker(invoker);


        // These checks let events that have no response or data still produce a message, just
        // without the result list.
        if (response != null && response.getResponseData() != null) {
            //noinspection unchecked
            ArrayList<UploadFileResult> result2 = (ArrayList<UploadFileResult>) response.getResponseData();
            AppLogger.debug(owner.tag, "UploadResult = " + result2);
            respInfo.setData(result2);
        }
        msg.obj = respInfo;

        if (evt == TaskEvent.PROGRESS) {

            msg.what = 268435466;

            owner.sendMessage(msg);

        } else if (TaskEvent.isFinished(evt) && evt != TaskEvent.CANCEL) {

            if (evt == TaskEvent.SUCCESS) {

                msg.what = 268435465;

            } else {
                msg.what = 268435467;
            }

            owner.sendMessage(msg);
        }

    }
}
