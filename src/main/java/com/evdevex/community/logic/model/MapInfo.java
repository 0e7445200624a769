/*
 * Holds a map place as plain serializable fields, coordinates as doubles plus a name and a store
 * address, with no range checks.
 */
package com.evdevex.community.logic.model;

import java.io.Serializable;

/**
 * A place shown on a map.
 */
public class MapInfo implements Serializable {

    private static final long serialVersionUID = -2154409870327542786L;

    /**
     * Both coordinates default to 0.0, a real point, so an unset place can't be told from one at
     * 0,0.
     */
    private double latitude;

    private double longitude;

    private String name;

    private String storeAddress;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }
}
