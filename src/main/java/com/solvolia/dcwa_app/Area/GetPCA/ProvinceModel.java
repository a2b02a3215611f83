/*
 * Top level of the area tree: a province's id, name and the cities under it, each with its own
 * districts.
 */
package com.solvolia.dcwa_app.Area.GetPCA;

import java.util.ArrayList;

/**
 * 省：id、名称及其下的城市
 */
public class ProvinceModel {
    private String id;
    private String name;
    /**
     * Kept by reference, like the city's district list, and replaced whole by the setter.
     */
    private ArrayList<CityModel> cityList;

    public ProvinceModel(String id, String name, ArrayList<CityModel> cityList) {
        this.id = id;
        this.name = name;
        this.cityList = cityList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CityModel> getCityList() {
        return cityList;
    }

    public void setCityList(ArrayList<CityModel> cityList) {
        this.cityList = cityList;
    }
}
