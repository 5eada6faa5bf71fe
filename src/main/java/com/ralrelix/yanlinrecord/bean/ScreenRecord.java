/*
 * Plain data holder for one screen recording, with a nullable id and a getter and setter for each
 * field.
 */
package com.ralrelix.yanlinrecord.bean;

/**
 * A screen recording: addTime in milliseconds, duration in seconds, size in bytes.
 */
public class ScreenRecord {
    private Long id;
    private String title;
    private String path;
    /**
     * Milliseconds here, while Collection and Download keep their time in seconds, so convert
     * before comparing or sorting these values together.
     */
    private long addTime;
    private int duration;
    /**
     * A long, so sizes of two gigabytes and more still fit.
     */
    private long size;

    /**
     * Arguments follow the field order: id, title, path, addTime, duration, size.
     */
    public ScreenRecord(Long id, String title, String path, long addTime, int duration, long size) {
        this.id = id;
        this.title = title;
        this.path = path;
        this.addTime = addTime;
        this.duration = duration;
        this.size = size;
    }

    public ScreenRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getAddTime() {
        return this.addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
