/*
 * Holds one confirmation line's group, product, price, quantity and picture values, fixed in the
 * constructor and read through getters. Lines that share a group name appear in sequence, and the
 * header flag tells which line starts the group.
 */
package com.solvolia.dcwa_app.Adapter.Model;

/**
 * One line of the order confirmation; isShow marks the first line of a group.
 */
public class ShoppingDetailsModel {

    private String groupname;
    private int salerent;
    private String id;
    private String pid;
    private String title;
    private String desc;
    /**
     * price and price1 are doubles, unlike the text prices in the other models, so totals can be
     * computed from them directly.
     */
    private double price;
    private double price1;
    /**
     * number is the quantity as an int; this class does not multiply it by a price.
     */
    private int number;
    private String img;
    private boolean isShow;

    public ShoppingDetailsModel(String groupname, int salerent, String id, String pid, String title, String desc, double price, double price1, int number, String img, boolean isShow) {
        this.groupname = groupname;
        this.salerent = salerent;
        this.id = id;
        this.pid = pid;
        this.title = title;
        this.desc = desc;
        this.price = price;
        this.price1 = price1;
        this.number = number;
        this.img = img;
        this.isShow = isShow;
    }

    public String getGroupname() {
        return groupname;
    }

    public int getSalerent() {
        return salerent;
    }

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public double getPrice() {
        return price;
    }

    public double getPrice1() {
        return price1;
    }

    public int getNumber() {
        return number;
    }

    public String getImg() {
        return img;
    }

    /**
     * The getter is named isShow, not getIsShow, which is the name Java callers must use.
     */
    public boolean isShow() {
        return isShow;
    }
}
