/*
 * Keeps the logged-in user's token fresh by scheduling refresh requests on a Handler and acting on
 * their replies. startRefreshTask works out a delay from the stored expiry and update time and
 * posts a timer message. TokenMgrHandler turns that message into refreshToken, which sends the
 * request and marks the state RUNNING. The reply returns through the same handler to
 * onRefreshSuccess or onRefreshFailed, which reset the state and schedule the next round. init
 * must supply a Context before any request is sent, and stopRefreshTask ends the cycle.
 */
package com.evdevex.community.logic.user.mgr;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.Md5Utils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.logic.api.user.data.model.RefreshTokenReqInfo;
import com.evdevex.community.logic.api.user.data.model.TokenInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.user.UserLogicApi;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.DateUtils;

/**
 * Token维护管理类
 */
public final class TokenMgr
{

    /**
     * HIGH refreshes at once. MIDDLE refreshes at once only past three quarters of the usable
     * lifetime, and otherwise waits for the timer. LOW always waits for the timer.
     */
    public enum TaskPriority {
        HIGH, MIDDLE, LOW
    }

    /** 状态：初始化 */
    private TokenState state = TokenState.INIT;

    /** 上下文 */
    private Context context;

    /** 调用者标识 */
    private String invokerTag = String.valueOf(System.currentTimeMillis());

    /** 刷新请求标识 */
    private String refreshRequestId;

    /** 消息处理回调 */
    private Handler handler = new Handler(new TokenMgrHandler(this));

    /** 用户提供接口 */
    private UserLogicApi userLogic = LogicManager.getLogicByClass(UserLogicApi.class);

    /**
     * Volatile so that the double-checked locking in getInstance never returns a partly built
     * object.
     */
    private static volatile TokenMgr instance;

    /**
     * The handler field is built on the calling thread's Looper, so the first getInstance call
     * must run on a thread that has one.
     */
    private TokenMgr()
    {
        EventManager.getInstance().addHandler(handler);
    }

    /**
     * Only the reply carrying the tag of the latest request is accepted. RUNNING is cleared before
     * the checks below, so a discarded result never blocks a later startRefreshTask.
     */
    final void onRefreshSuccess(RespInfo respInfo)
    {
        if (respInfo == null || !invokerTag.equals(respInfo.getInvoker()))
        {
            return;
        }

        AppLogger.error("TokenMgr", "onRefreshSuccess");

        // 1.更改状态
        state = TokenState.INIT;

        // 2.更新结果到缓存
        TokenInfo info = (TokenInfo) respInfo.getData();
        // A missing token, or a logout during the request, ends the cycle here: nothing is saved
        // and no new timer is posted.
        if (info == null || !GlobalConfig.getInstance().isLogined())
        {
            return;
        }

        String uId = GlobalConfig.getInstance().getUserID();
        // A token whose user id differs from the current user's is discarded, again without
        // rescheduling.
        if(StringUtils.isNEmpty(uId)||!uId.equals(info.getUserId()))
        {
            return;
        }

        GlobalConfig.getInstance().saveTokenInfo(info);
        // 3.重新计算下一次Timer执行时间并启动
        startRefreshTask(TaskPriority.LOW);
    }

    private void removeRefreshMessage()
    {
        // Clears the pending timer message. Every post goes through this first, so at most one
        // timer is pending.
        handler.removeMessages(536870936);
    }

    /**
     * A failure keeps the old token and schedules a retry on the LOW path. That path measures from
     * the stored update time, so repeated failures move closer to expiry and then fall back to the
     * two-minute default.
     */
    final void onRefreshFailed(RespInfo respInfo)
    {
        if (respInfo == null || !invokerTag.equals(respInfo.getInvoker()))
        {
            return;
        }

        // 1.更改状态
        state = TokenState.INIT;
        AppLogger.error("TokenMgr", "onRefreshFailed & reason:" + respInfo.getErrorMsg());

        // 2.重新计算下一次Timer执行时间并启动
        startRefreshTask(TaskPriority.LOW);
    }

    /**
     * 获取多长时间后刷新
     * 
     * @return 毫秒
     */
    private long getNextTimerDelay()
    {
        // 有效性判断
        long NORMAL_TIMER = 120000L;// 默认一次2分钟
        long nextTimer = NORMAL_TIMER;
        long tokenExpire = GlobalConfig.getInstance().getUserTokenExpire();
        AppLogger.debug("TokenMgr", "getNextTimer() & tokenExpire = " + tokenExpire);
        // A zero or negative expiry skips the calculation and keeps the two-minute default.
        if (tokenExpire <= 0)
        {
            AppLogger.error("TokenMgr", "tokenExpire exception, so reset the timer.");
        }
        else
        {
            // The stored update time is subtracted from elapsedRealtime, so it has to be recorded
            // on that clock.
            long runningDuration = SystemClock.elapsedRealtime() - GlobalConfig.getInstance().getUserTokenUpdatetime();
            long innerTotalExpiredDuration = tokenExpire - getSafetyMargin();
            // Before the halfway point, the delay aims at the half. After it, each delay is half
            // of what remains. Example: an expiry of 3,600,000 ms gives a usable span of
            // 3,480,000. At 600,000 ms the delay is 1,740,000 − 600,000 = 1,140,000. At 2,000,000
            // ms it is (3,480,000 − 2,000,000) / 2 = 740,000.
            if (runningDuration < innerTotalExpiredDuration / 2)
            {
                AppLogger.info("TokenMgr", "less than half expire.");
                nextTimer = innerTotalExpiredDuration / 2 - runningDuration;
            }
            else
            {
                AppLogger.info("TokenMgr", "greater than half expire.");
                nextTimer = (innerTotalExpiredDuration - runningDuration) / 2;
            }

            // 下次刷新时间合法性判断
            if (nextTimer <= 0)
            {
                AppLogger.error("TokenMgr", "next timer is less than zero, so reset the timer.");
                // Past the usable span the difference is negative, and integer halving can give
                // zero. Both cases fall back to two minutes.
                nextTimer = NORMAL_TIMER;
            }
        }

        AppLogger.debug("TokenMgr", "nextTimer = " + nextTimer + ", format timer = " + DateUtils.getWaitTimeFromDay2Second(nextTimer, "[%s day]:[%s hour]:[%s minue]:[%s second]"));

        return nextTimer;
    }

    /**
     * 是否过了四分之三
     * 
     * @return
     */
    private boolean isPastThreeQuarters()
    {
        long runningDuration = SystemClock.elapsedRealtime() - GlobalConfig.getInstance().getUserTokenUpdatetime();
        long tokenExpire = GlobalConfig.getInstance().getUserTokenExpire();
        long innerTotalExpiredDuration = tokenExpire - getSafetyMargin();
        AppLogger.debug("TokenMgr", "runningDuration = " + runningDuration + ", innerTotalExpiredDuration = " + innerTotalExpiredDuration);
        // Example: with a usable span of 3,480,000 ms, this turns true from 2,610,000 ms of
        // running time.
        return ((float) runningDuration / innerTotalExpiredDuration) >= 0.75f;
    }

    /**
     * 获取生效安全时间边距
     * 
     * @return
     */
    private long getSafetyMargin()
    {
        // Two minutes are held back only from expiries longer than two minutes, so a positive
        // expiry never yields a negative usable span. For example, 100,000 keeps 100,000 and
        // 130,000 leaves 10,000.
        return GlobalConfig.getInstance().getUserTokenExpire() <= 120000L ? 0
                : 120000L;
    }

    final void refreshToken()
    {
        // The pending timer is cleared even when the guard below fails. If there is no Context, a
        // request is already running, or the user is logged out, nothing is sent or rescheduled
        // until startRefreshTask is called again.
        removeRefreshMessage();

        if (context != null && state != TokenState.RUNNING && GlobalConfig.getInstance().isLogined())
        {
            state = TokenState.RUNNING;

            String userId = GlobalConfig.getInstance().getUserID();
            String oldToken = GlobalConfig.getInstance().getUserToken();
            String keyStr = userId + oldToken + "sessionkey";
            // The request key is the MD5 of the user id, the old token and a fixed suffix,
            // concatenated in that order.
            String key = Md5Utils.getMD5String(keyStr);
            RefreshTokenReqInfo reqInfo = new RefreshTokenReqInfo();
            reqInfo.setUserId(userId);
            reqInfo.setOldToken(oldToken);
            reqInfo.setKey(key);
            reqInfo.setDeviceInfo(AppUtils.getDeviceAppInfo(context, GlobalConfig.getInstance().getUserPhone()));

            // A fresh tag for each request makes the reply callbacks ignore replies to earlier
            // requests. The returned id is kept for stopRefreshTask.
            invokerTag = String.valueOf(System.currentTimeMillis());
            refreshRequestId = userLogic.refreshUserToken(invokerTag, reqInfo);
        }
    }

    public static TokenMgr getInstance()
    {
        if (instance == null)
        {
            synchronized (TokenMgr.class)
            {
                if (instance == null)
                {
                    instance = new TokenMgr();
                }
            }
        }
        return instance;
    }

    public void init(Context context)
    {
        // Without this Context, refreshToken sends nothing, though timers can still be posted.
        this.context = context;
    }

    public void startRefreshTask()
    {
        startRefreshTask(TaskPriority.LOW);
    }

    /**
     * Returns early while a request is running, since that request's reply schedules the next
     * round itself.
     */
    public void startRefreshTask(TaskPriority priority)
    {
        // 1.判断当前是否已登录
        if (!GlobalConfig.getInstance().isLogined() || state == TokenState.RUNNING)
        {
            return;
        }

        // 2.计算timer
        long timer = 0;
        // 获取执行时间
        switch (priority)
        {
            case HIGH:
            {
                // 立即执行
                AppLogger.error("TokenMgr", "TaskPriority is HIGH, so refresh now.");
                refreshToken();
                break;
            }
            case MIDDLE:
            {
                // 判断是否已经过了生效时间四分之三
                if (isPastThreeQuarters())
                {
                    AppLogger.info("TokenMgr", "TaskPriority is MIDDLE and current is last quarter, so refresh now.");
                    refreshToken();
                    return;
                }

                AppLogger.info("TokenMgr", "TaskPriority is MIDDLE and current is not last quarter, so refresh by timer.");// 未超过四分之三时激活Timer倒计时
                timer = getNextTimerDelay();
                removeRefreshMessage();
                handler.sendEmptyMessageDelayed(536870936, timer);
                break;
            }
            case LOW:
            {
                AppLogger.error("TokenMgr", "TaskPriority is LOW, so refresh by timer.");
                // 获取下一次倒计时时间
                timer = getNextTimerDelay();
                removeRefreshMessage();
                handler.sendEmptyMessageDelayed(536870936, timer);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 停止Token刷新TASK
     */
    public void stopRefreshTask()
    {
        removeRefreshMessage();
        userLogic.cancelRequest(refreshRequestId);
        // Resetting to INIT after the cancel means a later startRefreshTask is not blocked.
        state = TokenState.INIT;
    }
}
