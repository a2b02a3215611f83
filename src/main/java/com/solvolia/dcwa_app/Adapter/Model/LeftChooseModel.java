package com.solvolia.dcwa_app.Adapter.Model;

/**
 * One entry of a choice list.
 */
public class LeftChooseModel {

    private String tvName;

    public LeftChooseModel(String tvName) {
        this.tvName = tvName;
    }

    public String getTvName() {
        return tvName;
    }
}
