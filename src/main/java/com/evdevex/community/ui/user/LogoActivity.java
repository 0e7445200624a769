/*
 * Shows the launch screen for two seconds, then opens the guide on first launch or routes by
 * stored login state. onCreate posts a delayed message, and handleMessage turns it into
 * onSplashTimeout, which picks between the guide and the login-state routing. Every route finishes
 * this activity, so it never stays in the back stack.
 */
package com.evdevex.community.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.logic.user.mgr.TokenMgr;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.utils.PreferenceUtils;
import cn.albeza.platform.logging.AppLogger;

/**
 * 类 APP启动界面,处理自动登录事件
 */
public class LogoActivity extends BasicActivity {

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 536870913:
            // 启动界面超时
            onSplashTimeout();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_logo);
        // The delay is 2000 ms, and the message id is the one handleMessage maps to
        // onSplashTimeout.
        getHandler().sendEmptyMessageDelayed(536870913,
                2000L);
    }

    private void onSplashTimeout() {
        // The flag defaults to true when the preference is absent, so a fresh install takes the
        // guide path; nothing here writes it.
        boolean is_first = PreferenceUtils.getBooleanSPValue(
                "is_app_opened", true);
        if (! is_first) {
            routeByLoginState();
        } else {
            openGuide();
        }

    }

    /**
     * 根据登录标记判断是否是否登录
     */
    private void routeByLoginState() {
        if (GlobalConfig.getInstance().isLogined()) {
            // A logged-in user with a valid token starts the token refresh task first. They then
            // go to MainActivity if a default neighborhood exists, or back to LoginActivity if
            // not.
            if (GlobalConfig.getInstance().checkUserToken()) {
                AppLogger.i("LogoActivity", "用户已登录,UserToken有效");
                TokenMgr.getInstance().startRefreshTask(TokenMgr.TaskPriority.MIDDLE);
                if (GlobalConfig.getInstance().hasDefaultNeighborhood()) {
                    openActivityWithFlags(MainActivity.class,
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    AppLogger.e("LogoActivity", "用户已登录,但未发现绑定小区信息");
                    openActivityWithFlags(LoginActivity.class,
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            } else {
                AppLogger.e("LogoActivity", "用户已登录,UserToken失效或不存在");
                // No activity is opened on this branch; only GlobalConfig.logout runs before
                // finish.
                GlobalConfig.getInstance().logout(this);
            }
        } else {
            AppLogger.i("LogoActivity", "用户未登录");
            openActivityWithFlags(LoginActivity.class,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // Reached on every branch, so the launch screen always closes after routing.
        finish();
    }

    /**
     * 打开引导页
     */
    private void openGuide() {
        openActivity(GuideActivity.class);
        finish();
    }
}
