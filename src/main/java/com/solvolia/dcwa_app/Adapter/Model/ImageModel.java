/*
 * An immutable pair of an id and an image URL string, both set once by the constructor.
 */
package com.solvolia.dcwa_app.Adapter.Model;

/**
 * One image of a list or grid.
 */
public class ImageModel {

    private String id;
    private String imgUrl;

    public ImageModel(String id, String imgUrl) {
        this.id = id;
        this.imgUrl = imgUrl;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
