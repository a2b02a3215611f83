/*
 * Holds one resource entry's id, name, description, picture and address as strings set in the
 * constructor and read through getters only.
 */
package com.solvolia.dcwa_app.Adapter.Model;

/**
 * One resource item.
 */
public class ResourceModel {

    private String id;
    private String name;
    private String desc;
    private String img;
    /**
     * The address is kept exactly as passed in, with no checks.
     */
    private String address;

    public ResourceModel(String id, String name, String desc, String img, String address) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.img = img;
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getAddress() {
        return address;
    }
}
