/*
 * Handles the reply to a phone-location query. A finished reply is wrapped in a RespInfo. On
 * success the result data is attached, and a Message with a success or failure code is sent to
 * PropertyLogic. Unlike most sibling callbacks, nothing is logged. Events that are not finished
 * are ignored.
 */
package com.evdevex.community.logic.neighborhood;

import android.os.Message;

import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.property.data.GetPhoneLocationResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 查询手机归属地的callback 类
 *
 */
class PhoneLocationCallback implements ApiCallback<GetPhoneLocationResult>{
    final PropertyLogic logic;
    PhoneLocationCallback(PropertyLogic logic){
        this.logic=logic;
    }

    @Override
    public void onReturn(Object o, ProtocolType.ResponseEvent responseEvent, GetPhoneLocationResult phoneLocationResult) {
        // The whole body is skipped for an unfinished event, so no Message reaches logic until the
        // reply is finished.
        if (ProtocolType.ResponseEvent.isFinish(responseEvent)) {
            Message message = new Message();
            RespInfo respInfo = logic.toRespInfo(phoneLocationResult);
            message.obj = respInfo;

            // Success uses 1342177283 and attaches phoneLocationResult.data. Failure uses
            // 1342177284 and leaves data as toRespInfo made it.
            if (phoneLocationResult.isSuccess) {
                message.what = 1342177283;
                respInfo.setData(phoneLocationResult.data);
            } else {
                message.what = 1342177284;
            }
            logic.sendMessage(message);
        }

    }
}
