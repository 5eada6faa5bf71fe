/*
 * Stand-in for com.base.mclibrary (the maker's own library, not served by any registry), written
 * from its callers: a tappable span of text in a given colour, underlined or not.
 */
package com.base.mclibrary.views;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class MyClickSpan extends ClickableSpan {
    private final int color;
    private final boolean underline;

    public MyClickSpan(Context context, int color, boolean underline) {
        this.color = color;
        this.underline = underline;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }
}
