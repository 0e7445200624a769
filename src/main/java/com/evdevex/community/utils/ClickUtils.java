/*
 * Filters repeated taps and builds list scroll listeners. isFastClick keeps a single shared record
 * of the last accepted view and its time, so only one view is tracked: a tap on any other view
 * passes and replaces the record. One scroll listener hides the soft keyboard once a list starts
 * moving. The other hands scrolling to the image loader, which pauses only while flinging and
 * forwards events to the optional listener.
 */
package com.evdevex.community.utils;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.lang.ref.WeakReference;

/**
 * 点击与滚动的辅助
 */
public class ClickUtils {

    /** 弱引用，不因记录点击而留住界面 */
    private static WeakReference<View> lastClickView = new WeakReference<View>(null);
    private static long lastClickTime;

    /** 同一控件在上次有效点击后 500 毫秒内的点击为快速点击 */
    public static boolean isFastClick(View view) {
        return isFastClick(view, 500L);
    }

    /** 同一控件在上次有效点击后 interval 毫秒内的点击为快速点击 */
    public static boolean isFastClick(View view, long interval) {
        long now = SystemClock.elapsedRealtime();
        // A fast tap does not update the record, so the window runs from the last accepted tap.
        // With 500 ms, taps at 0, 300 and 600 ms give false, true, false, because 600 is measured
        // from 0, not 300.
        if (view == lastClickView.get() && now - lastClickTime < interval) {
            return true;
        }
        lastClickView = new WeakReference<View>(view);
        lastClickTime = now;
        return false;
    }

    /** 列表开始滚动时收起软键盘 */
    public static AbsListView.OnScrollListener buildOnScrollListener(final Context context) {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != SCROLL_STATE_IDLE && context instanceof Activity) {
                    AppUtils.hideKeyboard((Activity) context);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        };
    }

    /** 快速滑动时暂停加载图片 */
    public static AbsListView.OnScrollListener bulidPauseOnScrollListener() {
        return bulidPauseOnScrollListener(null);
    }

    public static AbsListView.OnScrollListener bulidPauseOnScrollListener(AbsListView.OnScrollListener listener) {
        return new PauseOnScrollListener(ImageLoader.getInstance(), false, true, listener);
    }
}
