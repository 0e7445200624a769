// Stand-in for com.baidu.location.LocationClientOption (Baidu location SDK, not served); written from the
// app's calls. Only the address choice changes what the stand-in client reports; GPS, mode, coordinate
// type, direction and product name have nothing to act on, since the fix comes from a setting.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        /**
         * The real enum also has Battery_Saving and Device_Sensors.
         */
        Hight_Accuracy
    }

    boolean needAddress;

    public void setOpenGps(boolean openGps) {
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
    }

    public void setProdName(String prodName) {
    }
}
