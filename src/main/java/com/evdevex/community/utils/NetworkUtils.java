/*
 * Reports whether the active network is connected and whether it is Wi-Fi, both read from
 * ConnectivityManager's active network info.
 */
package com.evdevex.community.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiNetwork(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A missing service or no active network gives null, which both checks treat as false.
        // This check looks only at the type, not at whether the network is connected.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
