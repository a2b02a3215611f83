/*
 * Holds one recycled item's id, picture, name, address and price as strings given to the
 * constructor; getters only, no setters.
 */
package com.solvolia.dcwa_app.Adapter.Model;

/**
 * One recycled item.
 */
public class RecycleModel {

    private String id;
    private String img;
    private String name;
    private String address;
    /**
     * The price stays text here and is not parsed.
     */
    private String price;

    public RecycleModel(String id, String img, String name, String address, String price) {
        this.id = id;
        this.img = img;
        this.name = name;
        this.address = address;
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPrice() {
        return price;
    }
}
