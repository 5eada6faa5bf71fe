/*
 * Plain data holder for one row of the Collection table; CollectionDao builds it from a cursor and
 * reads its getters back when it binds statements.
 */
package com.ralrelix.yanlinrecord.bean;

/**
 * A collected text-to-speech result: url is the speech address, time the second it was collected.
 */
public class Collection {
    /**
     * Null until the row is inserted; CollectionDao.updateKeyAfterInsert then stores the new row
     * id here, and CollectionDao.hasKey tests it.
     */
    private Long id;
    private String title;
    private String url;
    /**
     * Primitive, so never null; its column is NOT NULL and CollectionDao always binds it.
     */
    private long time;

    public Collection(Long id, String title, String url, long time) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.time = time;
    }

    public Collection() {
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

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
