/*
 * An immutable order record of seventeen fields set by one constructor with no setters, so
 * changing an order means building a new object. The amounts are primitive doubles, salerent is an
 * int and iseva is a boolean, so none of these can be null. The status, dates, codes and the rest
 * stay strings.
 */
package com.solvolia.dcwa_app.Adapter.Model;

/**
 * One order. items holds the JSON array of its products.
 */
public class MyOrderModel {

    private String id;
    /**
     * The status is free text, not an enum.
     */
    private String statu;
    private boolean iseva;
    /**
     * amount and amountreal are binary doubles, so sums can carry rounding error. For example, 0.1
     * + 0.2 gives 0.30000000000000004.
     */
    private double amount;
    private double amountreal;
    private String cid;
    private String code;
    private String title;
    private int salerent;
    private String datestart;
    private String dateend;
    private String tel;
    /**
     * Stored unparsed, so each read returns the same JSON text, which the caller must parse.
     */
    private String items;
    private String pid;
    private String address;
    private String yq;
    private String usertag;

    public MyOrderModel(String id, String statu, boolean iseva, double amount, double amountreal, String cid, String code, String title, int salerent, String datestart, String dateend, String tel, String items, String pid, String address, String yq, String usertag) {
        this.id = id;
        this.statu = statu;
        this.iseva = iseva;
        this.amount = amount;
        this.amountreal = amountreal;
        this.cid = cid;
        this.code = code;
        this.title = title;
        this.salerent = salerent;
        this.datestart = datestart;
        this.dateend = dateend;
        this.tel = tel;
        this.items = items;
        this.pid = pid;
        this.address = address;
        this.yq = yq;
        this.usertag = usertag;
    }

    public String getId() {
        return id;
    }

    public String getStatu() {
        return statu;
    }

    /**
     * Because the field is iseva, the getter is named isIseva, and Kotlin also sees the property
     * as isIseva.
     */
    public boolean isIseva() {
        return iseva;
    }

    public double getAmount() {
        return amount;
    }

    public double getAmountreal() {
        return amountreal;
    }

    public String getCid() {
        return cid;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public int getSalerent() {
        return salerent;
    }

    public String getDatestart() {
        return datestart;
    }

    public String getDateend() {
        return dateend;
    }

    public String getTel() {
        return tel;
    }

    public String getItems() {
        return items;
    }

    public String getPid() {
        return pid;
    }

    public String getAddress() {
        return address;
    }

    public String getYq() {
        return yq;
    }

    public String getUsertag() {
        return usertag;
    }
}
