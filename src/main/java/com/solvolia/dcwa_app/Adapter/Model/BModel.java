/*
 * An option with a fixed id and display name plus a mutable checked flag. setChecked changes only
 * this object, so keeping a single option selected is up to whoever updates the list.
 */
package com.solvolia.dcwa_app.Adapter.Model;

/**
 * One recharge amount option; checked marks the selected one.
 */
public class BModel {

    private String id;
    private String name;
    private boolean checked;

    public BModel(String id, String name, boolean checked) {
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

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
