/*
 * A city with a fixed id and name and a boxed Boolean checked flag that setChecked may change.
 */
package com.solvolia.dcwa_app.Adapter.Model;

/**
 * One city of the city filter; checked marks it as chosen.
 */
public class CityModel {

    private String id;
    private String name;
    /**
     * May be null. CityAdapter treats null as not chosen.
     */
    private Boolean checked;

    public CityModel(String id, String name, Boolean checked) {
        this.id = id;
        this.name = name;
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }
}
