/*
 * Plain data holder for one saved voice file, with a nullable id and a getter and setter for each
 * field.
 */
package com.ralrelix.yanlinrecord.bean;

/**
 * A saved voice file: url is its local path, time the second it was saved.
 */
public class Download {
    private Long id;
    private String url;
    private String title;
    private long time;

    /**
     * Arguments run id, url, title, time: url comes before title, unlike Collection's constructor,
     * so check the order when calling it.
     */
    public Download(Long id, String url, String title, long time) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.time = time;
    }

    public Download() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
