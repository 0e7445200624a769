/*
 * Routes the token manager's handler messages. The timer code starts a refresh, and the two reply
 * codes pass their RespInfo to onRefreshSuccess or onRefreshFailed. Reply messages whose obj is
 * not a RespInfo are skipped.
 */
package com.evdevex.community.logic.user.mgr;

import android.os.Handler;
import android.os.Message;

import com.evdevex.community.logic.basic.RespInfo;

/**
 * TokenMgr消息处理回调
 */
class TokenMgrHandler implements Handler.Callback
{

    final TokenMgr tokenMgr;

    TokenMgrHandler(TokenMgr manager)
    {
        tokenMgr = manager;
    }

    @Override
    public boolean handleMessage(Message msg)
    {

        switch (msg.what)
        {
            // 刷新定时器
            case 536870936:
                tokenMgr.refreshToken();
                break;

            // 刷新成功
            case 536870937:
                if (msg != null && msg.obj != null && msg.obj instanceof RespInfo)
                {
                    RespInfo resp = (RespInfo) msg.obj;
                    tokenMgr.onRefreshSuccess(resp);
                }
                break;

            // 刷新失败
            case 536870938:
                if (msg != null && msg.obj != null && msg.obj instanceof RespInfo)
                {
                    RespInfo resp = (RespInfo) msg.obj;
                    tokenMgr.onRefreshFailed(resp);
                }
                break;

            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

}
