/*
 * An immutable join-in article of five strings set once by the constructor. JoinInAdapter displays
 * title, desc and date, while id and wid travel with the row for whoever opens the article.
 */
package com.solvolia.dcwa_app.Adapter.Model;

/**
 * One join-in article; wid is the id of its web page.
 */
public class JoinInModel {

    private String id;
    private String title;
    private String desc;
    private String date;
    private String wid;

    public JoinInModel(String id, String title, String desc, String date, String wid) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.date = date;
        this.wid = wid;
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

    public String getDate() {
        return date;
    }

    public String getWid() {
        return wid;
    }
}
