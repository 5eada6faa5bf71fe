/*
 * Turns FavoriteMusic objects into rows of the FavoriteMusic table and back for greenDAO.
 * createTable builds the table, and the two bindValues methods fill insert and update statements.
 * The two readEntity methods and readKey read cursor rows, and updateKeyAfterInsert puts the new
 * row id back into the entity. Text columns may hold null; the four long fields besides id are NOT
 * NULL and are always bound.
 */
package com.mj.videoclip.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mj.videoclip.main.activity.favorite.bean.FavoriteMusic;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps FavoriteMusic rows by a nullable Long id; column order 0..11 is shared by createTable,
 * bindValues, readEntity and Properties, so all four must change together.
 */
public class FavoriteMusicDao extends AbstractDao<FavoriteMusic, Long> {

    /**
     * Must match the table name written in createTable.
     */
    public static final String TABLENAME = "FavoriteMusic";

    public FavoriteMusicDao(DaoConfig config) {
        super(config);
    }

    public FavoriteMusicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, running this on an existing table does nothing instead of failing;
        // DaoMaster's helper passes false when it first creates the database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because id is INTEGER PRIMARY KEY, a NULL id on insert gets the next row id;
        // AUTOINCREMENT also keeps the ids of deleted rows from being used again.
        db.execSQL("CREATE TABLE " + constraint + "\"FavoriteMusic\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"music_id\" INTEGER NOT NULL ," + // 1: music_id
                "\"title\" TEXT," + // 2: title
                "\"artist\" TEXT," + // 3: artist
                "\"album\" TEXT," + // 4: album
                "\"album_id\" INTEGER NOT NULL ," + // 5: albumId
                "\"cover_path\" TEXT," + // 6: coverPath
                "\"duration\" INTEGER NOT NULL ," + // 7: duration
                "\"path\" TEXT," + // 8: path
                "\"file_name\" TEXT," + // 9: fileName
                "\"file_size\" INTEGER NOT NULL ," + // 10: fileSize
                "\"date\" TEXT);"); // 11: date
    }

    /**
     * Statement parameters count from 1, so column n binds at n + 1: id at 1, music_id at 2 and
     * date at 12.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FavoriteMusic entity) {
        // Clearing first leaves each skipped null field as SQL NULL rather than the value from the
        // previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so SQLite assigns the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields have no null case, so they are bound unconditionally, which matches
        // their NOT NULL columns.
        stmt.bindLong(2, entity.getMusic_id());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(4, artist);
        }
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(5, album);
        }
        stmt.bindLong(6, entity.getAlbumId());
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(7, coverPath);
        }
        stmt.bindLong(8, entity.getDuration());
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(9, path);
        }
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(10, fileName);
        }
        stmt.bindLong(11, entity.getFileSize());
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(12, date);
        }
    }

    /**
     * The same binding for the platform SQLiteStatement path; its body must stay identical to the
     * one above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FavoriteMusic entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMusic_id());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(4, artist);
        }
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(5, album);
        }
        stmt.bindLong(6, entity.getAlbumId());
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(7, coverPath);
        }
        stmt.bindLong(8, entity.getDuration());
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(9, path);
        }
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(10, fileName);
        }
        stmt.bindLong(11, entity.getFileSize());
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(12, date);
        }
    }

    /**
     * offset is where this entity's columns start in the cursor row; it is 0 unless other columns
     * come first.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Reads columns offset to offset+11 in table order, straight into the constructor; the id and
     * the text fields check isNull first.
     */
    @Override
    public FavoriteMusic readEntity(Cursor cursor, int offset) {
        FavoriteMusic entity = new FavoriteMusic( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // music_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // artist
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // album
            cursor.getLong(offset + 5), // albumId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // coverPath
            cursor.getLong(offset + 7), // duration
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // path
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fileName
            cursor.getLong(offset + 10), // fileSize
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // date
        );
        return entity;
    }

    /**
     * The same mapping, written into an existing object so it can be reloaded in place.
     */
    @Override
    public void readEntity(Cursor cursor, FavoriteMusic entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMusic_id(cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setArtist(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAlbum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAlbumId(cursor.getLong(offset + 5));
        entity.setCoverPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDuration(cursor.getLong(offset + 7));
        entity.setPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFileName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFileSize(cursor.getLong(offset + 10));
        entity.setDate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    /**
     * Copies the row id SQLite chose into the entity, so later updates and deletes by key find the
     * row.
     */
    @Override
    protected final Long updateKeyAfterInsert(FavoriteMusic entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FavoriteMusic entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity; a null id means the object has not been stored yet.
     */
    @Override
    public boolean hasKey(FavoriteMusic entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets greenDAO update and refresh entities that are already stored.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Properties of entity FavoriteMusic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, primary-key flag and column
         * name; the ordinal is the cursor index that readEntity uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        /**
         * long.class marks a primitive NOT NULL field, while the key uses Long.class so it can be
         * null before insert.
         */
        public final static Property Music_id = new Property(1, long.class, "music_id", false, "music_id");
        public final static Property Title = new Property(2, String.class, "title", false, "title");
        public final static Property Artist = new Property(3, String.class, "artist", false, "artist");
        public final static Property Album = new Property(4, String.class, "album", false, "album");
        public final static Property AlbumId = new Property(5, long.class, "albumId", false, "album_id");
        public final static Property CoverPath = new Property(6, String.class, "coverPath", false, "cover_path");
        public final static Property Duration = new Property(7, long.class, "duration", false, "duration");
        public final static Property Path = new Property(8, String.class, "path", false, "path");
        public final static Property FileName = new Property(9, String.class, "fileName", false, "file_name");
        public final static Property FileSize = new Property(10, long.class, "fileSize", false, "file_size");
        public final static Property Date = new Property(11, String.class, "date", false, "date");
    }

}
