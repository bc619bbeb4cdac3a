// Stand-in for the Baidu Map SDK (com.baidu.mapapi), native only: a point on the earth.
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
