/*
 * Stores Download records in a SQLite table through greenDAO. createTable and dropTable manage the
 * schema. The two bindValues overloads write an entity's fields into an insert or update
 * statement, and readKey and the two readEntity methods rebuild entities from cursor rows,
 * starting at a given column offset. After an insert, updateKeyAfterInsert copies the new row id
 * into the entity, so later updates and deletes can find the row by its key.
 */
package com.ralrelix.yanlinrecord.storage.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralrelix.yanlinrecord.bean.Download;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps Download rows by a nullable Long id; column order 0..3 is shared by createTable,
 * bindValues, readEntity and Properties.
 */
public class DownloadDao extends AbstractDao<Download, Long> {

    public static final String TABLENAME = "Download";

    public DownloadDao(DaoConfig config) {
        super(config);
    }

    public DownloadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS", so calling it
        // when the table already exists does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // time is the only NOT NULL column, to match the primitive long that bindValues always
        // binds and readEntity reads without a null check; id, as INTEGER PRIMARY KEY, is SQLite's
        // row id.
        db.execSQL("CREATE TABLE " + constraint + "\"Download\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"url\" TEXT," + // 1: url
                "\"title\" TEXT," + // 2: title
                "\"time\" INTEGER NOT NULL );"); // 3: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Download\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Download entity) {
        // The clear is needed because statements are reused: a null url or title skips its bind,
        // and without the clear that parameter would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        // Bind indexes are one-based, so the column at Properties index k binds at k + 1; a null
        // id stays NULL, so SQLite assigns the next row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        // time is a primitive and NOT NULL, so it is bound on every call.
        stmt.bindLong(4, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Download entity) {
        // This binds the same values as the DatabaseStatement overload, but on the platform
        // SQLiteStatement; a change to one overload must be made in the other too.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, 0 for a plain query; the
        // key is the column at offset + 0, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Download readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + 0 to + 3 in Properties order; the row (5, "u", NULL, 42) at
        // offset 0 gives id 5, url "u", title null and time 42.
        Download entity = new Download( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.getLong(offset + 3) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Download entity, int offset) {
        // Fills an existing entity in place, with the same null handling as the constructor path,
        // so every field is overwritten, even one that is now null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(Download entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; since id is the row id column, it becomes
        // the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Download entity) {
        // A null entity gives a null key instead of an error.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Download entity) {
        // An entity whose id is still null counts as never stored; unlike getKey, this reads the
        // id without a null check on the entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing Download rows to be updated through this DAO.
        return true;
    }

    /** Properties of entity Download.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is the column index that bindValues and readEntity use,
         * and Id is the only one flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Url = new Property(1, String.class, "url", false, "url");
        public final static Property Title = new Property(2, String.class, "title", false, "title");
        /**
         * time is long.class, not Long, to match the NOT NULL column.
         */
        public final static Property Time = new Property(3, long.class, "time", false, "time");
    }

}
