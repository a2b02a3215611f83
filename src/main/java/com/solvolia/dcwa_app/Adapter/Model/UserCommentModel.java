/*
 * Holds one review's id, avatar, author name, time, text, pictures and version as strings set in
 * the constructor, with getters only.
 */
package com.solvolia.dcwa_app.Adapter.Model;

/**
 * One product review; imgs holds the JSON array of its pictures.
 */
public class UserCommentModel {

    private String id;
    private String avatar;
    private String tvUsername;
    /**
     * The time is kept as received text; nothing here parses or formats it.
     */
    private String tvTime;
    private String tvContent;
    /**
     * imgs is stored as raw JSON text, and callers must parse it themselves to get the picture
     * list.
     */
    private String imgs;
    private String version;

    public UserCommentModel(String id, String avatar, String tvUsername, String tvTime, String tvContent, String imgs, String version) {
        this.id = id;
        this.avatar = avatar;
        this.tvUsername = tvUsername;
        this.tvTime = tvTime;
        this.tvContent = tvContent;
        this.imgs = imgs;
        this.version = version;
    }

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTvUsername() {
        return tvUsername;
    }

    public String getTvTime() {
        return tvTime;
    }

    public String getTvContent() {
        return tvContent;
    }

    public String getImgs() {
        return imgs;
    }

    public String getVersion() {
        return version;
    }
}
