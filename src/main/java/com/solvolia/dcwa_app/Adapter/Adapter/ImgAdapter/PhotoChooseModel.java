package com.solvolia.dcwa_app.Adapter.Adapter.ImgAdapter;

/**
 * Holds an id string and a photo URL, set only in the constructor; the photo adapter uses the id
 * to decide whether a delete icon appears.
 */
public class PhotoChooseModel {

    private String ids;
    private String photoUrl;

    public PhotoChooseModel(String ids, String photoUrl) {
        this.ids = ids;
        this.photoUrl = photoUrl;
    }


    public String getIds() {
        return ids;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
