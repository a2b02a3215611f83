/*
 * Holds the three strings a promotion row shows. The constructor sets them once and there are no
 * setters, so a row changes only by replacing the object.
 */
package com.solvolia.dcwa_app.Adapter.Model;

/**
 * One promotion row: image, title and description.
 */
public class ActivityModel {

    private String img;
    private String title;
    private String desc;

    public ActivityModel(String img, String title, String desc) {
        this.img = img;
        this.title = title;
        this.desc = desc;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
