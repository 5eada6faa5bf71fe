/*
 * Stand-in for com.base.mclibrary (the maker's own library, not served by any registry), written
 * from its callers: a title over a text field with 取消 and 确定; 确定 hands the text on.
 */
package com.base.mclibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.Window;

public class PromptInputDialog extends Dialog {
    private final EditText etContent;

    public PromptInputDialog(Context context, String title, final PromptClickSureListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        root.addView(tvTitle);
        etContent = new EditText(context);
        etContent.setSingleLine();
        root.addView(etContent);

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
            listener.onSure(etContent.getText().toString().trim());
        });
        buttons.addView(close, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    /** Fills the text field, with the cursor at its end. */
    public void setContent(String content) {
        etContent.setText(content);
        etContent.setSelection(etContent.getText().length());
    }

    public interface PromptClickSureListener {
        void onSure(String content);

        void onClose();
    }
}
