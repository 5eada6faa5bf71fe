package com.mj.videoclip.app;

import android.app.Application;
import android.content.Context;

import com.mj.videoclip.db.DaoMaster;
import com.mj.videoclip.db.DaoSession;
import com.yl.vlibrary.app.IComponentApplication;

/**
 * The media component's app object, started by the host's Application. It holds the one
 * database session of the process; any instance answers it.
 */
public class MyApplication implements IComponentApplication {
    private static Context context;
    private static DaoSession daoSession;

    @Override
    public void onCreate(Application application) {
        context = application;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(application, "videoclip.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static Context getContext() {
        return context;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
