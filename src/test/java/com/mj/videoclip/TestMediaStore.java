package com.mj.videoclip;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Test helper: the media store under Robolectric. Each content path ("external/video/media",
 * "external/video/thumbnails", "external/audio/media", ...) is one table of an in-memory
 * database, so queries take their projection, selection and order as SQL. Columns unknown to a
 * table are added when a row names them.
 */
public class TestMediaStore extends ContentProvider {
    /**
     * Every table starts with these columns, so a query can name them before any row has set them.
     */
    private static final String COLUMNS = "_data, title, _display_name, mime_type, duration, date_added, "
            + "date_modified, _size, artist, album, album_id, video_id";
    private SQLiteDatabase db;

    /** Registers a fresh, empty store for the "media" authority. */
    public static TestMediaStore install() {
        // Each call makes a new provider whose onCreate opens its own empty database.
        return Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Makes a file of the given length under the shared storage (dir/name). */
    public static File makeFile(String dir, String name, long length) throws IOException {
        File file = new File(new File(Environment.getExternalStorageDirectory(), dir), name);
        file.getParentFile().mkdirs();
        // Only the length matters here; no content is written.
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(length);
        }
        return file;
    }

    /** A video file of the given length in Movies with its row (added at dateAdded, seconds). */
    public File addVideo(String name, long length, long dateAdded) throws IOException {
        File file = makeFile(Environment.DIRECTORY_MOVIES, name, length);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        // The name must contain a dot. Without one, lastIndexOf gives -1 and substring throws.
        values.put(MediaStore.Video.Media.TITLE, name.substring(0, name.lastIndexOf('.')));
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // Every video gets a fixed duration of 61 s.
        values.put(MediaStore.Video.Media.DURATION, 61000);
        values.put(MediaStore.Video.Media.DATE_ADDED, dateAdded);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, dateAdded);
        values.put(MediaStore.Video.Media.SIZE, length);
        insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // dateAdded is in seconds and the file time in milliseconds: 1000 becomes 1,000,000.
        file.setLastModified(dateAdded * 1000);
        return file;
    }

    @Override
    public boolean onCreate() {
        // The database lives in memory only, so nothing outlasts the provider.
        db = SQLiteDatabase.create(null);
        return true;
    }

    private String table(Uri uri) {
        // "external/video/media" becomes table external_video_media, which is created on first
        // use.
        String table = TextUtils.join("_", uri.getPathSegments());
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMNS + ")");
        return table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        for (String column : values.keySet()) {
            try {
                // SQLite rejects a column that already exists. Catching that lets any key of
                // ContentValues become a column.
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column);
            } catch (SQLiteException alreadyThere) {
                // the table has the column
            }
        }
        // The new row id goes on the uri; a failed insert gives -1.
        return Uri.withAppendedPath(uri, String.valueOf(db.insert(table, null, values)));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
