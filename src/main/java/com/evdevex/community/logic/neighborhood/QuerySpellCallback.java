package com.evdevex.community.logic.neighborhood;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.property.data.GetQuerrySpellResult;
import com.evdevex.community.logic.basic.RespInfo;

import java.util.ArrayList;

/**
 * 获取小区列表（拼音搜索）的callback 类
 *
 */
class QuerySpellCallback implements ApiCallback<GetQuerrySpellResult>{
    final PropertyLogic logic;
    QuerySpellCallback(PropertyLogic logic){
        this.logic=logic;
    }

    /**
     * Only a finished event is handled, and it is always reported with the same code.
     */
    @Override
    public void onReturn(Object o, ProtocolType.ResponseEvent responseEvent, GetQuerrySpellResult getQuerrySpellResult) {
        if (ProtocolType.ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug("PropertyLogic","getQuerySpell = " + getQuerrySpellResult);
            Message message = new Message();
            RespInfo respInfo = logic.toRespInfo(getQuerrySpellResult);
            message.obj=respInfo;

            // 结果数据总是被替换为空列表
            message.what = 1342177311;
            // The result's own data field is overwritten, so any later reader of this result
            // object sees the empty list too.
            getQuerrySpellResult.data=new ArrayList<>();
            respInfo.setData(getQuerrySpellResult.data);
            logic.sendMessage(message);
        }
    }
}
