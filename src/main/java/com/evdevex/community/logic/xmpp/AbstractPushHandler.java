/*
 * Base class for push handlers that supplies the default click action: bringing the app up at
 * LogoActivity the way a launcher start does.
 */
package com.evdevex.community.logic.xmpp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.albeza.platform.logging.AppLogger;

import com.evdevex.community.logic.xmpp.model.PushInfo;
import com.evdevex.community.ui.user.LogoActivity;

/**
 * 极光推送通知处理基类
 * 
 * @param <T>
 */
public abstract class AbstractPushHandler<T extends PushInfo> implements PushHandler<T>
{

    /**
     * Taken from the runtime class, so each subclass logs under its own name.
     */
    protected final String tag = getClass().getSimpleName();

    @Override
    public void doDefaultClickAction(Context ctx, Bundle bd)
    {
        if (ctx != null)
        {
            AppLogger.error(tag, "only launch app");

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(ctx, LogoActivity.class);
            intent.setComponent(cn);
            // NEW_TASK is required when ctx is not an Activity, such as a broadcast receiver's
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            ctx.startActivity(intent);
        }
    }
}
