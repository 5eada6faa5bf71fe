/*
 * Runs LApp's own setup first, then calls each bundled component's onCreate with this application,
 * in the order written.
 */
package com.ralrelix.book;

import com.mj.videoclip.app.MyApplication;
import com.yl.vlibrary.app.LApp;

/**
 * The host's Application: starts each component it carries.
 */
public class BookApp extends LApp {

    @Override
    public void onCreate() {
        super.onCreate();
        new com.dordadex.clean.app.App().onCreate(this);
        new MyApplication().onCreate(this);
        new com.ralrelix.yanlinrecord.app.App().onCreate(this);
    }
}
