/*
 * The lowest level of the province, city and district tree: an id and a name, both changeable
 * through setters.
 */
package com.solvolia.dcwa_app.Area.GetPCA;

/**
 * 区县：id 和名称
 */
public class DistrictModel {
    private String id;
    private String name;

    public DistrictModel(String id, String name) {
        this.id = id;
        this.name = name;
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
}
