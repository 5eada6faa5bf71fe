/*
 * Lazy singleton around one greenDAO session on record.db. App.onCreate hands it the context
 * through init; the first get opens the file, and the getters hand out that session's DAOs.
 */
package com.ralrelix.yanlinrecord.storage.db.greendao;

import android.content.Context;

/**
 * The recorder's database, opened once, on first use after the app object set it up.
 */
public class DBManager {
    private static final String DB_NAME = "record.db";
    private static DBManager dbManager;
    private static Context appContext;
    private final DaoSession daoSession;

    private DBManager(Context context) {
        // Opening for writing creates the file, and through OpenHelper.onCreate all three tables,
        // when it does not exist yet.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * Must run before any get, or appContext is still null when the database is opened. Clearing
     * dbManager makes the next get reopen with this context.
     */
    public static void init(Context context) {
        appContext = context;
        dbManager = null;
    }

    /**
     * Synchronized so that two threads calling first cannot open two sessions.
     */
    public static synchronized DBManager get() {
        if (dbManager == null) {
            dbManager = new DBManager(appContext);
        }
        return dbManager;
    }

    public ScreenRecordDao getScreenRecordDao() {
        return daoSession.getScreenRecordDao();
    }

    public DownloadDao getDownloadDao() {
        return daoSession.getDownloadDao();
    }

    public CollectionDao getCollectionDao() {
        return daoSession.getCollectionDao();
    }
}
