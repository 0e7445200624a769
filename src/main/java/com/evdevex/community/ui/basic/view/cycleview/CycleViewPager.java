/*
 * Horizontal advert carousel that can advance itself on a timer and reports taps on the current
 * page. A java.util.Timer fires AutoScrollTask at a fixed rate, and that task posts to the handler
 * so AutoScrollHandler moves one page on the handler's thread. Touch handling pauses the timer on
 * press and restarts it on release, and a release with no scroll change counts as a tap. All of
 * this depends on autoCycle, which must be set before startAnimation or stopAnimation have any
 * effect.
 */
package com.evdevex.community.ui.basic.view.cycleview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evdevex.community.ui.basic.view.CustomViewPager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义广告轮播组件
 */
public class CycleViewPager extends CustomViewPager {

    /**
     * Used as both the first delay and the period; it is read only when a task is scheduled, so a
     * new value applies at the next startAnimation.
     */
    private long intervalMillis = 5000;
    private boolean autoCycle = false;

    private Timer timer;
    private TimerTask timerTask;
    private OnAdvertClickListener advertClickListener;
    private int downScrollX;
    private int downScrollY;
    private boolean touchDown;

    private void initTimer() {
        timer = new Timer();
    }

    //判断是否是点击操作
    private boolean isClick(MotionEvent event) {
        return touchDown && downScrollX == getScrollX() && downScrollY == getScrollY() && event.getAction() == MotionEvent.ACTION_UP;
    }

    private void cancelTask() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public CycleViewPager(Context context) {
        super(context);
        initTimer();
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTimer();
    }

    /**
     * Built during field initialisation, so it binds to the looper of the constructing thread.
     */
    Handler handler = new AutoScrollHandler(this);

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Keeps parents such as a vertical scroller from taking over the gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    //触摸监听，只要onInterceptTouchEvent,不能返回super类的该方法，即可实现
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        super.requestDisallowInterceptTouchEvent(true);
        if (!scrollable) {
            return super.onInterceptTouchEvent(event);
        }
        // When scrollable, every event goes to this view's onTouchEvent instead of its children.
        return true;
    }

    //滚动手势监听，如果要禁用只要在onTouchEvent中不调用super.onTouchEvent()即可
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollable) {
            super.onTouchEvent(event);
            if (autoCycle) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDown = true;
                        downScrollX = getScrollX();
                        downScrollY = getScrollY();
                        stopAnimation();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        startAnimation();
                        // Only ACTION_UP with scroll offsets unchanged since the press counts, and
                        // the position passed is the pager's own index, not folded.
                        if (isClick(event) && advertClickListener != null) {
                            advertClickListener.onAdvertClick(getCurrentItem());
                        }
                        touchDown = false;
                        break;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置播放播放间隔时间
     *
     * @param interval
     */
    public void setAnimationInteval(long interval) {
        this.intervalMillis = interval;
    }

    /**
     * 设置是否滚动
     *
     * @param flag
     */
    public void setAutoCycleMove(boolean flag) {
        // Call stopAnimation before turning this off, since stopAnimation skips cancelling once
        // the flag is false.
        this.autoCycle = flag;
    }

    public void setOnAdvertClickListener(OnAdvertClickListener listener) {
        this.advertClickListener = listener;
    }

    /**
     * 开启动画
     */
    public void startAnimation() {
        if (autoCycle) {
            cancelTask();
            if (timerTask == null) {
                timerTask = new AutoScrollTask(this);
                // A TimerTask can be scheduled only once, hence a fresh task each time; at the
                // default 5000 ms the first page move comes 5 s after this call.
                timer.scheduleAtFixedRate(timerTask, intervalMillis, intervalMillis);
            }
        }
    }

    /**
     * 暂停动画
     */
    public void stopAnimation() {
        if (autoCycle) {
            cancelTask();
        }
    }

}
