/*
 * Stand-in for com.base.mclibrary (the maker's own library, not served by any registry), written
 * from its callers: a list of choices at the bottom of the screen; a tap answers its position.
 */
package com.base.mclibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class BottomSelectDialog extends Dialog {

    public BottomSelectDialog(Context context, List<String> items, final OnSelectListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            root.addView(item(context, items.get(i), pad, v -> {
                dismiss();
                listener.onSelect(position);
            }));
        }
        root.addView(item(context, "取消", pad, v -> dismiss()));
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView item(Context context, String text, int pad, android.view.View.OnClickListener l) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, pad, pad, pad);
        tv.setOnClickListener(l);
        return tv;
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }
}
