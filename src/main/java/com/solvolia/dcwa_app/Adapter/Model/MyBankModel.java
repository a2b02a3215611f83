/*
 * Holds five string values of one bank record, set by the constructor and replaced through
 * setters. Nothing is validated here, so each getter returns the value last stored, null included.
 */
package com.solvolia.dcwa_app.Adapter.Model;

public class MyBankModel {

    private String id;
    private String icid;
    private String icname;
    private String username;
    private String icopenname;

    /**
     * All five parameters are strings, so swapping two of them compiles without error; the order
     * is id, icid, icname, username, icopenname.
     */
    public MyBankModel(String id, String icid, String icname, String username, String icopenname) {
        this.id = id;
        this.icid = icid;
        this.icname = icname;
        this.username = username;
        this.icopenname = icopenname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcid() {
        return icid;
    }

    public void setIcid(String icid) {
        this.icid = icid;
    }

    public String getIcname() {
        return icname;
    }

    public void setIcname(String icname) {
        this.icname = icname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIcopenname() {
        return icopenname;
    }

    public void setIcopenname(String icopenname) {
        this.icopenname = icopenname;
    }
}
