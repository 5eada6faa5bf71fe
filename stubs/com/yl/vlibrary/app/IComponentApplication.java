/*
 * Stand-in for com.yl.vlibrary (the maker's own library, not served by any registry), written from
 * its callers: a component's app object, started by the host's Application.
 */
package com.yl.vlibrary.app;

import android.app.Application;

public interface IComponentApplication {
    void onCreate(Application application);
}
