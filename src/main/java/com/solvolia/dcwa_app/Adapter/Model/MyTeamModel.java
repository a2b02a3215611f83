/*
 * Holds one team member's id, name, picture and order count as strings, set once in the
 * constructor and read back through getters; the class has no setters.
 */
package com.solvolia.dcwa_app.Adapter.Model;

/**
 * One team member.
 */
public class MyTeamModel {

    private String id;
    private String username;
    private String userimg;
    /**
     * The order count is kept as text, so a caller that needs a number has to parse it.
     */
    private String ordercount;

    public MyTeamModel(String id, String username, String userimg, String ordercount) {
        this.id = id;
        this.username = username;
        this.userimg = userimg;
        this.ordercount = ordercount;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getUserimg() {
        return userimg;
    }

    public String getOrdercount() {
        return ordercount;
    }
}
