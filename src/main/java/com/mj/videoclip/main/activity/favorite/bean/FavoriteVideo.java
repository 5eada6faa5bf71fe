/*
 * Holds one favourite video's fields, with an empty constructor, an all-field constructor and a
 * getter and setter for each field. Apart from the boxed Long id, every field is a String,
 * including duration, date and size, so anyone who needs numbers must parse them.
 */
package com.mj.videoclip.main.activity.favorite.bean;

/**
 * A favourite video, one row of the FavoriteVideo table.
 */
public class FavoriteVideo {
    private Long id;
    private String type;
    private String title;
    private String thumbPath;
    private String path;
    private String displayName;
    private String mimeType;
    private String duration;
    private String date;
    private String size;

    /**
     * Leaves every field null, id included, until the setters fill them.
     */
    public FavoriteVideo() {
    }

    /**
     * All nine arguments after id are Strings in the field order, so putting two of them in the
     * wrong order compiles and stores the values in the wrong fields.
     */
    public FavoriteVideo(Long id, String type, String title, String thumbPath, String path, String displayName, String mimeType, String duration, String date, String size) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.thumbPath = thumbPath;
        this.path = path;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.duration = duration;
        this.date = date;
        this.size = size;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
