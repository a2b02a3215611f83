package com.solvolia.dcwa_app.Adapter.Model;

/**
 * One entry of a category menu with the id (wid) of its web page.
 */
public class LeftMenuModel3 {

    private String id;
    private String name;
    private String wid;
    private boolean checked;

    public LeftMenuModel3(String id, String name, String wid, boolean checked) {
        this.id = id;
        this.name = name;
        this.wid = wid;
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getWid() {
        return wid;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
