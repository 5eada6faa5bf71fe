/*
 * Stand-in for com.base.mclibrary (the maker's own library, not served by any registry), written
 * from its callers and layouts: an image view (drawn square, without rounded corners).
 */
package com.base.mclibrary.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
