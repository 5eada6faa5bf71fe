/*
 * Keeps the Application passed in by the component host in a static field and initialises the
 * toast library with it. getInstance returns null until onCreate has run.
 */
package com.dordadex.clean.app;

import android.app.Application;

import com.hjq.toast.ToastUtils;
import com.yl.vlibrary.app.IComponentApplication;

public class App implements IComponentApplication {
    public static Application instance;

    @Override
    public void onCreate(Application application) {
        instance=application;
        ToastUtils.init(instance);
    }
    public static Application getInstance() {
        return instance;
    }

}
