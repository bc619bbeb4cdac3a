// Stand-in for CityPicker (com.xuexiang:citypicker), not served: the located city.
package com.xuexiang.citypicker.model;

public class LocatedCity {
    private final String city;
    private final String province;
    private final String code;

    public LocatedCity(String city, String province, String code) {
        this.city = city;
        this.province = province;
        this.code = code;
    }
}
