package com.mj.videoclip.db;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the media database (schema version 1): registers the favourite DAOs and creates their
 * tables when the database is first opened.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates the underlying database tables. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, a second call fails on tables that already exist.
        FavoriteVideoDao.createTable(db, ifNotExists);
        FavoriteMusicDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        // Each DAO that DaoSession uses must be registered here, or its config is missing from
        // daoConfigMap.
        super(db, SCHEMA_VERSION);
        registerDaoClass(FavoriteVideoDao.class);
        registerDaoClass(FavoriteMusicDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session scope keeps one object per row key within the session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Opens the database file and creates the tables on its first start. */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs only when the database file is first created.
            createAllTables(db, false);
        }
    }
}
