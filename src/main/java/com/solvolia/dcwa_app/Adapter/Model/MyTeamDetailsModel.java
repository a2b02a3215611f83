/*
 * Carries one entry of team details: an id, order number, time, amount and link, all stored as
 * strings. No parsing or formatting happens here; each getter returns the value last stored, null
 * included.
 */
package com.solvolia.dcwa_app.Adapter.Model;

public class MyTeamDetailsModel {
    private String id;
    private String ordernumber;
    private String fenxiaoTime;
    private String fenxiaoAmount;
    private String infoUrl;


    /**
     * All five parameters share the type String, so the compiler cannot catch arguments passed in
     * the wrong order.
     */
    public MyTeamDetailsModel(String id, String ordernumber, String fenxiaoTime, String fenxiaoAmount, String infoUrl) {
        this.id = id;
        this.ordernumber = ordernumber;
        this.fenxiaoTime = fenxiaoTime;
        this.fenxiaoAmount = fenxiaoAmount;
        this.infoUrl = infoUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public String getFenxiaoTime() {
        return fenxiaoTime;
    }

    public void setFenxiaoTime(String fenxiaoTime) {
        this.fenxiaoTime = fenxiaoTime;
    }

    public String getFenxiaoAmount() {
        return fenxiaoAmount;
    }

    public void setFenxiaoAmount(String fenxiaoAmount) {
        this.fenxiaoAmount = fenxiaoAmount;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }
}
