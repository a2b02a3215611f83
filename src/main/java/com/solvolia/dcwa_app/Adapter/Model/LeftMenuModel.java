package com.solvolia.dcwa_app.Adapter.Model;

/**
 * One entry of a category menu; checked marks the selected one.
 * Kotlin callers read the flag both as checked and as isChecked, so both getters exist.
 */
public class LeftMenuModel {

    private String id;
    private String name;
    private boolean checked;

    public LeftMenuModel(String id, String name, boolean checked) {
        this.id = id;
        this.name = name;
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
