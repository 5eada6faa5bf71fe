/*
 * Stand-in for com.base.mclibrary (the maker's own library, not served by any registry), written
 * from its callers: the text a list shows when it has no rows.
 */
package com.base.mclibrary.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EmptyView extends LinearLayout {
    private final TextView tvEmpty;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        tvEmpty = new TextView(context);
        tvEmpty.setTextColor(Color.GRAY);
        tvEmpty.setText("暂无数据");
        int pad = (int) (32 * context.getResources().getDisplayMetrics().density);
        tvEmpty.setPadding(0, pad, 0, pad);
        addView(tvEmpty);
    }

    public void setEmptyText(String text) {
        tvEmpty.setText(text);
    }
}
