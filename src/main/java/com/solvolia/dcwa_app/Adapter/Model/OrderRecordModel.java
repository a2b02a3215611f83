/*
 * Holds one order record as plain values passed to the constructor and read back through getters,
 * with no setters and no checks. Every field except day is kept as text.
 */
package com.solvolia.dcwa_app.Adapter.Model;

/**
 * One order record row; statu "2" means paid.
 */
public class OrderRecordModel {

    private String title;
    private String dateform;
    private String amount;
    private String id;
    private String img;
    private String name;
    private String price;
    /**
     * day is the only numeric field; every other value, amounts and prices included, stays a
     * String and is never parsed here.
     */
    private int day;
    /**
     * The status is text, so any test against a status value must compare strings, not numbers.
     */
    private String statu;

    public OrderRecordModel(String title, String dateform, String amount, String id, String img, String name, String price, int day, String statu) {
        this.title = title;
        this.dateform = dateform;
        this.amount = amount;
        this.id = id;
        this.img = img;
        this.name = name;
        this.price = price;
        this.day = day;
        this.statu = statu;
    }

    public String getTitle() {
        return title;
    }

    public String getDateform() {
        return dateform;
    }

    public String getAmount() {
        return amount;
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

    public String getPrice() {
        return price;
    }

    public int getDay() {
        return day;
    }

    public String getStatu() {
        return statu;
    }
}
