/*
 * Stand-in for com.base.mclibrary (the maker's own library, not served by any registry), written
 * from its callers: a menu of named entries, each running its own click listener.
 */
package com.base.mclibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SelectorDialog extends Dialog {

    public SelectorDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Shows the first {@code count} names; tapping one runs the listener at the same index. */
    public void showSelectDialog(int count, String[] names, View.OnClickListener[] listeners) {
        Context context = getContext();
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < count; i++) {
            TextView tv = new TextView(context);
            tv.setText(names[i]);
            tv.setTextColor(Color.BLACK);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad, pad, pad, pad);
            tv.setOnClickListener(listeners[i]);
            root.addView(tv);
        }
        setContentView(root);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }
}
