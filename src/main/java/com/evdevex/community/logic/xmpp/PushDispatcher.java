/*
 * Routes push events to a handler chosen by the business type in the "Push" field of the JSON
 * extras. The instance is created eagerly in the static block. The handler map stays empty until
 * init registers the advert, order and pay handlers, so before that every event is treated as
 * unknown business. Custom messages and received notifications with no type or no handler are only
 * logged. Clicks in those cases fall back to launching the app at LogoActivity.
 */
package com.evdevex.community.logic.xmpp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.albeza.platform.logging.AppLogger;

import com.evdevex.community.logic.xmpp.constant.PushConstants;
import com.evdevex.community.logic.xmpp.model.PushInfo;
import com.evdevex.community.logic.xmpp.push.AdvertPushHandler;
import com.evdevex.community.logic.xmpp.push.OrderPushHandler;
import com.evdevex.community.logic.xmpp.push.PayPushHandler;
import com.evdevex.community.ui.user.LogoActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 极光推送消息处理实现管理类
 */
public class PushDispatcher
{
    /**
     * 类型与PushHandler的存储集合对象
     */
    private Map<PushConstants.BusinessType, PushHandler<? extends PushInfo>> handlers;

    private static volatile PushDispatcher instance;

    private PushDispatcher()
    {
        handlers = new HashMap<PushConstants.BusinessType, PushHandler<? extends PushInfo>>();
    }

    private PushHandler<? extends PushInfo> findHandler(final PushConstants.BusinessType businessType)
    {
        // Returns null for a type with no registered handler, which every caller treats as unknown
        // business.
        PushHandler<? extends PushInfo> result = handlers.get(businessType);
        return result;
    }

    private PushConstants.BusinessType parseBusinessType(final Bundle bd)
    {
        // The raw value from getCustomExtraValue is null if the extras are absent or not valid
        // JSON. It is an empty string if the JSON has no "Push" field. enumOf maps it to a type.
        PushConstants.BusinessType type = PushConstants.BusinessType.enumOf(PushUtil.getCustomExtraValue(bd, "Push"));
        return type;
    }

    private void registerDefaultHandlers()
    {
        addHandler(PushConstants.BusinessType.ADVERT,new AdvertPushHandler());
        addHandler(PushConstants.BusinessType.ORDER,new OrderPushHandler());
        addHandler(PushConstants.BusinessType.PAY,new PayPushHandler());
    }

    /**
     * Fallback for clicks that have no usable handler. It builds the same launcher intent as
     * AbstractPushHandler.doDefaultClickAction, with NEW_TASK because ctx may be a receiver's
     * context.
     */
    private void launchLauncherActivity(Context ctx)
    {
        if (ctx != null)
        {
            AppLogger.error("PushImplMgr", "only launch app");

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(ctx, LogoActivity.class);
            intent.setComponent(cn);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            ctx.startActivity(intent);
        }
    }

    /**
     * 向业务处理管理器中加入一个业务处理对象
     * 
     * @param businessType 类型
     * @param handler 处理对象
     */
    private void addHandler(final PushConstants.BusinessType businessType, final PushHandler<? extends PushInfo> handler)
    {
        // The first registration for a type wins. A second handler for the same type is ignored,
        // so calling init again keeps the original handlers.
        if (!handlers.containsKey(businessType))
        {
            handlers.put(businessType, handler);
        }
    }

    public static PushDispatcher getInstance()
    {
        // Never null, because the static block runs before any call, though the map may still be
        // empty if init has not run.
        return instance;
    }

    /**
     * 对自定义消息进行解析并且处理
     * 
     * @param ctx
     * @param bd
     */
    public void handleCustomMessage(Context ctx, Bundle bd)
    {
        // 1.解析业务类型
        PushConstants.BusinessType businessType = parseBusinessType(bd);
        // 2.获取业务处理逻辑
        if (businessType != null)
        {
            PushHandler<? extends PushInfo> pushImpl = getInstance().findHandler(businessType);
            // A custom message with no handler is dropped without any launch fallback.
            if (pushImpl != null)
            {
                AppLogger.error("PushImplMgr", "[handleCustomMessage] pushImpl & businessType = " + businessType.name());
                // 3.业务处理相关操作
                pushImpl.handleCustomEvent(ctx, bd);
            }
            else
            {
                AppLogger.error("PushImplMgr", "[handleCustomMessage] 未知业务，暂不处理");
            }
        }
        else
        {
            AppLogger.error("PushImplMgr", "[handleCustomMessage] 业务类型异常，暂不处理");
        }
    }

    /**
     * 对通知点击进行解析并且处理
     * 
     * @param ctx
     * @param bd
     * @param source
     */
    public void handleNotificationClick(Context ctx, Bundle bd, PushConstants.NotificationSource source)
    {
        // 1.解析业务类型
        PushConstants.BusinessType businessType = parseBusinessType(bd);
        // 2.获取业务处理逻辑
        if (businessType != null)
        {
            PushHandler<? extends PushInfo> pushImpl = getInstance().findHandler(businessType);
            if (pushImpl != null)
            {
                AppLogger.error("PushImplMgr", "[handleNotificationClick] pushImpl & businessType = " + businessType.name());
                // 3.业务处理相关操作
                pushImpl.handleNotificationClickEvent(ctx, bd, source);
            }
            else
            {
                // Unlike the other two entry points, a click always has a visible effect: either
                // the handler's click action or a plain app launch.
                AppLogger.error("PushImplMgr", "[handleNotificationClick] 未知业务，目前仅执行拉起客户端操作");
                launchLauncherActivity(ctx);
            }
        }
        else
        {
            AppLogger.error("PushImplMgr", "[handleNotificationClick] 业务类型异常，目前仅执行拉起客户端操作");
            launchLauncherActivity(ctx);
        }
    }

    /**
     * update message according by businessType
     * 
     * @param ctx
     * @param bd
     */
    public void handleNotificationEvent(Context ctx, Bundle bd)
    {
        // 1.解析业务类型
        PushConstants.BusinessType businessType = parseBusinessType(bd);
        // 2.获取业务处理逻辑
        if (businessType != null)
        {
            PushHandler<? extends PushInfo> pushImpl = getInstance().findHandler(businessType);
            if (pushImpl != null)
            {
                AppLogger.error("PushImplMgr", "[handleNotificationEvent] pushImpl & businessType = " + businessType.name());
                // 3.业务处理相关操作
                pushImpl.handleNotificationEvent(ctx, bd);
            }
            else
            {
                AppLogger.error("PushImplMgr", "[handleNotificationEvent] 未知业务，暂不处理");
            }
        }
        else
        {
            AppLogger.error("PushImplMgr", "[handleNotificationEvent] 业务类型异常，暂不处理");
        }
    }

    public void init(Context ctx)
    {
        // Must run before pushes arrive, otherwise findHandler finds nothing.
        registerDefaultHandlers();
    }

    static
    {
        instance = new PushDispatcher();
    }
}
