/*
 * An immutable finance record of six strings set by the constructor: id, billnumber, money, title,
 * datetime and salerent.
 */
package com.solvolia.dcwa_app.Adapter.Model;

/**
 * One finance record; money carries a leading "-" for outgoing amounts.
 */
public class FinancialRecordsModel {

    private String id;
    private String billnumber;
    /**
     * Kept as text, so the sign stays part of the string. A caller must parse it to get a number.
     */
    private String money;
    private String title;
    private String datetime;
    /**
     * A string here, unlike the int salerent of MyOrderModel.
     */
    private String salerent;

    public FinancialRecordsModel(String id, String billnumber, String money, String title, String datetime, String salerent) {
        this.id = id;
        this.billnumber = billnumber;
        this.money = money;
        this.title = title;
        this.datetime = datetime;
        this.salerent = salerent;
    }

    public String getId() {
        return id;
    }

    public String getBillnumber() {
        return billnumber;
    }

    public String getMoney() {
        return money;
    }

    public String getTitle() {
        return title;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getSalerent() {
        return salerent;
    }
}
