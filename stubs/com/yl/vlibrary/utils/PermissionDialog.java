/*
 * Stand-in for com.yl.vlibrary (the maker's own library, not served by any registry), written from
 * its callers: says why a permission is needed; answers true for 同意 and false for 拒绝.
 */
package com.yl.vlibrary.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PermissionDialog extends Dialog {

    public PermissionDialog(Context context, String type, String title, String msg, final Listener_Result listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(tvTitle);
        TextView tvMsg = new TextView(context);
        tvMsg.setText(msg);
        tvMsg.setPadding(0, pad, 0, pad);
        root.addView(tvMsg);

        LinearLayout buttons = new LinearLayout(context);
        Button refuse = new Button(context);
        refuse.setText("拒绝");
        refuse.setOnClickListener(v -> {
            dismiss();
            listener.success(false);
        });
        Button agree = new Button(context);
        agree.setText("同意");
        agree.setOnClickListener(v -> {
            dismiss();
            listener.success(true);
        });
        buttons.addView(refuse, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(agree, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    public interface Listener_Result {
        void success(boolean result);
    }
}
