/*
 * Stand-in for com.yl.vlibrary (the maker's own library, not served by any registry), written from
 * its callers: a message with 取消 and 确定, or in the "input" form a text field whose text 确定
 * hands on.
 */
package com.yl.vlibrary.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomCancelDialog extends Dialog {

    public CustomCancelDialog(Context context, String msg, Listener listener) {
        this(context, "", msg, listener, null);
    }

    public CustomCancelDialog(Context context, String type, String msg, Listener listener) {
        this(context, type, msg, listener, null);
    }

    public CustomCancelDialog(Context context, String type, String msg, Listener_Input listener) {
        this(context, type, msg, null, listener);
    }

    private CustomCancelDialog(Context context, String type, String msg, final Listener listener,
                               final Listener_Input inputListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView tvMsg = new TextView(context);
        tvMsg.setText(msg);
        tvMsg.setPadding(0, 0, 0, pad);
        root.addView(tvMsg);
        final EditText etInput = new EditText(context);
        if ("input".equals(type)) {
            etInput.setSingleLine();
            root.addView(etInput);
        }

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        Button sure = new Button(context);
        sure.setText("确定");
        sure.setOnClickListener(v -> {
            dismiss();
            if (inputListener != null) {
                inputListener.callBack(etInput.getText().toString().trim());
            } else {
                listener.callBack();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    public interface Listener {
        void callBack();
    }

    public interface Listener_Input {
        void callBack(String input);
    }
}
