/*
 * Maps ScreenRecord entities to a six-column SQLite table for greenDAO: createTable and dropTable
 * manage the schema, the two bindValues overloads write an entity into statement parameters, and
 * readKey and the readEntity methods read the same columns back from a cursor. Column order is
 * shared by the CREATE statement, the one-based bind indexes, the zero-based cursor offsets and
 * the Properties ordinals, so a column change must be made in all four. The id is the row key, and
 * after an insert the generated row id is written back onto the entity.
 */
package com.ralrelix.yanlinrecord.storage.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralrelix.yanlinrecord.bean.ScreenRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ScreenRecordDao extends AbstractDao<ScreenRecord, Long> {

    public static final String TABLENAME = "ScreenRecord";

    public ScreenRecordDao(DaoConfig config) {
        super(config);
    }
    
    public ScreenRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The entity field addTime is stored in column time_add; the three numeric columns are NOT
        // NULL, while id, title and path may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ScreenRecord\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"title\" TEXT," + // 1: title
                "\"path\" TEXT," + // 2: path
                "\"time_add\" INTEGER NOT NULL ," + // 3: addTime
                "\"duration\" INTEGER NOT NULL ," + // 4: duration
                "\"size\" INTEGER NOT NULL );"); // 5: size
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite report an error
        // through execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ScreenRecord\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScreenRecord entity) {
        // Clearing first matters because a null id, title or path is skipped rather than bound, so
        // without it a reused statement would keep the previous entity's values in those slots; a
        // cleared id stays NULL, which lets AUTOINCREMENT assign a new one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        // The last three values come from primitive getters and are always bound, matching their
        // NOT NULL columns.
        stmt.bindLong(4, entity.getAddTime());
        stmt.bindLong(5, entity.getDuration());
        stmt.bindLong(6, entity.getSize());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ScreenRecord entity) {
        // Same binding as the DatabaseStatement overload for the platform statement type; the two
        // must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        stmt.bindLong(4, entity.getAddTime());
        stmt.bindLong(5, entity.getDuration());
        stmt.bindLong(6, entity.getSize());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the id column is NULL, so a row without a key is reported as having
        // none.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    /** @inheritdoc */
    @Override
    public ScreenRecord readEntity(Cursor cursor, int offset) {
        // Offsets are relative: with offset 3, as when this entity's columns follow others in a
        // row, the title is read from cursor column 4. Duration is read as an int, the other
        // numbers as longs.
        ScreenRecord entity = new ScreenRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.getLong(offset + 3), // addTime
            cursor.getInt(offset + 4), // duration
            cursor.getLong(offset + 5) // size
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ScreenRecord entity, int offset) {
        // Fills an existing entity in place using the same column order as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddTime(cursor.getLong(offset + 3));
        entity.setDuration(cursor.getInt(offset + 4));
        entity.setSize(cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ScreenRecord entity, long rowId) {
        // The row id returned by SQLite equals the INTEGER PRIMARY KEY value, so the entity now
        // carries its generated id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ScreenRecord entity) {
        // A null entity yields a null key instead of throwing; hasKey below has no such check.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ScreenRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated.
        return true;
    }
    
    /** Properties of entity ScreenRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument of each Property is the column ordinal used as cursor offset, the
         * fourth marks the primary key (only Id), and the last is the SQL column name, which
         * differs from the field name only for AddTime.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Title = new Property(1, String.class, "title", false, "title");
        public final static Property Path = new Property(2, String.class, "path", false, "path");
        public final static Property AddTime = new Property(3, long.class, "addTime", false, "time_add");
        public final static Property Duration = new Property(4, int.class, "duration", false, "duration");
        public final static Property Size = new Property(5, long.class, "size", false, "size");
    }

}
