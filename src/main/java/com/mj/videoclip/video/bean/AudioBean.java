/*
 * Plain holder that FileMusicScanManager fills from one media-store row. The music adapters bind
 * its title, artist, size and favourite flag, and ServiceMusic reads its path and title from the
 * shared list. Besides the store's columns it carries a favourite flag worked out at scan time
 * and, for ad rows, a TTFeedAd.
 */
package com.mj.videoclip.video.bean;

import com.bytedance.sdk.openadsdk.TTFeedAd;

/**
 * One song of the local music list, read from the media store. A row whose ad_type is "ad" holds
 * a feed ad instead of a song.
 */
public class AudioBean {
    /**
     * The media store's _ID for the song.
     */
    private long id;
    private String title;
    private String artist;
    private String album;
    /**
     * FileMusicScanManager builds coverPath from this, so it is set before coverPath.
     */
    private long albumId;
    private String coverPath;
    /**
     * Milliseconds, as the media store's DURATION column gives it.
     */
    private long duration;
    /**
     * The file path from the DATA column; ServiceMusic plays from it, and the favourite lookup
     * compares it exactly.
     */
    private String path;
    private String fileName;
    /**
     * Size in bytes, which the adapters turn into readable text with Formatter.
     */
    private long fileSize;
    /** Seconds since 1970 as a number string (MediaStore DATE_ADDED). */
    private String date;
    /**
     * Set at scan time by checking the favourite table; the setter changes only this object.
     */
    private boolean favorite;
    /**
     * The scanner never sets this, so scanned songs leave it null.
     */
    private String ad_type;
    /**
     * Null unless set for an ad row.
     */
    private TTFeedAd ad;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public TTFeedAd getAd() {
        return ad;
    }

    public void setAd(TTFeedAd ad) {
        this.ad = ad;
    }
}
