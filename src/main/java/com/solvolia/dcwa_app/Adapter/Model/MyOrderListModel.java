/*
 * An immutable order line set entirely by its one constructor. Ids and text are strings, the five
 * prices are boxed Doubles, and saleOrRent is an int. There are no setters.
 */
package com.solvolia.dcwa_app.Adapter.Model;

/**
 * One product line inside an order. saleOrRent is 0 for sale, otherwise rent.
 */
public class MyOrderListModel {

    private String id;
    private String img;
    private String name;
    private String desc;
    /**
     * Boxed Doubles may be null, and unboxing a null one into a double throws
     * NullPointerException.
     */
    private Double price;
    private Double price1;
    private Double price2;
    private Double price3;
    private Double price4;
    /**
     * numend and num are strings, so any arithmetic on them needs parsing first.
     */
    private String numend;
    private String num;
    /**
     * A primitive int, never null. Per the class comment, 0 is sale and any other value is rent.
     */
    private int saleOrRent;

    public MyOrderListModel(String id, String img, String name, String desc, Double price, Double price1, Double price2, Double price3, Double price4, String numend, String num, int saleOrRent) {
        this.id = id;
        this.img = img;
        this.name = name;
        this.desc = desc;
        this.price = price;
        this.price1 = price1;
        this.price2 = price2;
        this.price3 = price3;
        this.price4 = price4;
        this.numend = numend;
        this.num = num;
        this.saleOrRent = saleOrRent;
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

    public String getDesc() {
        return desc;
    }

    public Double getPrice() {
        return price;
    }

    public Double getPrice1() {
        return price1;
    }

    public Double getPrice2() {
        return price2;
    }

    public Double getPrice3() {
        return price3;
    }

    public Double getPrice4() {
        return price4;
    }

    public String getNumend() {
        return numend;
    }

    public String getNum() {
        return num;
    }

    public int getSaleOrRent() {
        return saleOrRent;
    }
}
