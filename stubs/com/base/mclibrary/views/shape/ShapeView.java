/*
 * Stand-in for com.base.mclibrary (the maker's own library, not served by any registry), written
 * from its layouts: a plain view (its background comes from the layout, no shape attributes).
 */
package com.base.mclibrary.views.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ShapeView extends View {
    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
