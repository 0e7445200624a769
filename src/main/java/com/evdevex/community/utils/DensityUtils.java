/*
 * Converts dp to pixels by screen density; adding 0.5 makes the int cast round to the nearest
 * pixel.
 */
package com.evdevex.community.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtils {

    public static int dip2px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
