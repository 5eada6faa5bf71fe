/*
 * Turns FavoriteVideo objects into rows of the FavoriteVideo table and back for greenDAO. Every
 * field after id is TEXT, including duration, date and size, so each one is null-checked on write
 * and on read. Statements are filled by the two bindValues methods, rows are read by the two
 * readEntity methods and readKey, and the id SQLite assigns is copied back after insert.
 */
package com.mj.videoclip.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mj.videoclip.main.activity.favorite.bean.FavoriteVideo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps FavoriteVideo rows by a nullable Long id; column order 0..9 is shared by createTable,
 * bindValues, readEntity and Properties, so all four must change together.
 */
public class FavoriteVideoDao extends AbstractDao<FavoriteVideo, Long> {

    /**
     * Must match the table name written in createTable.
     */
    public static final String TABLENAME = "FavoriteVideo";

    public FavoriteVideoDao(DaoConfig config) {
        super(config);
    }

    public FavoriteVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, running this on an existing table does nothing instead of failing;
        // DaoMaster's helper passes false on first creation.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A NULL id on insert gets the next row id from SQLite; every other column may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FavoriteVideo\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"type\" TEXT," + // 1: type
                "\"title\" TEXT," + // 2: title
                "\"thumb_path\" TEXT," + // 3: thumbPath
                "\"path\" TEXT," + // 4: path
                "\"display_name\" TEXT," + // 5: displayName
                "\"mime_type\" TEXT," + // 6: mimeType
                "\"duration\" TEXT," + // 7: duration
                "\"date\" TEXT," + // 8: date
                "\"size\" TEXT);"); // 9: size
    }

    /**
     * Column n binds at parameter n + 1, because parameters count from 1: type at 2 and size at
     * 10.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FavoriteVideo entity) {
        // Clearing first makes each skipped null field go in as SQL NULL rather than the previous
        // entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so the insert gets a fresh key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String thumbPath = entity.getThumbPath();
        if (thumbPath != null) {
            stmt.bindString(4, thumbPath);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(6, displayName);
        }
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(7, mimeType);
        }
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(8, duration);
        }
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(9, date);
        }
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(10, size);
        }
    }

    /**
     * The same binding for the platform SQLiteStatement path; keep it identical to the method
     * above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FavoriteVideo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String thumbPath = entity.getThumbPath();
        if (thumbPath != null) {
            stmt.bindString(4, thumbPath);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(6, displayName);
        }
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(7, mimeType);
        }
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(8, duration);
        }
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(9, date);
        }
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(10, size);
        }
    }

    /**
     * The key sits at the first column of this entity's block in the cursor row, which starts at
     * offset.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Reads columns offset to offset+9 in table order into the constructor; a NULL in any column
     * becomes a null field.
     */
    @Override
    public FavoriteVideo readEntity(Cursor cursor, int offset) {
        FavoriteVideo entity = new FavoriteVideo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // thumbPath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // path
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // displayName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mimeType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // duration
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // date
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // size
        );
        return entity;
    }

    /**
     * The same mapping, written into an existing object so it can be reloaded in place.
     */
    @Override
    public void readEntity(Cursor cursor, FavoriteVideo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThumbPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDisplayName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMimeType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDuration(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSize(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    /**
     * Puts the row id SQLite chose into the entity, so a later update or delete finds the same
     * row.
     */
    @Override
    protected final Long updateKeyAfterInsert(FavoriteVideo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FavoriteVideo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity; a null id means the object has not been inserted yet.
     */
    @Override
    public boolean hasKey(FavoriteVideo entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows updates and refreshes of stored entities.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Properties of entity FavoriteVideo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, primary-key flag and column
         * name; the ordinal matches the cursor index used in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Type = new Property(1, String.class, "type", false, "type");
        public final static Property Title = new Property(2, String.class, "title", false, "title");
        public final static Property ThumbPath = new Property(3, String.class, "thumbPath", false, "thumb_path");
        public final static Property Path = new Property(4, String.class, "path", false, "path");
        public final static Property DisplayName = new Property(5, String.class, "displayName", false, "display_name");
        public final static Property MimeType = new Property(6, String.class, "mimeType", false, "mime_type");
        /**
         * Duration is stored as text, so ordering or comparing on it goes by characters: "100"
         * sorts before "90".
         */
        public final static Property Duration = new Property(7, String.class, "duration", false, "duration");
        public final static Property Date = new Property(8, String.class, "date", false, "date");
        public final static Property Size = new Property(9, String.class, "size", false, "size");
    }

}
