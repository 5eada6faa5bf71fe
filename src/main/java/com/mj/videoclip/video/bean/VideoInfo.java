/*
 * Plain holder for one row of a video list; HistoryUtils stores lists of it as JSON through Gson.
 * Duration, date and size are kept as strings, in whatever format the code that filled them used.
 */
package com.mj.videoclip.video.bean;

/**
 * One row of a video list: a local video ("not_ad"), or an ad row ("ad") carrying its ad.
 */
public class VideoInfo {
    private String thumbPath;
    private String path;
    private String title;
    private String displayName;
    private String mimeType;
    /**
     * A string, not a number, so no arithmetic is done on it here.
     */
    private String duration;
    private String date;
    private String size;
    private String type;
    /**
     * Typed as Object so any ad type fits; there is no getter, so within this class it is only
     * written.
     */
    private Object ad;
    private boolean favorite;
    /** True while the row shows its options. */
    private boolean onClick;

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    /**
     * HistoryUtils matches entries on this path, so two rows with the same path count as one
     * video.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAd(Object ad) {
        this.ad = ad;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isOnClick() {
        return onClick;
    }

    public void setOnClick(boolean onClick) {
        this.onClick = onClick;
    }
}
