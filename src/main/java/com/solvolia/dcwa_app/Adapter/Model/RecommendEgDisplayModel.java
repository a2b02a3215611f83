package com.solvolia.dcwa_app.Adapter.Model;

/**
 * One example or video card; wid is the id of its detail page.
 */
public class RecommendEgDisplayModel {

    private String id;
    private String imgUrl;
    private String title;
    private String wid;

    public RecommendEgDisplayModel(String id, String imgUrl, String title, String wid) {
        this.id = id;
        this.imgUrl = imgUrl;
        this.title = title;
        this.wid = wid;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getWid() {
        return wid;
    }
}
