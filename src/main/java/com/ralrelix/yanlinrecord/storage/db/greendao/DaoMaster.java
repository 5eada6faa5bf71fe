package com.ralrelix.yanlinrecord.storage.db.greendao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the recorder's database: creates its three tables and opens sessions on it.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * onCreate runs only for a new file, so a table added later needs this raised along with an
     * upgrade step.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ScreenRecordDao.createTable(db, ifNotExists);
        DownloadDao.createTable(db, ifNotExists);
        CollectionDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Must list every DAO that DaoSession looks up; a missing class makes daoConfigMap.get
        // return null and the clone there fail.
        registerDaoClass(ScreenRecordDao.class);
        registerDaoClass(DownloadDao.class);
        registerDaoClass(CollectionDao.class);
    }

    public DaoSession newSession() {
        // Session scope: loading the same row twice in one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables when the database file is first made.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false because the file is new and no table can exist yet.
            createAllTables(db, false);
        }
    }
}
