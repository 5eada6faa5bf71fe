/*
 * Queries the media store's external audio table ordered by DATE_ADDED and copies each row's
 * columns into an AudioBean. It marks a song as a favourite when FavoriteMusicDao holds a row
 * whose Path equals the song's path. A null cursor gives an empty list. getInstance creates one
 * shared instance on first use; the instance keeps no other state.
 */
package com.mj.videoclip.video.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.mj.videoclip.app.MyApplication;
import com.mj.videoclip.db.FavoriteMusicDao;
import com.mj.videoclip.video.bean.AudioBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the songs of the media store, oldest first, and marks those kept in the favourite table.
 */
public class FileMusicScanManager {
    private static FileMusicScanManager instance;

    public static FileMusicScanManager getInstance() {
        if (instance == null) {
            instance = new FileMusicScanManager();
        }
        return instance;
    }

    public List<AudioBean> scanMusic(Context context) {
        List<AudioBean> list = new ArrayList<>();
        FavoriteMusicDao favoriteMusicDao = new MyApplication().getDaoSession().getFavoriteMusicDao();
        // A null projection returns every column; the sort string has no direction, so SQLite
        // sorts ascending and the oldest song comes first.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                null, null, MediaStore.Audio.Media.DATE_ADDED);
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            AudioBean bean = new AudioBean();
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, which
            // ends the whole scan.
            bean.setId(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
            bean.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
            bean.setArtist(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
            bean.setAlbum(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
            bean.setAlbumId(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)));
            bean.setCoverPath("content://media/external/audio/albumart/" + bean.getAlbumId());
            bean.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
            bean.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
            bean.setFileName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)));
            bean.setFileSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)));
            bean.setDate(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED)));
            // One count query runs per song, so N songs mean N queries; any count above zero marks
            // the favourite.
            bean.setFavorite(favoriteMusicDao.queryBuilder()
                    .where(FavoriteMusicDao.Properties.Path.eq(bean.getPath())).count() > 0);
            list.add(bean);
        }
        cursor.close();
        return list;
    }
}
