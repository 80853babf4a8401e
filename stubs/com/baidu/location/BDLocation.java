// Stand-in for the Baidu location SDK (not served): one location fix, read from the setting that LocationClient describes.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeOffLineLocation = 66;

    private final double latitude;
    private final double longitude;
    private final String city;

    BDLocation(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Every fix this stand-in hands out is a satellite fix; a failed one comes as null. */
    public int getLocType() {
        return TypeGpsLocation;
    }

    public String getCity() {
        return city;
    }
}
