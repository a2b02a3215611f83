/*
 * An immutable bill line whose time, order number, title and amount are all kept as the strings
 * given. Any number formatting or parsing happens where they are used.
 */
package com.solvolia.dcwa_app.Adapter.Model;

/**
 * One bill line.
 */
public class BillDetailsModel {

    private String dtime;
    private String ordernumber;
    private String title;
    private String amount;

    public BillDetailsModel(String dtime, String ordernumber, String title, String amount) {
        this.dtime = dtime;
        this.ordernumber = ordernumber;
        this.title = title;
        this.amount = amount;
    }

    public String getDtime() {
        return dtime;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }
}
