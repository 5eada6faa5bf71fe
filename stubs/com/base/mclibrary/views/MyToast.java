/*
 * Stand-in for com.base.mclibrary (the maker's own library, not served by any registry), written
 * from its callers: a toast whose text can be replaced while it shows.
 */
package com.base.mclibrary.views;

import android.content.Context;
import android.widget.Toast;

public class MyToast {
    private final Toast toast;

    private MyToast(Toast toast) {
        this.toast = toast;
    }

    public static MyToast makeText(Context context, String msg, int duration) {
        return new MyToast(Toast.makeText(context, msg, duration));
    }

    public void setMsg(String msg) {
        toast.setText(msg);
    }

    public void show() {
        toast.show();
    }
}
