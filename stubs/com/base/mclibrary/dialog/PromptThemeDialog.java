/*
 * Stand-in for com.base.mclibrary (the maker's own library, not served by any registry), written
 * from its callers: a message with 取消 and 确定; each closes the dialog and tells the listener.
 */
package com.base.mclibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PromptThemeDialog extends Dialog {

    public PromptThemeDialog(Context context, String msg, final PromptClickSureListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView tvMsg = new TextView(context);
        tvMsg.setText(msg);
        tvMsg.setGravity(Gravity.CENTER);
        tvMsg.setPadding(0, pad, 0, pad);
        root.addView(tvMsg);

        LinearLayout buttons = new LinearLayout(context);
        Button close = new Button(context);
        close.setText("取消");
        close.setOnClickListener(v -> {
            dismiss();
            listener.onClose();
        });
        Button sure = new Button(context);
        sure.setText("确定");
        sure.setOnClickListener(v -> {
            dismiss();
            listener.onSure();
        });
        buttons.addView(close, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    public interface PromptClickSureListener {
        void onSure();

        void onClose();
    }
}
