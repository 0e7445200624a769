// Stand-in for com.baidu.location.LocationClient (Baidu location SDK, not served); written from the app's
// calls. There is no positioning here: after start() the client reports, once, on the main thread, the
// location given by the app settings LOCATION_LATITUDE, LOCATION_LONGITUDE, LOCATION_PROVINCE,
// LOCATION_CITY and LOCATION_DISTRICT (AppConfig), each defaulting to a point in Shenzhen.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.albeza.platform.base.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            double latitude = getDouble("LOCATION_LATITUDE", 22.5431);
            double longitude = getDouble("LOCATION_LONGITUDE", 114.0579);
            BDLocation location = option.needAddress
                    ? new BDLocation(latitude, longitude, getString("LOCATION_PROVINCE", "广东省"),
                            getString("LOCATION_CITY", "深圳市"), getString("LOCATION_DISTRICT", "福田区"))
                    : new BDLocation(latitude, longitude, null, null, null);
            // A copy, since a listener may unregister itself while it is told.
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    /**
     * The context is ignored. The real client uses it to reach the SDK's location service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stop() {
        handler.removeCallbacks(report);
    }

    private static String getString(String key, String defValue) {
        String value = AppConfig.getString(key);
        return value == null || value.length() == 0 ? defValue : value;
    }

    private static double getDouble(String key, double defValue) {
        return Double.parseDouble(getString(key, String.valueOf(defValue)));
    }
}
