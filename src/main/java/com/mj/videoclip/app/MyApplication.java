package com.mj.videoclip.app;

import android.app.Application;
import android.content.Context;

import com.mj.videoclip.db.DaoMaster;
import com.mj.videoclip.db.DaoSession;
import com.yl.vlibrary.app.IComponentApplication;

/**
 * The media component's app object, started by the host's Application. It holds the one
 * database session of the process, opened on first use; any instance answers it.
 */
public class MyApplication implements IComponentApplication {
    private static Context context;
    private static DaoSession daoSession;

    @Override
    public void onCreate(Application application) {
        context = application;
        // Reset so that getDaoSession opens a fresh session on first use after this start.
        daoSession = null;
    }

    public static Context getContext() {
        return context;
    }

    /** The session, opened on first use. */
    public DaoSession getDaoSession() {
        // Locks on the class because the fields are static, so two callers can't both open the
        // database.
        synchronized (MyApplication.class) {
            if (daoSession == null) {
                // onCreate must have run first, or context is still null.
                DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "videoclip.db");
                daoSession = new DaoMaster(helper.getWritableDb()).newSession();
            }
            return daoSession;
        }
    }
}
