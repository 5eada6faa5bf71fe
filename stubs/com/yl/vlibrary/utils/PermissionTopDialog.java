/*
 * Stand-in for com.yl.vlibrary (the maker's own library, not served by any registry), written from
 * its callers: a note at the top of the screen saying why the system is asking for a permission.
 */
package com.yl.vlibrary.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class PermissionTopDialog extends Dialog {

    public PermissionTopDialog(Activity activity, String msg) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        TextView tvMsg = new TextView(activity);
        tvMsg.setText(msg);
        tvMsg.setTextColor(Color.BLACK);
        tvMsg.setBackgroundColor(Color.WHITE);
        tvMsg.setPadding(pad, pad, pad, pad);
        setContentView(tvMsg);
        Window window = getWindow();
        window.setGravity(Gravity.TOP);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
