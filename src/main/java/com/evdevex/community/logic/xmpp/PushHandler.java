package com.evdevex.community.logic.xmpp;

import android.content.Context;
import android.os.Bundle;

import com.evdevex.community.logic.xmpp.constant.PushConstants;
import com.evdevex.community.logic.xmpp.model.PushInfo;

/**
 * 极光推送通知处理接口类
 * 
 * @param <T>
 */
public interface PushHandler<T extends PushInfo>
{

    /**
     * 解析消息体，返回业务实体
     */
    public T parsePushMessage(Context ctx, Bundle bd, PushConstants.NotificationSource source);

    /**
     * 针对极光推送的自定义消息进行处理
     */
    public void handleCustomEvent(Context ctx, Bundle bd);

    /**
     * 针对极光推送的通知的点击事件进行处理
     */
    public void handleNotificationClickEvent(Context ctx, Bundle bd, PushConstants.NotificationSource source);

    /**
     * 针对极光推送的通知事件进行处理
     */
    public void handleNotificationEvent(Context ctx, Bundle bd);

    /**
     * 默认点击动作处理：重新拉起客户端（或前台显示Launcher窗口）
     */
    public void doDefaultClickAction(Context ctx, Bundle bd);

}
