/*
 * Holds one programme or case entry passed in whole through the constructor and read back through
 * getters; there are no setters, so an entry does not change after it is built.
 */
package com.solvolia.dcwa_app.Adapter.Model;

/**
 * One programme or case item; wid is the id of its detail page.
 */
public class ProgrammeModel {

    private String id;
    private String title;
    private String desc;
    private String img;
    private String wid;
    /**
     * amount and amount1 are two separate text values; nothing here parses them or relates one to
     * the other.
     */
    private String amount;
    private String amount1;

    public ProgrammeModel(String id, String title, String desc, String img, String wid, String amount, String amount1) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.img = img;
        this.wid = wid;
        this.amount = amount;
        this.amount1 = amount1;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getWid() {
        return wid;
    }

    public String getAmount() {
        return amount;
    }

    public String getAmount1() {
        return amount1;
    }
}
