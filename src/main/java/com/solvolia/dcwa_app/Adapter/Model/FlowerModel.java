/*
 * Holds one flower listing: identifiers and text, three prices and an order count, set together by
 * the constructor and changed through setters. Prices are boxed Double values, so they may be
 * null, and unboxing a null one throws NullPointerException.
 */
package com.solvolia.dcwa_app.Adapter.Model;

public class FlowerModel {

    private String id;
    private String title;
    private String colorsize;
    private Double pricesale;
    /**
     * Field initializers run before the constructor body, and the only constructor always assigns
     * this field, so the -1.0 default is replaced by the argument, even a null one.
     */
    private Double pricesale1 = -1.0;
    private Double pricerent;
    private String address;
    private String img;
    /**
     * numorder is a primitive int and cannot hold null, unlike the Double prices.
     */
    private int numorder;


    /**
     * Stores each argument as given, with no checks for null or range.
     */
    public FlowerModel(String id, String title, String colorsize,
                       Double pricesale, Double pricesale1, Double pricerent,
                       String address, String img, int numorder) {
        this.id = id;
        this.title = title;
        this.colorsize = colorsize;
        this.pricesale = pricesale;
        this.pricesale1 = pricesale1;
        this.pricerent = pricerent;
        this.address = address;
        this.img = img;
        this.numorder = numorder;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColorsize() {
        return colorsize;
    }

    public void setColorsize(String colorsize) {
        this.colorsize = colorsize;
    }

    public Double getPricesale() {
        return pricesale;
    }

    public void setPricesale(Double pricesale) {
        this.pricesale = pricesale;
    }

    public Double getPricesale1() {
        return pricesale1;
    }

    public void setPricesale1(Double pricesale1) {
        this.pricesale1 = pricesale1;
    }

    public Double getPricerent() {
        return pricerent;
    }

    public void setPricerent(Double pricerent) {
        this.pricerent = pricerent;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getNumorder() {
        return numorder;
    }

    public void setNumorder(int numorder) {
        this.numorder = numorder;
    }
}
