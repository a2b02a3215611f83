/*
 * An immutable favourite entry holding six strings set once by the constructor: its own id, a
 * separate pid, the image, title, date-time and collcetnum. There are no setters, and every value,
 * the count included, stays a string.
 */
package com.solvolia.dcwa_app.Adapter.Model;

/**
 * One collected (favourite) product.
 */
public class CollectionModel {

    private String id;
    private String pid;
    private String img;
    private String title;
    private String datetime;
    private String collcetnum;

    public CollectionModel(String id, String pid, String img, String title, String datetime, String collcetnum) {
        this.id = id;
        this.pid = pid;
        this.img = img;
        this.title = title;
        this.datetime = datetime;
        this.collcetnum = collcetnum;
    }

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getCollcetnum() {
        return collcetnum;
    }
}
