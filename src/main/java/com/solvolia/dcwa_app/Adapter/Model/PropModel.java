/*
 * Holds one property entry: two ids, picture, name, code, address and an ownership flag, all fixed
 * at construction and exposed only through getters.
 */
package com.solvolia.dcwa_app.Adapter.Model;

/**
 * One property (物业) item.
 */
public class PropModel {

    private String cid;
    private String id;
    private String img;
    private String name;
    private String code;
    private String address;
    private boolean isowner;

    public PropModel(String cid, String id, String img, String name, String code, String address, boolean isowner) {
        this.cid = cid;
        this.id = id;
        this.img = img;
        this.name = name;
        this.code = code;
        this.address = address;
        this.isowner = isowner;
    }

    public String getCid() {
        return cid;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getAddress() {
        return address;
    }

    /**
     * The getter is named getIsowner rather than isIsowner, so Java callers must use this exact
     * name.
     */
    public boolean getIsowner() {
        return isowner;
    }
}
