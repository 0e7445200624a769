/*
 * Reacts to system broadcasts by asking the TokenMgr singleton to start a token refresh. A
 * connectivity change starts one at MIDDLE priority, but only when there is an active, connected
 * network. A user unlock starts one through the default overload. Any other action is only logged.
 */
package com.evdevex.community.logic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.albeza.platform.logging.AppLogger;

import com.evdevex.community.logic.user.mgr.TokenMgr;
import com.evdevex.community.logic.user.mgr.TokenMgr.TaskPriority;

/**
 * 用于监听网络变化
 */
public class GlobalReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.error("GlobalReceiver", "onReceive & action = " + intent.getAction());
        //网络状态改变时通知token管理器刷新token
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // When there is no active network, or it is not connected, the broadcast is dropped,
            // so no refresh starts while offline.
            if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                	TokenMgr.getInstance().startRefreshTask(TaskPriority.MIDDLE);
                }
            }
        }
        //用户唤醒屏幕并划开键盘锁时允许刷新Token
        else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
        	// The no-argument overload is used here, which leaves the priority to TokenMgr.
        	TokenMgr.getInstance().startRefreshTask();
        }
    }

}
