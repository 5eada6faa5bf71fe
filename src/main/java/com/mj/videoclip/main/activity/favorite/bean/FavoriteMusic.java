/*
 * Holds one favourite song's fields, with an empty constructor, an all-field constructor and a
 * getter and setter for each field. The row key id is a boxed Long and so may be null. music_id,
 * albumId, duration and fileSize are primitive longs, and the date is kept as text.
 */
package com.mj.videoclip.main.activity.favorite.bean;

/**
 * A favourite song, one row of the FavoriteMusic table.
 */
public class FavoriteMusic {
    private Long id;
    /**
     * A separate value from the row key id, so a song keeps this number whatever its row key is.
     */
    private long music_id;
    private String title;
    private String artist;
    private String album;
    private long albumId;
    private String coverPath;
    private long duration;
    private String path;
    private String fileName;
    private long fileSize;
    private String date;

    /**
     * Leaves id and every text field null and the long fields 0 until the setters fill them.
     */
    public FavoriteMusic() {
    }

    /**
     * The arguments follow the field order. music_id, albumId, duration and fileSize are all
     * longs, so swapping two of them still compiles and stores wrong values without any error.
     */
    public FavoriteMusic(Long id, long music_id, String title, String artist, String album, long albumId, String coverPath, long duration, String path, String fileName, long fileSize, String date) {
        this.id = id;
        this.music_id = music_id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.albumId = albumId;
        this.coverPath = coverPath;
        this.duration = duration;
        this.path = path;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getMusic_id() {
        return music_id;
    }

    public void setMusic_id(long music_id) {
        this.music_id = music_id;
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
}
