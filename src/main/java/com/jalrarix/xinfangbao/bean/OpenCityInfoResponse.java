package com.jalrarix.xinfangbao.bean;

/**
 * An open city: its code and name. selected marks the city ticked in the city list,
 * showLine whether its row draws a divider.
 */
public class OpenCityInfoResponse {
    public boolean selected;
    public boolean showLine;
    private String city;
    private String city_name;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
