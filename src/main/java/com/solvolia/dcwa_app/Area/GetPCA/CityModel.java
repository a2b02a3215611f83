/*
 * One city with its id, name and list of districts, which makes it the middle level between
 * ProvinceModel and DistrictModel.
 */
package com.solvolia.dcwa_app.Area.GetPCA;

import java.util.ArrayList;

/**
 * 市：id、名称及其下的区县
 */
public class CityModel {
    private String id;
    private String name;
    /**
     * The list is held by reference, so changes made to the passed list show up here; the setter
     * swaps in a whole new list.
     */
    private ArrayList<DistrictModel> districtList;

    public CityModel(String id, String name, ArrayList<DistrictModel> districtList) {
        this.id = id;
        this.name = name;
        this.districtList = districtList;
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

    public ArrayList<DistrictModel> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(ArrayList<DistrictModel> districtList) {
        this.districtList = districtList;
    }
}
