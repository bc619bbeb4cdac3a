// Stand-in for the Baidu Location SDK (com.baidu.location), native only: one location fix.
package com.baidu.location;

public class BDLocation {
    /**
     * Unset coordinates read 0 here; the Baidu SDK returns 4.9E-324 when a fix has none.
     */
    private double latitude;
    private double longitude;
    private String city;
    private String province;
    private String cityCode;
    private String adCode;

    public BDLocation() {
    }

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }
}
